/*
 * Logging switch in which e, d, i, w and v all behave the same. Each prints "tag:msg" to
 * System.out only while ENABLE_LOGCAT is true and msg is non-empty, so the level name does not
 * change the output.
 */
package com.jallerix.lm.ad;

import android.text.TextUtils;
import android.util.Log;

/**
 *
 * 输出日志的工具类
 *
 */
public final class LogUtil {

	/**
	 * Static and process-wide; it starts false, so nothing is printed until setENABLE_LOGCAT(true)
	 * is called.
	 */
	private static boolean ENABLE_LOGCAT = false;

	public static void setENABLE_LOGCAT(boolean ENABLE_LOGCAT) {
		LogUtil.ENABLE_LOGCAT = ENABLE_LOGCAT;
	}
	
	public static void e(String tag, String msg) {
		if (ENABLE_LOGCAT) {
			// TextUtils.isEmpty is true for null as well as "", so both are dropped without
			// output.
			if (!TextUtils.isEmpty(msg)) {
				System.out.println(tag + ":" + msg);
			}
		}
	}

	public static void d(String tag, String msg) {
		if (ENABLE_LOGCAT) {
			if (!TextUtils.isEmpty(msg)) {
				System.out.println(tag + ":" + msg);
			}
		}
	}

	public static void i(String tag, String msg) {
		if (ENABLE_LOGCAT) {
			if (!TextUtils.isEmpty(msg)) {
				System.out.println(tag + ":" + msg);
			}
		}
	}

	public static void w(String tag, String msg) {
		if (ENABLE_LOGCAT) {
			if (!TextUtils.isEmpty(msg)) {
				System.out.println(tag + ":" + msg);
			}
		}
	}

	public static void v(String tag, String msg) {
		if (ENABLE_LOGCAT) {
			if (!TextUtils.isEmpty(msg)) {
				System.out.println(tag + ":" + msg);
			}
		}
	}

	@SuppressWarnings("unused")
	private static String[] getTagAndAutoJumpFunctionText() {
		StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
		String tag = "";
		String autoJumpFunctionText = "";
		String tapOrClouds = "";
		String number = "";
		if (stacks.length < 5) {
			Log.e(LogUtil.class.getSimpleName(), "Stack too shallow!!");
			tag = "";
			autoJumpFunctionText = "";
			tapOrClouds = "";
			number = "";

		} else {
			tag = stacks[4].getClassName().substring(
					stacks[4].getClassName().lastIndexOf(".") + 1);
			autoJumpFunctionText = stacks[4].getMethodName() + "():";
			tapOrClouds = "    at (" + stacks[4].getFileName() + ":"
					+ stacks[4].getLineNumber() + ")";
			number = stacks[4].getLineNumber() + "";
		}
		return new String[] { tag, autoJumpFunctionText, tapOrClouds, number };
	}

}
