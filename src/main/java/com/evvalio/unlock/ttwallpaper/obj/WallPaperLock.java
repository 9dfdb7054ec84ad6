package com.evvalio.unlock.ttwallpaper.obj;

/**
 * 锁屏壁纸
 */
public class WallPaperLock {

    private String title;
    private String content;
    private String url_click;
    private long time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl_click() {
        return url_click;
    }

    public long getTime() {
        return time;
    }
}
