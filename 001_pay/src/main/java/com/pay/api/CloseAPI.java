/*
 * Asks the payment service to close one merchant order: the order number goes into a one-entry map
 * under outTradeNo and is posted to /pay/close.
 */
package com.pay.api;

import com.pay.vo.CommResp;

import java.util.HashMap;
import java.util.Map;

public class CloseAPI extends BaseAPI {

    /**
     * 关闭接口
     * @param outTradeNo 商户订单号
     * @return 响应结果
     * @throws Exception 错误结果
     */
    public CommResp close(String  outTradeNo) throws Exception {
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("outTradeNo", outTradeNo);
        CommResp commResp = this.getPayClient().simplePostCommResp("/pay/close", bizContent);
        return commResp;
    }
}
