/*
 * Handles screen on, screen off and the app's unlocked broadcast for MyService. The screen actions
 * set or clear enabled and send message 1 or 2 to the service handler, while the unlocked action
 * is forwarded to onIntent. Each branch returns, so one broadcast triggers only one path.
 */
package com.callevel.action.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyServiceScreenReceiver extends BroadcastReceiver {

    final MyService service;

    MyServiceScreenReceiver(MyService service) {
        this.service = service;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
            this.service.enabled = true;
            this.service.handler.sendEmptyMessage(1);
            return;
        }
        if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
            this.service.enabled = false;
            this.service.handler.sendEmptyMessage(2);
            return;
        }
        if (intent.getAction().equals("ki.tp.action.broadcast.UNLOCKED")) {
            this.service.onIntent(intent);
            return;
        }
    }
}
