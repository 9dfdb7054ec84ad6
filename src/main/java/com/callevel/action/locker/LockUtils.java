/*
 * Helpers of the lock activity and services: a tagged log line, and collapsing the status bar
 * when the lock screen's focus changes so it cannot be pulled down over the lock.
 */
package com.callevel.action.locker;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class LockUtils {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void handleFocusChange(Context context) {
		try {
			Object statusBar = context.getSystemService("statusbar");
			if (statusBar != null) {
				Method collapse = statusBar.getClass().getMethod("collapsePanels");
				collapse.invoke(statusBar);
			}
		} catch (Exception e) {
			log("LockUtils", "status bar not collapsed: " + e);
		}
	}
}
