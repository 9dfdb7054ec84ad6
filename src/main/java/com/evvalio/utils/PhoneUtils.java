/*
 * Device, screen, network, date and dialog helper of the older client. Sizes are scaled against a
 * 480 by 800 design: a scale is the screen width (or height) over the design value. The dialog
 * helpers build an upgrade.showDialog, hand it to the listener that dismisses it, and show it.
 * The static log calls are one log call under the names the callers use.
 */
package com.evvalio.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.evvalio.unlock.R;
import com.evvalio.unlock.diy.CutOutUtils;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.unlock.upgrade.showDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PhoneUtils {

	private static final String TAG = "PhoneUtils";
	private static final int DESIGN_WIDTH = 480;
	private static final int DESIGN_HEIGHT = 800;

	private static PhoneUtils instance;

	/** Takes the dialog its click listeners dismiss (PopupListener). */
	public interface DialogHolder {
		void setShowDialog(showDialog dialog);
	}

	private final Context context;
	private final DisplayMetrics metrics;
	/** Highest music volume of the device. */
	public int maxVolume;

	public PhoneUtils(Context context) {
		this.context = context;
		this.metrics = context.getResources().getDisplayMetrics();
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audio == null ? 15 : Math.max(1, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
	}

	public static synchronized PhoneUtils getInstance(Context context) {
		if (instance == null) {
			instance = new PhoneUtils(context.getApplicationContext());
		}
		return instance;
	}

	// ---- logging: level 100 info, 101 warning, 102 error

	public static void log(String tag, int level, String msg) {
		if (level >= 102) {
			Log.e(tag, String.valueOf(msg));
		} else if (level == 101) {
			Log.w(tag, String.valueOf(msg));
		} else {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void logDebug(String tag, int level, String msg) {
		log(tag, level, msg);
	}

	public static void logMessage(String tag, int level, String msg) {
		log(tag, level, msg);
	}

	public static void logOperation(String tag, int level, String msg) {
		log(tag, level, msg);
	}

	public static void recordLog(String tag, int level, String msg) {
		log(tag, level, msg);
	}

	public static void writeLog(String tag, int level, String msg) {
		log(tag, level, msg);
	}

	// ---- screen and scaling

	public DisplayMetrics getDisplayMetrics() {
		return metrics;
	}

	private int shortSide() {
		return Math.min(metrics.widthPixels, metrics.heightPixels);
	}

	private int longSide() {
		return Math.max(metrics.widthPixels, metrics.heightPixels);
	}

	/** Screen width over the given design width. */
	public float getScale(int designWidth) {
		return shortSide() * 1.0f / designWidth;
	}

	public float getWidthScale(int designWidth) {
		return getScale(designWidth);
	}

	public float scaleWidth(int designWidth) {
		return getScale(designWidth);
	}

	public float getScaledSize(int designWidth) {
		return getScale(designWidth);
	}

	public float getScaleRatio(int designWidth) {
		return getScale(designWidth);
	}

	/** Screen height over the given design height. */
	public float getHeightScale(int designHeight) {
		return longSide() * 1.0f / designHeight;
	}

	public float scaleHeight(int designHeight) {
		return getHeightScale(designHeight);
	}

	public int scaleSize(int designSize) {
		return (int) (designSize * getScale(DESIGN_WIDTH));
	}

	public int getScreenHeight() {
		return longSide();
	}

	public int getDensityDpi() {
		return metrics.densityDpi;
	}

	/** 1 for a tall screen (height at least 1.6 times the width, like 480 by 800), else 0. */
	public int getScreenRatio() {
		return longSide() * 10 >= shortSide() * 16 ? 1 : 0;
	}

	/** 16 for a small screen (narrower than the 480 design), 32 for a large one. */
	public int getModeType() {
		return shortSide() < DESIGN_WIDTH ? 16 : 32;
	}

	public int getStatusBarHeight() {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** A pixel size scaled for the screen, turned into the sp value setTextSize takes. */
	public float getTextSize(float px) {
		return px / metrics.scaledDensity;
	}

	public float toSp(float px) {
		return getTextSize(px);
	}

	public float toTextSize(float px) {
		return getTextSize(px);
	}

	public float scaleTextSize(float px) {
		return getTextSize(px);
	}

	public float scaleFontSize(float px) {
		return getTextSize(px);
	}

	/** The drawable's bitmap scaled by the two factors. */
	public Drawable getScaledDrawable(int resId, float scaleW, float scaleH) {
		Bitmap src = BitmapFactory.decodeResource(context.getResources(), resId);
		if (src == null) {
			return context.getResources().getDrawable(resId);
		}
		int w = Math.max(1, Math.round(src.getWidth() * scaleW));
		int h = Math.max(1, Math.round(src.getHeight() * scaleH));
		return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(src, w, h, true));
	}

	public Drawable getScaledDrawable(Bitmap src, float scaleW, float scaleH) {
		int w = Math.max(1, Math.round(src.getWidth() * scaleW));
		int h = Math.max(1, Math.round(src.getHeight() * scaleH));
		return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(src, w, h, true));
	}

	public Drawable loadScaledDrawable(int resId, float scaleW, float scaleH) {
		return getScaledDrawable(resId, scaleW, scaleH);
	}

	public Drawable loadBackground(int resId, float scaleW, float scaleH) {
		return getScaledDrawable(resId, scaleW, scaleH);
	}

	/** Cuts the margins CutOutUtils worked out off the bitmap and scales the rest to the screen. */
	public Bitmap cutBitmap(CutOutUtils cut, Bitmap src) {
		int left = Math.max(0, cut.getCutOut_w());
		int top = Math.max(0, -cut.getCutOut_top_h());
		int bottom = Math.max(0, -cut.getCutOut_button_h());
		int w = src.getWidth() - 2 * left;
		int h = src.getHeight() - top - bottom;
		if (w <= 0 || h <= 0) {
			return src;
		}
		Bitmap part = Bitmap.createBitmap(src, left, top, w, h);
		int dw = Math.max(1, Math.round(w * cut.getScale_w()));
		int dh = Math.max(1, Math.round(h * cut.getScale_h()));
		return Bitmap.createScaledBitmap(part, dw, dh, true);
	}

	// ---- device and packages

	public String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public String getVersionName() {
		return getAppVersion(context.getPackageName());
	}

	public String getAppVersion(String pkg) {
		try {
			return context.getPackageManager().getPackageInfo(pkg, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The version name of an installed package, or null when it is not installed. */
	public String getInstalledVersion(String pkg) {
		try {
			return context.getPackageManager().getPackageInfo(pkg, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** The APK path of an installed package, or null when it is not installed. */
	public String getPackagePath(String pkg) {
		try {
			return context.getPackageManager().getApplicationInfo(pkg, 0).sourceDir;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** The label of an installed package that has a launcher entry, or null. */
	public String getAppLabel(String pkg) {
		if (resolveLauncherPackage(pkg) == null) {
			return null;
		}
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
			return pm.getApplicationLabel(info).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** The package when it is installed with a launcher entry, else null. */
	public String resolveLauncherPackage(String pkg) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
		return launch == null ? null : pkg;
	}

	/** Whether a content package of that name should be unpacked: only once per version. */
	public boolean shouldDecode(String pkg) {
		String version = getInstalledVersion(pkg);
		if (version == null) {
			return false;
		}
		DataBaseInfoManager db = DataBaseInfoManager.getInstance(context);
		String done = db.getValueByKeyFromSqlite("decoded_" + pkg, "");
		if (version.equals(done)) {
			return false;
		}
		db.updateValueByKeyToSqlite("decoded_" + pkg, version);
		return true;
	}

	public static void createShortcut(Context ctx, String className, String label, int iconRes) {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.setClassName(ctx.getPackageName(), ctx.getPackageName() + "." + className);
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(ctx, iconRes));
		ctx.sendBroadcast(shortcut);
	}

	public String getImei() {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm == null ? null : tm.getDeviceId();
			return id == null ? "" : id;
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getImsi() {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm == null ? null : tm.getSubscriberId();
			return id == null ? "" : id;
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getMac() {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		return mac == null ? "" : mac;
	}

	public String getDeviceType() {
		return metrics.widthPixels + "*" + metrics.heightPixels;
	}

	public String getMobileType() {
		return Build.MODEL;
	}

	public String getNetworkType() {
		NetworkInfo info = activeNetwork();
		if (info == null) {
			return "none";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getSubtypeName();
	}

	/** Whether the app holds the permissions the first-run choice needs to go on offline. */
	public boolean hasPermissions(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		return pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, ctx.getPackageName()) == PackageManager.PERMISSION_GRANTED
				&& pm.checkPermission(Manifest.permission.INTERNET, ctx.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	public boolean isStorageReady(Context ctx) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public boolean hasEnoughSpace(long bytes) {
		if (!isStorageReady(context)) {
			return false;
		}
		File dir = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(dir.getPath());
		return stat.getAvailableBytes() > bytes;
	}

	public int getScreenTimeout() {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, 30000);
	}

	public void setScreenTimeout(int millis) {
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, millis);
	}

	// ---- network

	private NetworkInfo activeNetwork() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public boolean isNetworkAvailable() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	public boolean isNetworkAvailable(Context ctx) {
		return isNetworkAvailable();
	}

	public boolean isNetworkConnected(Context ctx) {
		return isNetworkAvailable();
	}

	public boolean isConnected() {
		return isNetworkAvailable();
	}

	public boolean isWifiConnected() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public boolean isWifiConnected(Context ctx) {
		return isWifiConnected();
	}

	public boolean isMobileConnected(Context ctx) {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** The DIY screens have no offline mode: they need the network. */
	public boolean isOfflineEnabled() {
		return false;
	}

	// ---- dates

	private static String format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	public String getCurrentDate() {
		return format("yyyy-MM-dd");
	}

	public String getDateString() {
		return getCurrentDate();
	}

	public String getNowDateString() {
		return getCurrentDate();
	}

	public String getCurrentTime() {
		return format("yyyy-MM-dd HH:mm:ss");
	}

	public String getClientTime() {
		return getCurrentTime();
	}

	public String getTimeString() {
		return getCurrentTime();
	}

	public String getCurrentHour() {
		return format("HH");
	}

	/** The day this app was first installed. */
	public String getInstallDate() {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(info.firstInstallTime));
		} catch (PackageManager.NameNotFoundException e) {
			return getCurrentDate();
		}
	}

	/** True when the date stored under the key is not today, so new data may be there. */
	public boolean isDataUpdated(String key) {
		String last = DataBaseInfoManager.getInstance(context).getValueByKeyFromSqlite(key, "");
		return !getCurrentDate().equals(last);
	}

	/** True once in every period of minutes, at the given minute of it. */
	public boolean checkTimeInterval(int periodMinutes, int atMinute) {
		return Calendar.getInstance().get(Calendar.MINUTE) % periodMinutes == atMinute;
	}

	// ---- messages and dialogs

	public void showToast(int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public void showMessage(int resId) {
		showToast(resId);
	}

	public void showPrompt(int resId) {
		showToast(resId);
	}

	/**
	 * Shows the dialog and gives its three buttons the ids the popup listeners switch on:
	 * first confirm, second cancel, third gotoUnlocker.
	 */
	private showDialog show(showDialog dialog, DialogHolder listener) {
		if (listener != null) {
			listener.setShowDialog(dialog);
		}
		dialog.show();
		nameButtons(dialog, R.id.confirm, R.id.cancel, R.id.gotoUnlocker);
		return dialog;
	}

	private static void nameButtons(showDialog dialog, int first, int second, int third) {
		View one = dialog.findViewById(R.id.mbutton_one);
		View two = dialog.findViewById(R.id.mbutton_two);
		View three = dialog.findViewById(R.id.mbutton_three);
		if (one != null) one.setId(first);
		if (two != null) two.setId(second);
		if (three != null) three.setId(third);
	}

	/** Two buttons, first and second label; the message given as a string resource. */
	public showDialog showDialog(int title, int msg, int button1, int button2,
			View.OnClickListener onClick, DialogHolder listener) {
		return showDialog(title, context.getString(msg), button1, button2, onClick, listener);
	}

	public showDialog showDialog(int title, String msg, int button1, int button2,
			View.OnClickListener onClick, DialogHolder listener) {
		return show(new showDialog(context, R.style.Theme_showdialog, this, title, msg, button1,
				button2, onClick), listener);
	}

	public showDialog showTwoButtonDialog(int title, int msg, int button1, int button2, int button3,
			View.OnClickListener onClick, DialogHolder listener) {
		return show(new showDialog(context, R.style.Theme_showdialog, this, title, msg, button1,
				button2, button3, onClick), listener);
	}

	public showDialog showOneButtonDialog(int title, int msg, int button1, int unused,
			View.OnClickListener onClick, DialogHolder listener) {
		return show(new showDialog(context, R.style.Theme_showdialog, this, title,
				context.getString(msg), button1, onClick), listener);
	}

	/** Two buttons with a left-aligned message, as for release notes. */
	public showDialog showMessageDialog(int title, String msg, int msgRes, int button1, int button2,
			View.OnClickListener onClick, DialogHolder listener) {
		return show(new showDialog(context, R.style.Theme_showdialog, this, title, msg, msgRes,
				button1, button2, onClick), listener);
	}

	public showDialog showUpdateDialog(int title, String msg, int msgRes, int button1, int button2,
			View.OnClickListener onClick, DialogHolder listener) {
		return showMessageDialog(title, msg, msgRes, button1, button2, onClick, listener);
	}

	public showDialog showConfirmDialog(int title, int msg, int button1,
			View.OnClickListener onClick, Context activity) {
		showDialog dialog = new showDialog(activity, R.style.Theme_showdialog, this, title,
				context.getString(msg), button1, onClick);
		dialog.show();
		nameButtons(dialog, R.id.password_sure, R.id.remote_cancel, R.id.remote_cancel);
		return dialog;
	}

	public showDialog showConfirmDialog(int title, int msg, int button1, int button2,
			View.OnClickListener onClick, Context activity) {
		showDialog dialog = new showDialog(activity, R.style.Theme_showdialog, this, title,
				context.getString(msg), button1, button2, onClick);
		dialog.show();
		return dialog;
	}

	/** Builds, without showing, a two-button dialog whose message is a string resource. */
	public showDialog createDialog(int title, int button1, int button2, int msg,
			View.OnClickListener onClick) {
		return new showDialog(context, R.style.Theme_showdialog, this, title,
				context.getString(msg), button1, button2, onClick);
	}

	public showDialog createDialog(String msg, int title, int button1, View.OnClickListener onClick) {
		return new showDialog(context, R.style.Theme_showdialog, this, title, msg, button1, onClick);
	}
}
