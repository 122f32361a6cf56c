/*
 * Looks up a refund by posting the merchant order number and the refund serial number to
 * /pay/query_refund, and returns the service's CommResp as received.
 */
package com.pay.api;

import com.pay.vo.CommResp;

import java.util.HashMap;
import java.util.Map;

public class QueryRefundAPI extends BaseAPI {
    /**
     * 退款查询
     *
     * @param outTradeNo  商户订单号
     * @param outRefundNo 退款单流水号
     * @return {
     * "resCode":200,
     * "resMsg":"退款成功",
     * "bizContent":{"resCode":"10000","respMsg":"OK","tradeStatus":"TRADE_SUCCESS","refundNo":"6c5f88281829475c960e1483b6009bdf","refundAmount":0.02},
     * "sign":null
     * }
     * @throws Exception 支付异常
     */
    public CommResp queryRefund(String outTradeNo,String outRefundNo) throws Exception {
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("outTradeNo", outTradeNo);
        // Both keys are put even when a value is null, because HashMap accepts null values.
        bizContent.put("outRefundNo", outRefundNo);
        CommResp commResp = this.getPayClient().simplePostCommResp("/pay/query_refund", bizContent);
        return commResp;
    }
}
