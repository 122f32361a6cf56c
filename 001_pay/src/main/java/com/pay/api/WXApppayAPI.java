/*
 * Requests WeChat app payment parameters by posting the order number, subject, amount and callback
 * URL to /wxpay/apppay through the PayClient.
 */
package com.pay.api;

import com.pay.vo.CommResp;

import java.util.HashMap;
import java.util.Map;

public class WXApppayAPI extends BaseAPI {
    /**
     * Builds the same four keys as ALIApppayAPI.apppay; only the posted path differs.
     */
    public CommResp apppay(String outTradeNo, String subject, String totalAmount, String clientNotifyUrl) throws Exception {
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("outTradeNo", outTradeNo);
        bizContent.put("subject", subject);
        bizContent.put("totalAmount", totalAmount);
        bizContent.put("clientNotifyUrl", clientNotifyUrl);
        CommResp resp = this.getPayClient().simplePostCommResp("/wxpay/apppay", bizContent);
        return resp;
    }
}
