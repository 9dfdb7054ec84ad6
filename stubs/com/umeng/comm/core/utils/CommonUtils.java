/*
 * Stand-in for the Umeng community SDK (com.umeng.comm.*), a sign-in and social service that is
 * not rebuilt. Keeps the signed-in community user in the app's preferences and in the
 * shared config.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;

public class CommonUtils {

    private static final String PREFS = "umeng_comm_user";

    public static void saveLoginUserInfo(Context context, CommUser user) {
        if (user == null) {
            return;
        }
        prefs(context).edit()
                .putString("id", user.id)
                .putString("name", user.name)
                .putString("iconUrl", user.iconUrl)
                .apply();
        CommConfig.getConfig().loginedUser = user;
    }

    public static CommUser getLoginUser(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("id")) {
            return null;
        }
        CommUser user = new CommUser();
        user.id = prefs.getString("id", null);
        user.name = prefs.getString("name", null);
        user.iconUrl = prefs.getString("iconUrl", null);
        return user;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
