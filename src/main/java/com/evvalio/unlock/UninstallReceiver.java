/*
 * Forwards every broadcast it receives, with its context and intent, to the IntentCallback given
 * at construction, which decides what happens.
 */
package com.evvalio.unlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UninstallReceiver extends BroadcastReceiver {

    private static final String TAG = "UninstallReceiver";

    private IntentCallback listener;

    public UninstallReceiver(IntentCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        listener.onReceive(context, intent);
    }

}
