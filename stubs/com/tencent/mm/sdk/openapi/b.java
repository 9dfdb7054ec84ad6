/*
 * Stand-in for the old WeChat SDK's response (obfuscated name "b", BaseResp). Field a is the error
 * code: 0 sent, -2 cancelled by the user, -4 refused.
 */
package com.tencent.mm.sdk.openapi;

public class b {
	public int a;

	public b(int errCode) {
		a = errCode;
	}
}
