/*
 * Builds a full-screen page in code (a black title bar with a back icon and title text, a thin
 * blue progress bar, then a WebView) and loads the URL carried by the launching Intent. The
 * constructor must call adView before initView, because initView configures the views that adView
 * creates. Links with schemes other than http(s) go to the system, and downloads either open in an
 * external viewer or are queued as APK downloads through the running download service. openJS
 * reports a show event on a background thread and passes ad data into the page, and the page
 * reports clicks back through the "lmad" bridge. Back presses use WebView history first, then a
 * page-side dialog, then finish the activity.
 */
package com.jallerix.lm.adviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallerix.lm.ad.Advertisement;
import com.jallerix.lm.ad.AppDispatcher;
import com.jallerix.lm.ad.AppInfo;
import com.jallerix.lm.ad.LmDownloadService;
import com.jallerix.lm.ad.LogUtil;
import com.jallerix.lm.core.LmDispatcher;
import com.jallerix.lm.model.JalleRixGlobal;
import com.jallerix.lm.morethreads.db.DownloadedTable;
import com.jallerix.lm.morethreads.db.FileInfoTable;
import com.jallerix.lm.server.GetAdHongBao_Com;
import com.jallerix.lm.server.GetOpenHB_Click;
import com.jallerix.lm.server.UpLoad_show_Com;
import com.jallerix.lm.utils.AdCache;
import com.jallerix.lm.utils.NetWorkUtil;
import com.jallerix.lm.utils.TaskApkDownload;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * 加载webView 的view
 */

public class WebViewContent {

    /**
     * Image options built in adView and used only for the back icon. Cleared in onDestroy.
     */
    private DisplayImageOptions options;
    private TextView tvTextView;
    private ImageView imageViewBack;
    private Activity context;
    private RelativeLayout rl_title;
    private LinearLayout llLayout;
    private ProgressBar progressBar;

    private WebView mWebView;
    private String webUrl;
    /**
     * Parsed from the Intent. It names the downloaded package file "<id>.apk" and forms the cache
     * key "aaa"+id.
     */
    private int advertisement_id;
    private String goto_webview_with_url_type;//广告类型
    /**
     * Sent as a string with every open and click report. initView defaults it to "0" when the
     * extra is absent.
     */
    private String goto_webview_with_url_icon_id;

    /**
     * Time of the back press that opened the page-side dialog. onBack measures the one-second wait
     * from it.
     */
    private long currentTime;

    /**
     * Set by openJS. The bridge's recordclick reads it, so it must be set first. Any exception in
     * that background report is caught and printed.
     */
    private Advertisement advertisement;

    private  NotificationManager notification_service;

    private  NotificationCompat.Builder builder;
    /**
     * The non-Wi-Fi download confirmation. It is created on every such download but shown only if
     * the activity has window focus.
     */
    private Dialog dialog;
    /**
     * Set true when a download starts on the pre-API-24 path, and reset to false when an existing
     * package file is installed instead.
     */
    private boolean isTrue = false;
    /**
     * Becomes true after the first back press that has no history, and is never reset. Later
     * presses then only finish the activity, and the dialog is not reopened.
     */
    private boolean isback = false;

    /**
     * Order matters: adView creates llLayout and mWebView, setContentView installs the root, and
     * initView then reads the Intent and configures the WebView.
     */
    public WebViewContent(Activity activ) {
        this.context = activ;
        adView(context);
        activ.setContentView(llLayout);
        initView();
    }

