/*
 * Signs a request as the MD5 of its ciphertext joined with the shared key.
 */
package com.pay.util;

import com.pay.PayRequestModel;

public class Sign {

	public static String GetRequestSign(PayRequestModel requestModel, String key) {
		String p = "REQ_ENCRYPTED=" + requestModel.getReqEncrypted() + "&KEY=" + key;
		return Md5Utils.md5(p);
	}

}
