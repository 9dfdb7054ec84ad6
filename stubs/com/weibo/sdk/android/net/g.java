/*
 * Stand-in for the old Sina Weibo SDK's request listener (obfuscated name "net.g",
 * RequestListener): a(reply) on success, a(error) on failure.
 */
package com.weibo.sdk.android.net;

public interface g {
	void a(String result);

	void a(com.weibo.sdk.android.g error);
}
