package com.evvalio.unlock.obj;

import java.util.List;

/**
 * 红包广告配置
 */
public class RedAdConfig {

    private int show;
    private String dialogUrl;
    private List<AdDataClass> data;

    public int getShow() {
        return show;
    }

    public String getDialogUrl() {
        return dialogUrl;
    }

    public List<AdDataClass> getData() {
        return data;
    }
}
