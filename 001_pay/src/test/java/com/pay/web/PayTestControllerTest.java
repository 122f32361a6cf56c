/*
 * Exercises the /payTest endpoints. notify answers the default success reply without calling the
 * pay server, and async_refund_notify fails with 回调失败了. ali_wappay returns only the form on a
 * SUCCESS code and the whole gateway reply for any other code.
 */
package com.pay.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.pay.FakePayServer;

import org.junit.jupiter.api.Test;

class PayTestControllerTest extends FakePayServer {

	@Test
	void notifyAnswersTheDefaultSuccessResponse() throws Exception {
		mvc.perform(post("/payTest/notify").param("outTradeNo", "A1").param("tradeStatus", "TRADE_SUCCESS"))
				.andExpect(status().isOk())
				.andExpect(jsonPath("$.code").value("SUCCESS"))
				.andExpect(jsonPath("$.sucMsg").value("操作成功"));
		// path is still null from reset, so no gateway call was made.
		assertEquals(null, path);
	}

	@Test
	void asyncRefundNotifyFails() {
		Exception e = assertThrows(Exception.class,
				() -> mvc.perform(post("/payTest/async_refund_notify").param("outTradeNo", "A1")));
		// MockMvc rethrows the handler's failure wrapped, so the message is read from the cause.
		assertEquals("回调失败了", e.getCause().getMessage());
	}

	@Test
	void aliWappayReturnsTheFormOnSuccessElseTheWholeResponse() throws Exception {
		String form = mvc.perform(get("/payTest/ali_wappay").param("totalAmount", "0.01"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		assertEquals("/alipay/wappay", path);
		// The amount passes through as text, 0.01 arriving as "0.01".
		assertEquals("0.01", body.get("totalAmount"));
		assertEquals("<form>" + body.get("outTradeNo") + "</form>", form);
		// With a code other than SUCCESS, the endpoint returns the gateway's full JSON instead of
		// the form.
		code = "FAIL";
		mvc.perform(get("/payTest/ali_wappay").param("totalAmount", "0.02"))
				.andExpect(content().json("{\"code\":\"FAIL\",\"data\":{\"dataInfo\":\"<form>" + body.get("outTradeNo") + "</form>\"}}"));
	}
}
