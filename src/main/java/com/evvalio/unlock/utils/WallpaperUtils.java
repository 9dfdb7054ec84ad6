/*
 * Sets the home-screen wallpaper from an image stored in a theme's wallpaper folder, and can put
 * back the wallpaper that was there first. handleSetWallpaper resolves the current theme name and,
 * when the "wallpaper" switch is on, calls setWallpaper. setWallpaper lists the folder, decodes
 * the chosen file, shrinks it to screen height if it is taller, and hands it to WallpaperManager.
 * Before the first set, saveOldWallpaper writes the existing wallpaper to a fixed file under
 * FILE_UXLOCK_CONFIG. restoreWallpaper later decodes that file the same way and reports the
 * outcome through a Handler.
 */
package com.evvalio.unlock.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.evvalio.constants.Config;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.TTApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WallpaperUtils {

	private static final String TAG = "WallpaperUtils";
	private Context mContext;
	private static WallpaperUtils mWallpaperUtils;
	private Utils utils;

	public WallpaperUtils(Context c) {
		this.mContext = c;
		utils = new Utils(mContext);
		fsu = FileSpUtils.getInstance(mContext);
	}

	/**
	 * Lazily creates one shared instance; the Context passed on the first call is kept for every
	 * later caller.
	 */
	public static WallpaperUtils getInstance(Context c) {
		if (mWallpaperUtils == null) {
			mWallpaperUtils = new WallpaperUtils(c);
		}
		return mWallpaperUtils;
	}

	private FileSpUtils fsu;

	/**
	 * The name from FileSpUtils wins, and the "curr_use" process-data value is used only when that
	 * name is null or empty. Nothing is set unless the "wallpaper" flag is true.
	 */
	public void handleSetWallpaper() {
		String currName = fsu.getCurrUseUnlockName();
		if (currName == null || currName.equals("")) {
			currName = TTApplication.getProcessDataSPOperator().getValueByKey(
					"curr_use", "");
		}
		boolean wallpaperSwitch = TTApplication.getProcessDataSPOperator()
				.getValueByKey("wallpaper", false);
		if (wallpaperSwitch) {
			setWallpaper(currName);
		} else {
			Log.e(TAG, "wallpaper switch is not open!");
		}
	}

	List<String> wallpaperName;

	public List<String> getWallpaperFileNameList(String currName) {
		String path = Constant.FILE_UXLOCK_UX + currName + "/wallpaper/";
		File f = new File(path);
		String[] files = f.list();
		return utils.arrayToListForWallPaper(files);
	}

	/**
	 * Returns the last entry of the folder listing, or null when the listing comes back null; an
	 * empty list also yields null because the loop never runs.
	 */
	public String getWallpaperName(String currName) {
		wallpaperName = new ArrayList<String>();
		String name = null;
		wallpaperName = getWallpaperFileNameList(currName);
		if (wallpaperName != null) {
			for (int i = 0; i < wallpaperName.size(); i++) {
				name = wallpaperName.get(i);
			}
		} else {
			return null;
		}
		return name;
	}

	/**
	 * 设置桌面壁纸，若图片太大则缩放后再设置
	 * 
	 * @param currName
	 */
	public void setWallpaper(String currName) {
		// Both the theme folder and its wallpaper subfolder must exist; otherwise the method
		// returns without touching the wallpaper.
		if (currName == null || currName.equals("")) {
			return;
		}
		File file = new File(Constant.FILE_UXLOCK_UX + currName);
		if (file.exists()) {
			file = new File(Constant.FILE_UXLOCK_UX + currName
					+ "/wallpaper/");
			if (!file.exists()) {
				return;
			}
		} else {
			return;
		}
		String wallpaperName = getWallpaperName(currName);
		if (wallpaperName != null) {
			String currWallPaperPath = Constant.FILE_UXLOCK_UX + currName + "/wallpaper/"
					+ wallpaperName;
			Bitmap bitmapSrc = BitmapFactory.decodeFile(currWallPaperPath);
			if (bitmapSrc == null) {
				Log.e(TAG, "setWallpaper() bitmapSrc is : null!!!");
				return;
			}
			// Ratio of screen height to image height. For example, a 1920-pixel screen and a
			// 2400-pixel image give 0.8, so the image is scaled down; a ratio of 1 or more keeps
			// the original, so images are never enlarged.
			float scaleHeight = (float) getPhoneScreen().heightPixels
					/ bitmapSrc.getHeight();
			Bitmap bitmap;
			if (scaleHeight < 1f) {
				bitmap = sBitmap(bitmapSrc, scaleHeight);
			} else {
				bitmap = bitmapSrc;
			}
			try {
				WallpaperManager mWallpaperManager = WallpaperManager
						.getInstance(mContext);
				// Runs before setBitmap so the wallpaper already in place is saved first; if
				// saving throws, the catch below also skips setting the new one.
				saveOldWallpaper(mWallpaperManager);
				int iWallpaperWidth = bitmap.getWidth();
				// The desired width keeps the image's aspect ratio at full screen height. For
				// example, a 1080x1920 bitmap on a 1920-high screen gives 1920*1080/1920 = 1080;
				// multiplying before dividing keeps integer truncation to a single step.
				iWallpaperWidth = (getPhoneScreen().heightPixels
						* iWallpaperWidth / bitmap.getHeight());
				mWallpaperManager.suggestDesiredDimensions(iWallpaperWidth,
						getPhoneScreen().heightPixels);
				mWallpaperManager.setBitmap(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Scales both axes by the same factor, with filtering on, into a new bitmap.
	 */
	public Bitmap sBitmap(Bitmap b, float scaleHeight) {
		int width = b.getWidth();
		int height = b.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(scaleHeight, scaleHeight);
		return Bitmap.createBitmap(b, 0, 0, width, height, matrix, true);
	}

	/**
	 * 获取手机屏幕的宽，高
	 * 
	 * @return
	 */
	public DisplayMetrics getPhoneScreen() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager WM = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		WM.getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * 保存原来的桌面壁纸
	 * 
	 * @param wallpaperManager
	 * @throws Exception
	 */
	public void saveOldWallpaper(WallpaperManager wallpaperManager)
			throws Exception {

		// Only the first save is written: once the oldwallpaper file exists, later calls leave it
		// alone, so restore goes back to the wallpaper found before the first set.
		File file1 = new File(Constant.FILE_UXLOCK_CONFIG);
		if (!file1.exists()) {
			file1.mkdir();
		}
		File f = new File(Constant.FILE_UXLOCK_CONFIG + "oldwallpaper");
		if (!f.exists()) {

			Drawable wallpaperDrawable = wallpaperManager.getDrawable();
			Bitmap bm = ((BitmapDrawable) wallpaperDrawable).getBitmap();
			saveMyBitmap(bm, f);
		}
	}

	/**
	 * 保存Bitmap
	 * 
	 * @param mBitmap
	 * @param f
	 * @throws Exception
	 */
	public void saveMyBitmap(Bitmap mBitmap, File f) throws Exception {
		f.createNewFile();
		FileOutputStream fOut = new FileOutputStream(f);
		// Written as JPEG at quality 100, whatever the file name.
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		fOut.flush();
		fOut.close();
	}

	/**
	 * 将最开始保存的旧壁纸还原
	 * 
	 * @param handler
	 */
	public void restoreWallpaper(Handler handler) {
		// Handler messages: 0 means failure (decoding ran out of memory, the file is missing or
		// unreadable, or WallpaperManager threw) and 1 means success.
		String currWallPaperPath = Constant.FILE_UXLOCK_CONFIG + "oldwallpaper";
		Bitmap bitmapSrc;
		try {
			bitmapSrc = BitmapFactory.decodeFile(currWallPaperPath);
		} catch (OutOfMemoryError e1) {
			handler.sendEmptyMessage(0);// 设置失败
			return;
		}
		if (bitmapSrc == null) {
			if (Config.__DEBUG_3_6_12__) {
				Log.e(TAG, "setWallpaper() bitmapSrc is : null!!!");
			}
			handler.sendEmptyMessage(0);// 设置失败
			return;
		}
		// Same downscale-to-screen-height rule as setWallpaper. There is no saveOldWallpaper call
		// here, so the saved file is kept for later restores.
		float scaleHeight = (float) getPhoneScreen().heightPixels
				/ bitmapSrc.getHeight();
		Bitmap bitmap;
		if (scaleHeight < 1f) {
			bitmap = sBitmap(bitmapSrc, scaleHeight);
		} else {
			bitmap = bitmapSrc;
		}
		try {
			WallpaperManager mWallpaperManager = WallpaperManager
					.getInstance(mContext);
			int iWallpaperWidth = bitmap.getWidth();
			iWallpaperWidth = (getPhoneScreen().heightPixels * iWallpaperWidth / bitmap
					.getHeight());
			mWallpaperManager.suggestDesiredDimensions(iWallpaperWidth,
					getPhoneScreen().heightPixels);
			mWallpaperManager.setBitmap(bitmap);

		} catch (Exception e) {
			handler.sendEmptyMessage(0);// 设置失败
			return;
		}
		handler.sendEmptyMessage(1);// 设置成功
	}
}
