package com.pay.web;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class PayTestControllerTest {

	@Autowired
	private MockMvc mvc;

	@Test
	void notifyAnswersTheDefaultSuccessResponse() throws Exception {
		mvc.perform(post("/payTest/notify").param("outTradeNo", "A1").param("tradeStatus", "TRADE_SUCCESS"))
				.andExpect(status().isOk())
				.andExpect(jsonPath("$.code").value("SUCCESS"))
				.andExpect(jsonPath("$.sucMsg").value("操作成功"));
	}
}
