/*
 * Asks the payment service to cancel one merchant order by posting its order number, under the key
 * outTradeNo, to /pay/cancel through the BaseAPI's PayClient.
 */
package com.pay.api;

import com.pay.vo.CommResp;

import java.util.HashMap;
import java.util.Map;

public class CancelAPI extends BaseAPI {

    /**
     * 取消订单接口
     * @param outTradeNo 商户订单号
     * @return 响应结果
     * @throws Exception 错误结果
     */
    public CommResp cancel(String  outTradeNo) throws Exception {
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("outTradeNo", outTradeNo);
        CommResp commResp = this.getPayClient().simplePostCommResp("/pay/cancel", bizContent);
        return commResp;
    }
}
