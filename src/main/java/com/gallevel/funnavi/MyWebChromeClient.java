/*
 * Forwards page progress and page titles from the WebView to the owning FunNavWebViewActivity.
 */
package com.gallevel.funnavi;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MyWebChromeClient  extends WebChromeClient {
	final FunNavWebViewActivity activity;
	MyWebChromeClient(FunNavWebViewActivity activity){
		this.activity=activity;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// The WebView reports 0 to 100 and the window progress scale runs to 10000, so 45 becomes
		// 4500.
		activity.setProgress(newProgress * 100);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.setTitle(title);
		super.onReceivedTitle(view, title);
	}

}
