/*
 * Starts image capture through EngineUtils with MediaStore.ACTION_IMAGE_CAPTURE, then broadcasts
 * the unlock event; skipped while the registry has no activity.
 */
package com.callevel.lockview;

import android.content.Intent;
import android.provider.MediaStore;

class CameraAction extends UnlockAction {

	final UnlockActionRegistry registry;

	CameraAction(UnlockActionRegistry rg, String name) {
		super(name);
		registry = rg;
	}

	@Override
	public void perform(String param) {
		if (registry.activity != null) {
			registry.appUtil
					.startAction(MediaStore.ACTION_IMAGE_CAPTURE);
			registry.activity.sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));
		}
	}

}
