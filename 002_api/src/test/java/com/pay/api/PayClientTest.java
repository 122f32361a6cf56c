/*
 * Tests the api module's PayClient against a local gateway. start creates a 1024-bit RSA pair,
 * serves /gateway, and builds the client with the Base64 public key. The gateway decrypts the info
 * query parameter with the private key and keeps the plaintext in received. It replies with
 * {code:200,msg:received}, encrypted with the private key, then Base64 and URL encoded, so tests
 * find the signed text PayClient sent inside msg. signed rebuilds the expected plaintext the way
 * PayUtil does, and check fills beans reflectively to drive checkParams.
 */
package com.pay.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pay.api.bean.request.DetailBean;
import com.pay.api.bean.request.PayBaseBean;
import com.pay.api.bean.request.PayMentBean;
import com.pay.api.bean.request.ProrateBean;
import com.pay.api.bean.request.RefundBean;
import com.pay.api.bean.response.BaseResponse;
import com.pay.api.bean.response.ProrateResponse;
import com.pay.api.bean.response.RefundResponse;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.crypto.Cipher;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Drives PayClient against a fake gateway on 127.0.0.1 that opens info with the test's private key
 * and answers, encrypted with that key, the code 200 and the text it received as msg.
 */
class PayClientTest {

	private static final String PARTNER = "P1", KEY = "secret";
	private static KeyPair keys;
	private static HttpServer gateway;
	private static PayClient client;
	/**
	 * Plaintext of the last request, written on the server thread.
	 */
	private static String received;

	@BeforeAll
	static void start() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// 1024 bits fixes the 117- and 128-byte blocks used in rsa.
		generator.initialize(1024);
		keys = generator.generateKeyPair();
		gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		gateway.createContext("/gateway", ex -> {
			try {
				// The raw query is still URL-encoded; open decodes it before Base64.
				received = open(ex.getRequestURI().getRawQuery().substring("info=".length()));
				String json = "{\"code\":\"200\",\"msg\":\"" + received + "\"}";
				byte[] reply = URLEncoder.encode(Base64.getEncoder().encodeToString(
						rsa(Cipher.ENCRYPT_MODE, keys.getPrivate(), json.getBytes(StandardCharsets.UTF_8))),
						StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(200, reply.length);
				ex.getResponseBody().write(reply);
			} catch (Exception e) {
				// Any failure while decoding or encrypting answers 500 with no body.
				ex.sendResponseHeaders(500, -1);
			}
			ex.close();
		});
		gateway.start();
		client = new PayClient("http://127.0.0.1:" + gateway.getAddress().getPort() + "/gateway", PARTNER, KEY,
				Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
	}

	@AfterAll
	static void stop() {
		gateway.stop(0);
	}

	/** URL 编码的 info 用私钥解开 */
	private static String open(String info) throws Exception {
		byte[] data = Base64.getDecoder().decode(URLDecoder.decode(info, StandardCharsets.UTF_8));
		return new String(rsa(Cipher.DECRYPT_MODE, keys.getPrivate(), data), StandardCharsets.UTF_8);
	}

	private static byte[] rsa(int mode, Key key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(mode, key);
		// PKCS#1 padding takes 11 of the 128 bytes, so plaintext chunks are 117 bytes and
		// ciphertext chunks are 128.
		int block = mode == Cipher.ENCRYPT_MODE ? 117 : 128;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int offset = 0; offset < data.length; offset += block) {
			out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
		}
		return out.toByteArray();
	}

	/** fields 加上 appid 和成立的签名 */
	private static String signed(String fields) throws Exception {
		byte[] md5 = MessageDigest.getInstance("MD5")
				.digest((fields + "&appid=" + PARTNER + "&key=" + KEY).getBytes(StandardCharsets.UTF_8));
		// Same recipe as PayUtil.sign: the key is hashed, and only appid and the sign are
		// appended.
		return fields + "&appid=" + PARTNER + "&sign=" + String.format("%032x", new BigInteger(1, md5));
	}

	@Test
	void paymentUrlCarriesTheSignedFieldsEncrypted() throws Exception {
		PayMentBean bean = new PayMentBean();
		bean.setOut_trade_no("A12345678");
		// The long subject, percent-encoded, far exceeds 117 bytes, so both directions run over
		// several RSA blocks.
		bean.setSubject("一个很长的订单标题，长到要分成多段加密，一个很长的订单标题，长到要分成多段加密");
		bean.setTotal_fee("0.01");
		bean.setLimit_pay("alipay");
		// The query characters check that notify_url is fully percent-encoded.
		bean.setNotify_url("http://127.0.0.1/notify?shop=1&from=pay");
		String url = client.payment(bean);
		String prefix = "http://127.0.0.1:" + gateway.getAddress().getPort() + "/gateway?info=";
		assertTrue(url.startsWith(prefix));
		// The expected text follows PayMentBean's field order, with service filled as
		// pay.auth.pay.apply and the unset return_url left out.
		assertEquals(signed("service=pay.auth.pay.apply&out_trade_no=A12345678&subject="
				+ URLEncoder.encode(bean.getSubject(), StandardCharsets.UTF_8)
				+ "&total_fee=0.01&limit_pay=alipay&notify_url=http%3A%2F%2F127.0.0.1%2Fnotify%3Fshop%3D1%26from%3Dpay"),
				open(url.substring(prefix.length())));
	}

