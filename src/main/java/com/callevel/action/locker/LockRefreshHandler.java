/*
 * Handler that ignores message contents and calls the lock activity's onUnlocked for every message
 * it receives, on the handler's thread.
 */
package com.callevel.action.locker;

import android.os.Handler;
import android.os.Message;

class LockRefreshHandler extends Handler {

    final LockActivity activity;

    LockRefreshHandler(LockActivity lockActivity) {
        this.activity = lockActivity;
    }

    public void handleMessage(final Message message) {
        super.handleMessage(message);
        this.activity.onUnlocked();
    }
}
