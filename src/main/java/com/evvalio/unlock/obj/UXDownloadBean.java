package com.evvalio.unlock.obj;

/**
 * 一个UX锁屏的下载任务
 */
public class UXDownloadBean {

    private String savePath;
    private String saveName;
    private String downloadUrl;
    private long size;
    private int progress;

    /**
     * @param savePath    下载目录
     * @param saveName    文件名, 如 "xx.ux"
     * @param downloadUrl 下载地址
     * @param size        文件大小(字节)
     * @param progress    下载进度(0-100)
     */
    public UXDownloadBean(String savePath, String saveName, String downloadUrl, long size, int progress) {
        this.savePath = savePath;
        this.saveName = saveName;
        this.downloadUrl = downloadUrl;
        this.size = size;
        this.progress = progress;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getSize() {
        return size;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
