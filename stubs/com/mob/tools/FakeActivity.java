/*
 * Stand-in for the Mob SDK tools (com.mob.tools.*), as far as the copy of the Mob CMS client
 * (com.mob.cms) calls them. A page without its own activity class. Mob's host activity is not rebuilt:
 * show runs onCreate at once, and a permission request answers with the permissions the app
 * holds already (nothing can be asked without the host).
 */
package com.mob.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class FakeActivity {

    private Context context;

    public void show(Context context, Intent intent) {
        this.context = context;
        onCreate();
    }

    public void onCreate() {
    }

    public void requestPermissions(String[] permissions, int requestCode) {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = context.checkCallingOrSelfPermission(permissions[i]) == PackageManager.PERMISSION_GRANTED
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        onRequestPermissionsResult(requestCode, permissions, results);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void finish() {
    }
}
