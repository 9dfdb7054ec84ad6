package com.obvelia.lock.system.ui.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 锁屏界面基类: 显示在系统锁屏之上, 注册子类要的广播, 屏蔽返回键, unlock() 结束锁屏
 */
public abstract class LockerActivity extends Activity {

    /** 应用主题等时发出, 让正在显示的锁屏解锁 */
    public static final String ACTION_UNLOCK_EVENT = "ki.tpad.broadcast.unlock_event";

    private boolean receiverRegistered = false;

    private BroadcastReceiver lockerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcastReceive(context, intent);
        }
    };

    public abstract int getRes();

    public abstract void initView(View rootView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View rootView = LayoutInflater.from(this).inflate(getRes(), null);
        setContentView(rootView);
        initView(rootView);

        // 在 initView 之后注册, 解锁视图的广播也在其中
        IntentFilter filter = new IntentFilter();
        for (String action : addRegisterReceiverActions()) {
            filter.addAction(action);
        }
        registerReceiver(lockerReceiver, filter);
        receiverRegistered = true;
    }

    public List<String> addRegisterReceiverActions() {
        List<String> broadcastActionList = new ArrayList<String>();
        broadcastActionList.add(ACTION_UNLOCK_EVENT);
        return broadcastActionList;
    }

    public void onBroadcastReceive(Context context, Intent intent) {
        if (ACTION_UNLOCK_EVENT.equals(intent.getAction())) {
            unlock();
        }
    }

    public void unlock() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 锁屏不能用返回键退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (receiverRegistered) {
            unregisterReceiver(lockerReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }
}
