/*
 * Routes messages posted to the lock activity's handler to one activity callback per message code,
 * on the handler's thread. Codes 48, 64, 80, 96, 128, 256 and 512 each call one state or lifecycle
 * method, and any other code except 112 is dropped.
 */
package com.callevel.action.locker;

import android.os.Handler;
import android.os.Message;

class LockMessageHandler extends Handler {
    final LockActivity activity;

    LockMessageHandler(LockActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        int i = 0;
        // The payload's string form must be a decimal integer, or parseInt throws; with no payload
        // the key code stays 0.
        if ((message != null) && (message.obj != null))
            i = Integer.parseInt(message.obj.toString());
        switch (message.what) {
            default:
                return;
            case 48:
                this.activity.onAfterShow();
                return;
            case 64:
                this.activity.onRepaint();
                return;
            case 80:
                this.activity.onCancelled();
                return;
            case 128:
                this.activity.onBeforeShow();
                return;
            case 96:
                this.activity.onTimeTick();
                return;
            case 256:
                this.activity.onBatteryChanged();
                return;
            case 512:
                this.activity.onPhoneStateChanged();
                return;
            case 112:
        }
        // Only code 112 reaches this call, by falling out of the switch; every other case has
        // already returned.
        this.activity.onLockKey(i);
    }
}
