package com.evvalio.unlock.mob.obj;

import java.io.Serializable;

/**
 * 视频资讯的图片
 */
public class MobdisplayImgs implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }
}
