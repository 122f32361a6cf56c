package com.pay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pay.api.API;
import com.pay.api.AppPayAPI;

import org.junit.jupiter.api.Test;

class PayClientTest extends FakePayServer {

	private final PayClient payClient = new PayClient(AES_KEY, MD5_KEY, MERCHANT_ID, CLIENT_ID, CLIENT_SECRET, url());

	@Test
	void tokenIsFetchedOnceThenCheckedAndRenewedWhenNotActive() throws Exception {
		PayClient.token = "";
		int issued = tokensIssued, checked = tokensChecked;
		payClient.checkToken();
		String first = PayClient.token;
		payClient.checkToken();
		assertEquals(issued + 1, tokensIssued);
		assertEquals(checked + 1, tokensChecked);
		assertEquals(first, PayClient.token);
		active = false;
		payClient.checkToken();
		assertEquals(issued + 2, tokensIssued);
		assertEquals(checked + 2, tokensChecked);
		payClient.getToken();
		assertEquals(issued + 3, tokensIssued);
	}

	@Test
	void cancelAndAppPayWapPayReachThePayServer() throws Exception {
		assertEquals("SUCCESS", payClient.api(API.CANCEL).cancel("X1").getCode());
		assertEquals("/pay/cancel", path);
		assertEquals("{\"merchantId\":\"M9\",\"outTradeNo\":\"X1\"}", body.toJSONString());
		payClient.api(AppPayAPI.class).wapPay("http://127.0.0.1/notify", "X2", "手机", "7.01");
		assertEquals("/alipay/wappay", path);
		assertEquals(form("clientNotifyUrl=http://127.0.0.1/notify&outTradeNo=X2&subject=手机&totalAmount=7.01&merchantId=M9"),
				body.getInnerMap());
	}
}
