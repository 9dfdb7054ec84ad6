/*
 * Forwards every broadcast it receives, whatever its action, to the lock activity's
 * onUnlockIntent, so filtering is left to the registration and the activity.
 */
package com.callevel.action.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LockBroadcastReceiver extends BroadcastReceiver {

    final LockActivity activity;

    LockBroadcastReceiver(LockActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        this.activity.onUnlockIntent(intent);
    }
}
