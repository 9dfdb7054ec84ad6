/*
 * Decodes bitmaps from app resources or file paths, scales them uniformly by the ratio of screen
 * width to a 480-pixel design width, and keeps the scaled results in a map. Screen metrics are
 * read once, in the constructor, so every later scale uses the display size seen at first
 * construction. Entries are held through soft references and keyed by the resource id or path as a
 * string, so an entry the collector has cleared is simply decoded again on the next request.
 */
package com.evvalio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache {

	public int screenWidth;
	public int screenHeight;
	private int densityDpi = 0;
	private float density = 0;
	/**
	 * Design width that getScale divides by; baseHeight is not read anywhere in this class.
	 */
	public int baseWidth = 480;
	public int baseHeight = 800;

	private Context context;
	/**
	 * Raw map from String keys to SoftReference values wrapping Bitmap, so every read needs casts.
	 */
	private HashMap bitmapCache;
	private static BitmapCache instance;

	public BitmapCache(Context context) {
		this.context = context;

		DisplayMetrics displayMetrics = getDisplayMetrics();
		this.screenWidth = displayMetrics.widthPixels;
		this.screenHeight = displayMetrics.heightPixels;
		this.density = displayMetrics.density;
		this.densityDpi = displayMetrics.densityDpi;
		this.bitmapCache = new HashMap();
	}

	/**
	 * Lazy singleton with no synchronization; the Context passed on the first call is kept, and
	 * contexts passed on later calls are ignored.
	 */
	public static BitmapCache getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapCache(context);
		}
		return instance;
	}

	private DisplayMetrics getDisplayMetrics() {
		WindowManager wManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = wManager.getDefaultDisplay();
		DisplayMetrics dMetrics = new DisplayMetrics();
		d.getMetrics(dMetrics);
		return dMetrics;
	}

	public Bitmap getResourceBitmap(int resId) {
		// A cleared soft reference falls through to a fresh decode, whose result then overwrites
		// the stale entry below.
		if (this.bitmapCache.containsKey(String.valueOf(resId))) {
			SoftReference softReference = (SoftReference) this.bitmapCache
					.get(String.valueOf(resId));
			Bitmap d = (Bitmap) softReference.get();
			if (d != null) {
				return d;
			}
		}

		TypedValue value = new TypedValue();
		Options opts = new Options();
		opts.inTargetDensity = value.density;
		Bitmap temp = BitmapFactory.decodeResource(context.getResources(),
				resId, opts);
		int width = temp.getWidth();
		int height = temp.getHeight();
		Matrix matrix = new Matrix();
		// Example: on a 720-pixel-wide screen getScale is 720/480 = 1.5, so a 100x60 source
		// becomes a filtered 150x90 copy.
		matrix.postScale(getScale(), getScale());
		Bitmap result = Bitmap.createBitmap(temp, 0, 0, width, height, matrix,
				true);
		// Tags the scaled copy with the device dpi so it is not scaled again by density when
		// drawn.
		result.setDensity(densityDpi);

		this.bitmapCache.put(String.valueOf(resId),
				new SoftReference(result));
		return result;
	}

	public Bitmap getFileBitmap(String fullFileName) {
		if (this.bitmapCache.containsKey(String.valueOf(fullFileName))) {
			SoftReference softReference = (SoftReference) this.bitmapCache
					.get(String.valueOf(fullFileName));
			Bitmap d = (Bitmap) softReference.get();
			if (d != null) {
				return d;
			}
		}

		TypedValue value = new TypedValue();
		Options opts = new Options();
		opts.inTargetDensity = value.density;
		Bitmap temp = BitmapFactory.decodeFile(fullFileName, opts);
		if (temp == null) {
			return null;
		}
		int width = temp.getWidth();
		int height = temp.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(getScale(), getScale());
		Bitmap result = Bitmap.createBitmap(temp, 0, 0, width, height, matrix,
				true);
		result.setDensity(densityDpi);

		this.bitmapCache.put(String.valueOf(fullFileName),
				new SoftReference(result));
		return result;
	}

	/**
	 * Drops every cached reference and requests a collection; bitmaps already handed out are not
	 * recycled here.
	 */
	public void clearCache() {
		this.bitmapCache.clear();
		this.bitmapCache = new HashMap();
		System.gc();
	}

	/**
	 * Uses width only, so a 480x800 and a 480x854 screen both get a factor of 1.0.
	 */
	public float getScale() {
		final float designDensity = 1.0f * screenWidth / baseWidth;
		return designDensity;
	}
}
