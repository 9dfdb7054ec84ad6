/*
 * Stand-in for the old Sina Weibo SDK's web client of the login screen (obfuscated name "d"). A
 * navigation to the redirect_uri named in the login URL hands the URL to the activity and closes
 * it; a page that cannot load is reported to the login listener as an error. Page starts and
 * finishes show and hide the progress dialog.
 */
package com.weibo.sdk.android;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weibo.sdk.android.b.b;

class d extends WebViewClient {
	private final WeiboActivity activity;

	d(WeiboActivity activity) {
		this.activity = activity;
	}

	private String redirectUri() {
		return b.a(activity.getIntent().getStringExtra("webViewUrl")).getString("redirect_uri");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String redirect = redirectUri();
		if (redirect != null && url.startsWith(redirect)) {
			activity.handleUrl(view, url);
			activity.finish();
			return true;
		}
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.handler.sendEmptyMessage(0);
		activity.authHelper.a(new g(description, errorCode));
		activity.finish();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.handler.sendEmptyMessage(0);
	}
}
