package com.evvalio.unlock.obj;

/**
 * 渠道打包配置
 */
public class PackingConfig {

    private int versionCode;
    private boolean SHOW_MAKE_MONEY;
    private boolean SHOW_AD;

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isSHOW_MAKE_MONEY() {
        return SHOW_MAKE_MONEY;
    }

    public boolean isSHOW_AD() {
        return SHOW_AD;
    }
}
