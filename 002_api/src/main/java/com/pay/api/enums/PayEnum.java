package com.pay.api.enums;

/**
 * The pay methods a payment may be limited to: the code travels as limit_pay.
 */
public enum PayEnum {

    /** 支付宝*/
    ALIPAY("alipay", "支付宝"),

    /** 微信*/
    WECHAT("wechat", "微信支付"),

    ;
    private String code;
    private String description;

    private PayEnum(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return this.code;
    }

    public String getDescription() {
        return this.description;
    }

}
