package com.evvalio.unlock.videodiy;

import java.io.Serializable;

/**
 * 本地视频
 */
public class Videobearn implements Serializable {

    private static final long serialVersionUID = 1L;

    private String videoPath;
    private String videoName;
    private long duration;
    private long size;
    private long createTime;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
