/*
 * Carries a download() call from a worker thread to the main looper, where startDownload shows the
 * dialog.
 */
package com.iflytek.voiceads.install;

import android.content.Context;

import com.iflytek.voiceads.utils.Log2;

final class DownloadRunnable implements Runnable {
		final Context context;
		final String url;
		final boolean wifi;

		DownloadRunnable(Context context, String url, boolean wifi) {
			this.context = context;
			this.url = url;
			this.wifi = wifi;
		}

		public void run() {
			Log2.debug("Ad_Android_SDK", "download-子线程下载");
			 AdInstallManager.startDownload(context, url, wifi);
		}
}
