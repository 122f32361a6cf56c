/*
 * Describes the type of a response payload with four strings: the short and full names of the
 * payload type and of its element type. The fields are filled only through setters; nothing here
 * derives them from a payload. equals, hashCode and toString cover all four fields, which lets
 * CommRespData include the metadata in its own comparison, hash and text.
 */
package com.pay.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Resp结构体中,返回的实体
 */
@ApiModel(value = "元数据实体")
public class CommRespMeta {
    /** 主要数据类型短名 */
    @ApiModelProperty(value = "主要数据类型短名")
    private String sn;

    /** 主要数据类型全名 */
    @ApiModelProperty(value = "主要数据类型全名")
    private String fn;

    /** 主要数据元组类型短名 */
    @ApiModelProperty(value = "主要数据元组类型短名")
    private String eleSn;

    /** 主要数据元组类型全名 */
    @ApiModelProperty(value = "主要数据元组类型全名")
    private String eleFn;

    public String getSn() {
        return sn;
    }

    public String getFn() {
        return fn;
    }

    public String getEleSn() {
        return eleSn;
    }

    public String getEleFn() {
        return eleFn;
    }

    public void setSn(final String sn) {
        this.sn = sn;
    }

    public void setFn(final String fn) {
        this.fn = fn;
    }

    public void setEleSn(final String eleSn) {
        this.eleSn = eleSn;
    }

    public void setEleFn(final String eleFn) {
        this.eleFn = eleFn;
    }

    /**
     * Compares sn, fn, eleSn and eleFn in that order and returns false at the first difference.
     * Two nulls count as equal; one null against a value does not.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CommRespMeta)) return false;
        final CommRespMeta other = (CommRespMeta) o;
        if (!other.canEqual(this)) return false;
        final Object this$sn = this.getSn();
        final Object other$sn = other.getSn();
        if (this$sn == null ? other$sn != null : !this$sn.equals(other$sn)) return false;
        final Object this$fn = this.getFn();
        final Object other$fn = other.getFn();
        if (this$fn == null ? other$fn != null : !this$fn.equals(other$fn)) return false;
        final Object this$eleSn = this.getEleSn();
        final Object other$eleSn = other.getEleSn();
        if (this$eleSn == null ? other$eleSn != null : !this$eleSn.equals(other$eleSn))
            return false;
        final Object this$eleFn = this.getEleFn();
        final Object other$eleFn = other.getEleFn();
        if (this$eleFn == null ? other$eleFn != null : !this$eleFn.equals(other$eleFn))
            return false;
        return true;
    }

    /**
     * Called on the other object from equals, so a subclass overriding it to demand its own type
     * stays unequal to a plain CommRespMeta whichever side equals is called on.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CommRespMeta;
    }

    /**
     * Multiplies by 59 and adds each field's hash, or 43 for null, over the same four fields as
     * equals. With every field null the result is (((1*59+43)*59+43)*59+43)*59+43 = 21100921.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $sn = this.getSn();
        result = result * PRIME + ($sn == null ? 43 : $sn.hashCode());
        final Object $fn = this.getFn();
        result = result * PRIME + ($fn == null ? 43 : $fn.hashCode());
        final Object $eleSn = this.getEleSn();
        result = result * PRIME + ($eleSn == null ? 43 : $eleSn.hashCode());
        final Object $eleFn = this.getEleFn();
        result = result * PRIME + ($eleFn == null ? 43 : $eleFn.hashCode());
        return result;
    }

    /**
     * Lists all four fields and prints null for unset ones.
     */
    @Override
    public String toString() {
        return "CommRespMeta(sn=" + this.getSn() + ", fn=" + this.getFn() + ", eleSn="
                + this.getEleSn() + ", eleFn=" + this.getEleFn() + ")";
    }

}
