/*
 * Stand-in for the old WeChat SDK's API interface: getWXAppSupportAPI() is the installed client's
 * supported API level, sendReq sends a request, registerApp registers the app id and handleIntent
 * hands a WeChat callback intent to an event handler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	int getWXAppSupportAPI();

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
