/*
 * Enum implementing RespCodeMsg whose single constant pairs the interface's SUCCESS_CODE with the
 * message 操作成功.
 */
package com.pay.interf.impl;

import com.pay.interf.RespCodeMsg;

/**
 * 响应码及消息
 */
public enum RespCodeMsgImpl implements RespCodeMsg {
	SUCCESS(SUCCESS_CODE, "操作成功");

	private final String code;
	private final String msg;

	RespCodeMsgImpl(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String getMsg() {
		return msg;
	}
}
