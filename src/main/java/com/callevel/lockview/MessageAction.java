/*
 * Opens messaging by passing ACTION_MAIN and the mms-sms content URI to
 * EngineUtils.startActionWithData, then broadcasts the unlock event.
 */
package com.callevel.lockview;

import android.content.Intent;

class MessageAction extends UnlockAction {

	final UnlockActionRegistry registry;

	MessageAction(UnlockActionRegistry rg, String name) {
		super(name);
		registry = rg;
	}

	@Override
	public void perform(String param) {
		registry.appUtil.startActionWithData(Intent.ACTION_MAIN,
				"content://mms-sms/");
		registry.activity.sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));
	}

}