    @SuppressLint({"SdCardPath", "SetJavaScriptEnabled"})
    private void initWebSetting() {
        // Several settings are applied more than once, and the last call wins. The effective state
        // is NARROW_COLUMNS layout, zoom and zoom controls off, JavaScript and DOM storage on,
        // wide viewport with overview mode, and text zoom at 100%.
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setBuiltInZoomControls(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportZoom(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSaveFormData(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webSetting.setDomStorageEnabled(true);//开启本地DOM存储
        webSetting.setAllowFileAccess(true);
        webSetting.setTextZoom(100);
        webSetting.setAppCacheEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setDisplayZoomControls(false);
        // Cached copies are used whenever present, even if stale, and the network is used only on
        // a cache miss.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 设置缓冲的模式
        webSetting.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes an AndroidtoJs instance to page scripts as window.lmad. From API 17 on, only its
        // @JavascriptInterface methods are callable.
        mWebView.addJavascriptInterface(new AndroidtoJs(),"lmad");
    }

    public void initView() {

        Intent intent = context.getIntent();
        if (intent != null) {
            webUrl = intent.getStringExtra("goto_webview_with_url");
            // A missing or non-numeric id extra makes parseInt throw NumberFormatException, which
            // escapes the constructor.
            this.advertisement_id = Integer.parseInt(intent.getStringExtra("goto_webview_with_url_id"));
            this.goto_webview_with_url_type = intent.getStringExtra("goto_webview_with_url_type");
            try {
                goto_webview_with_url_icon_id = intent.getStringExtra("goto_webview_with_url_icon_id");
                if (goto_webview_with_url_icon_id == null) {
                    goto_webview_with_url_icon_id = "0";
                }
            } catch (Exception e) {
                e.printStackTrace();
                goto_webview_with_url_icon_id = "0";
            }
            LogUtil.e(">>>>>>>>>>webUrl", webUrl);
        }

        // With an empty URL, no settings, clients or load are applied, so the WebView stays blank.
        if (!TextUtils.isEmpty(webUrl)) {
            initWebSetting();
            if (Build.VERSION.SDK_INT >= 21) {
                // Compatibility mode lets an HTTPS page load some plain-HTTP subresources that API
                // 21+ blocks by default.
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView load http(s) pages itself. Any other
                    // scheme, such as "tel:", is sent out as ACTION_VIEW, and returning true keeps
                    // the WebView from trying to load it.
                    boolean handled = false;
                    System.out.println(">>>>>>>>>>>>>>>>url:" + url);
                    // 非 http/https 链接交给系统处理
                    if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Clearing component and selector makes the system resolve the Intent
                            // only by action, data and category.
                            intent.setComponent(null);
                            intent.setSelector(null);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            // If no app can handle the URL, the exception is printed. The URL
                            // still counts as handled, so nothing loads.
                            e.printStackTrace();
                        }
                        handled = true;
                    }
                    return handled;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error aborts that load; the page is never shown over an
                    // invalid certificate.
                    handler.cancel();
                }
            });
            System.out.println(">>>>>>>>>>>>>webUrl:" + webUrl);
            // Loading is asynchronous, so the listener and chrome client set below are attached
            // before the page's first callbacks arrive on the UI thread.
            mWebView.loadUrl(webUrl);

            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Log.e("onDownloadStart", "onDownloadStart: ====>" + url);
                    // Above API 23 the download URL is handed to an external app. At API 23 and
                    // below, the package is downloaded in-app.
                    if (android.os.Build.VERSION.SDK_INT > 23) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(intent);
                    } else {
                        isTrue = true;
                        // On Wi-Fi the download is queued at once. Otherwise the user must confirm
                        // first.
                        if (!NetWorkUtil.isWifiConnected(context)) {
                            String content = "当前是非WIFI状态，是否继续下载？";
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("下载提示").setMessage(content)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // For example, id 57 gives "<external
                                            // storage>/drsdk/57.apk".
                                            File fileapk = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "drsdk/" + advertisement_id + ".apk");
                                            // An existing file is installed only if the cache also
                                            // holds a non-empty value for "aaa"+id. In every other
                                            // case the download is queued.
                                            if (fileapk.exists() && !AdCache.getInstance().getValue("aaa" + advertisement_id).equals("")) {
                                                isTrue = false;
                                                TaskApkDownload.installNormal(context, fileapk.getPath());
                                            } else {
                                                // The expected path is recorded in the global list
                                                // before the task is handed to addDownloadTask.
                                                JalleRixGlobal.getInstance().loadApkFileNameList.add(JalleRixGlobal.getInstance().path + advertisement_id + ".apk");
                                                FileInfoTable fileInfoTable = new FileInfoTable(url, advertisement_id + ".apk");
                                                addDownloadTask(fileInfoTable);
                                            }
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                            dialog = builder.create();
                            // Without window focus the dialog is built but never shown, so that
                            // download attempt does nothing.
                            if (context.hasWindowFocus())
                                dialog.show();
                        } else {
                            // The Wi-Fi branch skips the local-file check and relies on
                            // addDownloadTask to detect running or finished downloads.
                            LogUtil.e(">>>>>>>","apk文件不存在");
                            JalleRixGlobal.getInstance().loadApkFileNameList.add(JalleRixGlobal.getInstance().path + advertisement_id + ".apk");
                            FileInfoTable fileInfoTable = new FileInfoTable(url, advertisement_id + ".apk");
                            addDownloadTask(fileInfoTable);
                        }
                    }
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // At 100 the bar hides. Any lower value shows it again, so each new navigation
                    // brings it back.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if (tvTextView != null) {
                        // Titles of 10 or more characters are cut to their first 10 plus "...".
                        // For example, a 12-character title shows 10 characters and the ellipsis.
                        // An empty title shows a fixed fallback text.
                        if (!title.equals("")) {
                            if (title.length() < 10) {
                                tvTextView.setText(title);
                            } else {
                                tvTextView.setText(title.substring(0, 10) + "...");
                            }
                        } else {
                            tvTextView.setText("洛米科技");
                        }
                    }
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    System.out.println(">>>>>>>>>>message");
                    // The alert is only logged and then left to default WebChromeClient handling.
                    return super.onJsAlert(view, url, message, result);
                }
            });
        }
    }

    /**
     * Back follows page history first. With no history, the first press asks the page to show its
     * dialog, and a later press finishes the activity.
     */
    public void onBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (!isback) {
                openBackDialog();
                isback = true;
                currentTime = System.currentTimeMillis();
            } else {
                // Presses within 1000 ms of the dialog are ignored. For example, a dialog opened
                // at t=0 means a press at 600 ms does nothing, while a press at 1500 ms dispatches
                // "successa" and finishes.
                if (System.currentTimeMillis() - currentTime > 1000) {
                    LmDispatcher.dispatcher("successa", goto_webview_with_url_type);
                    context.finish();
                }
            }
        }
    }

    /**
     * The WebView is detached from its parent before destroy(). Afterwards any method that touches
     * mWebView or context, such as onBack, would hit a null reference.
     */
    public void onDestroy() {
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
        }
        // Dropping these references lets the activity and its views be collected after
        // destruction.
        mWebView = null;
        webUrl = null;
        advertisement_id = 0;
        context = null;
        progressBar = null;
        llLayout = null;
        rl_title = null;
        imageViewBack = null;
        tvTextView = null;
        options = null;
    }

    /**
     * Gets the NotificationManager from the application context and prepares a builder with only a
     * content title set.
     */
    private void initNotification(){
        notification_service = (NotificationManager) context.getApplicationContext().getSystemService(context.getApplicationContext().NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context.getApplicationContext());
        builder.setContentTitle("游戏下载中");
    }

    @SuppressLint("UseValueOf")
    public void adView(Context context) {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) //是否考虑JPEG的图象方向
                .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
                .build();
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        llLayout = new LinearLayout(context);
        llLayout.setOrientation(LinearLayout.VERTICAL);
        llLayout.setLayoutParams(ll);

        RelativeLayout.LayoutParams rlTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dip2px(context, 45));
        rl_title = new RelativeLayout(context);
        rl_title.setLayoutParams(rlTitle);
        rl_title.setBackgroundColor(Color.parseColor("#000000"));

        RelativeLayout.LayoutParams rlIvBack = new RelativeLayout.LayoutParams(dip2px(context, 35), dip2px(context, 35));
        rlIvBack.addRule(RelativeLayout.CENTER_VERTICAL);
        imageViewBack = new ImageView(context);
        imageViewBack.setLayoutParams(rlIvBack);
        // 8dp of padding on each side of the 35dp square leaves 19dp for the icon itself.
        imageViewBack.setPadding(dip2px(context, 8), dip2px(context, 8), dip2px(context, 8), dip2px(context, 8));
        rl_title.addView(imageViewBack);
        // The back icon is fetched asynchronously through ImageLoader, using the memory and disk
        // caching set above.
        showImage("http://cdn.example/kubo/dex/back.png", options, imageViewBack);

        RelativeLayout.LayoutParams rl_text = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_text.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvTextView = new TextView(context);
        tvTextView.setLayoutParams(rl_text);
        tvTextView.setTextColor(Color.parseColor("#ffffff"));
        rl_title.addView(tvTextView);
        llLayout.addView(rl_title);

        LinearLayout.LayoutParams ll_prass = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 2));
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setIndeterminate(false);
        progressBar.setIndeterminateDrawable(context.getResources()
                .getDrawable(android.R.drawable.progress_indeterminate_horizontal));
        // The ClipDrawable reveals its blue fill from the left in proportion to its level, which
        // the ProgressBar sets from its progress.
        ClipDrawable d = new ClipDrawable(new ColorDrawable(Color.BLUE),
                Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(d);
        //进度条最小高度
        progressBar.setMinimumHeight(20);
        progressBar.setLayoutParams(ll_prass);
        llLayout.addView(progressBar);


        ViewGroup.LayoutParams ll_web = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mWebView = new WebView(context);
        mWebView.setLayoutParams(ll_web);
        mWebView.setVisibility(View.VISIBLE);
        llLayout.addView(mWebView);

        // Unlike onBack, the icon never shows the page dialog. With no history it only dispatches
        // an event through AppDispatcher.
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    AppDispatcher.dispatcher("webcontenta", "bbbbb");
                }
            }
        });
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 45dp at density
        // 3.0 gives 135.5, which becomes 135.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void showImage(String imageUrl, DisplayImageOptions options, ImageView imageview) {
        imageUrl = imageUrl.indexOf("http") == -1 ? "file://" + imageUrl : imageUrl;
        ImageLoader.getInstance().displayImage(
                imageUrl,
                imageview,
                options,
                new SimpleImageLoadingListener() {

                    // Each override only calls super, so loading behaves exactly like the default
                    // listener.
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        super.onLoadingCancelled(imageUri, view);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }
                });
    }

    // 转义后放入 JS 单引号字符串
    private static String escapeJs(String value) {
        // Backslashes are escaped first, so the backslashes added for quotes and newlines are not
        // doubled. For example, it's becomes it\'s. A null value becomes the text "null" through
        // String.valueOf.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Callable from any thread: reporting runs on a new thread, and the page call is posted to the
     * WebView's thread.
     */
    public void openJS(final Advertisement advertisement) {
        System.out.println(">>>>>>>>>>>>"+"红包打开JS:" + advertisement.toString());
        this.advertisement = advertisement;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reports a show event (argument 0) and then an open event of type "4".
                    // recordclick sends the click counterparts, 1 and "5".
                    LmDispatcher.dispatcher(UpLoad_show_Com.class, advertisement, 0, WebViewContent.this.context);
                    LmDispatcher.dispatcher(GetOpenHB_Click.class, AdCache.getInstance().getValue("appkey"), AppInfo.getInstance().getDevice(WebViewContent.this.context), goto_webview_with_url_icon_id + "", "4", advertisement.getPlanid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // WebView methods must run on the WebView's own thread, so loadUrl is posted rather than
        // called directly.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // Calls the page function getAdpic with image URL, target URL and text, each
                // escaped into a single-quoted JavaScript literal.
                mWebView.loadUrl("javascript:getAdpic('" + escapeJs(advertisement.getImgurl()) + "','" + escapeJs(advertisement.getGotourl()) + "','" + escapeJs(advertisement.getWenzi()) + "')");
            }
        });

    }

    /**
     * The back dialog lives in the page. This only asks the page to run its showred() function.
     */
    public void openBackDialog() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:showred()");
            }
        });
    }

    /**
     * A download is skipped when the service is not running or the URL is already queued. A
     * finished download with its file present is re-recorded and installed, and in every other
     * case the task is queued.
     */
    public void addDownloadTask(FileInfoTable fileInfoTable) {
        if (LmDownloadService.instance == null) {
            //服务没有启动
            LogUtil.e(">>>>>>>>>>","服务没开启");
        } else {
            // A URL already in the service's list only produces a toast, so repeated taps do not
            // start duplicate downloads.
            if (LmDownloadService.instance.hasDownList(fileInfoTable.getUrl())) {
                //已经在下载中
                LogUtil.e(">>>>>>>>","已经在下载任务中");
                LmDownloadService.instance.showToast("已经在下载任务中");
            } else {
                // A stored record counts only if its file still exists. A record whose file is
                // gone is deleted and the download is queued again.
                if (DownloadedTable.dao.isStoreByUrl(fileInfoTable.getUrl())) {
                    LogUtil.e(">>>>>>>>","已经下载过了");
                    //已经下载过了
                    File downloadFile = new File(JalleRixGlobal.getInstance().path + fileInfoTable.getFileName());
                    if (downloadFile.exists()) {
                        DownloadedTable downloadedTable = new DownloadedTable(fileInfoTable.getUrl(), downloadFile.getAbsolutePath());
                        downloadedTable.save();
                        LogUtil.e(">>>>>>>>","已经下载过了");
                        if (fileInfoTable.getFileName().endsWith(".apk")) {
                            LmDownloadService.instance.installApk(downloadFile);
                        }
                    } else {
                        DownloadedTable.dao.deleteByUrl(fileInfoTable.getUrl());
                        LmDownloadService.instance.addTask(fileInfoTable);
                    }
                } else {
                    //开始下载
                    LmDownloadService.instance.addTask(fileInfoTable);
                }
            }
        }
    }

    /**
     * Page scripts call these methods on the WebView's bridge thread, not the UI thread.
     */
    class AndroidtoJs {
        @JavascriptInterface
        public void recordclick() {
            System.out.println(">>>>>>>>>>>>>>>><<<<<<<<<<上传点击计费");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LmDispatcher.dispatcher(UpLoad_show_Com.class, advertisement, 1, WebViewContent.this.context);
                        LmDispatcher.dispatcher(GetOpenHB_Click.class, AdCache.getInstance().getValue("appkey"), AppInfo.getInstance().getDevice(WebViewContent.this.context), goto_webview_with_url_icon_id + "", "5", advertisement.getPlanid());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        @JavascriptInterface
        public void getLuodiUrl() {
            System.out.println(">>>>>>>>>>>>监控到JS回调");
            // Unlike recordclick, this dispatch runs directly on the bridge thread that the page
            // call arrives on.
            LmDispatcher.dispatcher(GetAdHongBao_Com.class, WebViewContent.this.context);
        }

    }

}
