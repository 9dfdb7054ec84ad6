/*
 * Reacts to a broadcast carrying a NetworkInfo extra by starting the LeSafeDownLoadApk service,
 * but only when a fixed package is absent from the device, the extra reports CONNECTED, and
 * WflUtils reports a usable network that is not 2G mobile.
 */
package com.lenovo.safespeed.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

public class WifiConnectedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // only start the download when the safe center is not installed
        boolean isSafeCenterExist = false;
        try {
            // Flag 0 asks for no extra metadata; the call serves only as an existence test, since
            // it throws NameNotFoundException when the package is not installed.
            context.getPackageManager().getApplicationInfo(
                    "com.lenovo.safecenter", 0);
            isSafeCenterExist = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            isSafeCenterExist = false;
        }

        if (!isSafeCenterExist) {
            Log.i("sus", "WifiConnectedReceiver intent=" + intent.getAction());
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                NetworkInfo.DetailedState state = ((NetworkInfo) bundle.get("networkInfo")).getDetailedState();
                if (state == NetworkInfo.DetailedState.CONNECTED) {
                    if (WflUtils.isNetworkAvailable(context)
                            && (!WflUtils.isMobile2GNetwork(context))) {
			context.startService(new Intent(context, LeSafeDownLoadApk.class));
                    }
                }
            }
        }
    }

}
