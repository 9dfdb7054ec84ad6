package com.evvalio.unlock.obj;

/**
 * DIY插件的更新信息
 */
public class YMDownAPP {

    private String update;
    private String version;
    private int versionCode;
    private String md5;
    private String apkUrl;

    public String getUpdate() {
        return update;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getMd5() {
        return md5;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
