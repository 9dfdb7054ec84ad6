/*
 * Runnable that PushManager.downloadIcon starts on a new thread to hand the icon URL and file name
 * to BitmapUtils.downloadImage.
 */
package com.obvelia.push.store;

import com.obvelia.push.config.BitmapUtils;

class IconDownloadTask implements Runnable {
	
	private final String iconUrl;
	private final String iconName;
	final PushManager pushManager ;

	IconDownloadTask(PushManager push , String downloadUrl, 
			String iconName) {
		pushManager = push;
		this.iconUrl = downloadUrl;
		this.iconName = iconName;
	}

	@Override
	public void run() {
		BitmapUtils.downloadImage(iconUrl, iconName);
	}
}
