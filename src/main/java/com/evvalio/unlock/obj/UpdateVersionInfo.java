package com.evvalio.unlock.obj;

/**
 * 新版本信息
 */
public class UpdateVersionInfo {

    private String version;
    private String desc;
    private String downloadLink;
    private String size;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
