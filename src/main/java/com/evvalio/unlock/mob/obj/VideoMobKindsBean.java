package com.evvalio.unlock.mob.obj;

/**
 * 视频资讯分类
 */
public class VideoMobKindsBean {

    private String name;
    private String img_link;
    private String link;

    public String getName() {
        return name;
    }

    public String getImg_link() {
        return img_link;
    }

    public String getLink() {
        return link;
    }
}
