/*
 * Tracks load progress for a WebView. Once progress passes 20, a delayed handler message removes
 * the progress bar from its layout. If a callback more than five seconds after the timer started
 * still reports under 10 percent, a bundled offline page in Chinese or English replaces the page.
 * The Timeflag that starts the timer is static and shared by all instances, while firTime is per
 * instance. setFlag lets another class restart the timer.
 */
package com.evvalio.unlock;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evvalio.config.AppConfig;
import com.evvalio.utils.PhoneUtils;

public class MyWebChromeClient extends WebChromeClient {

	private Context mContext;
	private long firTime = 0;
	static boolean Timeflag = false;
	private static final String TAG = "MyWebChromeClient";
	ProgressBar mProgressBar;
	RelativeLayout mRelativeLayout;
	public static final int MSG_WEBVIEW_LOAD_PROGRESS_100 = 1;

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_WEBVIEW_LOAD_PROGRESS_100:
				// Every callback above 20 posts a message, so the parent check keeps later
				// messages from removing a view that is already gone. Clearing Timeflag makes the
				// next load restart the timer.
				if (mProgressBar.getParent() == mRelativeLayout) {
					mRelativeLayout.removeView(mProgressBar);
				}
				Timeflag = false;
				break;
			default:
				break;
			}
		}

	};

	public MyWebChromeClient(Context context, boolean isNetStatusNormal,
			ProgressBar mProgressBar, RelativeLayout mRelativeLayout) {
		this.mContext = context;
		this.mProgressBar = mProgressBar;
		this.mRelativeLayout = mRelativeLayout;
	}

	public static void setFlag() {
		Timeflag = false;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (!Timeflag) {
			firTime = 0;
			firTime = System.currentTimeMillis();
			Timeflag = true;
		}
		// Milliseconds since the timer started. For example, a start at 1000 and a callback at
		// 6500 give 5500, which passes the five-second check below if progress is under 10.
		int num = Math
				.abs((int) (System.currentTimeMillis() - firTime));
		if (AppConfig.debugProgress) {
			Log.e(TAG, "newProgress is : " + newProgress);
		}
		if (newProgress > 20) {
			Message msg = new Message();
			msg.what = MyWebChromeClient.MSG_WEBVIEW_LOAD_PROGRESS_100;
			mHandler.sendMessageDelayed(msg, 100);
		}
		if (AppConfig.debugLoadTime) {
			Log.e(TAG, "num is : " + num);
		}
		PhoneUtils.logOperation(TAG, 101, "System.currentTimeMillis() - firTime is : " + num);

		if (num > 5 * 1000 && newProgress < 10) {
			// 没有网络
			if (mContext.getResources().getConfiguration().locale.getLanguage()
					.equals("zh")) {
				view.loadUrl("file:///android_asset/interfaceCn.html");
			} else {
				view.loadUrl("file:///android_asset/interfaceEn.html");
			}
		}
		return;
	}
}
