/*
 * Reads a URL's response body as UTF-8. doUrl uses the default GET, and SendHttpsPOST forces POST
 * on an https URL; both share read.
 */
package com.pay.api.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

public class UrlConnectUtil {

	/**
	 * http 请求，返回内容 (UTF-8)
	 */
	public static String doUrl(String url) throws IOException {
		return read((HttpURLConnection) new URL(url).openConnection());
	}

	/**
	 * https POST 请求，返回内容 (UTF-8)
	 */
	public static String SendHttpsPOST(String url) throws IOException {
		// The cast throws ClassCastException for a plain http URL.
		HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		return read(connection);
	}

	/**
	 * An error status makes getInputStream throw IOException; the connection is disconnected in
	 * either case.
	 */
	private static String read(HttpURLConnection connection) throws IOException {
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			connection.disconnect();
		}
	}

}
