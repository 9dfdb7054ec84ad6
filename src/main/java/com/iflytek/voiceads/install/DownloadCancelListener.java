/*
 * Network-warning callback for download(): approval starts the DownloadManager download directly,
 * with no AdTask, so no monitor URLs are reported.
 */
package com.iflytek.voiceads.install;

import android.content.Context;

import com.iflytek.voiceads.update.core.manager.DownloadManager;

final class DownloadCancelListener implements AdInstallManager.ShowCallback {
final Context context;
final String url;

	DownloadCancelListener(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public void onProceed() {
   	 DownloadManager.getInstance(context).startDownload("正在下载",url);
	}

}
