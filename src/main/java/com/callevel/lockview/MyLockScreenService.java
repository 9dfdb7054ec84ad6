/*
 * Service extending MyService that supplies UXLock as its lock class and keeps a
 * ScreenEventReceiver registered for user-present, CheckSafeLock kill and home-mode actions while
 * it lives. On each start it sends the kill broadcast at once, or, when the start intent carries
 * send=false, defers it to the next onIntent call.
 */
package com.callevel.lockview;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.evvalio.unlock.upgrade.CheckSafeLock;
import com.callevel.action.locker.MyService;

public class MyLockScreenService extends MyService {

	public boolean serviceActive = false;
	public boolean sendEnabled;
	CheckSafeLock safeLock;
	/**
	 * Set when a start intent had send=false; the next onIntent sends the kill broadcast and
	 * clears it.
	 */
	boolean killPending = false;

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new ScreenEventReceiver(this);

	@Override
	public void onIntent(Intent intent) {
		super.onIntent(intent);
		String action = intent.getAction();

		Log.e("MyLockScreenService", "action is : " + action);
		if (killPending) {

			sendBroadcast(new Intent("com.evvalio.unlock.upgrade.CheckSafeLock.kill").putExtra(
					"kill_flag", 0));
			killPending = false;
		}

	}

	@Override
	protected Class getLockClass() {
		return UXLock.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		serviceActive = true;
		sendEnabled = true;

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_USER_PRESENT);

		filter.addAction("com.evvalio.unlock.upgrade.CheckSafeLock.kill");

		filter.addAction("android.intent.action.HOME_MODE_CHANGE");
		this.registerReceiver(this.receiver, filter);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		if (receiver != null) {
			MyLockScreenService.this.unregisterReceiver(receiver);
		}
		// safeLock is released if set and then always cleared.
		if (safeLock != null) {
			safeLock.release();
		}
		safeLock = null;

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A null intent is treated like send=true.
		if (intent != null) {
			sendEnabled = intent.getBooleanExtra("send", true);
		} else {
			sendEnabled = true;
		}

		if (sendEnabled) {
			killPending = false;
			sendBroadcast(new Intent("com.evvalio.unlock.upgrade.CheckSafeLock.kill").putExtra(
					"kill_flag", 0));
		} else {
			killPending = true;
		}

		return super.onStartCommand(intent, flags, startId);
	}

}
