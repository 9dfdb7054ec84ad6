/*
 * Stand-in for the old Sina Weibo SDK's handler of the login screen (obfuscated name "c"). Message
 * 1 shows the activity's progress dialog (made on first use), message 0 hides it.
 */
package com.weibo.sdk.android;

import android.os.Handler;
import android.os.Message;

import weibo.WeiboDialog;

class c extends Handler {
	private final WeiboActivity activity;

	c(WeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			break;
		case 1:
			if (activity.progressDialog == null) {
				activity.progressDialog = new WeiboDialog(activity);
			}
			if (!activity.isFinishing() && !activity.progressDialog.isShowing()) {
				activity.progressDialog.show();
			}
			break;
		}
	}
}
