package com.pay.api;

import com.pay.vo.CommResp;

import java.util.HashMap;
import java.util.Map;

public class MicropayAPI extends BaseAPI {
    /**
     * 被扫接口
     *
     * @param payType     支付方式:（微信条码：wx，支付宝条码：ali）
     * @param outTradeNo  商户订单号
     * @param authCode    授权码
     * @param subject     商品描述
     * @param totalAmount 支付总额，以元为单位
     * @param operatorId  操作员编号
     * @param scene       为（微信）bar_code表示条形码，为（支付宝）bank_card表示银行行卡
     * @return 返回信息
     * @throws Exception 支付异常
     */
    public CommResp micropay(String payType, String outTradeNo, String authCode, String subject, String totalAmount,
                             String operatorId, String scene) throws Exception {
        Map<String, Object> bizContent = new HashMap<>();
        // payType is wx or ali, and scene has to match it: bar_code goes with wx and bank_card
        // with ali. Nothing here checks that they agree.
        bizContent.put("payType", payType);
        bizContent.put("outTradeNo", outTradeNo);
        bizContent.put("authCode", authCode);
        bizContent.put("subject", subject);
        bizContent.put("totalAmount", totalAmount);
        bizContent.put("operatorId", operatorId);
        bizContent.put("scene",scene);
        CommResp commResp = this.getPayClient().simplePostCommResp("/pay/micropay", bizContent);
        return commResp;
    }

    /**
     * 数码付被扫接口
     *
     * @param outTradeNo  商户订单号
     * @param authCode    授权码
     * @param subject     商品描述
     * @param totalAmount 支付总额，以元为单位
     * @param operatorId  操作员编号
     * @return 返回信息
     * @throws Exception 支付异常
     */
    public CommResp microunitepay(String outTradeNo, String authCode, String subject, String totalAmount, String operatorId) throws Exception {
        // Unlike micropay, no payType or scene key is sent, so the caller does not choose the
        // channel for /pay/microunitepay.
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("outTradeNo", outTradeNo);
        bizContent.put("authCode", authCode);
        bizContent.put("subject", subject);
        bizContent.put("totalAmount", totalAmount);
        bizContent.put("operatorId", operatorId);
        CommResp commResp = this.getPayClient().simplePostCommResp("/pay/microunitepay", bizContent);
        return commResp;
    }

}
