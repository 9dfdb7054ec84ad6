/*
 * Timer task that, on each run, sends an empty message with code 0 to the activity's statusTask
 * handler.
 */
package com.callevel.action.locker;

import java.util.TimerTask;

class LockTimerTask extends TimerTask {

    final LockActivity activity;

    LockTimerTask(LockActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.statusTask.sendEmptyMessage(0);
    }
}
