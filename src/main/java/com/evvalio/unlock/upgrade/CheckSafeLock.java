/*
 * Sets the keyguard state through KeyguardManager in response to changes in the lock settings and
 * in the stored gesture and password key files. onChange is fired for six observed secure
 * settings; it compares them with cached fields and sends messages 1 to 3 to handler. When a lock
 * switch setting exists, killThread also polls the key files every two seconds and sends message
 * 1. Message 1 waits one second and then runs the lock runnable, which sets ENABLED and then
 * DISABLED. release stops the thread, sets the keyguard through ExitKeyguard and unregisters the
 * observer.
 */
package com.evvalio.unlock.upgrade;

import android.app.admin.DevicePolicyManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.evvalio.utils.PhoneUtils;

import java.io.File;

public class CheckSafeLock extends ContentObserver {
    private final static String TAG = "CheckSafeLock";
    private ContentResolver mContentResolver;
    private Context context;
    public KeyguardManager gKeyguardManager;
    private final static int SETTING_NOT_FOUND = -1;
    private final static int SETTING_DISABLED = 0;
    @SuppressWarnings("unused")
    private final static int SETTING_ENABLED = 1;
    private boolean ALLKILL = true;// 防DISABLED

    public CheckSafeLock(Context context) {
        // new Handler() binds onChange delivery to the looper of the constructing thread, so that
        // thread must have one.
        super(new Handler());
        this.context = context;
        mContentResolver = context.getContentResolver();
        gKeyguardManager = new KeyguardManager(context);
        registerContentObserver();
        // Field initializers, including handler and killThread, have already run at this point, so
        // the thread exists. It is started only when one of the two lock switch settings exists.
        if (JapanSwitch() != -1) {
            killThread.start();
        }
    }

    /**
     * A missing setting reads as -1. While ALLKILL is true, a found setting reads as
     * PASSWORD_QUALITY_SOMETHING for lockscreen.password_type and as 0 for every other name,
     * whatever value is stored.
     */
    private int getInt(String name) {
        int defaultValue = SETTING_DISABLED;
        try {
            defaultValue = Settings.Secure.getInt(mContentResolver, name);
            if (ALLKILL) {
                defaultValue = (name.equals("lockscreen.password_type")) ? DevicePolicyManager.PASSWORD_QUALITY_SOMETHING
                        : SETTING_DISABLED;
            }
        } catch (Settings.SettingNotFoundException ex) {
            defaultValue = SETTING_NOT_FOUND;
        }
        return defaultValue;
    }

    private void registerContentObserver() {
        // Each registration passes notifyForDescendants as false, so only these exact URIs trigger
        // onChange.
        mContentResolver.registerContentObserver(
                Settings.Secure.getUriFor("lockscreen.password_type"), false, this);
        mContentResolver.registerContentObserver(
                Settings.Secure.getUriFor("lock_pattern_autolock"), false,
                this);
        mContentResolver.registerContentObserver(
                Settings.Secure.getUriFor("slide_enable"), false, this);
        mContentResolver.registerContentObserver(
                Settings.Secure.getUriFor("lockscreen.disabled"), false,
                this);
        mContentResolver.registerContentObserver(
                Settings.Secure.getUriFor("lockscreen.keyguard_unlock_enabled"), false,
                this);
        mContentResolver.registerContentObserver(
                Settings.Secure.getUriFor("lockscreen.screenlockenabled"), false,
                this);
    }

    private void unregisterContentObserver() {
        mContentResolver.unregisterContentObserver(this);
    }

    /**
     * Sets the keyguard to ENABLED. It does so directly when the switch reads 0, and only after
     * get_Pattern_And_Password_State passes when neither switch setting exists.
     */
    public void ExitKeyguard() {
        if (JapanSwitch() == 0) {
            gKeyguardManager.setKeyguardState(KeyguardManager.KeyguardState.ENABLED);
        } else if (JapanSwitch() == -1) {
            if (get_Pattern_And_Password_State()) {
                gKeyguardManager.setKeyguardState(KeyguardManager.KeyguardState.ENABLED);
            }
        }
    }

