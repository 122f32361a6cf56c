package com.pay.api;

/**
 * 接口
 */
public class API {
    //------------------------公共接口 start-----------------------------------
    //主动支付
    public static final Class<PayAPI> PAY = PayAPI.class;
    //被扫支付
    public static final Class<MicropayAPI> MICROPAY = MicropayAPI.class;
    //刷脸付款
    public static final Class<SecuritpayAPI> SECURITPAY = SecuritpayAPI.class;
    //订单查询
    public static final Class<OrderQueryAPI> ORDERQUERY = OrderQueryAPI.class;
    //关闭订单
    public static final Class<CloseAPI> CLOSE = CloseAPI.class;
    //退款
    public static final Class<RefundAPI> REFUND = RefundAPI.class;
    //退款异步通知回调
    public static final Class<RefundAPI> REFUNDASYNCHRONOUS = RefundAPI.class;
    //退款查询
    public static final Class<QueryRefundAPI> QUERYREFUND = QueryRefundAPI.class;
    //支付宝APP 快捷支付
    public static final Class<ALIApppayAPI> ALIAPPPAY = ALIApppayAPI.class;
    //微信APP 快捷支付
    public static final Class<WXApppayAPI> WXAPPPAY =WXApppayAPI.class;
    //ali支付
    public static final Class<ALIWapPayAPI> ALIWAPPAY =ALIWapPayAPI.class;
    //微信公众号支付
    public static final Class<WXWapPayApi> WXWAPPAY =WXWapPayApi.class;
    //单元监控回查
    public static final Class<TradeMonitorAPI> TRADEMONITOR=TradeMonitorAPI.class;
    //取消订单
    public static final Class<CancelAPI> CANCEL=CancelAPI.class;
    //-------------------------公共接口 end-----------------------------------


}
