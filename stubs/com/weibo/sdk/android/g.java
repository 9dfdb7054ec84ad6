/*
 * Stand-in for the old Sina Weibo SDK's error (obfuscated name "g", WeiboException): a message and
 * a numeric status code.
 */
package com.weibo.sdk.android;

public class g extends Exception {
	private final int statusCode;

	public g(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
