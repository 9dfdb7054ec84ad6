/*
 * Carries a parseAd call from a worker thread to the main looper, where confirmAndParse shows the
 * dialog.
 */
package com.iflytek.voiceads.install;

import android.content.Context;

import com.iflytek.voiceads.utils.Log2;

class ParseRunnable implements Runnable {
	final AdInstallManager manager;
	final String url;

	ParseRunnable(AdInstallManager i, Context context, String url) {
		this.manager  = i;
		this.context = context;
		this.url = url;
	}

	final Context context ;

	public void run() {
		Log2.debug("Ad_Android_SDK", "parse-子线程下载");
	   manager.confirmAndParse(context, url);							// 网络检测以及confirm
	}
}
