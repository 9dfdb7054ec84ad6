/*
 * Stand-in for the old Tencent Open API's openid lookup (obfuscated class "a", kept here as a_2
 * because the package com.tencent.a.a holds the openid bean). The sign-in service is not rebuilt:
 * a(token, callback) reports the lookup as failed through the callback's error method.
 */
package com.tencent.a;

import com.tencent.a.b.f;

public class a_2 {
	public static final int NOT_AVAILABLE = -1;

	public static void a(String accessToken, f callback) {
		callback.a(NOT_AVAILABLE, "Tencent Open API not available");
	}
}
