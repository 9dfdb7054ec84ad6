/*
 * Handler of LockService: message 1 (screen on) calls onScreenOn, message 2 (screen off) calls
 * onScreenSleep.
 */
package com.callevel.action.locker;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {

	final LockService service;

	ServiceHandler(LockService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			service.onScreenOn();
			break;
		case 2:
			service.onScreenSleep();
			break;
		default:
			break;
		}
	}
}
