/*
 * Passes every received broadcast straight to the lock service's onNewCommand, leaving action
 * filtering to the receiver's registration and to that method.
 */
package com.callevel.action.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LockServiceIntentReceiver extends BroadcastReceiver {

    final LockService service;

    LockServiceIntentReceiver(LockService service) {
        this.service = service;
    }

    public void onReceive(Context context, Intent intent) {
        this.service.onNewCommand(intent);
    }
}
