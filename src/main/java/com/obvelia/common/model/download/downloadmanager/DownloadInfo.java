package com.obvelia.common.model.download.downloadmanager;

/**
 * State of one download: status is a DownloadManager.STATUS_* value, uri the remote address,
 * local_filename the file being written.
 */
public class DownloadInfo {

    private long id = -1;
    private String uri;
    private String local_filename;
    private int status;
    private int reason;
    private int downloadedSize;
    private int totalSize;

    public DownloadInfo() {
    }

    public DownloadInfo(long id, String uri, String local_filename, int status, int reason,
                        int downloadedSize, int totalSize) {
        this.id = id;
        this.uri = uri;
        this.local_filename = local_filename;
        this.status = status;
        this.reason = reason;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    public long getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getLocal_filename() {
        return local_filename;
    }

    public void setLocal_filename(String local_filename) {
        this.local_filename = local_filename;
    }

    public int getStatus() {
        return status;
    }

    public int getReason() {
        return reason;
    }

    public int getDownloadedSize() {
        return downloadedSize;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
