package com.evvalio.unlock.obj;

/**
 * 红包广告的一项
 */
public class AdDataClass {

    private String exec;
    private String openType;
    private String url;
    private String title;

    public String getExec() {
        return exec;
    }

    public String getOpenType() {
        return openType;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
