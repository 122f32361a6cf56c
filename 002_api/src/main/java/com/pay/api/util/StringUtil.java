/*
 * String helpers: an emptiness test that treats null and "" alike, plus UTF-8 URL encoding and
 * decoding, where encoding turns spaces into +.
 */
package com.pay.api.util;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class StringUtil {

	/**
	 * null 或 "" 为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}

	/**
	 * URL 编码 (UTF-8)
	 */
	public static String toUrlStr(String str) {
		return URLEncoder.encode(str, StandardCharsets.UTF_8);
	}

	/**
	 * URL 解码 (UTF-8)
	 */
	public static String urlStrToString(String str) {
		return URLDecoder.decode(str, StandardCharsets.UTF_8);
	}

}
