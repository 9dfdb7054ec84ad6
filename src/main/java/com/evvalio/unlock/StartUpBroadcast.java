/*
 * Starts the lock-screen services on any broadcast it receives, provided the "is_using" flag
 * (default true) is set. It also starts NetWorkServer after boot. LockScreenService gets a "send"
 * extra of false and the new-task flag, while MyLockScreenService is started plainly.
 */
package com.evvalio.unlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.unlock.netmanage.NetWorkServer;
import com.callevel.lockview.LockScreenService;
import com.callevel.lockview.MyLockScreenService;

public class StartUpBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (AppConfig.DEBUG_TOAST) {
            Toast.makeText(context, "action is : " + action, 0).show();
        }
        // The flag is read fresh on each broadcast, so clearing it stops the services being
        // started by the next one.
        if (DataBaseInfoManager.getInstance(context).getBoolValueByKeyFromSqlite("is_using", "true")) {
            Intent newIntent = new Intent();
            newIntent.setClass(context, LockScreenService.class);
            newIntent.putExtra("send", false);
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startService(newIntent);
            context.startService(new Intent(context, MyLockScreenService.class));
        }
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            context.startService(new Intent(context, NetWorkServer.class));
        }
    }
}
