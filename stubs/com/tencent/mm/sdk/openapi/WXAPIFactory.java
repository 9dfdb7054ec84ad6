/*
 * Stand-in for the old WeChat SDK's API factory. It returns the stand-in API, which reaches no
 * WeChat client.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApiStandIn();
	}
}
