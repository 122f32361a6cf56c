package com.pay.api;

import com.pay.vo.CommResp;

import java.util.HashMap;
import java.util.Map;

/**
 * Despite the generic name, wapPay here posts to the Alipay wap path with exactly the payload that
 * ALIWapPayAPI.wapPay sends.
 */
public class AppPayAPI extends BaseAPI {

    /**
     * 支付统一接口
     *
     * @param clientNotifyUrl 客户端通知刷新页面的地址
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
        CommResp commResp = this.getPayClient().simplePostCommResp("/alipay/wappay", bizContent);
        return commResp;
    }
}
