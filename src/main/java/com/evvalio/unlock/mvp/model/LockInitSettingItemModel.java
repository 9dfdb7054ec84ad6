package com.evvalio.unlock.mvp.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.obj.LockInitSettingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 锁屏初始设置: 各项及其系统设置页面, 完成与否记在同名 key 下
 */
public class LockInitSettingItemModel {

    /** 关闭系统锁屏 */
    public static final String KEY_CLOSE_SYSTEM_LOCK = "lock_init_close_system_lock";
    /** 允许在其他应用上层显示 */
    public static final String KEY_SHOW_OVER_APPS = "lock_init_show_over_apps";
    /** 允许后台运行 */
    public static final String KEY_RUN_IN_BACKGROUND = "lock_init_run_in_background";

    private static final String[] KEYS = {KEY_CLOSE_SYSTEM_LOCK, KEY_SHOW_OVER_APPS, KEY_RUN_IN_BACKGROUND};

    private Activity activity;

    public LockInitSettingItemModel(Activity activity) {
        this.activity = activity;
    }

    public List<LockInitSettingItem> analysisData(String jsonData) {
        List<LockInitSettingItem> itemList = new ArrayList<>();
        for (String key : KEYS) {
            LockInitSettingItem item = new LockInitSettingItem();
            item.setKey(key);
            item.setDone(TTApplication.getProcessDataSPOperator().getValueByKey(key, false));
            itemList.add(item);
        }
        return itemList;
    }

    /**
     * 打开该项的系统设置页面
     *
     * @return 打开了页面时为 true (返回本页时再更新进度)
     */
    public boolean itemClickWithResult(LockInitSettingItem data) {
        Intent intent;
        if (KEY_CLOSE_SYSTEM_LOCK.equals(data.getKey())) {
            intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
