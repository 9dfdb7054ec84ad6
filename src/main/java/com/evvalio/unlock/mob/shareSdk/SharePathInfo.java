package com.evvalio.unlock.mob.shareSdk;

/**
 * 分享渠道开关(值为1时打开)
 */
public class SharePathInfo {

    private String qq;
    private String qqspace;

    public String getQq() {
        return qq;
    }

    public String getQqspace() {
        return qqspace;
    }
}
