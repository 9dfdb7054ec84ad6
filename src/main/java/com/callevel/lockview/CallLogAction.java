/*
 * Opens the call log by asking EngineUtils for ACTION_VIEW with the call list MIME type, then
 * broadcasts unlock; it is skipped without an activity.
 */
package com.callevel.lockview;

import android.content.Intent;

class CallLogAction extends UnlockAction {

	final UnlockActionRegistry registry;

	CallLogAction(UnlockActionRegistry rg, String name) {
		super(name);
		registry = rg;
	}

	@Override
	public void perform(String param) {
		if (registry.activity != null) {
			registry.appUtil.startActionWithType(Intent.ACTION_VIEW,
					"vnd.android.cursor.dir/calls");
			registry.activity.sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));
		}
	}

}
