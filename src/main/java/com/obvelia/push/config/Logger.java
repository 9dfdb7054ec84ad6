/*
 * Log helper of the push package: every level writes to logcat under the caller's tag while
 * enabled is true.
 */
package com.obvelia.push.config;

import android.util.Log;

public class Logger {

	public static boolean enabled = true;

	public static void debug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void info(String tag, String msg) {
		if (enabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void verbose(String tag, String msg) {
		if (enabled) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}
}
