/*
 * Stand-in for the old Sina Weibo SDK's login listener (obfuscated name "f", WeiboAuthListener):
 * a(values) on success, a() when cancelled, a(error) on error.
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface f {
	void a(Bundle values);

	void a();

	void a(g error);
}
