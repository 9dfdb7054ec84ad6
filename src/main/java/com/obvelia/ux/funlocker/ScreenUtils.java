/*
 * Static helpers for display size, status bar height, reading raw resources or files into byte
 * arrays, and debug logging gated by a flag. Failures return null or 0 rather than throwing, so
 * callers must check results.
 */
package com.obvelia.ux.funlocker;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ScreenUtils {
	static boolean debugEnabled = false;

	/**
	 * "window" is the window service name, and the metrics come from the default display, in
	 * pixels.
	 */
	static DisplayMetrics getDisplayMetrics(final Context paramContext) {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		((WindowManager) paramContext.getSystemService("window"))
				.getDefaultDisplay().getMetrics(localDisplayMetrics);
		return localDisplayMetrics;
	}

	public static void logDebug(final String tag, final String info) {
		// When debugEnabled is true, messages go out at error level.
		if(debugEnabled) {
			Log.e(tag, info);
		}
	}

	/**
	 * The loop reads until end of stream, and the stream is then closed. Any exception,
	 * including a missing resource id, returns null.
	 */
	static byte[] readRawResource(final Context context, final int resId) {
		byte[] localbyte;
		try {
			InputStream localInputStream = context.getResources()
					.openRawResource(resId);
			try {
				ByteArrayOutputStream localOutput = new ByteArrayOutputStream();
				byte[] localBuffer = new byte[1024];
				int count;
				while ((count = localInputStream.read(localBuffer)) != -1)
					localOutput.write(localBuffer, 0, count);
				localbyte = localOutput.toByteArray();
			} finally {
				localInputStream.close();
			}
		} catch (Exception localException) {
			localbyte = null;
		}
		return localbyte;
	}

	/**
	 * Returns null if the file does not exist or opening or reading it fails. One read call fills
	 * an array sized from available().
	 */
	static byte[] readFileBytes(final String filePath) {
		byte[] localFileBytes = null;
		File file = new File(filePath);
		if (file.exists()) {
			FileInputStream fileIn;
			try {
				fileIn = new FileInputStream(filePath);
				byte[] readBytes = new byte[fileIn.available()];
				fileIn.read(readBytes);
				fileIn.close();
				localFileBytes = readBytes;
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
		}
		return localFileBytes;
	}

	public static int getScreenWidth(Context paramContext) {
		return getDisplayMetrics(paramContext).widthPixels;
	}

	public static int getScreenHeight(Context paramContext) {
		return getDisplayMetrics(paramContext).heightPixels;
	}

	/**
	 * Reads the internal dimen field status_bar_height by reflection and turns that resource id
	 * into pixels. If any step fails, it returns 0.
	 */
	public static int getStatusBarHeight(Context paramContext) {
		int height = 0;
		try {
			Class<?> localClass = Class.forName("com.android.internal.R$dimen");
			Object localObject = localClass.newInstance();
			int id = Integer.parseInt(localClass.getField("status_bar_height")
					.get(localObject).toString());
			height = paramContext.getResources().getDimensionPixelSize(id);
		} catch (Exception localException) {
		}
		return height;
	}

}
