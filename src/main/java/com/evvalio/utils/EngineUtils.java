/*
 * Starts other apps and screens through intents, gives a vibration cue, decides whether the
 * navigation shows and picks an app-store package. A PhoneUtils supplies package lookup and the
 * date text, and a SettingsStore supplies stored values. Every start uses FLAG_ACTIVITY_NEW_TASK
 * because the held Context need not be an Activity; some start methods swallow a missing target
 * while others let the exception reach the caller.
 */
package com.evvalio.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

import com.evvalio.config.AppConfig;

import java.util.Calendar;
import java.util.List;

public class EngineUtils {

	/**
	 * 获取当前系统时间的字符串
	 */
	public static String getCurrentTimeString() {

		Calendar caledar = null;
		caledar = Calendar.getInstance();
		int current_hour = caledar.get(Calendar.HOUR_OF_DAY);
		int current_minute = caledar.get(Calendar.MINUTE);
		int current_second = caledar.get(Calendar.SECOND);

		int year = caledar.get(Calendar.YEAR);
		// Calendar months start at 0, so one is added; days of week start at Sunday as 1, so
		// weekDay runs from 0 for Sunday to 6 for Saturday.
		int month = caledar.get(Calendar.MONTH) + 1;
		int day = caledar.get(Calendar.DAY_OF_MONTH);
		int weekDay = caledar.get(Calendar.DAY_OF_WEEK) - 1;

		// Fields are not zero-padded: 9 h 5 min 3 s gives "9:5:3" before the date part.
		return new StringBuilder().append(current_hour).append(":").append(current_minute).append(":").append(current_second)
				.append(" ").append(year).append("/").append(month).append("/").append(day).append(" ").append(weekDay).toString();
	}

	private PhoneUtils pkgHelper;
	private Context context;
	/**
	 * A private SettingsStore instance, separate from the shared one that vibrate uses.
	 */
	private SettingsStore settings;
	private final String tag = "EngineUtils";
	private Vibrator vibrator;

