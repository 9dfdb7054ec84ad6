/*
 * Stand-in for the old WeChat SDK's API interface under its plain name. It extends the obfuscated
 * form "e", so one API object serves the code written against either name.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI extends e {
	boolean registerApp(String appId);

	boolean sendReq(a req);
}
