/*
 * Decides how a WebView download is handled from the URL's ending. Video files open in an external
 * viewer, and before Honeycomb a missing required package triggers an install prompt instead.
 * Links containing apk or ux are queued for FunNavDownloadService, and anything else opens
 * externally.
 */
package com.gallevel.funnavi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;

import com.gallevel.funnavi.util.OutLog;
import com.gallevel.funnavi.util.download.FunNavDownloadService;

class MyWebViewDownLoadListener  implements DownloadListener {
	final FunNavWebViewActivity activity;


	MyWebViewDownLoadListener(FunNavWebViewActivity activity){
		this.activity=activity;
		
	}
	 @Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		OutLog.LogE("FunNavDownloadService", url);

		// The suffix checks ignore case but need the extension at the very end, so a.MP4 matches
		// while a.mp4?x=1 falls through to the checks below.
		if (url.toLowerCase().endsWith(".mp4") || url.toLowerCase().endsWith(".3gp") || url.toLowerCase().endsWith(".flv") || url.toLowerCase().endsWith(".avi") || url.toLowerCase().endsWith(".rmvb") || url.toLowerCase().endsWith(".rm")) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				if (!activity.checkFlash()) {						
					activity.longDialog("温馨提示：", "您还没安装Flash Player，是否现在安装？", "http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.111.73/install_flash_player_pre_ics.apk");
				} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					activity.startActivity(intent);
				}
			} else {
				view(url);
			}
		} else if (url.toLowerCase().indexOf(".apk") > 0 || url.toLowerCase().indexOf(".ux") > 0) {
			// The URL is added to the service's static list before startService is called.
			FunNavDownloadService.listUrl.add(url);
			activity.startService(new Intent(activity, FunNavDownloadService.class));
		} else {
			view(url);
		}

	
	}

	private void view(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			OutLog.LogE("FunNavDownloadService", "no activity for " + url);
		}
	}
}
