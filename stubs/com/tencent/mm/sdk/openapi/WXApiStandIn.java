/*
 * Stand-in for the WeChat SDK's API object (both the plain and the obfuscated form). No WeChat
 * client is reached from here: the supported API level is 0 and every send is refused, as the
 * real SDK reports when no client is installed. A WeChat callback intent is answered with a
 * cancelled response (-2).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

class WXApiStandIn implements IWXAPI {

	@Override
	public int a() {
		return 0;
	}

	@Override
	public boolean a(j req) {
		return false;
	}

	@Override
	public boolean a(String appId) {
		return registerApp(appId);
	}

	@Override
	public boolean a(Intent intent, f handler) {
		handler.onResp(new b(-2));
		return true;
	}

	@Override
	public boolean registerApp(String appId) {
		return false;
	}

	@Override
	public boolean sendReq(a req) {
		return false;
	}
}
