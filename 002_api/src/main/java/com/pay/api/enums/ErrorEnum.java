/*
 * Catalogue of result codes: each constant pairs a string code with an English remark and a
 * Chinese description, read through the three getters. Codes run from 2xx success through 3xx
 * general and account errors and 4xx parameter errors to 5xx order and network errors.
 */
package com.pay.api.enums;

public enum ErrorEnum {

    /** 公共 成功*/
    PUBLIC_SUCCESS("200", "success", "操作成功"),

    /** 公共 失败*/
    PUBLIC_FAIL("300", "fail", "操作失败"),

    /** 公共 签名不正确*/
    PUBLIC_ILLEGAL_SIGN("301", "illegal sign", "签名不正确"),
    
    /** 非约定 微信 操作 */
    PUBLIC_NOT_WECHAT("302", "Please use the WeChat ", "请使用微信进行操作"),
    
    /** 缺少APPID*/
    PUBLIC_NO_APP_ID("303", "No APP_ID", "请传入合作者ID"),
    /** 没有经销商帐号*/
    PUBLIC_NO_SELLER("304", "NO SELLER ACCOUNT", "没有经销商帐号"),
    
    /** 参数 不正确*/
    PARAMTER_ILLEGAL_PARAM("400", "illegal parameters", "参数不正确"),

    /** 参数 订单号*/
    PARAMTER_OUT_TRADE_NO_IS_NULL("401", "out_trade_no is error or null", "订单号错误或者为空"),

    /** 参数 服务类型*/
    PARAMTER_SERVICE_IS_NULL("402", "Did not select the desired service ", "未选择所需的服务"),

    /** 参数 异步链接*/
    PARAMTER_NOTIFY_URL("403", "notify_url is null", "异步链接为空"),

    /** 参数 同步链接*/
    PARAMTER_RETURN_URL("404", "return_url is null", "同步链接为空"),

    /** 参数 订单标题*/
    PARAMTER_SUBJECT("405", "subject is null", "订单标题 为空"),

    /** 参数 支付方式*/
    PARAMTER_LIMIT_PAY("406", "limit_pay is null", "支付方式 为空"),

    /** 参数 销售方CODE*/
    PARAMTER_SELLER_USER_ID("406", "seller_user_id is null", "销售方CODE为空"),
    /** 金额传入错误*/
    PARAMTER_MONEY("407", "Wrong amount", "金额传入错误"),

    /** 订单不存在*/
    ORDER_NOT_EXISTS("500", "order is not exists", "订单不存在"),

    /** 订单 微信预订单请求异常*/
    ORDER_WECHAT_ERROR("501", "WeChat request error ", "微信预订单请求异常"),
    
    /** 订单 已退款,无法进行操作*/
    ORDER_ALREADY_REFUND("502", "Order has been refunded", "订单己退款,无法进行操作"),
    
    /** 订单 已分帐,无法进行操作*/
    ORDER_ALREADY_PRORATED("503", "Order has been prorated", "订单己分帐,无法进行操作"),
    
    /** 订单 非法操作*/
    ORDER_OPERATE_ERROR("504", "operate error", "订单非法操作，请按流程操作"),

    /** 网络异常*/
    NET_CONNECT_ERROR("501", "network connect error", "网络异常"),

    ;
    /**
     * Codes are strings and are not unique: "406" is shared by the limit_pay and seller_user_id
     * constants, and "501" by the WeChat and network constants, so a code alone does not identify
     * one constant.
     */
    private String code;
    private String remark;
    private String desc;

    private ErrorEnum(String code, String remark, String desc) {
        this.code = code;
        this.remark = remark;
        this.desc = desc;
    }

    public String getCode() {
        return this.code;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getDesc() {
        return this.desc;
    }


}
