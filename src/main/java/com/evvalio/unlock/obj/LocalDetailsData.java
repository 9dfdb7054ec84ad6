package com.evvalio.unlock.obj;

/**
 * 本地锁屏详情的预览数据
 */
public class LocalDetailsData {

    private String previewLock;
    private String previewUnLock;
    private String unlockDesc;
    private String id;
    private String themeTitle;
    private String currPageLinkUrl;
    private String currAuthor;

    public String getPreviewLock() {
        return previewLock;
    }

    public void setPreviewLock(String previewLock) {
        this.previewLock = previewLock;
    }

    public String getPreviewUnLock() {
        return previewUnLock;
    }

    public void setPreviewUnLock(String previewUnLock) {
        this.previewUnLock = previewUnLock;
    }

    public String getUnlockDesc() {
        return unlockDesc;
    }

    public void setUnlockDesc(String unlockDesc) {
        this.unlockDesc = unlockDesc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThemeTitle() {
        return themeTitle;
    }

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }

    public String getCurrPageLinkUrl() {
        return currPageLinkUrl;
    }

    public void setCurrPageLinkUrl(String currPageLinkUrl) {
        this.currPageLinkUrl = currPageLinkUrl;
    }

    public String getCurrAuthor() {
        return currAuthor;
    }

    public void setCurrAuthor(String currAuthor) {
        this.currAuthor = currAuthor;
    }
}
