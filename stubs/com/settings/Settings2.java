/*
 * Stand-in for the settings library the older client reads named values from: open() gives the
 * value stored under a name in this app's "settings2" preferences, or null.
 */
package com.settings;

import android.content.Context;

public class Settings2 {

    private final String value;

    private Settings2(String value) {
        this.value = value;
    }

    public static Settings2 open(Context context, String name) {
        return new Settings2(context.getSharedPreferences("settings2", Context.MODE_PRIVATE)
                .getString(name, null));
    }

    public String getValue() {
        return value;
    }
}
