package com.pay.api.util;

public class VerifyUtils {

	/**
	 * 是否只由字母和数字组成 (ASCII)，null 或 "" 为 false
	 */
	public static boolean isNumericLetter(String str) {
		return str != null && str.matches("[A-Za-z0-9]+");
	}

}
