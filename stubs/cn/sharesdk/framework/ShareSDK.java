/*
 * Stand-in for ShareSDK (cn.sharesdk.*), a share service that is not rebuilt. Hands out a platform by name.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
