package com.evvalio.unlock.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 客户端设置的存储(锁屏名称, 下载状态等)
 */
public class FileSpUtils {

    private static final String SP_NAME = "file_sp_setting";
    /** 当前使用中的锁屏名称 */
    public static final String KEY_IS_USING_SETTING = "is_using_setting";

    private static FileSpUtils instance;
    private SharedPreferences sp;

    public FileSpUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized FileSpUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FileSpUtils(context);
        }
        return instance;
    }

    public void setKeyToSetting(String key, String value) {
        commitSp(key, value);
    }

    public String getCurrUseUnlockName() {
        return getSpForStr(KEY_IS_USING_SETTING, null);
    }

    public void commitSp(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public void commitSp(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public String getSpForStr(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
