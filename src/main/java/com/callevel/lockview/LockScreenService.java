/*
 * Background service extending LockService that keeps settings, a floating window and periodic
 * tasks in step with incoming intents. onCreate builds the settings and helper objects, then shows
 * or removes the small floating window according to the navigator flag and isUnlockEnabled.
 * onStartCommand starts a 500 ms WindowCheckTask timer and seeds default settings on first run.
 * onCommand reacts to boolean extras that toggle "is_using" and start ConnectNetTask. onNewCommand
 * reacts to broadcast actions: it launches the app, stops the service, runs a deferred task after
 * unlock, handles time ticks (push startup, date-change logging, daily update), and opens or
 * closes the floating window.
 */
package com.callevel.lockview;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Handler;
import android.util.Log;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.ConnectNetTask;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.floatingwindow.MyWindowManager;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.unlock.upgrade.AnalyticsEvents;
import com.evvalio.unlock.upgrade.DailyUpdate;
import com.evvalio.utils.EngineUtils;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.SettingsStore;
import com.obvelia.push.PushManager;
import com.callevel.action.locker.LockService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Timer;

public class LockScreenService extends LockService {

	/**
	 * Runs WindowCheckTask every 500 ms; it is null when stopped and is checked before each start
	 * so only one timer runs.
	 */
	private Timer timer;
	/**
	 * Static, so the flag is shared across instances; isUnlockEnabled and the timer starts read
	 * it.
	 */
	static boolean navigatorOpen = true;
	private static final String splashImagePath = Constant.FILE_DIY_USER_IMG_FOULDER
			+ "splash.jpg";
	private SettingsStore settings;
	private EngineUtils dateChecker;
	private PhoneUtils timeUtil;
	boolean dailyUpEnabled = false;
	private DailyUpdate dailyUpdate;

	/**
	 * Checks the class names of at most 30 running services reported by ActivityManager, returning
	 * true on the first exact match.
	 */
	public static boolean isServiceRunning(Context ctx, String serviceName) {
		boolean isRunning = false;
		ActivityManager manager = (ActivityManager) ctx
				.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningServices = manager
				.getRunningServices(30);
		if (runningServices.size() <= 0) {
			return isRunning;
		}
		for (int i = 0; i < runningServices.size(); i++) {
			if (runningServices.get(i).service.getClassName().equals(
					serviceName)){
				isRunning = true;
				return isRunning;
			}
		}
		return isRunning;
	}

	final boolean isUnlockEnabled() {
		// True only when UXLock.unregisterReceivers() returns true and the navigator flag is on.
		return UXLock.unregisterReceivers() && navigatorOpen;
	}

	private String cachedValue = "";

	/**
	 * Reads an asset as GBK text and joins its lines without line terminators, so "a\nb" yields
	 * "ab"; if the asset cannot be opened, "" is returned.
	 */
	public String readAssetFile(String fileName) {
		AssetManager am = getAssets();
		StringBuffer stringBuffer = new StringBuffer("");
		InputStream inputStream;
		try {
			inputStream = am.open(fileName);
		} catch (IOException e) {
			return stringBuffer.toString();
		}
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(inputStream, "gbk");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);

