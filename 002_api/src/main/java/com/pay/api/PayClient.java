/*
 * Builds signed request URLs for a payment gateway. Every operation except payment then fetches
 * that URL and decodes the reply. Each public operation fills a default service name when the bean
 * has none. send then stamps the partner id as appid, signs the bean with partner and key, and
 * appends an info parameter built from the bean. Replies are URL-decoded and run through CertCoder
 * with the public key; getReturn then maps the result from JSON onto a response class, while
 * getorders returns the text itself. The four settings are fixed by the constructor and shared by
 * all calls, and the beans passed in are changed in place.
 */
package com.pay.api;

import com.pay.api.bean.request.DetailBean;
import com.pay.api.bean.request.PayBaseBean;
import com.pay.api.bean.request.PayMentBean;
import com.pay.api.bean.request.ProrateBean;
import com.pay.api.bean.request.RefundBean;
import com.pay.api.bean.response.ProrateResponse;
import com.pay.api.bean.response.RefundResponse;
import com.pay.api.enums.PayEnum;
import com.pay.api.util.CertCoder;
import com.pay.api.util.JsonUtil;
import com.pay.api.util.PayUtil;
import com.pay.api.util.StringUtil;
import com.pay.api.util.UrlConnectUtil;

import java.util.HashMap;
import java.util.Map;

public class PayClient {

	private String payUrl;
	private String key;
	private String partner;
	private String publicKey;

	/**
	 * Parameter order is payUrl, partner, key, publicKey; partner serves both as the bean's appid
	 * and as the signing identity in send.
	 */
	public PayClient(String payUrl, String partner, String key, String publicKey) {
		this.partner = partner;
		this.payUrl = payUrl;
		this.publicKey = publicKey;
		this.key = key;
	}

	/**
	 * 支付 请求
	 * @param bean {@link com.pay.api.bean.request.PayMentBean}
	 * @return url
	 * @throws Exception
	 */
	public String payment(PayMentBean bean) throws Exception {
		// The default applies only when the caller left service empty, so a caller-set service is
		// kept.
		if (StringUtil.isEmpty(bean.getService())) {
			bean.setService("pay.auth.pay.apply");
		}
		// Returns the URL only; no request goes out for a payment.
		return send(bean);
	}

	/**
	 * 订单 基础请求
	 * @param bean {@link PayBaseBean}
	 * @return url
	 * @throws Exception
	 */
	public String send(PayBaseBean bean) throws Exception {
		bean.setAppid(this.partner);
		// appid is set first so PayUtil.sign receives the bean with it filled, and the sign is
		// stored before buildUrlInfo runs so that call sees the signed bean.
		bean.setSign(PayUtil.sign(bean, this.partner, this.key));
        String returnUrl = payUrl + "?info="
				+ StringUtil.toUrlStr(PayUtil.buildUrlInfo(bean, this.partner, this.key, this.publicKey));
        return returnUrl;
	}

	/**
	 * 订单 退款 请求
	 * @param bean {@link RefundBean}
	 * @return {@link RefundResponse}
	 * @throws Exception
	 */
	public RefundResponse refund(RefundBean bean) throws Exception {
		if (StringUtil.isEmpty(bean.getService())) {
			bean.setService("pay.auth.refund.apply");
		}
		String url = this.send(bean);
		String result = null;
		if (url.substring(0, 5).toLowerCase().equals("https")) {
			result = UrlConnectUtil.SendHttpsPOST(url);
		} else {
			result = UrlConnectUtil.doUrl(url);
		}
		// Null when the gateway reply is empty, as getReturn decides.
		RefundResponse refundResponse = (RefundResponse) this.getReturn(result, RefundResponse.class);
		return refundResponse;
	}

	/**
	 * 落单 分账 请求
	 * @param bean {@link ProrateBean}
	 * @return {@link ProrateResponse} cast
	 * @throws Exception
	 */
	public ProrateResponse prorate(ProrateBean bean) throws Exception {
		if (StringUtil.isEmpty(bean.getService())) {
			bean.setService("pay.auth.prorate.apply");
		}
		String url = this.send(bean);
		String result = null;
		if (url.substring(0, 5).toLowerCase().equals("https")) {
			result = UrlConnectUtil.SendHttpsPOST(url);
		} else {
			result = UrlConnectUtil.doUrl(url);
		}
		ProrateResponse prorateResponse = (ProrateResponse) this.getReturn(result, ProrateResponse.class);
		return prorateResponse;
	}

