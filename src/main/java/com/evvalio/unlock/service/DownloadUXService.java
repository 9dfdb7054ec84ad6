package com.evvalio.unlock.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.autodecode.ZipExtractor;
import com.evvalio.unlock.obj.UXDownloadBean;
import com.evvalio.unlock.utils.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * UX锁屏的下载服务: 一次下载一个 .ux 包, 下载完成后解压到 Constant.FILE_UXLOCK_UX/<名称>/,
 * 包本身保存为 <名称>/<名称>.ux
 */
public class DownloadUXService extends Service {

    private static final String TAG = "DownloadUXService";

    /** 下载或解压成功 */
    public static final int STATUS_SUCCESS = 0;
    /** 下载或解压失败 */
    public static final int STATUS_FAIL = 1;
    /** 失败原因: 已经有下载任务 */
    public static final int REASON_DOWNLOADING = 1;
    /** 失败原因: 下载出错 */
    public static final int REASON_DOWNLOAD_FAIL = 400;

    /**
     * 下载进度和结果的回调, 在下载线程里调用
     */
    public interface DownloadListener {
        void onDownloading(UXDownloadBean uxDownloadBean, int progress);

        /**
         * @param status STATUS_SUCCESS 或 STATUS_FAIL
         * @param reason 失败原因: REASON_DOWNLOADING 或 REASON_DOWNLOAD_FAIL
         */
        void onDownloadComplete(UXDownloadBean uxDownloadBean, int status, int reason);

        void onDecompressComplete(UXDownloadBean uxDownloadBean, int status, int reason);
    }

    public class DownloadUXServiceBind extends Binder {
        public DownloadUXService getService() {
            return DownloadUXService.this;
        }
    }

    private final DownloadUXServiceBind binder = new DownloadUXServiceBind();
    private UXDownloadBean currentUXDownloadBean;
    private DownloadListener downloadListener;
    private volatile boolean cancelled;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void download(final UXDownloadBean uxDownloadBean, DownloadListener listener) {
        synchronized (this) {
            if (currentUXDownloadBean != null) {
                if (listener != null) {
                    listener.onDownloadComplete(uxDownloadBean, STATUS_FAIL, REASON_DOWNLOADING);
                }
                return;
            }
            currentUXDownloadBean = uxDownloadBean;
            downloadListener = listener;
            cancelled = false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(uxDownloadBean.getSavePath(), uxDownloadBean.getSaveName());
                if (!downloadFile(uxDownloadBean, file)) {
                    file.delete();
                    finish();
                    DownloadListener listener = getDownloadListener();
                    if (listener != null) {
                        listener.onDownloadComplete(uxDownloadBean, STATUS_FAIL, REASON_DOWNLOAD_FAIL);
                    }
                    return;
                }
                DownloadListener listener = getDownloadListener();
                if (listener != null) {
                    listener.onDownloadComplete(uxDownloadBean, STATUS_SUCCESS, 0);
                }
                boolean decompressed = decompress(uxDownloadBean, file);
                finish();
                listener = getDownloadListener();
                if (listener != null) {
                    listener.onDecompressComplete(uxDownloadBean, decompressed ? STATUS_SUCCESS : STATUS_FAIL, 0);
                }
            }
        }).start();
    }

    private synchronized DownloadListener getDownloadListener() {
        return downloadListener;
    }

    private synchronized void finish() {
        currentUXDownloadBean = null;
    }

    private boolean downloadFile(UXDownloadBean uxDownloadBean, File file) {
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(uxDownloadBean.getDownloadUrl()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long total = connection.getContentLength() > 0 ? connection.getContentLength() : uxDownloadBean.getSize();
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int count;
            int lastProgress = -1;
            try {
                while ((count = in.read(buffer)) != -1) {
                    if (cancelled) {
                        return false;
                    }
                    out.write(buffer, 0, count);
                    done += count;
                    if (total > 0) {
                        int progress = (int) (done * 100 / total);
                        if (progress != lastProgress && progress <= 100) {
                            lastProgress = progress;
                            uxDownloadBean.setProgress(progress);
                            DownloadListener listener = getDownloadListener();
                            if (listener != null) {
                                listener.onDownloading(uxDownloadBean, progress);
                            }
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return done > 0;
        } catch (Exception e) {
            Log.e(TAG, "下载失败: " + uxDownloadBean.getDownloadUrl(), e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 解压到 FILE_UXLOCK_UX/<名称>/, 再把包移到 <名称>/<名称>.ux
     */
    private boolean decompress(UXDownloadBean uxDownloadBean, File file) {
        String title = uxDownloadBean.getSaveName().replace(Constant.UX_SUFFIX, "").trim();
        String dir = Constant.FILE_UXLOCK_UX + title + File.separator;
        try {
            ZipExtractor.unzip(file.getAbsolutePath(), dir);
            File uxFile = new File(dir, title + Constant.UX_SUFFIX);
            if (uxFile.exists()) {
                file.delete();
                return true;
            }
            return FileHelper.moveFiles(file.getAbsolutePath(), uxFile.getAbsolutePath());
        } catch (Exception e) {
            Log.e(TAG, "解压失败: " + file, e);
            FileHelper.deleteDir(dir);
            file.delete();
            return false;
        }
    }

    /**
     * 取消正在下载的这个地址: 下载按失败结束, 已下载部分删除
     */
    public synchronized void cancel(String url) {
        if (currentUXDownloadBean != null && url != null && url.equals(currentUXDownloadBean.getDownloadUrl())) {
            cancelled = true;
        }
    }

    public synchronized UXDownloadBean getCurrentUXDownloadBean() {
        return currentUXDownloadBean;
    }

    /**
     * 正在下载的是这个地址时, 改由 listener 接收进度, 并马上回调当前进度
     */
    public void getDownloadProgressByUrl(String url, DownloadListener listener) {
        UXDownloadBean bean;
        synchronized (this) {
            bean = currentUXDownloadBean;
            if (bean == null || url == null || !url.equals(bean.getDownloadUrl())) {
                return;
            }
            downloadListener = listener;
        }
        if (listener != null) {
            listener.onDownloading(bean, bean.getProgress());
        }
    }
}
