package com.obvelia.lock.plugs.unlocker;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.obvelia.lock.system.UnLockerControl;

import java.util.List;

/**
 * 解锁视图基类: 随锁屏界面的生命周期和广播工作, 解锁时通知 UnLockerControl
 */
public abstract class UnLocker extends FrameLayout {

    protected UnLockerControl unLockerControl;

    public UnLocker(Context context, UnLockerControl unLockerControl) {
        super(context);
        this.unLockerControl = unLockerControl;
    }

    public abstract void onResume();

    public abstract void onPause();

    /**
     * 锁屏界面每秒调用一次
     */
    public abstract void refresh();

    public abstract void onBroadcastReceive(Context context, Intent intent);

    /**
     * @return 还要锁屏界面注册的广播, 没有时为 null
     */
    public List<String> addRegisterReceiverActions() {
        return null;
    }
}
