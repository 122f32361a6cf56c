package com.pay.api;

import com.pay.vo.CommResp;

import java.util.HashMap;
import java.util.Map;

/**
 * 主动支付：此接口用来统一主扫和wap支付方式。
 * 主扫：生成二维码支付url字段返回用来给用户支付
 * wap支付：h5中点击支付按钮拉起支付宝或微信app或web页面，mweburl作为拉起app的支付开发参数，
 */
public class PayAPI extends BaseAPI {
    /**
     * 主动支付：此接口用来统一主扫和wap支付方式。
     * 主扫：生成二维码支付url字段返回用来给用户支付
     * wap支付：h5中点击支付按钮拉起支付宝或微信app或web页面
     *
     * @param clientNotifyUrl 客户端通知刷新页面的地址
     * @param payType         支付方式:微信：wx，支付宝：ali
     * @param outTradeNo      商户订单号
     * @param subject         商品描述
     * @param totalAmount     订单金额，以元为单位
     * @return 返回信息
     * @throws Exception 支付异常
     */
    public String pay(String clientNotifyUrl, String payType, String outTradeNo, String subject, String totalAmount) throws Exception {
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("clientNotifyUrl", clientNotifyUrl);
        bizContent.put("payType", payType);
        bizContent.put("outTradeNo", outTradeNo);
        bizContent.put("subject", subject);
        bizContent.put("totalAmount", totalAmount);
        // This is the only method here that returns the raw String from simplePostPay instead of a
        // parsed CommResp, so the caller gets no CommResp fields.
        String form = this.getPayClient().simplePostPay("/pay/pay", bizContent);
        return form;
    }

    /**
     * 调用微信公众号的二维码
     *
     * @param clientNotifyUrl 客户端回调url
     * @param outTradeNo      商户订单号
     * @param totalAmount     订单金额，以元为单位
     * @param subject         商品描述
     * @param timeExpire      订单超时时间
     * @return 返回二维码跳转url
     * @throws Exception 错误结果
     */
    public CommResp qrCode(String clientNotifyUrl, String outTradeNo, String totalAmount, String subject, String timeExpire) throws Exception {
        // No payType key is sent, unlike pay and wapPay. timeExpire is put even when null, because
        // HashMap accepts null values.
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("clientNotifyUrl", clientNotifyUrl);
        bizContent.put("outTradeNo", outTradeNo);
        bizContent.put("subject", subject);
        bizContent.put("totalAmount", totalAmount);
        bizContent.put("timeExpire", timeExpire);
        CommResp commResp = this.getPayClient().simplePostCommResp("/pay/qrcode", bizContent);
        return commResp;
    }

    /**
     * 客户通过点击app上指定的支付方式，如支付宝、微信，实现快捷支付，调用此接口，可快速生成下单成功返回的支付参数。
     *
     * @param clientNotifyUrl 客户端回调url
     * @param payType         支付方式:微信：wx，支付宝：ali
     * @param outTradeNo      商户订单号
     * @param subject         商品描述
     * @param totalAmount     订单金额，以元为单位
     * @return 响应结果
     * @throws Exception 错误结果
     */
    public CommResp appPay(String clientNotifyUrl, String payType, String outTradeNo, String subject, String totalAmount) throws Exception {
        // It sends the same five keys as pay; only the path and the parsed CommResp return differ.
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("clientNotifyUrl", clientNotifyUrl);
        bizContent.put("payType", payType);
        bizContent.put("outTradeNo", outTradeNo);
        bizContent.put("subject", subject);
        bizContent.put("totalAmount", totalAmount);
        CommResp resp = this.getPayClient().simplePostCommResp("/pay/apppay", bizContent);
        return resp;
    }

