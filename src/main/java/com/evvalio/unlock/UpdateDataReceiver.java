/*
 * Forwards three broadcast actions to its host activity: a client-data update reloads the client,
 * a finished third-party download updates the download URL in the web view client, and a shutdown
 * broadcast calls the activity's shutdown method.
 */
package com.evvalio.unlock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class UpdateDataReceiver extends BroadcastReceiver {

    private FunlockerClient fc;
    private final String TAG="UpdateDataReceiver";

    public UpdateDataReceiver(Activity activity) {
        // The cast happens at construction, so an activity of any other type fails here with
        // ClassCastException.
        fc = (FunlockerClient) activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e(TAG, "action is : " + action);
        // Actions are matched by exact string; any other action is logged and ignored.
        if (action.equals("update_client_data")) {
            fc.reLoadClientByDownLoad();
        } else if (action.equals("download_Thirdsoft_over")) {
            fc.getMyWebViewClient().setThirdSoftDownloadUrl();
        } else if (action.equals("android.intent.action.ACTION_SHUTDOWN")) {
            fc.ShutDown();
        }
    }
}
