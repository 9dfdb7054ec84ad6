/*
 * Stand-in for the Umeng community SDK (com.umeng.comm.*), a sign-in and social service that is
 * not rebuilt. The SDK facade: a login reports cancelled (code LOGIN_CANCELLED, no user); the
 * community config fetch answers an empty config, so there are no unread messages.
 */
package com.umeng.comm.core;

import android.content.Context;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.ConfigResponse;

import org.json.JSONObject;

public class CommunitySDK {

    /** The code a login ends with when the user did not sign in. */
    public static final int LOGIN_CANCELLED = -1;

    public CommConfig getConfig() {
        return CommConfig.getConfig();
    }

    public void login(Context context, LoginListener listener) {
        listener.onStart();
        listener.onComplete(LOGIN_CANCELLED, null);
    }

    public void initCommConfig(Listeners.SimpleFetchListener<ConfigResponse> listener) {
        listener.onStart();
        listener.onComplete(new ConfigResponse(new JSONObject()));
    }
}
