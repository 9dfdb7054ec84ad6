/*
 * Vibrates through EngineUtils when the stored "vibrate" setting is true (default false); it sends
 * no unlock broadcast, so the screen stays locked.
 */
package com.callevel.lockview;

import com.evvalio.unlock.mysqlite.DataBaseInfoManager;

class VibrateAction extends UnlockAction {

	final UnlockActionRegistry registry;

	VibrateAction(UnlockActionRegistry rg, String name) {
		super(name);
		registry = rg;
	}

	@Override
	public void perform(String param) {
		if (registry.activity != null) {
			if ((DataBaseInfoManager.getInstance(registry.activity)
					.getBoolValueByKeyFromSqlite("vibrate", "false"))) {
				registry.appUtil.vibrate();
			}
		}
	}

}
