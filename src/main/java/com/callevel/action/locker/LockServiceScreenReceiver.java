/*
 * Tracks screen power broadcasts for the lock service. Screen on sets locked and sends message 1
 * to the service handler, and screen off clears it and sends message 2. The flag is set before the
 * message, so the handler sees the new value, and other actions are ignored.
 */
package com.callevel.action.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LockServiceScreenReceiver extends BroadcastReceiver {

    final LockService service;

    LockServiceScreenReceiver(LockService service) {
        this.service = service;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
            this.service.locked = true;
            this.service.handler.sendEmptyMessage(1);
        } else if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
            this.service.locked = false;
            this.service.handler.sendEmptyMessage(2);
        }
    }
}
