/*
 * Stand-in for the WeChat SDK's API object. No WeChat client is reached from here: the supported
 * API level is 0 and every send is refused, as the real SDK reports when no client is installed. A
 * WeChat callback intent is answered with a cancelled response (-2).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

class WXApiStandIn implements IWXAPI {

	@Override
	public int getWXAppSupportAPI() {
		return 0;
	}

	@Override
	public boolean registerApp(String appId) {
		return false;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		return false;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		handler.onResp(new BaseResp(-2));
		return true;
	}
}
