package com.pay.api;

import com.pay.vo.CommResp;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to the Alipay-specific app path, so no payType key is sent. The amount string goes through
 * unchanged, for example "0.01" yuan.
 */
public class ALIApppayAPI extends BaseAPI {
    /**
     * 客户通过点击app上指定的支付方式，如支付宝、微信，实现快捷支付，调用此接口，可快速生成下单成功返回的支付参数。
     *
     * @param outTradeNo        商户交易订单号
     * @param subject           交易内容
     * @param totalAmount       订单金额，以元为单位
     * @param clientNotifyUrl   客户端回调url
     * @return                  响应结果
     * @throws Exception        错误结果
     */
    public CommResp apppay(String outTradeNo, String subject, String totalAmount, String clientNotifyUrl) throws Exception {
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("outTradeNo", outTradeNo);
        bizContent.put("subject", subject);
        bizContent.put("totalAmount", totalAmount);
        bizContent.put("clientNotifyUrl", clientNotifyUrl);
        CommResp resp =  this.getPayClient().simplePostCommResp("/alipay/apppay",bizContent);
        return resp;
    }
}
