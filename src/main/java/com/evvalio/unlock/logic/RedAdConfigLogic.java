/*
 * Loads a red-envelope ad configuration from an online parameter and performs the click action it
 * describes. getRedAdConfig parses the parameter into a RedAdConfig through Gson. redAdClick then
 * picks an entry and starts an apk download, opens a browser, or opens the app's web screen, using
 * the context kept by the singleton. The shared download listener installs the saved apk once a
 * download completes.
 */
package com.evvalio.unlock.logic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.obj.AdDataClass;
import com.evvalio.unlock.obj.RedAdConfig;
import com.evvalio.unlock.ui.activity.userInfo.Message_Web_Activity;
import com.google.gson.reflect.TypeToken;
import com.obvelia.common.model.download.DownloadAsyncTask;
import com.obvelia.common.model.download.downloadmanager.DownloadConfig;
import com.obvelia.common.model.download.downloadmanager.DownloadInfo;
import com.obvelia.common.model.download.downloadmanager.DownloadManagerOperator;
import com.obvelia.common.utils.GsonUtils;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public class RedAdConfigLogic {
    private static final String TAG = RedAdConfigLogic.class.getSimpleName();
    private static RedAdConfigLogic instance = null;
    private Context mcontext;
    private RedAdConfigLogic() {

    }
    private RedAdConfigLogic(Context c) {
        this.mcontext = c;
    }

    /**
     * Keeps the context from the first call; contexts passed later are ignored, including by
     * redAdClick.
     */
    public static RedAdConfigLogic getInstance(Context c) {
        if(instance == null)
            instance = new RedAdConfigLogic(c);
        return instance;
    }

    /**
     * Returns null when the parameter is absent or parsing throws. The TypeToken supplies the
     * target type for GsonUtils.loadAs.
     */
    public RedAdConfig getRedAdConfig(Context context,String YmConfig) {
        RedAdConfig redAdConfig = null;
        String red_ad = OnlineConfigAgent.getInstance().getConfigParams(context,YmConfig);
        if(red_ad != null) {
            try {
                Type resultType = new TypeToken<RedAdConfig>() {}.getType();
                redAdConfig = (RedAdConfig) GsonUtils.loadAs(red_ad,resultType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return redAdConfig;
    }

    public void redAdClick(RedAdConfig redAdConfig) {
        List<AdDataClass> data = redAdConfig.getData();
        // Only the first entry whose exec equals "true" is acted on, and the loop stops there. If
        // no entry matches, nothing happens.
        for(AdDataClass adata : data) {
            String exec = adata.getExec();
            if(exec != null && "true".equals(exec)) {
                String openType = adata.getOpenType();
                String url = adata.getUrl();
                String title = adata.getTitle();
                if(openType != null && "download".equals(openType)) { //下载老板锁屏
                    Log.e("RedAdClick", "点击插屏红包下载老板锁屏");
                    // Each download click overwrites the config and task fields. The download is
                    // shown in the notification, allowed on mobile data, and tagged with the apk
                    // MIME type.
                    downloadConfig = new DownloadConfig(url, Constant.FILE_UXLOCK_DOWNLOAD_CPA, "老板锁屏.apk");
                    downloadConfig.setShowInNotification(true);
                    downloadConfig.setCanDownloadByNetMobile(true);
                    downloadConfig.setMimeType("application/vnd.android.package-archive");
                    // The listener installs from the fixed save path, not from the filePath it is
                    // given.
                    downloadAsyncTask = new DownloadAsyncTask(mcontext, downloadListener);
                    downloadAsyncTask.execute(downloadConfig);
                } else if(openType != null && "browser".equals(openType)) { //打开浏览器
                    Log.e("RedAdClick", "点击插屏红包打开浏览器");
                    Intent intent = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    mcontext.startActivity(intent);
                } else {
                    Log.e("RedAdClick", "点击插屏红包打开webview");
                    // Any other openType, including null, opens the in-app web screen with type
                    // "redAd" plus the entry's title and url.
                    Intent intent = new Intent(mcontext, Message_Web_Activity.class);
                    intent.putExtra("type", "redAd");
                    intent.putExtra("title", title);
                    intent.putExtra("url", url);
                    mcontext.startActivity(intent);
                }
                break;
            }
        }
    }

    private DownloadAsyncTask downloadAsyncTask;
    private DownloadConfig downloadConfig;
    /**
     * Only onComplete acts; every other download event is ignored.
     */
    private DownloadManagerOperator.DownloadListener downloadListener = new DownloadManagerOperator.DownloadListener() {
        @Override
        public void onReady(DownloadInfo downloadInfo) {

        }

        @Override
        public void onDownloading(DownloadInfo downloadInfo, int downloadSize, int countSize) {

        }

        @Override
        public void onPause(DownloadInfo downloadInfo) {

        }

        @Override
        public void onComplete(DownloadInfo downloadInfo, String filePath) {
            // If no file exists at the save path, completion does nothing.
            File file = new File(Constant.BOSS_LOCK_SAVE_PATH);
            if (file.exists()) {
                TTApplication.getPhoneUtils().installApp(file);
            }
        }

        @Override
        public void onFailed(DownloadInfo downloadInfo, String reason) {

        }
    };
    public void download() {
    }
}
