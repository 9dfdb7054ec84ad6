/*
 * Wraps the platform keyguard service for the app. The constructor gets the service and a single
 * KeyguardLock from it, and setKeyguardState enables or disables through that same lock, so both
 * directions act on one shared lock.
 */
package com.evvalio.unlock.upgrade;

import android.content.Context;

import com.evvalio.utils.PhoneUtils;

public class KeyguardManager {

    public enum KeyguardState {
        ENABLED,
        DISABLED
    }

    private android.app.KeyguardManager keyguardManager;
    private android.app.KeyguardManager.KeyguardLock keyguardLock;

    public KeyguardManager(Context context) {
        keyguardManager = (android.app.KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("myLock");
    }

    /**
     * Passes the platform answer straight through; it is true while the keyguard is showing or
     * input is restricted.
     */
    public boolean inKeyguardRestrictedInputMode() {
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    public void setKeyguardState(KeyguardState state) {
        if (keyguardLock != null) {
            switch (state) {
                case ENABLED:
                    PhoneUtils.logMessage("KeyguardManager", 102,"----------------reenableKeyguard");
                    keyguardLock.reenableKeyguard();
                    break;

                case DISABLED:
                    PhoneUtils.logMessage("KeyguardManager", 102,"----------------disableKeyguard");
                    keyguardLock.disableKeyguard();
                    break;
            }
        }

    }

}
