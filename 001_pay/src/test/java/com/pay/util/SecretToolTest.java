/*
 * Round-trips JSON through SecretTool.enRequestSign and deRequestSign, and checks that a wrong MD5
 * key or an altered sign is refused with 签名验证失败.
 */
package com.pay.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pay.PayRequestModel;

import java.util.Base64;

import org.junit.jupiter.api.Test;

class SecretToolTest {

	private static final String AES_KEY = "0123456789abcdef";
	private static final String MD5_KEY = "md5Key";
	private static final String JSON = "{\"outTradeNo\":\"A1\",\"subject\":\"测试\"}";

	@Test
	void sealedEnvelopeOpensToTheSameText() {
		PayRequestModel requestModel = SecretTool.enRequestSign(AES_KEY, MD5_KEY, "client", JSON);
		assertEquals("MD5", requestModel.getSignType());
		assertTrue(requestModel.getSign().matches("[0-9a-f]{32}"));
		// The Base64 payload decodes to whole 16-byte AES blocks.
		assertEquals(0, Base64.getDecoder().decode(requestModel.getReqEncrypted()).length % 16);
		assertEquals(JSON, SecretTool.deRequestSign(requestModel, AES_KEY, MD5_KEY));
	}

	@Test
	void changedSignOrOtherKeyIsRefused() {
		PayRequestModel requestModel = SecretTool.enRequestSign(AES_KEY, MD5_KEY, "client", JSON);
		assertEquals("签名验证失败",
				assertThrows(RuntimeException.class, () -> SecretTool.deRequestSign(requestModel, AES_KEY, "otherKey")).getMessage());
		// Replaces every occurrence of the first hex digit with a different one ('a' becomes 'b',
		// anything else becomes 'a'), so the sign changes but stays 32 lowercase hex digits.
		requestModel.setSign(requestModel.getSign().replace(requestModel.getSign().charAt(0), requestModel.getSign().charAt(0) == 'a' ? 'b' : 'a'));
		assertEquals("签名验证失败",
				assertThrows(RuntimeException.class, () -> SecretTool.deRequestSign(requestModel, AES_KEY, MD5_KEY)).getMessage());
	}
}
