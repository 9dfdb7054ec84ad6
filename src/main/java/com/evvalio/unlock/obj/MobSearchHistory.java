package com.evvalio.unlock.obj;

/**
 * 搜索历史
 */
public class MobSearchHistory {

    private String title;

    public MobSearchHistory() {
    }

    public MobSearchHistory(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
