/*
 * Stand-in for the old Sina Weibo SDK's status API. The share service is not rebuilt: a post is
 * not sent, and the listener is told so through its error method.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.net.g;

public class StatusesAPI {
	private final String accessToken;

	public StatusesAPI(String accessToken) {
		this.accessToken = accessToken;
	}

	public void upload(String content, String picPath, g listener) {
		listener.a(new com.weibo.sdk.android.g("Sina Weibo API not available", -1));
	}
}
