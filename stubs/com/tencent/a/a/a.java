/*
 * Stand-in for the old Tencent Open API's openid result (obfuscated name): a() is the openid.
 */
package com.tencent.a.a;

public class a {
	private final String openId;

	public a(String openId) {
		this.openId = openId;
	}

	public String a() {
		return openId;
	}
}
