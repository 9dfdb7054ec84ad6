/*
 * Stand-in for the Umeng community SDK (com.umeng.comm.*), a sign-in and social service that is
 * not rebuilt. Holds the login implementation in use.
 */
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.login.Loginable;

public class LoginSDKManager {

    private static LoginSDKManager instance;

    private Loginable current;

    public static synchronized LoginSDKManager getInstance() {
        if (instance == null) {
            instance = new LoginSDKManager();
        }
        return instance;
    }

    public void addAndUse(Loginable impl) {
        current = impl;
    }

    public Loginable getCurrentSDK() {
        return current;
    }
}