    /**
     * 主动支付：此接口用来统一主扫和wap支付方式。
     * 主扫：生成二维码支付url字段返回用来给用户支付
     * wap支付：h5中点击支付按钮拉起支付宝或微信app或web页面
     *
     * @param clientNotifyUrl 必填 客户端回调url
     * @param payType         必填 支付方式:微信，支付宝
     * @param outTradeNo      必填 商户订单号
     * @param subject         必填 商品描述
     * @param totalAmount     必填 订单金额，以元为单位
     * @param openidOrBuyerId 必填 支付方式为微信：wx|用户微信openid，支付方式为支付宝：ali|用户支付宝buyerid
     * @param timeExpire      选填 时间格式如下：20151013122659 代表2015年10月13日12点26分59秒 所选格式为：YYYYMMDDHHMMSS
     * @return 返回信息
     * @throws Exception 支付异常
     */
    public CommResp wapPay(String clientNotifyUrl, String payType, String outTradeNo, String subject
            , String totalAmount, String openidOrBuyerId, String timeExpire) throws Exception {
        // openidOrBuyerId has to match payType: a WeChat openid with wx, or an Alipay buyer id
        // with ali. timeExpire is optional and, when given, is 14 digits in YYYYMMDDHHMMSS order.
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("clientNotifyUrl", clientNotifyUrl);
        bizContent.put("payType", payType);
        bizContent.put("outTradeNo", outTradeNo);
        bizContent.put("subject", subject);
        bizContent.put("totalAmount", totalAmount);
        bizContent.put("openidOrBuyerId", openidOrBuyerId);
        // An omitted timeExpire is still stored as a null entry rather than left out of the map.
        bizContent.put("timeExpire", timeExpire);
        CommResp commResp = this.getPayClient().simplePostCommResp("/pay/wappay", bizContent);
        return commResp;
    }

    /**
     * h5方式支付
     *
     * @param clientNotifyUrl 必填 客户端回调url(支付宝和微信通知的返回地址)
     * @param payType         必填 支付方式:微信，支付宝
     * @param outTradeNo      必填 商户订单号
     * @param subject         必填 商品描述
     * @param totalAmount     必填 订单金额，以元为单位
     * @param timeExpire      选填 时间格式如下：20151013122659 代表2015年10月13日12点26分59秒 所选格式为：YYYYMMDDHHMMSS
     * @return 返回信息
     * @throws Exception 支付异常
     */
    public CommResp h5Pay(String clientNotifyUrl, String payType, String outTradeNo, String subject
            , String totalAmount, String timeExpire) throws Exception {
        // This is the same as wapPay without openidOrBuyerId, so no buyer identity is needed
        // before the call.
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("clientNotifyUrl", clientNotifyUrl);
        bizContent.put("payType", payType);
        bizContent.put("outTradeNo", outTradeNo);
        bizContent.put("subject", subject);
        bizContent.put("totalAmount", totalAmount);
        bizContent.put("timeExpire", timeExpire);
        CommResp commResp = this.getPayClient().simplePostCommResp("/pay/h5pay", bizContent);
        return commResp;
    }

    /**
     * 生成收货方扫码付款接口
     *
     * @param clientNotifyUrl 客户端回调url
     * @param outTradeNo      商户订单号
     * @param totalAmount     订单金额，以元为单位
     * @param subject         商品描述
     * @param timeExpire      订单超时时间
     * @param userName        客户认证姓名
     * @param cardID          客户认证身份证号
     * @param cardType        客户认证银行卡
     * @return 返回二维码跳转url
     * @throws Exception 错误结果
     */
    public CommResp shylff(String clientNotifyUrl, String outTradeNo, String totalAmount, String subject
            , String timeExpire, String userName, String cardID, String cardType) throws Exception {
        // It shares the /pay/qrcode path with qrCode. The payload differs only by the added
        // userName, cardID and cardType entries.
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("clientNotifyUrl", clientNotifyUrl);
        bizContent.put("outTradeNo", outTradeNo);
        bizContent.put("subject", subject);
        bizContent.put("totalAmount", totalAmount);
        bizContent.put("timeExpire", timeExpire);
        bizContent.put("userName", userName);
        bizContent.put("cardID", cardID);
        bizContent.put("cardType", cardType);
        CommResp commResp = this.getPayClient().simplePostCommResp("/pay/qrcode", bizContent);
        return commResp;
    }
}
