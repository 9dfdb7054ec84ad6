/*
 * Stand-in for the Mob SDK tools (com.mob.tools.*), as far as the copy of the Mob CMS client
 * (com.mob.cms) calls them. Runs a callback on the main thread.
 */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

    public static boolean sendEmptyMessage(int what, final Handler.Callback callback) {
        Handler handler = new Handler(Looper.getMainLooper(), callback);
        return handler.sendEmptyMessage(what);
    }
}
