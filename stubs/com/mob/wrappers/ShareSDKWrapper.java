/*
 * Stand-in for the Mob SDK wrappers (com.mob.wrappers.*) around other Mob products. ShareSDK, a share service, is not rebuilt: there are no share platforms,
 * and a share ends as cancelled (no callback is called back with anything).
 */
package com.mob.wrappers;

import java.util.HashMap;

public class ShareSDKWrapper {

    public static String[] getPlatformList() {
        return new String[0];
    }

    public static void oneKeyShare(HashMap<String, Object> params, Object callback) {
    }
}
