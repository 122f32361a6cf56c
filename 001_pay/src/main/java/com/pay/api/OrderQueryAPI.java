package com.pay.api;

import com.pay.vo.CommResp;

import java.util.HashMap;
import java.util.Map;

public class OrderQueryAPI extends BaseAPI {
    /**
     * 订单查询
     *
     * @param outTradeNo 订单号
     * @return {
     * "resCode":200,
     * "resMsg":"查询成功",
     * "bizContent":
     * {
     * "resCode":"10000",
     * "buyerPayAmount":"0.01",
     * "payType":"ali",
     * "totalAmount":"0.01",
     * "respMsg":"OK",
     * "tradeStatus":"1",
     * "tradeTime":"2019-07-25 19:03:26"
     * }
     * }
     * 异常{
     * "resCode": 400,
     * "resMsg": "订单不存在",
     * "bizContent": "null",
     * "sign": null
     * }
     * 未支付
     * {
     * "resCode":200,
     * "resMsg":"查询成功",
     * "bizContent":
     * {
     * "resCode":"40004",
     * "payType":"ali",
     * "respMsg":"Business Failed"
     * }
     * }
     * @throws Exception 支付异常
     */
    public CommResp orderQuery(String outTradeNo) throws Exception {
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("outTradeNo", outTradeNo);
        // An outer resCode of 200 only means the query was answered. In the samples above, payment
        // status is in bizContent, with inner resCode "10000" for paid and "40004" for unpaid.
        CommResp resultCommResp = this.getPayClient().simplePostCommResp("/pay/query_order", bizContent);
        return resultCommResp;
    }

    /**
     * 线上订单查询
     *
     * @param outTradeNo 订单号
     * @return {
     * "resCode":200,
     * "resMsg":"查询成功",
     * "bizContent":
     * {
     * "resCode":"10000",
     * "buyerPayAmount":"0.01",
     * "payType":"ali",
     * "totalAmount":"0.01",
     * "respMsg":"OK",
     * "tradeStatus":"1",
     * "tradeTime":"2019-07-25 19:03:26"
     * }
     * }
     * 异常{
     * "resCode": 400,
     * "resMsg": "订单不存在",
     * "bizContent": "null",
     * "sign": null
     * }
     * 未支付
     * {
     * "resCode":200,
     * "resMsg":"查询成功",
     * "bizContent":
     * {
     * "resCode":"40004",
     * "payType":"ali",
     * "respMsg":"Business Failed"
     * }
     * }
     * @throws Exception 支付异常
     */
    public CommResp orderQueryOnline(String outTradeNo) throws Exception {
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("outTradeNo", outTradeNo);
        // This is the same one-key payload as orderQuery, sent to the online-order path, and both
        // document the same response shapes.
        CommResp resultCommResp = this.getPayClient().simplePostCommResp("/pay/query_order_online", bizContent);
        return resultCommResp;
    }
}
