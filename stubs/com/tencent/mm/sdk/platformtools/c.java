/*
 * Stand-in for the old WeChat SDK's log helper under its obfuscated name "c": a(tag, msg) writes a
 * debug line to the Android log.
 */
package com.tencent.mm.sdk.platformtools;

import android.util.Log;

public class c {
	public static void a(String tag, String msg) {
		Log.d(tag, msg);
	}
}
