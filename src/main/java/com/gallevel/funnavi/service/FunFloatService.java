/*
 * Shows the floating ball of the navigator: the ball belongs to the lock service
 * (com.callevel.lockview.LockScreenService), so this asks it to open the ball with the same
 * broadcast as the settings switch, then stops.
 */
package com.gallevel.funnavi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FunFloatService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		sendBroadcast(new Intent("ki.tp.action.broadcast.OPEN_FLOATING"));
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
