/*
 * Follows call-state changes for the lock service, using lastCode as the previous state to decide
 * what each transition means. Ringing and off-hook both set silent, and off-hook also calls
 * onUnlocked. Returning to idle clears silent, then calls onPhoneRinging after an unanswered ring
 * or onTimeChanged after a connected call. Every state, including unknown ones, is stored in
 * lastCode at the end.
 */
package com.callevel.action.locker;

import android.telephony.PhoneStateListener;

class LockServicePhoneListener extends PhoneStateListener {

    final LockService service;

    LockServicePhoneListener(LockService service) {
        this.service = service;
    }

    public void onCallStateChanged(int state, String phoneNumber) {
        switch (state) {
            default:
                break;
            case 2:
                this.service.silent = true;
                // Records whether the call was answered straight from idle (enabled) or after
                // ringing (visible).
                switch (this.service.lastCode) {
                    default:
                        break;
                    case 0:
                        this.service.enabled = true;
                        break;
                    case 1:
                        this.service.visible = true;
                        break;
                }
                this.service.onUnlocked();
                break;
            case 1:
                this.service.silent = true;
                break;
            case 0:
                this.service.silent = false;
                switch (this.service.lastCode) {
                    default:
                        break;
                    // A previous value of -1 only logs; nothing else changes.
                    case -1:
                        LockUtils.log("LockService", "phone call listener init!!");
                        break;
                    case 1:
                        this.service.onPhoneRinging();
                        break;
                    case 2:
                        this.service.onTimeChanged();
                        // Both flags that may have been set in the off-hook branch are cleared
                        // once the call ends.
                        this.service.enabled = false;
                        this.service.visible = false;
                        break;
                }
                break;
        }
        service.lastCode = state;
    }
}
