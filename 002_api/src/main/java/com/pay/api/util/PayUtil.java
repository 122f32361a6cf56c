/*
 * Builds signed, encrypted gateway requests. sign hashes the bean's URL-encoded fields together
 * with appid and the secret key. buildUrlInfo appends appid and that sign, then RSA-encrypts the
 * result. outError turns an ErrorEnum into a BaseResponse.
 */
package com.pay.api.util;

import com.pay.api.bean.request.PayBaseBean;
import com.pay.api.bean.response.BaseResponse;
import com.pay.api.enums.ErrorEnum;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class PayUtil {

	/**
	 * 签名: MD5(bean 参数 + "&appid=" + partner + "&key=" + key)，32位小写十六进制
	 */
	public static String sign(PayBaseBean bean, String partner, String key) throws Exception {
		// The key is only hashed and is never sent; e.g. out_trade_no=A1&appid=P1&key=secret is
		// hashed, and out_trade_no=A1&appid=P1&sign=<hex> is sent.
		String text = bean.toUrlEncode() + "&appid=" + partner + "&key=" + key;
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest));
	}

	/**
	 * 请求信息: bean 参数 + appid + sign，用公钥加密
	 */
	public static String buildUrlInfo(PayBaseBean bean, String partner, String key, String publicKey) throws Exception {
		// toUrlEncode runs here and again inside sign, so it must give the same text both times.
		String info = bean.toUrlEncode() + "&appid=" + partner + "&sign=" + sign(bean, partner, key);
		return CertCoder.doCoderByPublicKey(info, publicKey, true);
	}

	/**
	 * 返回码及信息
	 */
	public static BaseResponse outError(ErrorEnum errorEnum) {
		BaseResponse response = new BaseResponse();
		response.setCode(errorEnum.getCode());
		response.setMsg(errorEnum.getDesc());
		return response;
	}

}
