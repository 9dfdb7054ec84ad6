package com.obvelia.common.model.download;

import android.app.DownloadManager;
import android.content.Context;

import com.obvelia.common.model.download.downloadmanager.DownloadConfig;
import com.obvelia.common.model.download.downloadmanager.DownloadInfo;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The second way of downloading, for when the system DownloadManager can't be used: plain HTTP
 * into savePath/saveName + TEMP_SUFFIX, resumed from where a former attempt stopped.
 */
public class DownloadOperator {

    public static final String TEMP_SUFFIX = ".tmp";

    private static DownloadOperator instance;

    /**
     * Told about the bytes written so far.
     */
    public interface ProgressListener {
        void onProgress(DownloadInfo info);
    }

    public static synchronized DownloadOperator getInstance() {
        if (instance == null) {
            instance = new DownloadOperator();
        }
        return instance;
    }

    private static File tempFile(DownloadConfig config) {
        return new File(config.getSavePath(), config.getSaveName() + TEMP_SUFFIX);
    }

    /**
     * @return whether a former download of this config stopped part way
     */
    public boolean isDownloadingBySecond(Context context, DownloadConfig config) {
        File temp = tempFile(config);
        return temp.isFile() && temp.length() > 0;
    }

    /**
     * Gives a finished download its final name (without TEMP_SUFFIX) and points the info at it.
     */
    public boolean renameDownloadCompleteFile(DownloadInfo info) {
        String path = info.getLocal_filename();
        if (path == null) {
            return false;
        }
        if (!path.endsWith(TEMP_SUFFIX)) {
            return new File(path).isFile();
        }
        File temp = new File(path);
        File target = new File(path.substring(0, path.length() - TEMP_SUFFIX.length()));
        target.delete();
        if (!temp.renameTo(target)) {
            return false;
        }
        info.setLocal_filename(target.getPath());
        return true;
    }

    /**
     * Downloads on the calling thread.
     *
     * @return the info with DownloadManager.STATUS_SUCCESSFUL or STATUS_FAILED
     */
    public DownloadInfo download(DownloadConfig config, ProgressListener listener) {
        File temp = tempFile(config);
        temp.getParentFile().mkdirs();
        long done = temp.isFile() ? temp.length() : 0;
        HttpURLConnection conn = null;
        int status = DownloadManager.STATUS_FAILED;
        int reason = 0;
        long total = 0;
        try {
            conn = (HttpURLConnection) new URL(config.getUrl()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                reason = code;
                throw new java.io.IOException("HTTP " + code);
            }
            total = done + conn.getContentLength();
            InputStream in = conn.getInputStream();
            RandomAccessFile out = new RandomAccessFile(temp, "rw");
            try {
                out.setLength(done);
                out.seek(done);
                byte[] buffer = new byte[8192];
                int n;
                long lastReport = 0;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (listener != null && now - lastReport > 300) {
                        lastReport = now;
                        listener.onProgress(new DownloadInfo(-1, config.getUrl(), temp.getPath(),
                                DownloadManager.STATUS_RUNNING, 0, (int) done, (int) total));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (total <= done) {
                status = DownloadManager.STATUS_SUCCESSFUL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return new DownloadInfo(-1, config.getUrl(), temp.getPath(), status, reason, (int) done, (int) total);
    }
}
