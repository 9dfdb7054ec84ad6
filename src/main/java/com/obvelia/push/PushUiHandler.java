/*
 * Handler of PushService on its main thread: message 1 (the day's server check is over, or was not
 * due) runs the push round.
 */
package com.obvelia.push;

import android.os.Handler;
import android.os.Message;

public class PushUiHandler extends Handler {

	private final PushService service;

	public PushUiHandler(PushService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			service.pushIfDue();
		}
	}
}
