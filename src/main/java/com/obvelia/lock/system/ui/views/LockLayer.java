package com.obvelia.lock.system.ui.views;

import android.content.Context;
import android.content.Intent;

import com.obvelia.lock.system.ui.activities.LockerActivity;

/**
 * 锁屏层: unlock() 让正在显示的锁屏界面解锁
 */
public class LockLayer {

    private static LockLayer lockLayer;
    private Context context;

    private LockLayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LockLayer getInstance(Context context) {
        if (lockLayer == null) {
            lockLayer = new LockLayer(context);
        }
        return lockLayer;
    }

    public void unlock() {
        context.sendBroadcast(new Intent(LockerActivity.ACTION_UNLOCK_EVENT));
    }
}
