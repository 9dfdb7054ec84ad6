/*
 * Stand-in for the Umeng push SDK's registrar (com.umeng.message.UmengRegistrar). Push registers
 * nothing here, so the device has no registration id: the answer is an empty string.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return "";
    }
}
