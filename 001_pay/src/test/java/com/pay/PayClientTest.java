/*
 * Checks PayClient against FakePayServer. Tokens are cached per client id in the static
 * PayClient.tokens map and renewed when check_token reports inactive. API calls reach the server
 * with merchantId added.
 */
package com.pay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.pay.api.API;
import com.pay.api.AppPayAPI;

import org.junit.jupiter.api.Test;

class PayClientTest extends FakePayServer {

	private final PayClient payClient = new PayClient(AES_KEY, MD5_KEY, MERCHANT_ID, CLIENT_ID, CLIENT_SECRET, url());

	@Test
	void tokenIsFetchedOnceThenCheckedAndRenewedWhenNotActive() throws Exception {
		// Cleared so the first checkToken must fetch; the server counters are compared as deltas.
		PayClient.tokens.clear();
		int issued = tokensIssued, checked = tokensChecked;
		payClient.checkToken();
		String first = PayClient.tokens.get(CLIENT_ID);
		// The second check reuses the cached token: one issue and one check so far, and the same
		// token value.
		payClient.checkToken();
		assertEquals(issued + 1, tokensIssued);
		assertEquals(checked + 1, tokensChecked);
		assertEquals(first, PayClient.tokens.get(CLIENT_ID));
		// With an inactive answer, checkToken fetches again, so both counters rise by one; the
		// explicit getToken then fetches a third.
		active = false;
		payClient.checkToken();
		assertEquals(issued + 2, tokensIssued);
		assertEquals(checked + 2, tokensChecked);
		payClient.getToken();
		assertEquals(issued + 3, tokensIssued);
	}

	@Test
	void eachClientKeepsItsOwnToken() throws Exception {
		PayClient other = new PayClient(AES_KEY, MD5_KEY, MERCHANT_ID, OTHER_CLIENT_ID, OTHER_CLIENT_SECRET, url());
		payClient.checkToken();
		other.checkToken();
		int issued = tokensIssued;
		payClient.checkToken();
		other.checkToken();
		assertEquals(issued, tokensIssued);
		assertNotEquals(PayClient.tokens.get(CLIENT_ID), PayClient.tokens.get(OTHER_CLIENT_ID));
	}

	@Test
	void cancelAndAppPayWapPayReachThePayServer() throws Exception {
		assertEquals("SUCCESS", payClient.api(API.CANCEL).cancel("X1").getCode());
		assertEquals("/pay/cancel", path);
		// merchantId comes from the constructor's MERCHANT_ID, not from the call.
		assertEquals("{\"merchantId\":\"M9\",\"outTradeNo\":\"X1\"}", body.toJSONString());
		payClient.api(AppPayAPI.class).wapPay("http://127.0.0.1/notify", "X2", "手机", "7.01");
		assertEquals("/alipay/wappay", path);
		assertEquals(form("clientNotifyUrl=http://127.0.0.1/notify&outTradeNo=X2&subject=手机&totalAmount=7.01&merchantId=M9"),
				body.getInnerMap());
	}
}