		try {
			String line = "";
			while ((line = reader.readLine()) != null) {
				stringBuffer.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return stringBuffer.toString();
	}

	Handler handler2 = new Handler();

	@Override
	protected void onCommand(Intent intent) {
		super.onCommand(intent);
		if (intent != null) {
			boolean start_server = intent.getBooleanExtra("startServer", false);
			boolean stop_server = intent.getBooleanExtra("stopServer", false);
			boolean start_daily_up = intent.getBooleanExtra("dailyUpStart",
					false);

			boolean initData = intent.getBooleanExtra("initData", false);

			boolean listener_confirm = intent.getBooleanExtra("listener_confirm", false);
			boolean listener_exe = intent.getBooleanExtra("listener_exe", false);

			if (initData) {

				String curr_use = intent.getStringExtra("curr_use");
				if (curr_use != null && !curr_use.equals("")) {
					settings.setBooleanValue("is_using", true);

					settings.updateDbValue("curr_use", curr_use);
					settings.putSystemString("is_using_setting", curr_use);
					ConnectNetTask task = new ConnectNetTask(this, 100);
					task.execute("");
				}

			}
			
			if(listener_confirm){
				ConnectNetTask task = new ConnectNetTask(this, 100);
				task.execute("");
			}else {
				if(listener_exe){
					String curr_use = intent.getStringExtra("is_using_setting");
					if (curr_use != null && !curr_use.equals("")) {
						settings.setBooleanValue("is_using", true);
						settings.putSystemString("is_using_setting", curr_use);

						settings.updateDbValue("curr_use", curr_use);
						ConnectNetTask task = new ConnectNetTask(this, 100);
						task.execute("");
					}
				}

				// Daily, start and stop are exclusive in that order. The daily flag only defers
				// ConnectNetTask until the UNLOCKED broadcast.
				if (start_daily_up) {

					pendingUnlockTask = true;
				}
				else if (start_server) {
					settings.setBooleanValue("is_using", true);
				} else if (stop_server) {

					// Clears the stored state before stopping the service.
					settings.setBooleanValue("is_using", false);
					settings.putSystemString("is_using_setting", "");

					stopSelf();
				}
			}

		}
	}

	/**
	 * Set by the dailyUpStart extra and consumed once by the UNLOCKED action.
	 */
	private boolean pendingUnlockTask = false;

	@Override
	protected void onNewCommand(Intent intent) {
		super.onNewCommand(intent);

		String action = intent.getAction();
		// Re-read from SQLite on every command, so the daily switch takes effect without a
		// restart.
		dailyUpEnabled = DataBaseInfoManager.getInstance(
				getApplicationContext()).getBoolValueByKeyFromSqlite("dailyup",
				"false");

		if (AppConfig.DEBUG)
			Log.e("LockScreenService", "1111 action is : " + action);
		if (action != null) {
			if (action.equals("ki.tp.action.broadcast.CONTENT_START_STANDARD")
					|| action
							.equals("ki.tp.action.broadcast.CONTENT_START")) {
				try {
					PackageManager pm = this.getPackageManager();

					intent.setAction(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// Exceptions are swallowed, so a failed launch leaves the service running
					// normally.
					startActivity(pm
							.getLaunchIntentForPackage("com.evvalio.unlock"));
				} catch (Exception e) {
				}
			} else if (action.equals("ki.tp.action.broadcast.LOCKSERVICE")) {

				settings.setBooleanValue("is_using", false);
				
				stopSelf();
			} else if (action.equals("ki.tp.action.broadcast.UNLOCKED")) {
				if (pendingUnlockTask) {
					ConnectNetTask task = new ConnectNetTask(this, 100);
					task.execute("");
					pendingUnlockTask = false;
				}
			} else if (action.equals("android.intent.action.TIME_TICK")
					|| action.equals("android.intent.action.TIME_SET")
					|| action.equals("android.intent.action.TIME_SET")
					|| action.equals("android.intent.action.TIMEZONE_CHANGED")
					|| action.equals("android.intent.action.DATE_CHANGED")) {
				// On any time broadcast, the push service is restarted if it is not listed as
				// running, with the asset text as its argument.
				if (!isServiceRunning(getApplicationContext(),
						"com.obvelia.push.PushService")) {
					PushManager.getInstance().startPush(getApplicationContext(),
							readAssetFile("fm.txt"));

				}

				if (action.equals("android.intent.action.DATE_CHANGED")
						|| action.equals("android.intent.action.TIME_SET")) {
					// The navigator flag is re-evaluated on date change or time set, and only
					// while it is off.
					if (!navigatorOpen && dateChecker != null) {
						navigatorOpen = dateChecker.shouldShowNavi();
					}
				}

				// True only when the stored date fields differ from now; the new date is then
				// stored, so the event is logged once per change.
				if (registerReceivers()) {
					if (AppConfig.VERBOSE)
						Log.e("LockScreenService",
								"WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");

					AnalyticsEvents
							.logServiceChangeDate(getApplicationContext());
				}

				if (navigatorOpen && timer == null) {
					timer = new Timer();
					timer.scheduleAtFixedRate(new WindowCheckTask(this), 0,
							500);
				}

				// DailyUpdate is created lazily and reused across later ticks.
				if (dailyUpEnabled) {
					if (dailyUpdate == null) {
						dailyUpdate = new DailyUpdate(LockScreenService.this);
					}
					dailyUpdate.changeUnlockEveryDay();

				} else {
					PhoneUtils.log("LockScreenService", 100,
							"dailyup switch is not open~");
				}

			} else {
				if (action.equals("ki.tp.action.broadcast.OPEN_FLOATING")) {
					// The flag is persisted and then read back into the static field.
					settings.putSystemBoolean("is_navigator_open", true);
					navigatorOpen = settings
							.getSystemBoolean("is_navigator_open");
					if (navigatorOpen && timer == null) {
						timer = new Timer();
						timer.scheduleAtFixedRate(new WindowCheckTask(this), 0,
								500);
					}
				} else if (action
						.equals("ki.tp.action.broadcast.CLOSE_FLOATING")) {
					settings.putSystemBoolean("is_navigator_open", false);
					navigatorOpen = settings
							.getSystemBoolean("is_navigator_open");
					// Closing removes the window if it is shown and stops the timer.
					if (MyWindowManager.isWindowShowing()) {
						MyWindowManager
								.removeSmallWindow(getApplicationContext());
					}
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
				}
			}
		}
	}

	/**
	 * Creates settings, timeUtil and dateChecker; every other method using them depends on this
	 * having run first in onCreate.
	 */
	public void showForegroundNotice() {
		settings = new SettingsStore(this);
		timeUtil = new PhoneUtils(this);
		dateChecker = new EngineUtils(this);

	}

	/**
	 * Compares the first three space-separated fields of the stored and current date strings; any
	 * difference stores the current string and returns true. If either string is null or empty, it
	 * returns false and stores nothing.
	 */
	public boolean registerReceivers() {
		boolean isDateChanged = false;
		String sourceTime = settings.getSystemString("fir_install_date_for_log");
		String dstTime = timeUtil.getDateString();

		if (AppConfig.VERBOSE) {
			Log.e("LockScreenService",
					"judgeIfDateChange() src_time is：" + sourceTime);
			Log.e("LockScreenService",
					"judgeIfDateChange　dst_time is : " + dstTime);
		}

		if (sourceTime != null && !sourceTime.equals("") && dstTime != null
				&& !dstTime.equals("")) {
			if (!sourceTime.split(" ")[0].equals(dstTime.split(" ")[0])
					|| !sourceTime.split(" ")[1].equals(dstTime.split(" ")[1])
					|| !sourceTime.split(" ")[2].equals(dstTime.split(" ")[2])) {
				settings.putSystemString("fir_install_date_for_log",
						dstTime);
				isDateChanged = true;
			}
		}
		return isDateChanged;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		showForegroundNotice();
		// Persists the flag only when it is off.
		navigatorOpen = dateChecker.shouldShowNavi();
		if (!navigatorOpen) {
			settings.putSystemBoolean("is_navigator_open", false);
		}

		if (navigatorOpen) {

			// With the navigator on, the window is created if it is missing and unlock is enabled,
			// or removed if it is shown and unlock is not enabled.
			if (!MyWindowManager.isWindowShowing() && isUnlockEnabled()) {
				MyWindowManager.createSmallWindow(getApplicationContext());
			}
			if (!isUnlockEnabled() && MyWindowManager.isWindowShowing()) {
				MyWindowManager.removeSmallWindow(getApplicationContext());

			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Starts the timer on every start command if none is running, regardless of the navigator
		// flag.
		if (timer == null) {
			timer = new Timer();
			timer.scheduleAtFixedRate(new WindowCheckTask(this), 0, 500);
		}

		// A missing "vibrate" value marks the first run: defaults are seeded and the shortcut is
		// created once.
		if (!settings.hasDbValue("vibrate")) {
			settings.setBooleanValue("vibrate", true);
			settings.setBooleanValue("ring", true);
			settings.putSystemBoolean("is_navigator_open", true);
			settings.setBooleanValue("upline_notice", true);
			settings.setBooleanValue("is_release_memory_open",
					true);
			settings.setBooleanValue("is_unlock_Emergency", true);

			String lockerapp_name = getString(R.string.lockerapp_name);
			PhoneUtils.createShortcut(this, "FunlockerClient", lockerapp_name,
					R.drawable.ic_lockerapi_shortcut);
		}
		

		return super.onStartCommand(intent, flags, startId);
	}
}
