/*
 * Receives an exact appNames entry such as "browser" and asks EngineUtils.getMarketPackageByType
 * for a label. It launches that label when a non-empty one comes back, and broadcasts the unlock
 * event either way.
 */
package com.callevel.lockview;

import android.content.Intent;

class ConstantAppAction extends UnlockAction {

	final UnlockActionRegistry registry;

	ConstantAppAction(UnlockActionRegistry rg, String name) {
		super(name);
		registry = rg;
	}

	@Override
	public void perform(String param) {
		if (registry.activity != null) {
			String str = registry.appUtil.getMarketPackageByType(param);
			if (str != null && !str.equals("")) {
				registry.appUtil.launchAppByLabel(str);
			}
			registry.activity.sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));
		}
	}

}
