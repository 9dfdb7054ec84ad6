package com.evvalio.unlock.ttwallpaper.obj;

import java.io.Serializable;

/**
 * 壁纸的一种尺寸的图片
 */
public class ShowImage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }
}
