/*
 * Wraps fastjson to parse a JSON string into the given class.
 */
package com.pay.api.util;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

	/**
	 * JSON 转为 bean
	 */
	public static <T> T jsonToBean(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}

}
