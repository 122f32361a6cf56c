/*
 * Defines a code-and-message response contract, with "SUCCESS" as the success code.
 */
package com.pay.interf;

public interface RespCodeMsg {
	public final String SUCCESS_CODE = "SUCCESS";
	public String getCode();
	public String getMsg();
}
