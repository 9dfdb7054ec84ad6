/*
 * A TimerTask that, when its timer fires, logs the event and asks ShareService to stop the
 * hotspot. It runs on the Timer's own thread, not the UI thread.
 */
package com.lenovo.anyshare;

import com.lenovo.anyshare.service.ShareService;
import com.lenovo.log.Logger;

import java.util.TimerTask;

public class StopHotspotTask extends TimerTask {

	final ShareService service;

	public StopHotspotTask(ShareService shareService) {
		this.service = shareService;
	}

	@Override
	public void run() {
		Logger.info("UI.ShareService", "TimeTask.run(): stop ap");
		this.service.stopHotspot();
	}
}
