/*
 * Turns phone-state broadcasts into messages on the lock activity's handler, using the current
 * call state together with pendingKeyCode, which holds the previous one. Ringing sends 48. Going
 * idle after ringing sends 80 and schedules unlockTask one second later. Going idle after a
 * connected call sends 96 and clears enabled and active. Going off-hook marks which state came
 * before it and sends 64. The current state is saved at the end of every phone-state broadcast, so
 * the next transition compares against it.
 */
package com.callevel.action.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

class PhoneStateReceiver extends BroadcastReceiver {
    final LockActivity activity;

    PhoneStateReceiver(LockActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
            // Call states follow TelephonyManager: 0 is idle, 1 is ringing and 2 is off-hook.
            int i = ((TelephonyManager) this.activity.getSystemService("phone")).getCallState();
            switch (i) {
                default:
                    break;
                case 1:
                    this.activity.lockHandler.sendEmptyMessage(48);
                    break;
                case 0:
                    switch (this.activity.pendingKeyCode) {
                        default:
                            break;
                        // A previous value of -1 only logs, and no message is sent.
                        case -1:
                            LockUtils.log("LockActivity", "phone call listener init!!");
                            break;
                        case 1:
                            this.activity.lockHandler.sendEmptyMessage(80);
                            this.activity.lockHandler.postDelayed(this.activity.unlockTask, 1000L);
                            break;
                        case 2:
                            this.activity.lockHandler.sendEmptyMessage(96);
                            this.activity.enabled = false;
                            this.activity.active = false;
                            break;
                    }
                    break;
                case 2:
                    // Answering straight from idle sets enabled; answering after ringing sets
                    // active; both are cleared when the call ends.
                    switch (this.activity.pendingKeyCode) {
                        default:
                            break;
                        case 0:
                            this.activity.enabled = true;
                            break;
                        case 1:
                            this.activity.active = true;
                            break;
                    }
                    this.activity.lockHandler.sendEmptyMessage(64);
                    break;
            }
            this.activity.pendingKeyCode = i;
        }
    }
}