	public EngineUtils(Context context) {
		this.context = context;
		pkgHelper = new PhoneUtils(context);
		settings = new SettingsStore(context);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void launchAppByLabel(String loginLabel) {

		Intent resolveIntent = new Intent(Intent.ACTION_MAIN);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		// Only activities declared as launcher entries are candidates, so the label must match
		// what the launcher shows.
		List<ResolveInfo> apps = this.context.getPackageManager().queryIntentActivities(
				resolveIntent, 0);

		if (apps == null || apps.size() == 0)
			return;

		ResolveInfo info = null;
		// The loop does not stop at the first match, so every launcher activity with an equal
		// label is started.
		for (ResolveInfo app : apps) {
			info = app;

			if (app.loadLabel(this.context.getPackageManager()).toString().equals(loginLabel)) {

				String pkgName = info.activityInfo.applicationInfo.packageName;
				String className = info.activityInfo.name;

				ComponentName componentName = new ComponentName(pkgName, className);

				Intent i = new Intent();
				i.addCategory(Intent.CATEGORY_LAUNCHER);
				i.setComponent(componentName);

				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				this.context.startActivity(i);
			}
		}
	}

	public void startActionWithUri(String action, Uri uri) {

		Intent intent = new Intent(action);
		intent.setData(uri);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// No catch here: ActivityNotFoundException reaches the caller if nothing handles the
		// action.
		this.context.startActivity(intent);
	}

	public void startActionWithData(String action, String data) {

		Intent intent = new Intent(action);
		intent.setData(Uri.parse(data));

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Any failure, including no matching activity, is ignored silently.
		try {
			this.context.startActivity(intent);
		} catch (Exception e) {
		}

	}

	public void vibrate() {

		SettingsStore setting = SettingsStore.getInstance(context);
		// Vibration is on unless the stored value is exactly "0"; a missing or odd value falls
		// back to true.
		if (!setting.getBooleanValue("vibrate", true))
			return;

		vibrator.vibrate(200);
	}

	public void startAction(String action) {

		Intent intent = new Intent(action);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(intent);
	}

	public void startActionWithType(String action, String strType) {

		Intent intent = new Intent(action);
		intent.setType(strType);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Only ActivityNotFoundException is swallowed; other failures still propagate.
		try {

			this.context.startActivity(intent);

		} catch (ActivityNotFoundException e) {

		}
	}

	public void openUrl(String url) {

		Intent intent = new Intent(Intent.ACTION_VIEW);

		intent.setData(Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(intent);
	}

	public boolean shouldShowNavi() {

		String naviDelayDate = this.settings.getDbValue("pk_navi_delay_time");
		String first_install_time = this.settings.getDbValue("pk_client_install_date");

		if (AppConfig.LOG_NAVI) {
			Log.e("", "naviDelayDate is : " + naviDelayDate);
			Log.e("", "first_install_time is : " + first_install_time);
		}

		// With no delay or no install date stored, the navigation is shown without recording
		// anything.
		if (naviDelayDate == null || first_install_time == null || naviDelayDate.equals("")
				|| first_install_time.equals("")) {

			return true;
		} else {

			String now_data = this.pkgHelper.getNowDateString();
			if (AppConfig.LOG_NAVI)
				Log.e(tag, "now_data is : " + now_data);

			// Both strings are split on spaces; the first two fields must match before the third
			// fields are compared as numbers. For example, install "a b 10", now "a b 13" and
			// delay "3" give sub 3, so the navigation shows.
			if (now_data.split(" ")[0].equals(first_install_time.split(" ")[0])
					&& now_data.split(" ")[1].equals(first_install_time.split(" ")[1])) {
				int first_install_day = Integer.parseInt(first_install_time.split(" ")[2]);
				int now_day = Integer.parseInt(now_data.split(" ")[2]);

				int sub = now_day - first_install_day;
				if (sub >= Integer.parseInt(naviDelayDate)) {
					// Showing here also stores is_show_navi as "1" in the db table.
					this.settings.setBooleanValue("is_show_navi", true);
					return true;
				} else {
					return false;
				}
			} else {
				// When the first two fields differ, no day count is compared and the navigation is
				// always shown.
				this.settings.setBooleanValue("is_show_navi", true);
				return true;
			}
		}

	}

	/**
	 * Picks an installed app-store package. Build.BRAND is compared exactly and case-sensitively
	 * with five brand names; each of those brands tries its own store first and then one shared
	 * fallback store, and any other brand tries only the fallback. Returns "" when none resolves.
	 */
	public String getMarketPackage() {

		String pkg = "";
		String brand = android.os.Build.BRAND;
		if (brand.equals("GIONEE")) {
			pkg = pkgHelper.resolveLauncherPackage("com.gionee.aora.market");
			if (pkg != null)
				return pkg;

			pkg = pkgHelper.resolveLauncherPackage("com.lenovo.leos.appstore");
			if (pkg != null)
				return pkg;

		} else if (brand.equals("Huawei")) {
			pkg = pkgHelper.resolveLauncherPackage("com.huawei.appmarket");
			if (pkg != null)
				return pkg;

			pkg = pkgHelper.resolveLauncherPackage("com.lenovo.leos.appstore");
			if (pkg != null)
				return pkg;
		} else if (brand.equals("OPPO")) {
			pkg = pkgHelper.resolveLauncherPackage("com.oppo.market");
			if (pkg != null)
				return pkg;

			pkg = pkgHelper.resolveLauncherPackage("com.lenovo.leos.appstore");
			if (pkg != null)
				return pkg;
		} else if (brand.equals("vivo")) {
			pkg = pkgHelper.resolveLauncherPackage("com.bbk.appstore");
			if (pkg != null)
				return pkg;

			pkg = pkgHelper.resolveLauncherPackage("com.lenovo.leos.appstore");
			if (pkg != null)
				return pkg;
		} else if (brand.equals("ZTE")) {
			pkg = pkgHelper.resolveLauncherPackage("zte.com.market");
			if (pkg != null)
				return pkg;

			pkg = pkgHelper.resolveLauncherPackage("com.lenovo.leos.appstore");
			if (pkg != null)
				return pkg;
		} else {
			pkg = pkgHelper.resolveLauncherPackage("com.lenovo.leos.appstore");
			if (pkg != null)
				return pkg;

		}
		return "";
	}

	public String getMarketPackageByType(String str) {
		// str must not be null; any value other than "thirdapp" gives "".
		if (str.equals("thirdapp"))
			return getMarketPackage();
		else
			return "";
	}
}
