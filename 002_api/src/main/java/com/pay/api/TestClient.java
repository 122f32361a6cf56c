package com.pay.api;

/**
 * Entry point with an empty body; running it does nothing and exits.
 */
public class TestClient {

	public static void main(String[] args) {
	}

}