	@Test
	void refundAndProrateDecodeTheGatewayReply() throws Exception {
		RefundBean refund = new RefundBean();
		refund.setOut_trade_no("R12345678");
		refund.setNotify_url("http://127.0.0.1/n");
		RefundResponse refundResponse = client.refund(refund);
		assertEquals("200", refundResponse.getCode());
		// For refunds the filled service, pay.auth.refund.apply, comes last; msg holds what the
		// gateway decrypted.
		assertEquals(signed("out_trade_no=R12345678&notify_url=http%3A%2F%2F127.0.0.1%2Fn&service=pay.auth.refund.apply"),
				refundResponse.getMsg());
		ProrateBean prorate = new ProrateBean();
		prorate.setOut_trade_no("S12345678");
		prorate.setNotify_url("http://127.0.0.1/n");
		ProrateResponse prorateResponse = client.prorate(prorate);
		assertEquals(signed("out_trade_no=S12345678&notify_url=http%3A%2F%2F127.0.0.1%2Fn&service=pay.auth.prorate.apply"),
				prorateResponse.getMsg());
	}

	@Test
	void batchesJoinTheOrders() throws Exception {
		String[] orders = {"A1234567", "B1234567"};
		// Batches join the order numbers without a separator: A1234567 then B1234567.
		assertEquals(signed("out_trade_no=A1234567B1234567&notify_url=http%3A%2F%2F127.0.0.1%2Fn&service=pay.auth.refund.batch"),
				client.batchRefund(orders, "http://127.0.0.1/n").getMsg());
		assertEquals(signed("out_trade_no=A1234567B1234567&notify_url=http%3A%2F%2F127.0.0.1%2Fn&service=pay.auth.prorate.batch"),
				client.BatchProrate(orders, "http://127.0.0.1/n").getMsg());
	}

	@Test
	void getordersForcesLimitPayAndDropsAnEmptyOrder() throws Exception {
		DetailBean bean = new DetailBean();
		bean.setOut_trade_no("");
		bean.setLimit_pay("alipay");
		// limit_pay alipay is replaced by orders, the empty out_trade_no is left out, and
		// getorders returns the decrypted JSON text unparsed.
		assertEquals("{\"code\":\"200\",\"msg\":\"" + signed("limit_pay=orders&service=pay.auth.orders.logs") + "\"}",
				client.getorders(bean));
	}

	@Test
	void emptyReplyIsNull() throws Exception {
		// Empty or null reply text gives null rather than an exception.
		assertNull(client.getReturn("", RefundResponse.class));
		assertNull(client.getReturn(null, RefundResponse.class));
	}

	@Test
	void payMethodsOfferWechatOnlyWhenAsked() {
		// false leaves out wechat; each entry pairs a PayEnum code with its description.
		assertEquals(Map.of("alipay", "支付宝"), client.getPayMethod(false));
		assertEquals(Map.of("alipay", "支付宝", "wechat", "微信支付"), client.getPayMethod(true));
	}

	@Test
	void checkParamsRulesOfRefundAndProrate() throws Exception {
		for (Supplier<PayBaseBean> beans : List.<Supplier<PayBaseBean>>of(RefundBean::new, ProrateBean::new)) {
			// A bean with nothing set reports 303.
			assertEquals("303", beans.get().checkParams().getCode());
			// Rejected with 401: null, empty, a hyphen, and lengths 7 and 21; the accepted cases
			// below use lengths 8 and 20.
			for (String order : new String[] {null, "", "A123-4567", "A123456", "A1234567890123456789X"}) {
				assertEquals("401", check(beans.get(), order, "http://n").getCode(), order);
			}
			// An empty notify_url gives 403 once the order number is valid.
			assertEquals("403", check(beans.get(), "A1234567", "").getCode());
			BaseResponse ok = check(beans.get(), "A1234567890123456789", "http://n");
			assertEquals("200", ok.getCode());
			assertEquals("操作成功", ok.getMsg());
			assertEquals("200", check(beans.get(), "A1234567", "http://n").getCode());
		}
	}

	/** RefundBean 和 ProrateBean 各有自己的 setter，没有共同的接口 */
	private static BaseResponse check(PayBaseBean bean, String order, String notifyUrl) throws Exception {
		bean.setAppid(PARTNER);
		// getMethod resolves the public setter by name and parameter type on each concrete class.
		bean.getClass().getMethod("setOut_trade_no", String.class).invoke(bean, order);
		bean.getClass().getMethod("setNotify_url", String.class).invoke(bean, notifyUrl);
		return bean.checkParams();
	}
}
