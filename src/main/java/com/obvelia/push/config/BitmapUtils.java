/*
 * Bitmap helpers of the push package: downloadImage saves a URL's image as
 * StoragePaths.pushDir/image/<name>; scaleBitmap scales a bitmap by the given factors.
 */
package com.obvelia.push.config;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {

	private static final String TAG = BitmapUtils.class.getSimpleName();

	public static boolean downloadImage(String imgUrl, String imgName) {
		File file = new File(StoragePaths.pushDir + "image/" + imgName);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(imgUrl).openConnection();
			if (conn.getResponseCode() != 200) {
				return false;
			}
			InputStream in = conn.getInputStream();
			PushXmlUpdater.copyInputStreamToFile(in, file);
			return true;
		} catch (IOException e) {
			Logger.debug(TAG, "downloadImage() " + e);
			file.delete();
			return false;
		}
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int scaleX, int scaleY) {
		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
