package com.evvalio.unlock.obj;

/**
 * 锁屏列表的一项
 */
public class LockItem {

    private String id;
    private String name;
    private String title;
    private String iconPath;
    private String downloadTimes;

    public LockItem() {
    }

    public LockItem(String title, String iconPath) {
        this.title = title;
        this.iconPath = iconPath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getDownloadTimes() {
        return downloadTimes;
    }

    public void setDownloadTimes(String downloadTimes) {
        this.downloadTimes = downloadTimes;
    }
}
