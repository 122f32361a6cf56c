package com.pay.util;

import com.pay.PayRequestModel;

public class Sign {

	public static String GetRequestSign(PayRequestModel crm, String key) {
		String p = "REQ_ENCRYPTED=" + crm.getReqEncrypted() + "&KEY=" + key;
		return Md5Utils.md5(p);
	}

}
