/*
 * Stand-in for the AnyShare SDK entry point the old share screen calls on creation. This build
 * has no AnyShare SDK, so there is nothing to set up.
 */
package com.lenovo.anyshare;

import android.app.Activity;

public class a {

    public static void a(Activity activity) {
    }
}
