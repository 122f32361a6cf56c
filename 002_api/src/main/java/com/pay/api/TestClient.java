/*
 * Runs each PayClient call once for a single fresh order number and prints each result.
 */
package com.pay.api;

import com.pay.api.bean.request.DetailBean;
import com.pay.api.bean.request.PayMentBean;
import com.pay.api.bean.request.ProrateBean;
import com.pay.api.bean.request.RefundBean;
import com.pay.api.bean.response.BaseResponse;
import com.pay.api.enums.PayEnum;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Example of the library: java com.pay.api.TestClient GATEWAY_URL PROPERTIES_FILE, where the file
 * holds partner, key and publicKey. It prints the pay methods, a payment URL and the gateway's
 * replies to a refund, a prorate, the two batches and the order details.
 */
public class TestClient {

	public static void main(String[] args) throws Exception {
		Properties properties = new Properties();
		// try-with-resources closes the properties file after loading; a missing key reaches
		// PayClient as null.
		try (InputStream in = new FileInputStream(args[1])) {
			properties.load(in);
		}
		PayClient client = new PayClient(args[0], properties.getProperty("partner"), properties.getProperty("key"),
				properties.getProperty("publicKey"));
		// A millisecond timestamp gives a new number each run, e.g. "T1700000000000" is 14
		// characters, inside the 8 to 20 range the bean checks accept.
		String order = "T" + System.currentTimeMillis();
		String notifyUrl = "http://127.0.0.1/notify";
		System.out.println("pay methods: " + client.getPayMethod(true));

		PayMentBean payment = new PayMentBean();
		payment.setOut_trade_no(order);
		payment.setSubject("test");
		payment.setTotal_fee("0.01");
		payment.setLimit_pay(PayEnum.ALIPAY.getCode());
		payment.setNotify_url(notifyUrl);
		payment.setReturn_url("http://127.0.0.1/return");
		// payment only builds the URL; the calls after it go over the network.
		System.out.println("payment: " + client.payment(payment));

		RefundBean refund = new RefundBean();
		refund.setOut_trade_no(order);
		refund.setNotify_url(notifyUrl);
		print("refund", client.refund(refund));

		ProrateBean prorate = new ProrateBean();
		prorate.setOut_trade_no(order);
		prorate.setNotify_url(notifyUrl);
		print("prorate", client.prorate(prorate));

		// Both batch calls join these with no separator, giving one 29-character out_trade_no for
		// the example above.
		String[] orders = {order, order + "B"};
		print("batchRefund", client.batchRefund(orders, notifyUrl));
		print("BatchProrate", client.BatchProrate(orders, notifyUrl));

		DetailBean detail = new DetailBean();
		detail.setOut_trade_no(order);
		System.out.println("getorders: " + client.getorders(detail));
	}

	/**
	 * Handles null because PayClient returns null when the gateway reply is empty.
	 */
	private static void print(String name, BaseResponse response) {
		System.out.println(name + ": " + (response == null ? null : response.getCode() + " " + response.getMsg()));
	}

}
