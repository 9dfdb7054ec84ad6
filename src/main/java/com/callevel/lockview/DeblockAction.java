/*
 * Unlocks by broadcasting the event that UXLock.onUnlockIntent handles, and does nothing while the
 * registry has no activity.
 */
package com.callevel.lockview;

import android.content.Intent;

class DeblockAction extends UnlockAction {

	final UnlockActionRegistry registry;

	DeblockAction(UnlockActionRegistry rg, String name) {
		super(name);
		registry = rg;
	}

	@Override
	public void perform(String param) {
		if (registry.activity != null) {
			registry.activity.sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));
		}
	}

}
