/*
 * Keeps MyService's unlocked flag in step with telephony: true while a call rings or is in
 * progress, false once the line is idle, and unchanged for other states.
 */
package com.callevel.action.locker;

import android.telephony.PhoneStateListener;

class MyServicePhoneListener extends PhoneStateListener {

    final MyService service;

    MyServicePhoneListener(MyService service) {
        this.service = service;
    }

    public void onCallStateChanged(int state, String phoneNumber) {
        switch (state) {
            default:
                return;
            case 1:
            case 2:

                //来电或通话中
                this.service.unlocked = true;
                return;
            case 0:

                //无来电

                this.service.unlocked = false;
        }

    }
}
