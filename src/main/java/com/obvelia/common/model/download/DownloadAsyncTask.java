package com.obvelia.common.model.download;

import android.content.Context;

import com.obvelia.common.model.download.downloadmanager.DownloadConfig;
import com.obvelia.common.model.download.downloadmanager.DownloadInfo;
import com.obvelia.common.model.download.downloadmanager.DownloadManagerOperator;
import com.obvelia.common.model.download.downloadmanager.MonitorDownloadStatusDownloadAsyncTask;

/**
 * Downloads one config: through the system DownloadManager when it can be used, else by
 * DownloadOperator's plain HTTP; the listener hears progress and the end on the main thread.
 */
public class DownloadAsyncTask extends MonitorDownloadStatusDownloadAsyncTask {

    public DownloadAsyncTask(Context context, DownloadManagerOperator.DownloadListener listener) {
        super(context, listener);
    }

    @Override
    protected DownloadInfo work(DownloadConfig... configs) {
        DownloadManagerOperator operator = DownloadManagerOperator.getInstance(context);
        if (operator.isCanDownload()) {
            return follow(operator.getDownloadInfoById(operator.download(configs[0])));
        }
        return DownloadOperator.getInstance().download(configs[0], new DownloadOperator.ProgressListener() {
            @Override
            public void onProgress(DownloadInfo info) {
                publishProgress(info);
            }
        });
    }
}
