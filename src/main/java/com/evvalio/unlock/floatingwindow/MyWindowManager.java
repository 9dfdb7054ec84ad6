/*
 * Shows and removes the floating ball (FloatWindowSmallView) over other apps. The ball starts at
 * the right edge, half-way down the screen; the view moves itself by updating the same layout
 * parameters.
 */
package com.evvalio.unlock.floatingwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

public class MyWindowManager {
	private static FloatWindowSmallView smallWindow;
	private static WindowManager.LayoutParams smallWindowParams;

	public static void createSmallWindow(Context context) {
		if (smallWindow != null) {
			return;
		}
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		smallWindow = new FloatWindowSmallView(context);
		if (smallWindowParams == null) {
			DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);
			smallWindowParams = new WindowManager.LayoutParams();
			smallWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			smallWindowParams.format = PixelFormat.RGBA_8888;
			smallWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
			smallWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			smallWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			smallWindowParams.x = metrics.widthPixels;
			smallWindowParams.y = metrics.heightPixels / 2;
		}
		smallWindow.setParams(smallWindowParams);
		windowManager.addView(smallWindow, smallWindowParams);
	}

	public static void removeSmallWindow(Context context) {
		if (smallWindow != null) {
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			windowManager.removeView(smallWindow);
			smallWindow = null;
		}
	}

	public static boolean isWindowShowing() {
		return smallWindow != null;
	}
}
