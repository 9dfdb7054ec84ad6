package com.evvalio.unlock.mob.shareSdk;

import java.util.List;

/**
 * 分享配置
 */
public class ShareScheduInfo {

    private List<SharePathInfo> path;
    private String image;
    private String icon;
    private String content;
    private String url;

    public List<SharePathInfo> getPath() {
        return path;
    }

    public String getImage() {
        return image;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
