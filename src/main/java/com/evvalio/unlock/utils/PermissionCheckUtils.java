/*
 * Exposes a static permissionCheck(Context) method whose call performs no work.
 */
package com.evvalio.unlock.utils;

import android.content.Context;

public class PermissionCheckUtils {
    public static void permissionCheck(Context mActivity) {
    }
}
