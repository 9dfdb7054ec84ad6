package com.evvalio.unlock.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.common.model.download.DownloadAsyncTask;
import com.obvelia.common.model.download.downloadmanager.DownloadConfig;
import com.obvelia.common.model.download.downloadmanager.DownloadInfo;
import com.obvelia.common.model.download.downloadmanager.DownloadManagerOperator;

import java.io.File;

/**
 * 后台服务: 锁屏使用中常驻后台; 下载第三方软件和客户端新版本, 下载完成后安装
 * <ul>
 * <li>startServer / listener_confirm: 启动并常驻</li>
 * <li>thirdSoftDownload: 下载 url 的软件, 保存为 title.apk</li>
 * <li>UpdateclientNewVersion: 下载 updateUrl 的新版本客户端</li>
 * </ul>
 */
public class TodoService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.getBooleanExtra("thirdSoftDownload", false)) {
                String url = intent.getStringExtra("url");
                String title = intent.getStringExtra("title");
                if (url != null && title != null) {
                    downloadAndInstall(url, Constant.FILE_UXLOCK_APK, title + ".apk");
                }
            }
            if (intent.getBooleanExtra("UpdateclientNewVersion", false)) {
                String updateUrl = intent.getStringExtra("updateUrl");
                if (updateUrl != null) {
                    downloadAndInstall(updateUrl, Constant.FILE_UXLOCK_PATH, getString(R.string.update_apk_name));
                }
            }
        }
        return START_STICKY;
    }

    private void downloadAndInstall(String url, String savePath, String saveName) {
        new File(savePath).mkdirs();
        DownloadAsyncTask asyncTask = new DownloadAsyncTask(this, new DownloadManagerOperator.DownloadListener() {

            @Override
            public void onReady(DownloadInfo downloadInfo) {
            }

            @Override
            public void onPause(DownloadInfo downloadInfo) {
            }

            @Override
            public void onFailed(DownloadInfo downloadInfo, String errMsg) {
                PhoneUtils.getInstance(TodoService.this).DisplayToast(R.string.download_fail);
            }

            @Override
            public void onDownloading(DownloadInfo downloadInfo, int downloadSize, int countSize) {
            }

            @Override
            public void onComplete(DownloadInfo downloadInfo, String filePath) {
                PhoneUtils.getInstance(TodoService.this).installApp(new File(filePath));
            }
        });
        asyncTask.execute(new DownloadConfig(url, savePath, saveName, true));
    }
}
