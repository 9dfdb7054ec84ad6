/*
 * Runs on the manager's "download" thread; message 0 unregisters the package receiver, and any
 * failure is swallowed.
 */
package com.iflytek.voiceads.install;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.voiceads.utils.Log2;

class CleanupHandler extends Handler {
	final AdInstallManager manager;

	CleanupHandler(AdInstallManager instM, Looper looper) {
		super(looper);
		manager = instM;
	}

	public void handleMessage(Message paramMessage) {
		// Messages with any other code are ignored.
		if (paramMessage.what == 0)
			try {
				manager.unregisterReceiver();
				Log2.debug("Ad_Android_SDK", "移除广播 end");
			} catch (Exception localException) {
			}
	}
}
