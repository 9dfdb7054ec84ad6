/*
 * Stand-in for the Mob SDK wrappers (com.mob.wrappers.*) around other Mob products. UMSSDK, a sign-in service, is not rebuilt: nobody is signed in, and a
 * sign-in reports cancelled through onError.
 */
package com.mob.wrappers;

import java.util.concurrent.CancellationException;

public class UMSSDKWrapper {

    public interface User {

        String getAvatar();

        String getUserId();

        String getNickname();
    }

    public static abstract class CallbackWrapper {

        public abstract void onSuccess(User user);

        public abstract void onError(Throwable t);
    }

    public static String getLoginUserToken() {
        return null;
    }

    public static boolean hasLogin() {
        return false;
    }

    public static void getLoginUser(CallbackWrapper callback) {
        callback.onError(new IllegalStateException("no user signed in"));
    }

    public static void showLogin(CallbackWrapper callback) {
        callback.onError(new CancellationException("sign-in cancelled"));
    }
}
