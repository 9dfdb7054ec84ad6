/*
 * Stand-in for the Mob SDK core (com.mob.*), as far as the app and its copy of the Mob CMS client
 * (com.mob.cms) call it. Gives the device its id: made once at random and kept in the app's
 * preferences.
 */
package com.mob.commons.authorize;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;
import com.mob.commons.CMSSDK;

import java.util.UUID;

public class DeviceAuthorizer {

    public static synchronized String authorize(CMSSDK product) {
        SharedPreferences prefs = MobSDK.getContext().getSharedPreferences("mob_commons", Context.MODE_PRIVATE);
        String duid = prefs.getString("duid", null);
        if (duid == null) {
            duid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("duid", duid).apply();
        }
        return duid;
    }
}
