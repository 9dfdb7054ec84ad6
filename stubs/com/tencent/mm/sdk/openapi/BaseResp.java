/*
 * Stand-in for the old WeChat SDK's response. errCode is 0 sent, -2 cancelled by the user, -4
 * refused.
 */
package com.tencent.mm.sdk.openapi;

public class BaseResp {
	public int errCode;

	public BaseResp(int errCode) {
		this.errCode = errCode;
	}
}
