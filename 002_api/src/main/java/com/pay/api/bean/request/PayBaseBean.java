/*
 * Base for request beans: it holds the appid and sign that PayClient.send fills, a reflective
 * query-string builder, and a checkParams hook that subclasses override.
 */
package com.pay.api.bean.request;

import com.pay.api.bean.response.BaseResponse;
import com.pay.api.util.StringUtil;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PayBaseBean {

	private String sign;

	private String appid;

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String toUrlEncode() throws Exception {
		// Lists only the runtime class's own fields: for a RefundBean these are its three fields,
		// not sign or appid declared here.
		Field[] fields = this.getClass().getDeclaredFields();
		String result = "";
		for (Field field : fields) {
			// Each field needs a bean-style getter and setter, e.g. out_trade_no through
			// getOut_trade_no; otherwise this constructor throws.
			PropertyDescriptor pd = new PropertyDescriptor(field.getName(), this.getClass());
			// 获得get方法
			Method getMethod = pd.getReadMethod();
			// 执行get方法返回一个Object
			Object fieldValue = getMethod.invoke(this);
			if (fieldValue != null) {
				String value = StringUtil.toUrlStr(String.valueOf(fieldValue));
				// Values are URL-encoded (UTF-8). Null fields are skipped, e.g.
				// "out_trade_no=A1234567&service=x".
				result += field.getName() + "=" + value + "&";
			}
		}
		// 去掉末尾的 "&"
		if (!result.isEmpty()) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	/**
	 * The base version returns null; the subclasses shown return a response for failure and
	 * success alike.
	 */
	public BaseResponse checkParams() {
		return null;
	}

}
