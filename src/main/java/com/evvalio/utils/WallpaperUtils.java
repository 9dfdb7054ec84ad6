/*
 * Applies a theme's wallpaper as the system wallpaper. applyCurrentWallpaper picks the theme name
 * from SettingsStore, falling back to the curr_use database value, and calls setWallpaper2 only
 * when the database's wallpaper flag is true. setWallpaper2 takes the last file listed in that
 * theme's wallpaper folder, shrinks it to the screen height and hands it to WallpaperManager.
 * Before that first change, the current system wallpaper is saved once as a JPEG under
 * FILE_UXLOCK_CONFIG, and setOldWallpaper restores that copy, reporting 1 or 0 through a Handler.
 * The shared instance keeps the Context it was first created with.
 */
package com.evvalio.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WallpaperUtils {

	private Context context;
	private UxResourceUtils uxUtils;
	/**
	 * Replaced on every getLastWallpaperName call; it holds the file list of the theme looked up
	 * last.
	 */
	List wallpaperNames;
	private static WallpaperUtils instance;
	private SettingsStore settingsStore;

	/*
	 * 单例模式
	 */
	public WallpaperUtils(Context context) {
		super();
		this.context = context;
		this.uxUtils = new UxResourceUtils(context);
		this.settingsStore=SettingsStore.getInstance(context);
	}

	/**
	 * Creates the shared instance lazily with no locking; Context arguments after the first call
	 * are ignored.
	 */
	public static WallpaperUtils getInstance(Context context) {

		if (instance == null) {
			instance=new WallpaperUtils(context);
		}
		return instance;
	}

	/**
	 * Scales both sides by the same factor with filtering, e.g. 1000x2000 at 0.5 gives 500x1000.
	 */
	public Bitmap scaleBitmap(Bitmap srcBmp, float scale) {

		Bitmap dstBmp = null;

		int width = srcBmp.getWidth();
		int height = srcBmp.getHeight();

		Matrix matrix = new Matrix();

		matrix.postScale(scale, scale);

		dstBmp = Bitmap.createBitmap(srcBmp, 0, 0, width, height, matrix, true);

		return dstBmp;

	}

	/**
	 * When the folder is missing, File.list returns null and toList turns that into an empty list.
	 */
	public List listWallpapers(String name) {
		String filePath = Constant.FILE_UXLOCK_UX + name + "/wallpaper/";
		String[] fileNames = new File(filePath).list();
		return uxUtils.toList(fileNames);
	}

	/*
	 * 功能：应用当前壁纸
	 */
	public void applyCurrentWallpaper() {
	
		// 设置当前要显示的壁纸
		String currName = settingsStore.getUsingSetting();
		// An empty or null using-setting falls back to the stored curr_use value.
		if (currName == null||currName.equals("")) {
			currName = settingsStore.getDbValue("curr_use");
		}
		PhoneUtils.log("WallpaperUtils", 102, "currName is : " + currName);
		
		// When the flag is false, only an error is logged and the wallpaper is left unchanged.
		boolean flag = DataBaseInfoManager.getInstance(context).getBoolValueByKeyFromSqlite("wallpaper", "false");
		if(flag){
			setWallpaper2(currName);
		}else{
			Log.e("WallpaperUtils", "wallpaper switch is not open!");
		}
	}

	/**
	 * The backup is written only if no file exists yet, so later calls keep the earliest saved
	 * wallpaper. The current wallpaper drawable must be a BitmapDrawable for the cast.
	 */
	public void backupOldWallpaper(WallpaperManager mWallpaperManager)
			throws IOException {

		String oldWpPath = Constant.FILE_UXLOCK_CONFIG + "oldwallpaper";
		File oldWpFile = new File(oldWpPath);

		if (!oldWpFile.exists()) {

			Bitmap map = ((BitmapDrawable) mWallpaperManager.getDrawable())
					.getBitmap();
			saveBitmap(map, oldWpFile);
		}
	}

	/**
	 * Writes a JPEG at quality 100; FileOutputStream truncates any existing content, and the
	 * return value of createNewFile is not checked.
	 */
	public void saveBitmap(Bitmap bitmap, File dstFile) throws IOException {

		dstFile.createNewFile();
		FileOutputStream fOut = new FileOutputStream(dstFile);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
		} finally {
			fOut.close();
		}
	}

	/**
	 * The handler gets 0 on an OutOfMemoryError, a missing or undecodable backup, or any
	 * WallpaperManager exception, and gets 1 only after setBitmap returns.
	 */
	public void setOldWallpaper(Handler handler) {
		Bitmap bitmapSrc;
		String currWallPaperPath = Constant.FILE_UXLOCK_CONFIG + "oldwallpaper";

		PhoneUtils.log("WallpaperUtils", 102, "currWallPaperPath is : " + currWallPaperPath);

		try {
			bitmapSrc = BitmapFactory.decodeFile(currWallPaperPath);
		} catch (OutOfMemoryError e) {
			handler.sendEmptyMessage(0);
			return;
		}

		if (bitmapSrc == null) {
			Log.e("WallpaperUtils", "setWallpaper() bitmapSrc is : null!!!");
			handler.sendEmptyMessage(0);
		} else {

			// The image is only shrunk, never enlarged. On a 1920-pixel screen, a 3840-high image
			// gets 0.5, while a 1280-high image gets 1.5 and is kept as is.
			float scale = (float) getScreenMetrics().heightPixels
					/ bitmapSrc.getHeight();

			if (scale < 1)
				bitmapSrc = scaleBitmap(bitmapSrc, scale);

			try {
				WallpaperManager mWallpaperManager = WallpaperManager
						.getInstance(context);			
				// The desired width keeps the aspect ratio at screen height in int arithmetic: a
				// 1080x1280 image on a 1920 screen gives 1080*1920/1280 = 1620 by 1920.
				mWallpaperManager.suggestDesiredDimensions((bitmapSrc
						.getWidth() * getScreenMetrics().heightPixels)
						/ bitmapSrc.getHeight(),
						getScreenMetrics().heightPixels);
				mWallpaperManager.setBitmap(bitmapSrc);
				
				PhoneUtils.log("WallpaperUtils", 100, "set wallpaper success~~~");
				
			} catch (Exception e) {				
				handler.sendEmptyMessage(0);
				return;
			}

			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Builds new metrics from the default display on every call, and callers call it several times
	 * per wallpaper change.
	 */
	public DisplayMetrics getScreenMetrics() {

		DisplayMetrics dm = new DisplayMetrics();

		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);

		return dm;
	}

	/**
	 * Walks the whole list and keeps the last element, so the result is the last name in File.list
	 * order, or null when the list is empty.
	 */
	public String getLastWallpaperName(String currName) {

		String wallpaperName = null;
		wallpaperNames = new ArrayList();
		wallpaperNames = listWallpapers(currName);
		if (wallpaperNames != null) {

			for (int i = 0; i < wallpaperNames.size(); i++) {
				wallpaperName = (String) wallpaperNames.get(i);
			}
		} else
			wallpaperName = null;
		return wallpaperName;
	}

	public void setWallpaper2(String currName) {
		
		// Each of these guards returns quietly: an empty name, a missing theme folder, a missing
		// wallpaper folder or an empty folder.
		if (currName == null||currName.equals("")) {
			PhoneUtils.log("WallpaperUtils", 102, "setWallpaper() currName is : " + currName);
			return;
		}
		
		File currFile = new File(Constant.FILE_UXLOCK_UX+currName);
		if(!currFile.exists()){
			PhoneUtils.log("WallpaperUtils", 102, Constant.FILE_UXLOCK_UX+currName+" is not exists!!!");
			return;
		}
		
		File currFile2 = new File(Constant.FILE_UXLOCK_UX+currName+"/wallpaper/");
		if(!currFile2.exists()){
			PhoneUtils.log("WallpaperUtils", 102, Constant.FILE_UXLOCK_UX+currName+"/wallpaper/ is not exists!!!");
			return;
		}
		
		String wallpaperName = getLastWallpaperName(currName);
		if (wallpaperName == null) {
			return;
		}
		
		Bitmap bitmapSrc;
		
		PhoneUtils.log("WallpaperUtils", 102, "wallpaperName is : " + wallpaperName);
		
		String currWallPaperPath = Constant.FILE_UXLOCK_UX + currName + "/wallpaper/" + wallpaperName;

		PhoneUtils.log("WallpaperUtils", 102, "currWallPaperPath is : " + currWallPaperPath);
		
		bitmapSrc = BitmapFactory.decodeFile(currWallPaperPath);

		// A file that cannot be decoded is only logged, and the system wallpaper stays unchanged.
		if (bitmapSrc == null) {
			Log.e("WallpaperUtils", "setWallpaper() bitmapSrc is : null!!!");
		} else {

			float scale = (float) getScreenMetrics().heightPixels
					/ bitmapSrc.getHeight();

			if (scale < 1)
				bitmapSrc = scaleBitmap(bitmapSrc, scale);

			try {

				WallpaperManager mWallpaperManager = WallpaperManager
						.getInstance(context);
				// The backup runs before setBitmap, so the saved copy is the wallpaper from before
				// any theme wallpaper was applied. Because both share one try, a failed backup
				// also skips setting the new wallpaper.
				backupOldWallpaper(mWallpaperManager);
				mWallpaperManager.suggestDesiredDimensions((bitmapSrc
						.getWidth() * getScreenMetrics().heightPixels)
						/ bitmapSrc.getHeight(),
						getScreenMetrics().heightPixels);
				mWallpaperManager.setBitmap(bitmapSrc);

				PhoneUtils.log("WallpaperUtils", 100, "set wallpaper success~~~");
				
			} catch (Exception e) {
				// Failures are only printed; the caller gets no signal.
				e.printStackTrace();
			}
			
		}

	}

}
