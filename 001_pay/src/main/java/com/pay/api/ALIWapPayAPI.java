package com.pay.api;

import com.pay.vo.CommResp;

import java.util.HashMap;
import java.util.Map;

public class ALIWapPayAPI extends BaseAPI {

    /**
     * 支付宝wap支付
     *
     * @param clientNotifyUrl 客户端回调url
     * @param outTradeNo      商户订单号
     * @param subject         商品描述
     * @param totalAmount     订单金额，以元为单位
     * @return 响应结果
     * @throws Exception 错误结果
     */
    public CommResp wapPay(String clientNotifyUrl, String outTradeNo, String subject, String totalAmount) throws Exception {
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("clientNotifyUrl", clientNotifyUrl);
        bizContent.put("outTradeNo", outTradeNo);
        bizContent.put("subject", subject);
        bizContent.put("totalAmount", totalAmount);
        // Sends the same four keys to the same path as AppPayAPI.wapPay. No payType is sent
        // because the path already names Alipay.
        CommResp commResp = this.getPayClient().simplePostCommResp("/alipay/wappay", bizContent);
        return commResp;
    }
}
