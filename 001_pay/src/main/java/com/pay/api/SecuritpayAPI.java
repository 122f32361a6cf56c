package com.pay.api;

import com.pay.vo.CommResp;

import java.util.HashMap;
import java.util.Map;

public class SecuritpayAPI extends BaseAPI {
	/**
	 * 刷脸付款API
	 * @param payType 支付方式:支付宝刷脸付时候，传ali_system,蚂蚁借呗传ali_credit
	 * @param outTradeNo 商户订单号
	 * @param ftoken 支付宝刷脸凭证，作为authCode提交
	 * @param subject 商品描述
	 * @param totalAmount 订单金额
	 * @param operatorId 操作员编号
	 * @return 响应结果
	 * @throws Exception 支付异常
	 */
	public CommResp securitpay(String payType,String outTradeNo,String ftoken,String subject,String totalAmount,String operatorId) throws Exception {
		Map<String, Object> bizContent = new HashMap<String, Object>();		
    	bizContent.put("payType", payType);
    	bizContent.put("outTradeNo", outTradeNo);
    	// ftoken is sent under the authCode key, the same key micropay uses for the scanned code.
    	// payType is ali_system for face pay and ali_credit for the credit option.
    	bizContent.put("authCode", ftoken);
    	bizContent.put("subject", subject);
    	bizContent.put("totalAmount", totalAmount);   
    	bizContent.put("operatorId", operatorId);   
    	CommResp commResp = this.getPayClient().simplePostCommResp("/pay/facepay", bizContent);
		return commResp;
	}
}
