/*
 * Stand-in for the old Tencent Open API's callback interface (obfuscated name "f"): a(ret, msg)
 * on error, a(response) on success.
 */
package com.tencent.a.b;

public interface f {
	void a(int ret, String msg);

	void a(Object response);
}
