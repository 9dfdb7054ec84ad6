package com.evvalio.unlock.obj;

/**
 * 热门搜索
 */
public class MobSearchHot {

    private String title;

    public MobSearchHot() {
    }

    public MobSearchHot(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
