/*
 * Stand-in for the Umeng community SDK (com.umeng.comm.*), a sign-in and social service that is
 * not rebuilt. Holds the push implementation in use.
 */
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.push.UmengPushImpl;

public class PushSDKManager {

    private static PushSDKManager instance;

    private UmengPushImpl current;

    public static synchronized PushSDKManager getInstance() {
        if (instance == null) {
            instance = new PushSDKManager();
        }
        return instance;
    }

    public void addAndUse(UmengPushImpl impl) {
        current = impl;
    }
}
