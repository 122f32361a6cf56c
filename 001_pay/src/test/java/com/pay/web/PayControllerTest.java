/*
 * Sends parameters to the /pay endpoints through MockMvc and checks which gateway path each call
 * reaches and exactly which business fields arrive there. The order helper turns a k=v string into
 * request parameters and expects a SUCCESS reply. It then compares the received body, stringified,
 * with the expected fields plus merchantId. The tests cover several rewrites between controller
 * and gateway: ftoken renamed to authCode, shylff defaults filled in, openid or buyerId chosen for
 * wappay, and an empty outRefundNo dropped. Channel endpoints are mapped onto /alipay and /wxpay
 * paths.
 */
package com.pay.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.pay.FakePayServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class PayControllerTest extends FakePayServer {

	private static final String NOTIFY = "clientNotifyUrl=http://127.0.0.1/notify&";

	/**
	 * 以params调用接口，断言支付服务器在arrivesAt收到的业务字段正是arrives（为null时即params）加merchantId
	 */
	private ResultActions order(MockHttpServletRequestBuilder request, String params, String arrivesAt, String arrives)
			throws Exception {
		// form has already decoded each pair, so request parameters carry plain text such as 扫码.
		form(params).forEach((key, value) -> request.param(key, value));
		ResultActions result = mvc.perform(request).andExpect(status().isOk()).andExpect(jsonPath("$.code").value("SUCCESS"));
		Map<String, String> expected = form(arrives == null ? params : arrives);
		expected.put("merchantId", MERCHANT_ID);
		Map<String, String> received = new HashMap<>();
		// Values are stringified so JSON numbers or booleans compare equal to form strings.
		body.forEach((key, value) -> received.put(key, String.valueOf(value)));
		assertEquals(arrivesAt, path);
		// Map equality fails on any field the controller adds, drops or renames unexpectedly.
		assertEquals(expected, received);
		return result;
	}

	@Test
	void qrcodeAndShylffReachQrcode() throws Exception {
		String qr = NOTIFY + "outTradeNo=Q1&totalAmount=1.01&subject=扫码&timeExpire=20301231235959";
		// qrcode echoes the fields back as dataInfo, hence the outTradeNo check.
		order(post("/pay/qrcode"), qr, "/pay/qrcode", null)
				.andExpect(jsonPath("$.data.dataInfo.outTradeNo").value("Q1"));
		String sh = NOTIFY + "outTradeNo=S1&totalAmount=1.02&subject=医疗";
		// Without user fields, shylff reaches /pay/qrcode with userName 张三, a cardID of eighteen
		// zeros and cardType 0 filled in; the next call shows supplied values pass through
		// unchanged.
		order(post("/pay/shylff"), sh, "/pay/qrcode", sh + "&userName=张三&cardID=000000000000000000&cardType=0");
		order(post("/pay/shylff"), sh + "&userName=李四&cardID=310000&cardType=1", "/pay/qrcode", null);
	}

	@Test
	void codeAndFacePaymentsCarryTheirCodes() throws Exception {
		order(post("/pay/microunitepay"), "outTradeNo=U1&authCode=134&subject=条码&totalAmount=2.01&operatorId=op1",
				"/pay/microunitepay", null);
		order(post("/pay/micropay"), "payType=wx&outTradeNo=M1&authCode=135&subject=条码&totalAmount=2.02&operatorId=op2&scene=bar_code",
				"/pay/micropay", null);
		// facepay sends ftoken under the name authCode.
		order(post("/pay/facepay"), "payType=ali_system&outTradeNo=F1&ftoken=FT9&subject=刷脸&totalAmount=2.03&operatorId=op3",
				"/pay/facepay", "payType=ali_system&outTradeNo=F1&authCode=FT9&subject=刷脸&totalAmount=2.03&operatorId=op3");
	}

	@Test
	void payAppAndH5Payments() throws Exception {
		String pay = NOTIFY + "payType=ali&outTradeNo=P1&subject=主动&totalAmount=3.01";
		order(get("/pay/pay"), pay, "/pay/pay", null).andExpect(jsonPath("$.data.dataInfo.outTradeNo").value("P1"));
		order(post("/pay/apppay"), NOTIFY + "payType=wx&outTradeNo=A1&subject=应用&totalAmount=3.02", "/pay/apppay", null);
		order(post("/pay/h5pay"), NOTIFY + "payType=wx&outTradeNo=H1&subject=网页&totalAmount=3.03&timeExpire=20301231235959",
				"/pay/h5pay", null);
	}

	@Test
	void wappaySendsTheOpenidOrElseTheBuyerId() throws Exception {
		String wap = NOTIFY + "payType=ali&outTradeNo=W1&subject=手机&totalAmount=3.04";
		// When both are given, openid wins, and the two source fields are replaced by
		// openidOrBuyerId; without openid, buyerId is sent.
		order(post("/pay/wappay"), wap + "&openid=OPEN1&buyerId=BUY1", "/pay/wappay", wap + "&openidOrBuyerId=OPEN1");
		order(post("/pay/wappay"), wap + "&buyerId=BUY1&timeExpire=20301231235959", "/pay/wappay",
				wap + "&openidOrBuyerId=BUY1&timeExpire=20301231235959");
	}

	@Test
	void queriesAndClose() throws Exception {
		order(post("/pay/query_order"), "outTradeNo=Q2", "/pay/query_order", null);
		order(post("/pay/query_order_online"), "outTradeNo=Q3", "/pay/query_order_online", null);
		order(post("/pay/close"), "outTradeNo=Q4", "/pay/close", null);
	}

	@Test
	void refundsAndRefundQuery() throws Exception {
		order(post("/pay/refund"), "outTradeNo=R1&refundAmount=0.5&outRefundNo=RN1&refundReason=退货", "/pay/refund", null);
		order(post("/pay/refund_asynchronous"), NOTIFY + "outTradeNo=R2&refundAmount=0.6&outRefundNo=RN2&refundReason=退货",
				"/pay/refund_asynchronous", null);
		order(post("/pay/query_refund"), "outTradeNo=R2&outRefundNo=RN2", "/pay/query_refund", null);
	}

	@Test
	void refundWithEmptyOutRefundNoSendsOnlyTradeNoAndAmount() throws Exception {
		// "outRefundNo=" yields an empty value, and then both outRefundNo and refundReason are
		// left out.
		order(post("/pay/refund"), "outTradeNo=R3&refundAmount=0.7&outRefundNo=&refundReason=退货", "/pay/refund",
				"outTradeNo=R3&refundAmount=0.7");
	}

	@Test
	void alipayAndWechatChannelPayments() throws Exception {
		// Channel endpoints reach other gateway paths: ali_apppay goes to /alipay/apppay, and
		// wx_wappay goes to /wxpay/jsapipay.
		order(post("/pay/ali_apppay"), NOTIFY + "outTradeNo=C1&subject=支付宝&totalAmount=4.01", "/alipay/apppay", null);
		order(post("/pay/wx_apppay"), NOTIFY + "outTradeNo=C2&subject=微信&totalAmount=4.02", "/wxpay/apppay", null);
		// FakePayServer answers this path with a form string, so dataInfo is C3 inside form tags.
		order(post("/pay/ali_wappay"), NOTIFY + "outTradeNo=C3&subject=支付宝&totalAmount=4.03", "/alipay/wappay", null)
				.andExpect(jsonPath("$.data.dataInfo").value("<form>C3</form>"));
		order(post("/pay/wx_wappay"), NOTIFY + "outTradeNo=C4&subject=公众号&totalAmount=4.04", "/wxpay/jsapipay", null);
	}

	@Test
	void wechatMiniPaysSendOpenidOrCode() throws Exception {
		// The openid and code variants both reach /wxpay/minipay, each carrying its own field.
		order(post("/pay/wx_minipay"), NOTIFY + "outTradeNo=N1&subject=小程序&totalAmount=5.01&openid=OPEN2",
				"/wxpay/minipay", null);
		order(post("/pay/wx_minipay_code"), NOTIFY + "outTradeNo=N2&subject=小程序&totalAmount=5.02&code=CODE2",
				"/wxpay/minipay", null);
	}

	@Test
	void tradeMonitorSendsTradeSuccessAsBoolean() throws Exception {
		// trade_monitor is sent to /pay/monitor.
		order(post("/pay/trade_monitor"), NOTIFY + "outTradeNo=T1&totalAmount=6.01&tradeSuccess=false", "/pay/monitor", null);
		// The stringified comparison would also accept the text "false", so the JSON type is
		// checked here.
		assertEquals(Boolean.FALSE, body.get("tradeSuccess"));
	}
}