    public int JapanSwitch() {
        // Also caches both readings in fields that getLockScreen and onChange compare against.
        // keyguard_unlock_enabled wins when it is found; otherwise screenlockenabled is used, and
        // -1 is returned when neither exists.
        keyguard_unlock_enabled = getInt("lockscreen.keyguard_unlock_enabled");
        screenlockenabled = getInt("lockscreen.screenlockenabled");
        switch (keyguard_unlock_enabled) {
            case -1:
                switch (screenlockenabled) {
                    case -1:
                        return -1;
                    default:
                        return screenlockenabled;
                }
            default:
                return keyguard_unlock_enabled;
        }
    }

    public int getLockScreen() {
        // Reads the cached fields without querying, so the result reflects the last JapanSwitch or
        // onChange.
        if (keyguard_unlock_enabled != -1) {
            return keyguard_unlock_enabled;
        } else if (screenlockenabled != -1) {
            return screenlockenabled;
        } else {
            return -1;
        }
    }

    public boolean get_Pattern_And_Password_State() {
        PhoneUtils.log(TAG, 102, "--------lockscreen.keyguard_unlock_enabled"
                + getInt("lockscreen.keyguard_unlock_enabled"));
        PhoneUtils.log(TAG, 102, "--------lockscreen.screenlockenabled"
                + getInt("lockscreen.screenlockenabled"));
        PhoneUtils.log(TAG, 102, "--------lock_pattern_autolock"
                + getInt("lock_pattern_autolock"));

        PhoneUtils.log(TAG, 102, "--------lockscreen.password_type"
                + getInt("lockscreen.password_type"));

        PhoneUtils.log(TAG, 102, "--------slide_enable"
                + getInt("slide_enable"));
        PhoneUtils.log(TAG, 102, "--------lockscreen.disabled"
                + getInt("lockscreen.disabled"));

        pattern_autolock = getInt("lock_pattern_autolock");
        password_type = getInt("lockscreen.password_type");
        // True when autolock is not 1 and the password type is missing, PASSWORD_QUALITY_SOMETHING
        // or PASSWORD_QUALITY_UNSPECIFIED. With ALLKILL on, autolock reads as 0 or -1.
        return pattern_autolock != 1
                && (password_type == SETTING_NOT_FOUND || password_type == DevicePolicyManager.PASSWORD_QUALITY_SOMETHING || password_type == DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
    }

    int keyguard_unlock_enabled = 0;
    int screenlockenabled = 0;
    int pattern_autolock = 0;
    int password_type = 0;

    /**
     * Time at which message 1 was last handled. onChange ignores new message 1 requests within 500
     * ms of it, and killThread within 2000 ms.
     */
    public long currentTime;

    @Override
    public void onChange(boolean arg0) {
        super.onChange(arg0);
        try {
            // Switch changes take priority; pattern and password type changes are checked only
            // when neither switch value has moved. Message 2 disables the keyguard when the switch
            // reads 0, and message 3 enables it otherwise.
            if (keyguard_unlock_enabled != getInt("lockscreen.keyguard_unlock_enabled")
                    || screenlockenabled != getInt("lockscreen.screenlockenabled")) {
                PhoneUtils.log(TAG, 102, "keyguard_unlock_enabled------password_type--changed----------");
                if (JapanSwitch() == 0) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(3);
                }
            } else if (pattern_autolock != getInt("lock_pattern_autolock")
                    || password_type != getInt("lockscreen.password_type")) {
                PhoneUtils.log(TAG, 102,
                        "pattern_autolock------password_type--changed----------");
                if (JapanSwitch() == 0) {
                    if ((System.currentTimeMillis() - currentTime) > 500) {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    if (get_Pattern_And_Password_State()
                            && (System.currentTimeMillis() - currentTime) > 500) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }

            // Refreshing the cache after the checks makes the next onChange compare against this
            // reading.
            pattern_autolock = getInt("lock_pattern_autolock");
            password_type = getInt("lockscreen.password_type");
            keyguard_unlock_enabled = getInt("lockscreen.keyguard_unlock_enabled");
            screenlockenabled = getInt("lockscreen.screenlockenabled");
        } catch (Exception e) {
        }
    }

    private long gesture;
    private long password;
    File file;
    File file2;
    volatile boolean TreadFlag;
    public Handler handler = new Handler() {

        // Runs one second after message 1 and sets ENABLED and then DISABLED, applying the disable
        // again. The null check covers a post that is still pending after release has cleared
        // gKeyguardManager.
        Runnable lock = new Runnable() {

            @Override
            public void run() {
                if (gKeyguardManager != null) {
                    if (JapanSwitch() == 0) {
                        gKeyguardManager.setKeyguardState(KeyguardManager.KeyguardState.ENABLED);
                        gKeyguardManager.setKeyguardState(KeyguardManager.KeyguardState.DISABLED);
                    } else if (JapanSwitch() == -1) {
                        if (get_Pattern_And_Password_State()) {
                            gKeyguardManager.setKeyguardState(KeyguardManager.KeyguardState.ENABLED);
                            gKeyguardManager.setKeyguardState(KeyguardManager.KeyguardState.DISABLED);
                        }
                    }
                }

            }
        };

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (gKeyguardManager != null) {
                switch (what) {
                    case 1:
                        PhoneUtils.log(TAG, 102, "Message1time" + (System.currentTimeMillis() - currentTime));
                        // currentTime is updated here, when the message is handled rather than
                        // when it is sent, so this is where the debounce windows start.
                        currentTime = System.currentTimeMillis();
                        postDelayed(lock, 1000);
                        break;
                    case 2:
                        PhoneUtils.log(TAG, 102, "Message2");
                        gKeyguardManager.setKeyguardState(KeyguardManager.KeyguardState.DISABLED);
                        break;
                    case 3:
                        PhoneUtils.log(TAG, 102, "Message3");
                        gKeyguardManager.setKeyguardState(KeyguardManager.KeyguardState.ENABLED);
                        break;
                    default:
                        break;
                }
            }

        }
    };

    Thread killThread = new Thread(new Runnable() {

        @Override
        public void run() {
            TreadFlag = true;
            file = new File("/data/system/gesture.key");
            file2 = new File("/data/system/password.key");
            if (file.exists()) {
                gesture = file.lastModified();
            }
            if (file2.exists()) {
                password = file2.lastModified();
            }
            // Each pass handles at most one file: if both changed, the password file is picked up
            // on the next pass two seconds later. An interrupt during the sleep is printed and the
            // loop continues.
            while (TreadFlag) {
                try {
                    Thread.sleep(2 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (file.exists() && gesture != file.lastModified()) {
                    gesture = file.lastModified();
                    PhoneUtils.log(TAG, 102, "------gesture.key" + gesture);
                    if (JapanSwitch() == 0) {
                        if ((System.currentTimeMillis() - currentTime) > 2000) {
                            handler.sendEmptyMessage(1);
                        }
                    }
                } else if (file2.exists() && password != file2.lastModified()) {
                    password = file2.lastModified();
                    PhoneUtils.log(TAG, 102, "------password.key" + password);
                    if (JapanSwitch() == 0) {
                        if ((System.currentTimeMillis() - currentTime) > 2000) {
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
                PhoneUtils.log(TAG, 102, "------inKeyguardRestrictedInputMode--------"
                        + gKeyguardManager.inKeyguardRestrictedInputMode());

            }

        }
    });

    public void release() {
        // Runs only when the thread is still running. join waits for the loop to see the cleared
        // flag, which can take up to one two-second sleep.
        if (killThread != null && killThread.isAlive()) {
            TreadFlag = false;
            try {
                if (killThread != null) {
                    killThread.join();
                    killThread = null;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // ExitKeyguard uses gKeyguardManager, so it has to run before that field is cleared.
        ExitKeyguard();
        unregisterContentObserver();
        mContentResolver = null;
        gKeyguardManager = null;
    }

}
