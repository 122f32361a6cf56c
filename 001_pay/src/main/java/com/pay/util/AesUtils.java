/*
 * Symmetric helpers: Encrypt turns UTF-8 text into Base64 ciphertext and Decrypt reverses it. Both
 * build a fresh Cipher through cipher(), whose key is the UTF-8 bytes of the key string.
 */
package com.pay.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

	/**
	 * ECB with PKCS5 padding needs no IV, so equal key and text always give equal ciphertext, and
	 * the output is whole 16-byte blocks.
	 */
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	/**
	 * AES加密，密钥为key的UTF-8字节，密文以Base64返回
	 */
	public static String Encrypt(String key, String text) {
		try {
			byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(encrypted);
		} catch (Exception e) {
			// Any failure, including a wrong key length, is rethrown unchecked with the cause
			// kept.
			throw new RuntimeException("AES加密失败", e);
		}
	}

	/**
	 * AES解密，text为Base64密文
	 */
	public static String Decrypt(String key, String text) {
		try {
			byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(text));
			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new RuntimeException("AES解密失败", e);
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// AES takes only 16, 24 or 32 key bytes, so a 16-character ASCII key such as
		// 0123456789abcdef selects AES-128.
		cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
		return cipher;
	}

}
