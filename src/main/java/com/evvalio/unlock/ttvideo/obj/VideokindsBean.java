package com.evvalio.unlock.ttvideo.obj;

/**
 * 视频分类
 */
public class VideokindsBean {

    private int id;
    private String name;
    private String icon;
    private int status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getStatus() {
        return status;
    }
}
