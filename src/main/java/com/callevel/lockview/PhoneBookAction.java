/*
 * Opens contacts by viewing the Contacts.People content URI through EngineUtils, then broadcasts
 * the unlock event; nothing happens while the registry has no activity.
 */
package com.callevel.lockview;

import android.content.Intent;
import android.provider.Contacts;

class PhoneBookAction extends UnlockAction {

	final UnlockActionRegistry registry;

	PhoneBookAction(UnlockActionRegistry rg, String name) {
		super(name);
		registry = rg;
	}

	@Override
	public void perform(String param) {
		if (registry.activity != null) {
			registry.appUtil.startActionWithUri(Intent.ACTION_VIEW,
					Contacts.People.CONTENT_URI);
			registry.activity.sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));
		}
	}

}
