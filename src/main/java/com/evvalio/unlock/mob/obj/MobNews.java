package com.evvalio.unlock.mob.obj;

import java.io.Serializable;
import java.util.List;

/**
 * 视频资讯
 */
public class MobNews implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String videoUrl;
    private int videoTime;
    private String videoDesc;
    private List<MobdisplayImgs> displayImgs;
    private String[] tags;
    private Integer readTimes;
    private long updateAt;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public List<MobdisplayImgs> getDisplayImgs() {
        return displayImgs;
    }

    public String[] getTags() {
        return tags;
    }

    public Integer getReadTimes() {
        return readTimes;
    }

    public long getUpdateAt() {
        return updateAt;
    }
}
