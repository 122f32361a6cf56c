package com.pay.api;

import com.pay.vo.CommResp;

import java.util.HashMap;
import java.util.Map;

public class RefundAPI extends BaseAPI {
    /**
     * 退款
     * 在异常情况、支付超时情况、或者用户需要申请退款的情况下，商家可以进行退款操作
     *
     * @param outTradeNo   商户订单号
     * @param refundAmount 退款金额，以元为单位
     * @param outRefundNo  退款单流水号
     * @param refundReason 退款说明
     * @return 返回信息
     * @throws Exception 支付异常
     */
    public CommResp refund(String outTradeNo, String refundAmount,String outRefundNo, String refundReason) throws Exception {
        Map<String, Object> bizContent = new HashMap<>();
        // refundAmount is a yuan string, for example "0.02". The optional fields are still put, as
        // null entries when they are not given.
        bizContent.put("outTradeNo", outTradeNo);//必填
        bizContent.put("refundAmount", refundAmount);//必填
        bizContent.put("outRefundNo", outRefundNo);//选填
        bizContent.put("refundReason", refundReason);//选填
        CommResp commResp = this.getPayClient().simplePostCommResp("/pay/refund", bizContent);
        return commResp;
    }

    /**
     * 退款
     * 在异常情况、支付超时情况、或者用户需要申请退款的情况下，商家可以进行退款操作
     *
     * @param outTradeNo   商户订单号
     * @param refundAmount 退款金额，以元为单位
     * @return 返回信息
     * @throws Exception 支付异常
     */
    public CommResp refund2(String outTradeNo, String refundAmount) throws Exception {
        // Unlike refund, the outRefundNo and refundReason keys are absent here, not null. The
        // payload has exactly two entries and goes to the same /pay/refund path.
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("outTradeNo", outTradeNo);//必填
        bizContent.put("refundAmount", refundAmount);//必填
        CommResp commResp = this.getPayClient().simplePostCommResp("/pay/refund", bizContent);
        return commResp;
    }

    /**
     * 退款异步通知
     * 在异常情况、支付超时情况、或者用户需要申请退款的情况下，商家可以进行退款操作
     *
     * @param outTradeNo    商户订单号
     * @param refundAmount  退款金额，以元为单位
     * @param outRefundNo   退款单流水号
     * @param clientNotifyUrl 退款回调通知地址
     * @param refundReason  退款说明
     * @return {
     * "resCode":200,
     * "resMsg":"请求成功",
     * "bizContent":{
     * "resCode":"10000",
     * "respMsg":"成功",
     * "refundAmount":0.01,
     * "tradeStatus":"TRADE_SUCCESS"
     *  }
     *}
     * @throws Exception 支付异常
     */
    public CommResp refundAsynchronous(String outTradeNo, String refundAmount, String outRefundNo, String clientNotifyUrl, String refundReason) throws Exception {
        // Only clientNotifyUrl, the refund callback address, separates this payload from refund's.
        // It is sent to /pay/refund_asynchronous instead of /pay/refund.
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("outTradeNo", outTradeNo);//必填
        bizContent.put("refundAmount", refundAmount);//必填
        bizContent.put("outRefundNo", outRefundNo);//选填
        bizContent.put("clientNotifyUrl", clientNotifyUrl);//选填
        bizContent.put("refundReason", refundReason);//选填
        CommResp commResp = this.getPayClient().simplePostCommResp("/pay/refund_asynchronous", bizContent);
        return commResp;
    }
}
