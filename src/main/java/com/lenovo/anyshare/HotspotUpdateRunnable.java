/*
 * When run, passes TransferManager's current device to DeviceManager.setDevice. No other state is
 * changed.
 */
package com.lenovo.anyshare;

import com.lenovo.anyshare.service.ShareService;

public class HotspotUpdateRunnable implements Runnable {

	final ShareService service;

	public HotspotUpdateRunnable(ShareService shareService) {
		this.service = shareService;
	}

	@Override
	public void run() {
		DeviceManager.setDevice(TransferManager.getInstance().getDevice());
	}
}
