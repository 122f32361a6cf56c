/*
 * Reports one trade's result to /pay/monitor by posting the order number, the amount, the success
 * flag and the callback URL, and returns the service's reply.
 */
package com.pay.api;

import com.pay.vo.CommResp;

import java.util.HashMap;
import java.util.Map;

public class TradeMonitorAPI extends BaseAPI {
    /**
     * tradeSuccess is a boxed Boolean, so the map holds it as a Boolean object rather than a
     * string, and it may be null.
     */
    public CommResp tradeMonitor(String outTradeNo, String totalAmount, Boolean tradeSuccess, String clientNotifyUrl) throws Exception {
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("outTradeNo", outTradeNo);
        bizContent.put("totalAmount", totalAmount);
        bizContent.put("tradeSuccess", tradeSuccess);
        bizContent.put("clientNotifyUrl", clientNotifyUrl);
        CommResp resp = this.getPayClient().simplePostCommResp("/pay/monitor", bizContent);
        return resp;
    }
}
