/*
 * Install-confirm callback for download(): approval starts the DownloadManager download with the
 * "downloading" label and creates no AdTask.
 */
package com.iflytek.voiceads.install;

import android.content.Context;

import com.iflytek.voiceads.update.core.manager.DownloadManager;

final class DownloadStartListener implements AdInstallManager.CreateCallback {
		final Context context;
		final String url;

		DownloadStartListener(Context context, String url) {
			this.context = context;
			this.url = url;
		}

		@Override
		public void onProceed() {
			DownloadManager
					.getInstance(context).startDownload("正在下载", url);
		}
}
