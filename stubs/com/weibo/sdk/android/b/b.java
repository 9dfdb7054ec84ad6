/*
 * Stand-in for the old Sina Weibo SDK's URL helper (obfuscated name "b.b", Utility): a(url) reads
 * the query and fragment parameters of a URL into a Bundle, decoded.
 */
package com.weibo.sdk.android.b;

import android.net.Uri;
import android.os.Bundle;

public class b {
	public static Bundle a(String url) {
		Bundle values = new Bundle();
		Uri uri = Uri.parse(url);
		put(values, uri.getEncodedQuery());
		put(values, uri.getEncodedFragment());
		return values;
	}

	private static void put(Bundle values, String params) {
		if (params == null) {
			return;
		}
		for (String pair : params.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.putString(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
			}
		}
	}
}
