/*
 * Handler of MyService: message 2 (screen off) calls onScreenOff and then checkAndLaunch, which
 * starts the lock activity unless a call is active. Message 1 (screen on) needs nothing here.
 */
package com.callevel.action.locker;

import android.os.Handler;
import android.os.Message;

class MyServiceHandler extends Handler {

	final MyService service;

	MyServiceHandler(MyService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 2) {
			service.onScreenOff();
			service.checkAndLaunch();
		}
	}
}
