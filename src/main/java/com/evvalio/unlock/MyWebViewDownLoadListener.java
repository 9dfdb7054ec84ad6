/*
 * Handles downloads started from a WebView. It checks for a connection, for a running download in
 * the hosting FunlockerClient and for free space. It then takes the name from the URL title and
 * Content-Disposition, and starts a new download task on that client unless the client's list
 * already holds the title. The constructor casts the context, so it must be the FunlockerClient
 * activity.
 */
package com.evvalio.unlock;

import android.content.Context;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.download.DownloadParams;
import com.evvalio.unlock.upgrade.AnalyticsEvents;
import com.evvalio.unlock.upgrade.UpdateNewVersion;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.UrlTitleParser;

public class MyWebViewDownLoadListener implements DownloadListener {
	private final static String TAG = "MyWebViewDownLoadListener";

	public boolean downFinish = false;
	private Context context;
	private UrlTitleParser mWebviewUtils;
	private PhoneUtils netHelper;
	String zh_Title = null;
	boolean decoflag = false;
	UpdateNewVersion mUpdateNewVersion;
	private FunlockerClient funlockerclient;

	public MyWebViewDownLoadListener(Context context) {
		this.context = context;
		funlockerclient = (FunlockerClient) context;
		netHelper = new PhoneUtils(context);
		mWebviewUtils = UrlTitleParser.getInstance(context);
	}

	/**
	 * titles defaults to the first part of the URL title, or "unknow" when empty, and a second
	 * part ending in DIY replaces it. zh_Title holds that second part and is used both as the name
	 * checked against the client's list and as the download title. The saved path is the APK
	 * folder plus the Content-Disposition file name.
	 */
	public void handleOnDownloadStart(String url, int filesize,
			String contentDisposition) {
		String titles = null;
		String aPT = mWebviewUtils.parseTitle(url);
		titles = mWebviewUtils.parseFirstPart(aPT);
		if (titles == null || titles.equals("")) {
			titles = "unknow";
		}
		zh_Title = mWebviewUtils.parseSecondPart(mWebviewUtils.parseTitle(url));
		if (zh_Title.endsWith("DIY")) {
			titles = zh_Title;
		}

		// This method is used to get downloading file name,but html file has not,so we parsed url to get it
		String filename = mWebviewUtils.parseFileName(contentDisposition);
		if (filename != null) {
			filename = new java.io.File(filename).getName();
		}
		if (titles == null || titles.equals("")) {
			zh_Title = filename.split(".")[1];
		}
		//judge file exists
		if (funlockerclient.getImageNameForUxList().contains(zh_Title)) {
			netHelper.showToast(R.string.App_exists);
		} else {
			netHelper.showToast(R.string.loading_third_soft);
			String path = null;
			path = Constant.FILE_UXLOCK_APK
					+ filename;
			String title = zh_Title;
			funlockerclient.mStartupHandler.sendEmptyMessage(20);
			AnalyticsEvents.logAddContent(context);
			try {
				funlockerclient.mGalDownLoadTask = null;
				DownloadParams down = new DownloadParams(url, title, path, context, 0);
				funlockerclient.getGalDownLoadTask().execute(down);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * A missing connection, a download already running or too little space each end in a notice.
	 * handleOnDownloadStart runs only when all three checks pass.
	 */
	@Override
	public void onDownloadStart(final String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// check network
		if (netHelper.isWifiConnected()
				|| netHelper.isMobileConnected(context)) {
			// check DownTask is or not Alive
			if (funlockerclient
					.getDownloadState()) {
				// a download is already running
				Toast.makeText(context,
						context.getString(R.string.weare_loading), 0).show();
			} else {
				// check the remaining space
				if (netHelper.hasEnoughSpace(contentLength)) {
					handleOnDownloadStart(url, (int) contentLength,
							contentDisposition);
				} else {
					Toast.makeText(
							context,
							context.getString(R.string.insufficient_phone_memory),
							0).show();
				}
			}
		} else {
			netHelper
					.showToast(R.string.network_weak_prompt);
		}
	}
}
