/*
 * Provides one-tap speed-up actions. init prepares the white-list database and event tracking.
 * killProcess asks the system to kill the background processes of each running app, saves the app
 * count and summed memory to the "speed" preferences, and reports the action.
 * getKillingProcessResult reads that pair back, and enterWhitelistActivity opens the white-list
 * screen.
 */
package com.lenovo.safespeed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lenovo.safespeed.activity.PerfWhitelistActivity;
import com.lenovo.safespeed.runningapp.RunningAppManager;
import com.lenovo.safespeed.util.TrackEvent;
import com.lenovo.safespeed.whitelist.WhiteListManager;

import java.util.Map;

public class Controller {

	private Context mContext;
	private static final String SP_NAME = "speed";
	private static final String EXTRA_COUNT = "count";
	private static final String EXTRA_MEMORY = "memory";

	public Controller(Context context) {
		mContext = context;
	}

	public void init() {
		WhiteListManager wlm = new WhiteListManager(mContext);
		wlm.initWhiteListDatabase();
		TrackEvent.initialize(mContext);
	}

	public void killProcess() {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);

		RunningAppManager ram = new RunningAppManager(mContext);
		// Keys are package names, since they go to killBackgroundProcesses; index 1 of each value
		// is summed as memory.
		Map<String, int[]> map = ram.getRunningAppInfo();
		int count = 0;
		int memory = 0;
		for (Map.Entry<String, int[]> entry : map.entrySet()) {
			// 有多少进程
			count++;
			// 占用多大内存
			memory += (entry.getValue())[1];
			am.killBackgroundProcesses(entry.getKey());
		}

		// This overwrites the previous record; an empty map stores 0 and 0.
		recordSpeed(mContext, count, memory);

		// 从快捷方式一键结束后台程序 后 统计
		TrackEvent.reportClickOneKeyEndTaskInShortcut(mContext);
	}

	public int[] getKillingProcessResult() {
		return getSpeedRecord(mContext);
	}

	/**
	 * Returns {count, memory}, each 0 if nothing has been recorded yet.
	 */
	private int[] getSpeedRecord(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME,
				Context.MODE_PRIVATE);
		int[] countAndMemory = new int[2];
		countAndMemory[0] = sp.getInt(EXTRA_COUNT, 0);
		countAndMemory[1] = sp.getInt(EXTRA_MEMORY, 0);
		return countAndMemory;
	}

	private void recordSpeed(Context context, int count, int memory) {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(EXTRA_COUNT, count).putInt(EXTRA_MEMORY, memory).commit();
	}

	public void enterWhitelistActivity() {
		Intent i = new Intent(mContext, PerfWhitelistActivity.class);
		// NEW_TASK lets startActivity work when mContext is not an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}
}
