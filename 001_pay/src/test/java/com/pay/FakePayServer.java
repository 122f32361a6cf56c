/*
 * Test base that runs one HTTP server on a free loopback port, started in the static block and
 * shared by every subclass, and points the Spring context at it through dynamic merchant
 * properties. It issues a UUID token for a client_credentials request carrying a known Basic
 * header. check_token reports active only for a token issued to the same credentials while active
 * is true. For an /ekpay/ call with a known Bearer token, it opens the _body envelope with
 * SecretTool.deRequestSign. It then stores path and body in static fields that tests read after
 * the call, and reset restores the defaults before each test.
 */
package com.pay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pay.util.SecretTool;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;

/**
 * 测试用支付服务器：在127.0.0.1上发放和校验令牌，用SecretTool.deRequestSign打开每个业务请求，
 * 记下路径和业务字段，并把业务字段作为dataInfo返回。测试类继承它即得到指向它的应用上下文。
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class FakePayServer {
	protected static final String AES_KEY = "fakeServerAesKey", MD5_KEY = "fakeMd5", MERCHANT_ID = "M9",
			CLIENT_ID = "client9", CLIENT_SECRET = "secret9", OTHER_CLIENT_ID = "client8", OTHER_CLIENT_SECRET = "secret8";
	/** 令牌和得到它的客户端的Basic凭证 */
	private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
	private static final HttpServer SERVER;
	/** 最近一次业务请求的路径和业务字段 */
	protected static String path;
	protected static JSONObject body;
	/** 业务应答的code，check_token的active */
	protected static String code;
	protected static boolean active;
	/**
	 * Counters are never reset, so tests capture them first and compare deltas.
	 */
	protected static int tokensIssued, tokensChecked;

	static {
		try {
			// Port 0 lets the system choose a free port; url() reads it back.
			SERVER = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// One context serves every path; handle dispatches on the URI itself.
		SERVER.createContext("/", FakePayServer::handle);
		SERVER.start();
	}

	@Autowired
	protected MockMvc mvc;

	@DynamicPropertySource
	static void merchant(DynamicPropertyRegistry registry) {
		registry.add("merchant.aesKey", () -> AES_KEY);
		registry.add("merchant.md5Key", () -> MD5_KEY);
		registry.add("merchant.merchantId", () -> MERCHANT_ID);
		registry.add("merchant.clientId", () -> CLIENT_ID);
		registry.add("merchant.clientSecret", () -> CLIENT_SECRET);
		// Given as a supplier, so the URL is built from the already started server when the
		// context reads it.
		registry.add("merchant.payServerUrl", FakePayServer::url);
	}

	protected static String url() {
		return "http://127.0.0.1:" + SERVER.getAddress().getPort() + "/";
	}

	@BeforeEach
	void reset() {
		path = null;
		body = null;
		// Each test starts with business replies succeeding and every issued token active; tests
		// flip these fields to drive the failure branches.
		code = "SUCCESS";
		active = true;
	}

	/** "k=v&k=v" 形式的表单 */
	protected static Map<String, String> form(String text) {
		Map<String, String> form = new HashMap<>();
		for (String pair : text.split("&")) {
			// Limit 2 keeps any further '=' inside the value, and "k=" yields key k with an empty
			// value.
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		return form;
	}

	private static String basic(String clientId, String clientSecret) {
		return "Basic " + Base64.getEncoder().encodeToString((clientId + ":" + clientSecret).getBytes(StandardCharsets.UTF_8));
	}

	private static void handle(HttpExchange ex) throws IOException {
		Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		// String.valueOf turns a missing header into the text "null", so the comparisons below
		// never see null.
		String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
		// A matching header is echoed back, and any other is compared with the second client's, so
		// only these two Basic headers pass the checks below.
		String basic = basic(CLIENT_ID, CLIENT_SECRET).equals(auth) ? auth : basic(OTHER_CLIENT_ID, OTHER_CLIENT_SECRET);
		String uri = ex.getRequestURI().getPath();
		String answer;
		if (uri.equals("/authserver/oauth/token") && auth.equals(basic) && "client_credentials".equals(form.get("grant_type"))) {
			tokensIssued++;
			String token = UUID.randomUUID().toString();
			// The token remembers the Basic header that obtained it, so check_token asked by the
			// other client reports it inactive.
			TOKENS.put(token, basic);
			answer = "{\"access_token\":\"" + token + "\"}";
		} else if (uri.equals("/authserver/oauth/check_token") && auth.equals(basic)) {
			tokensChecked++;
			// A test sets active to false to make PayClient fetch a new token.
			answer = "{\"active\":" + (active && basic.equals(TOKENS.get(form.get("token")))) + "}";
		} else if (uri.startsWith("/ekpay/") && auth.startsWith("Bearer ") && TOKENS.containsKey(auth.substring(7))) {
			// Strips the /ekpay prefix, so path reads like /pay/cancel.
			path = uri.substring("/ekpay".length());
			body = JSON.parseObject(SecretTool.deRequestSign(JSON.parseObject(form.get("_body"), PayRequestModel.class), AES_KEY, MD5_KEY));
			// For /alipay/wappay the reply wraps the trade number in form tags, e.g.
			// <form>C3</form>; other paths echo the fields back.
			Object dataInfo = path.equals("/alipay/wappay") ? "<form>" + body.get("outTradeNo") + "</form>" : body;
			answer = JSON.toJSONString(Map.of("code", code, "data", Map.of("dataInfo", dataInfo)));
		} else {
			// Any other path or credentials gets 401 with no body.
			ex.sendResponseHeaders(401, -1);
			ex.close();
			return;
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}
}