	/**
	 * 批量退款 请求
	 * @param orders String[] 订单数组
	 * @param notify_url String 通知地址
	 * @return {@link RefundResponse}
	 * @throws Exception
	 */
	public RefundResponse batchRefund(String[] orders, String notify_url) throws Exception {

		// A new bean has no service, so the batch service name below is always applied here.
		RefundBean bean = new RefundBean();
		// Order numbers are joined with no separator, e.g. {"T1", "T1B"} becomes "T1T1B".
		bean.setOut_trade_no(String.join("", orders));
		bean.setNotify_url(notify_url);
		if (StringUtil.isEmpty(bean.getService())) {
			bean.setService("pay.auth.refund.batch");
		}
		String url = this.send(bean);
		String result = null;
		if (url.substring(0, 5).toLowerCase().equals("https")) {
			result = UrlConnectUtil.SendHttpsPOST(url);
		} else {
			result = UrlConnectUtil.doUrl(url);
		}
		RefundResponse refundResponse = (RefundResponse) this.getReturn(result, RefundResponse.class);
		return refundResponse;

	}

	/**
	 * 批量分账 请求
	 * @param orders
	 * @param notify_url
	 * @return {@link ProrateResponse} cast
	 * @throws Exception
	 */
	public ProrateResponse BatchProrate(String[] orders, String notify_url) throws Exception {

		ProrateBean bean = new ProrateBean();
		bean.setOut_trade_no(String.join("", orders));
		bean.setNotify_url(notify_url);
		if (StringUtil.isEmpty(bean.getService())) {
			bean.setService("pay.auth.prorate.batch");
		}
		String url = this.send(bean);
		String result = null;
		if (url.substring(0, 5).toLowerCase().equals("https")) {
			result = UrlConnectUtil.SendHttpsPOST(url);
		} else {
			result = UrlConnectUtil.doUrl(url);
		}
		ProrateResponse prorateResponse = (ProrateResponse) this.getReturn(result, ProrateResponse.class);
		return prorateResponse;

	}

	/**
	 * 返回 处理
	 * @param result
	 * @param clazz cast
	 * @return object
	 * @throws Exception
	 */
	public Object getReturn(String result, Class<?> clazz) throws Exception {
		// An empty reply yields null rather than an exception, which every caller passes back to
		// its own caller.
		if (StringUtil.isEmpty(result)) {
			return null;
		}
		// The reply is URL-decoded first and then decoded with the public key; the false flag goes
		// straight to CertCoder.
		String info = CertCoder.doCoderByPublicKey(StringUtil.urlStrToString(result), this.publicKey, false);
		return JsonUtil.jsonToBean(info, clazz);
	}

	/**
	 * 支付方式
	 * @param termial_wechat 微信支付是否要显示
	 * @return
	 */
	public Map<String, String> getPayMethod(boolean termial_wechat){
		// A HashMap, so the order of its entries when iterated is not fixed.
		Map<String, String> returnMap = new HashMap<String, String>();
		// Alipay is always offered; WeChat is added only when the flag is true.
		returnMap.put(PayEnum.ALIPAY.getCode(), PayEnum.ALIPAY.getDescription());
		if(termial_wechat){
			returnMap.put(PayEnum.WECHAT.getCode(), PayEnum.WECHAT.getDescription());
		}
		return returnMap;
	}

	public String getorders(DetailBean bean) throws Exception {

		if (StringUtil.isEmpty(bean.getService())) {
			bean.setService("pay.auth.orders.logs");
		}
		// limit_pay is forced to "orders" on every call, replacing any value the caller set.
		bean.setLimit_pay("orders");
		if (StringUtil.isEmpty(bean.getOut_trade_no())) {
			// An empty order number becomes null, the form that PayBaseBean.toUrlEncode leaves
			// out.
			bean.setOut_trade_no(null);
		}

		String url = this.send(bean);
		String result = null;
		if (url.substring(0, 5).toLowerCase().equals("https")) {
			result = UrlConnectUtil.SendHttpsPOST(url);
		} else {
			result = UrlConnectUtil.doUrl(url);
		}
		if (StringUtil.isEmpty(result)) {
			return null;
		}
		// Unlike getReturn, the decoded text is returned as is, with no JSON mapping.
		result = CertCoder.doCoderByPublicKey(StringUtil.urlStrToString(result), this.publicKey, false);
		return result;

	}


}
