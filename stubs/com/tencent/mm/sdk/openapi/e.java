/*
 * Stand-in for the old WeChat SDK's API interface under its obfuscated name "e" (IWXAPI): a()
 * is the installed client's supported API level, a(j) sends a request, a(String) registers the app
 * id and a(Intent, f) hands a WeChat callback intent to an event handler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface e {
	int a();

	boolean a(j req);

	boolean a(String appId);

	boolean a(Intent intent, f handler);
}
