/*
 * Stand-in for the old WeChat SDK's event handler interface (obfuscated name "f",
 * IWXAPIEventHandler).
 */
package com.tencent.mm.sdk.openapi;

public interface f {
	void onReq(a req);

	void onResp(b resp);
}
