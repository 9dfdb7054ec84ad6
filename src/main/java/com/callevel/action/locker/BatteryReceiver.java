/*
 * Hands the battery level of each BATTERY_CHANGED broadcast to the lock activity's handler as
 * message 112 (obj = level), which reaches onLockKey.
 */
package com.callevel.action.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryReceiver extends BroadcastReceiver {

	final LockActivity activity;

	BatteryReceiver(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
			int level = intent.getIntExtra("level", 0);
			activity.lockHandler.sendMessage(activity.lockHandler.obtainMessage(112, level));
		}
	}
}
