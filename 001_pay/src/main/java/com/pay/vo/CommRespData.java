/*
 * Holds the body of a CommResp: the generic payload, optional paging info and optional metadata
 * about the payload's type. It is a plain bean with no checks. Equality, hashing and text form all
 * cover the three fields, so two responses compare equal only when their bodies do.
 */
package com.pay.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "响应主体实体")
public class CommRespData<T> {
  /** 主要数据 */
  @ApiModelProperty(value = "主要数据")
  private T dataInfo;

  /** 分页信息 */
  @ApiModelProperty(value = "分页信息")
  private EkPageInfo pageInfo;

  /** 元数据 */
  @ApiModelProperty(value = "元数据信息")
  private CommRespMeta metaInfo;

  public T getDataInfo() {
    return dataInfo;
  }

  public EkPageInfo getPageInfo() {
    return pageInfo;
  }

  public CommRespMeta getMetaInfo() {
    return metaInfo;
  }

  public void setDataInfo(final T dataInfo) {
    this.dataInfo = dataInfo;
  }

  public void setPageInfo(final EkPageInfo pageInfo) {
    this.pageInfo = pageInfo;
  }

  public void setMetaInfo(final CommRespMeta metaInfo) {
    this.metaInfo = metaInfo;
  }

  /**
   * Null-tolerant comparison of the three fields. dataInfo uses the payload's own equals, so list
   * payloads compare by content while types without an equals override compare by identity.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof CommRespData)) return false;
    final CommRespData<?> other = (CommRespData<?>) o;
    if (!other.canEqual(this)) return false;
    final Object this$dataInfo = this.getDataInfo();
    final Object other$dataInfo = other.getDataInfo();
    if (this$dataInfo == null ? other$dataInfo != null : !this$dataInfo.equals(other$dataInfo))
      return false;
    final Object this$pageInfo = this.getPageInfo();
    final Object other$pageInfo = other.getPageInfo();
    if (this$pageInfo == null ? other$pageInfo != null : !this$pageInfo.equals(other$pageInfo))
      return false;
    final Object this$metaInfo = this.getMetaInfo();
    final Object other$metaInfo = other.getMetaInfo();
    if (this$metaInfo == null ? other$metaInfo != null : !this$metaInfo.equals(other$metaInfo))
      return false;
    return true;
  }

  /**
   * Called on the other object from equals, so a subclass overriding it stays unequal to a plain
   * CommRespData in both directions.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof CommRespData;
  }

  /**
   * Same three fields as equals, multiplier 59 and 43 for null. A body with all fields null hashes
   * to ((1*59+43)*59+43)*59+43 = 357642.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $dataInfo = this.getDataInfo();
    result = result * PRIME + ($dataInfo == null ? 43 : $dataInfo.hashCode());
    final Object $pageInfo = this.getPageInfo();
    result = result * PRIME + ($pageInfo == null ? 43 : $pageInfo.hashCode());
    final Object $metaInfo = this.getMetaInfo();
    result = result * PRIME + ($metaInfo == null ? 43 : $metaInfo.hashCode());
    return result;
  }

  /**
   * Embeds dataInfo's own toString, so a large payload gives a long string.
   */
  @Override
  public String toString() {
    return "CommRespData(dataInfo=" + this.getDataInfo() + ", pageInfo=" + this.getPageInfo()
        + ", metaInfo=" + this.getMetaInfo() + ")";
  }
}
