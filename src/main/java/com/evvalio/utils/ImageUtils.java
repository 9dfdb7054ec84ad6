/*
 * Bitmap composition for the theme gallery: a thumbnail drawn into its frame, and the in-use mark
 * drawn over a thumbnail.
 */
package com.evvalio.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class ImageUtils {

	/** The frame with the picture drawn inside it, inset by a twentieth of the frame's size. */
	public static Bitmap composeBitmaps(Bitmap frame, Bitmap picture) {
		Bitmap out = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawBitmap(frame, 0, 0, null);
		int dx = frame.getWidth() / 20;
		int dy = frame.getHeight() / 20;
		canvas.drawBitmap(picture, null, new Rect(dx, dy, frame.getWidth() - dx, frame.getHeight() - dy), null);
		return out;
	}

	/** The base with the mark stretched over it. */
	public static Bitmap drawOnTop(Bitmap base, Bitmap mark) {
		Bitmap out = base.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(out);
		canvas.drawBitmap(mark, null, new Rect(0, 0, out.getWidth(), out.getHeight()), null);
		return out;
	}
}
