/*
 * Stand-in for the Mob SDK core (com.mob.*), as far as the app and its copy of the Mob CMS client
 * (com.mob.cms) call it. Holds the app context, the app key (manifest meta-data "Mob-AppKey") and
 * the current user, whom it hands to the user watchers.
 */
package com.mob;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;

public class MobSDK {

    private static Context context;
    private static String appkey;
    private static final ArrayList<MobUser.UserWatcher> watchers = new ArrayList<MobUser.UserWatcher>();

    public static synchronized void init(Context ctx) {
        if (context != null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object key = info.metaData.get("Mob-AppKey");
                appkey = key == null ? null : String.valueOf(key);
            }
        } catch (Throwable t) {
            appkey = null;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppkey() {
        return appkey;
    }

    public static void addUserWatcher(MobUser.UserWatcher watcher) {
        synchronized (watchers) {
            watchers.add(watcher);
        }
    }

    public static void removeUserWatcher(MobUser.UserWatcher watcher) {
        synchronized (watchers) {
            watchers.remove(watcher);
        }
    }

    /**
     * Makes the given user current and tells every watcher. Without the Mob user service there is
     * no Mob user id for the user.
     */
    public static void setUser(String id, String name, String icon, HashMap<String, Object> info) {
        MobUser user = new MobUser(id, null);
        ArrayList<MobUser.UserWatcher> copy;
        synchronized (watchers) {
            copy = new ArrayList<MobUser.UserWatcher>(watchers);
        }
        for (MobUser.UserWatcher watcher : copy) {
            watcher.onUserStateChange(user);
        }
    }
}
