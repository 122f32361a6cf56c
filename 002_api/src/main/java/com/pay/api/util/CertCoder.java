/*
 * RSA with a public key, in chunks. Encryption splits UTF-8 text into blocks that fit under PKCS#1
 * padding and returns Base64. Decryption splits Base64 ciphertext into key-sized blocks and
 * returns UTF-8 text. Empty input skips the loop and gives an empty result.
 */
package com.pay.api.util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class CertCoder {

	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	/**
	 * 公钥加密或解密，分段处理
	 * @param data 加密时为明文，解密时为 Base64 密文
	 * @param publicKey Base64 的 X.509 公钥
	 * @param encrypt true 加密，false 解密（网关用私钥加密的内容）
	 * @return 加密时为 Base64 密文，解密时为明文
	 * @throws Exception
	 */
	public static String doCoderByPublicKey(String data, String publicKey, boolean encrypt) throws Exception {
		RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
				.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key);
		// Modulus length in bytes, rounded up: a 1024-bit key gives 128.
		int keyBytes = (key.getModulus().bitLength() + 7) / 8;
		byte[] input = encrypt ? data.getBytes(StandardCharsets.UTF_8) : Base64.getDecoder().decode(data);
		// PKCS1 填充占 11 字节
		int block = encrypt ? keyBytes - 11 : keyBytes;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each doFinal finishes one independent block, so the outputs are simply concatenated in
		// order.
		for (int offset = 0; offset < input.length; offset += block) {
			out.write(cipher.doFinal(input, offset, Math.min(block, input.length - offset)));
		}
		return encrypt ? Base64.getEncoder().encodeToString(out.toByteArray())
				: new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

}
