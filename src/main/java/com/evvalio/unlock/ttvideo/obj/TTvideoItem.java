package com.evvalio.unlock.ttvideo.obj;

/**
 * 视频列表的一项
 */
public class TTvideoItem {

    private String icon;

    public String getIcon() {
        return icon;
    }
}
