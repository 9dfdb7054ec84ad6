/*
 * Stand-in for the Mob SDK tools (com.mob.tools.*), as far as the copy of the Mob CMS client
 * (com.mob.cms) calls them. Looks a string resource up by name; 0 when there is none.
 */
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {

    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
