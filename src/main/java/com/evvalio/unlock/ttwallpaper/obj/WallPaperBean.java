package com.evvalio.unlock.ttwallpaper.obj;

import java.io.Serializable;
import java.util.List;

/**
 * 壁纸
 */
public class WallPaperBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String url_click;
    private List<ShowImage> images;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl_click() {
        return url_click;
    }

    public List<ShowImage> getImages() {
        return images;
    }
}
