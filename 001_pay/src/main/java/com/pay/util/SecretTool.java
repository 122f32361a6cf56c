/*
 * Turns a JSON string into an encrypted, signed PayRequestModel and back. enRequestSign encrypts
 * with the AES key and then signs the ciphertext with the MD5 key through Sign. deRequestSign
 * recomputes that signature, rejects a mismatch with a RuntimeException and only then decrypts.
 * Both sides must use the same AES and MD5 keys.
 */
package com.pay.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import com.pay.PayRequestModel;

public class SecretTool {

	/**
	 * Stored as the label in each built request; the signature covers only the ciphertext and key,
	 * not this field.
	 */
	public static String SIGN_TYPE = "MD5";

	/**
	 * 请求加密签名
	 */
	public static PayRequestModel enRequestSign(String aesKey, String md5Key,
			String clientId, String jsonStr) {
		String reqEncrypted = AesUtils.Encrypt(aesKey, jsonStr);
		PayRequestModel rq = new PayRequestModel();
		rq.setReqEncrypted(reqEncrypted);
		rq.setSignType(SIGN_TYPE);
		rq.setClientId(clientId);
		// Signing must follow setReqEncrypted, because Sign hashes that field.
		String sign = Sign.GetRequestSign(rq, md5Key);
		rq.setSign(sign);
		return rq;
	}

	/**
	 * 请求解密
	 */
	public static String deRequestSign(PayRequestModel requestModel, String aesKey,
			String md5Key) {
		String sign = Sign.GetRequestSign(requestModel, md5Key);
		String providedSign = requestModel.getSign();
		// A missing sign fails before any comparison; MessageDigest.isEqual looks at all bytes
		// rather than stopping at the first difference.
		if (providedSign == null || !MessageDigest.isEqual(
				sign.getBytes(StandardCharsets.UTF_8),
				providedSign.getBytes(StandardCharsets.UTF_8))) {
			throw new RuntimeException("签名验证失败");
		}

		return getDecrypt(requestModel.getReqEncrypted(), aesKey);
	}

	private static String getDecrypt(String reqEncrypted, String key) {
		return AesUtils.Decrypt(key, reqEncrypted);
	}

	/**
	 * Decrypts a fixed sample request and prints the JSON; a sign that does not match these keys
	 * throws instead.
	 */
	public static void main(String[] args) {

		PayRequestModel payRequestModel = new PayRequestModel();
		payRequestModel.setClientId("app3");
		payRequestModel
				.setReqEncrypted("q4IS+M/J+Mqnh6yTyT9R4gldl4n6zMyBMihw9Zbaqt/bkI3qSoEaq7f0wDT+OjW4N+UX/LJ667LI2e5mgEAPKzee4avHaso16+eZelpq0FVL2IkqwH97K29awTR1cK5Dl400cHVTaqACzfFBbDFD3QWLWfDwQ3RltldtfkyxJUKCa+mKSwa5wfKq9nRXZACQ");
		payRequestModel.setSign("90dcb4910234c7f94f01b970c3d92785");
		payRequestModel.setSignType(SIGN_TYPE);
		String aesKey = "AES_KEY_PLACEHOLDER";
		String md5Key = "MD5_KEY_PLACEHOLDER";
		String s = deRequestSign(payRequestModel,aesKey,md5Key);
		System.out.println(s);
       
	}

}
