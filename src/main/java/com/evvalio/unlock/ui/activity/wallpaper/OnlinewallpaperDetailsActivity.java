/*
 * Shows the details page for one online video wallpaper: after checking the name and id from the
 * intent, it posts a request for the item's JSON, parses it into a VideoItem and fills the text,
 * label chips, poster image and video player. Network callbacks hand their results to the handler
 * field, whose cases run in a fixed order: parse the response, refresh the preview, then enable
 * the bottom button. The bottom button reads "download" or "apply" by checking whether the mp4
 * exists in the video folder and whether its size in MB, rounded to two decimals, matches the
 * server's size. Downloads go through OkHttp into that same folder and add an info.txt, while the
 * poster is saved as a jpg beside it. Every local path is built from currNameForZh and videoid,
 * which isInsideVideoFolder checks before they are used.
 */
package com.evvalio.unlock.ui.activity.wallpaper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.util.Util;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.LogType;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.logic.ShowGuideTheMaskLogic;
import com.evvalio.unlock.mob.shareSdk.BottomShareDialog;
import com.evvalio.unlock.mob.shareSdk.TpShareScheduling;
import com.evvalio.unlock.obj.LockItem;
import com.evvalio.unlock.service.DownloadUXService;
import com.evvalio.unlock.ttvideo.obj.VideoItem;
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.evvalio.unlock.ui.adapter.LockItemAdapter;
import com.evvalio.unlock.ui.dialog.VideoApplyDialog;
import com.evvalio.unlock.upgrade.showDialog;
import com.evvalio.unlock.utils.ADRateUtils;
import com.evvalio.unlock.utils.ActivityManageFinish;
import com.evvalio.unlock.utils.AndroidWorkaround;
import com.evvalio.unlock.utils.AnyscParamsUtils;
import com.evvalio.unlock.utils.AppThemeUtil;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.evvalio.unlock.utils.FileSpUtils;
import com.evvalio.unlock.utils.FullScreenVideoView;
import com.evvalio.unlock.utils.LogUtils;
import com.evvalio.unlock.utils.RecordLogUtils;
import com.evvalio.unlock.utils.UniversalImageLoader;
import com.evvalio.unlock.utils.Utils;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obvelia.common.utils.CacheUtils;
import com.obvelia.common.utils.FileUtils;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.common.views.dialog.AnyscHttpLoadingShow;
import com.obvelia.common.views.dialog.DialogManager;
import com.obvelia.lock.plugs.widget.middlePage.operator.AdListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback through its own handleMessage(Message), but messages sent through
 * the handler field are dispatched to that field's anonymous handleMessage override instead, so
 * the two switch statements cover separate sets of codes.
 */
public class OnlinewallpaperDetailsActivity extends Activity implements  Handler.Callback, View.OnClickListener {
    private static final String TAG = OnlinewallpaperDetailsActivity.class.getSimpleName();
    /**
     * The codes MSG_ACTION_CCALLBACK, MSG_CANCEL_NOTIFY and MSG_TOAST are read only by the
     * Handler.Callback method of the activity, not by the handler field.
     */
    private final static int MSG_ACTION_CCALLBACK = 0x2711;
    private final static int MSG_CANCEL_NOTIFY = MSG_ACTION_CCALLBACK + 1;        //删除该条推送
    /**
     * Endpoint that initShowData posts to with the fileId parameter. It is static but not final,
     * so every instance shares whatever value it holds.
     */
    private static  String onLineUrl = "http://www.wallpaper-store.example/store2/spfile/getSPFile.json";   //商店详情界面的URL
    private static final int MSG_TOAST = 10000;
    /**
     * Its message carries the raw response string in obj, and the handler turns it into a call to
     * decodeJsonData.
     */
    private static final int WHAT_RESPONSE_SUCCESS = 2;
    private ImageView img_top_left;                                           //顶部左边的图标
    private ImageView img_top_right;                                          //顶部右边的图标
    private TextView btn_bottom_center;                                       //底部中间的按钮
    private ImageView img_bottom_left;                                        //底部左边的图标
    private ImageView img_bottom_right;                                       //底部右边的图标
    private ProgressBar  onlinedetails_download_progressBar;                  //下载进度条
    /**
     * Sent once a download finishes, so the handler re-checks the mp4 on disk and sets the button
     * text from what it finds.
     */
    private final static int DOWNLOAD_APPLY = 10001;                          //下载完成应用
    private final static int WHAT_SHOW_TOAST = 10101010;
    /**
     * Queued by decodeJsonData before MSG_ENTER_ACTIVITY_REFRESH_BOTTOM_CENTER_STATUS on the same
     * handler, so the preview is filled before the button is enabled.
     */
    private static final int MSG_GET_DATA_SUCCESS_FROM_SERVER_TO_REFRESH_DETAILS_PREVIEW = 1;        //获取数据成功，从服务器刷新，详情预览图
    private static final int MSG_ENTER_ACTIVITY_REFRESH_BOTTOM_CENTER_STATUS = 3;                    //进入详情界面 刷新 底部居中显示的按钮状态
    private LinearLayout ll_show;                   //标签
    private LinearLayout ll_miaoshu;                  //描述
    private TextView tv_name;                       //名字
    private TextView tv_time;                       //时间
    private TextView tv_size;                       //大小
    private TextView tv_number;                     //下载次数
    private ImageView show_icon;
    private ProgressBar progress_bar;
    private RelativeLayout relative_show;
    private ImageView imageView;                                              //预览图片
    private List<String> DetailPreviewPath = null;                            //详情图片链接地址
    private LockItemAdapter adapter_alsolike;                  //猜你喜欢小图标适配器
    /**
     * Starts empty and is reset to an empty list in InitData. The preview refresh passes it to
     * adapter_alsolike as is.
     */
    private List<LockItem> localLockScreenList = new ArrayList<LockItem>();  //猜你喜欢本地已下载列表
    private RelativeLayout rl_details_bottom;                                 //详情底部按钮
    private ScrollView online_scrollview;                                     //滑动视图
    private String CurrLockId = "";                                           //当前锁屏Id，用于链接地址拼接
    private static final String CurrLinkLinkSuffix = ".json?usenative=true";  //链接地址后缀，用于链接地址拼接
    private String CurrLinkUrlPrefix = "";                                    //链接前缀
    private UniversalImageLoader mImageLoaderUtils;             //图片加载框架
    private DisplayImageOptions mDisplayImageOptions;            //图片加载框架 配置文件
    private Utils mUtils;
    private String currUseName = "";
    private showDialog mshowDialog;
    private String currNameForZh;
    private BroadcastReceiver mHomeKeyEventReceiver;
    /**
     * InitGallerySpace assigns -10 for screens narrower than 720 px, which is the same as this
     * initial value.
     */
    private int SPACE = -10 ;   //设置间距
    private PhoneUtils mPhoneUtils;
    private FileSpUtils mFileSpUtils;
    /**
     * Stays false until the handler runs MSG_ENTER_ACTIVITY_REFRESH_BOTTOM_CENTER_STATUS. The
     * center button and the share button do nothing before then.
     */
    private boolean isCanClick = false;
    private String[] myTag;
    private String laberTag;
    /**
     * Time of the last accepted apply tap; a second tap within 500 ms of it does not open another
     * apply dialog.
     */
    private long Clicktime;
    private boolean isShowBannerAdview = false;
    private LinearLayout layoutAd;
    /**
     侦听底部按钮的状态
     */
    private boolean isbuttoning = false;
    private  FrameLayout mControl;
    /**
     * Holds PLAY or PAUSE after taps on the video control area. While it is not COMPLETE, a tap on
     * a paused video starts it again.
     */
    private int state;
    private VideoItem videoDetailsBean;
    private  UniversalImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;
    /**
     * Set when playback completes. The COMPLETE branch of the control click clears it before it
     * resumes the video.
     */
    private boolean isending;
    /**
     * While true, a tap on the control area asks the user to confirm playback over mobile data
     * instead of toggling playback. It is set when the device is not on wifi but still has a
     * network connection.
     */
    private boolean isPlaying;
    private ImageView play_icon;
    private FullScreenVideoView videoView;

    /**
     * When true, onPrepared starts playback without waiting for a tap. It is set when the file is
     * already downloaded or when the device is on wifi.
     */
    private boolean iswifi;
    private boolean jiazaiok;
    /**
     * Empty until decodeJsonData builds it from the server's downloadPath. Both streaming and
     * downloading read it.
     */
    private String videoUrl = "";
    private DownloadUXService downloadService;
    private int videoid;
    /**
     * Starts as true, so the setNormalColor call in InitData applies the button background and
     * flips the flag. After that, setNormalColor and setDownloadColor each act only when the other
     * one ran last.
     */
    private boolean isNormalColor = true;
    private boolean startplaying;
    private ShowGuideTheMaskLogic showGuideTheMaskLogic;
    private final int PLAY = 0;
    private final int PAUSE = 1;
    private final int COMPLETE = 2;
    /**
     * The stored "videotag" count plus one. downloadvideo writes it back, so each started download
     * raises the stored count by one.
     */
    private int videotag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Buttons stay disabled until the detail data has been parsed and the handler enables
        // them.
        isCanClick = false;
        // On Lollipop and later, the layout extends under the status bar and the navigation bar,
        // and both bars become transparent so the video shows behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);

            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        // Must come before the view lookups and the navigation bar workaround, which need the
        // inflated content view.
        setContentView(R.layout.funlocker_client_online_wallpaperdetails);
        imageLoader = TTApplication.getImageLoader();
        displayImageOptions = imageLoader.getDisplayImageOptions(R.drawable.deails_default_preview);
        // On devices with a software navigation bar, the content view is adjusted so the bottom
        // controls are not covered by it.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {

            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        // Pressing the home key finishes this activity through the receiver that this call
        // registers.
        registerHomeKey();
        downloadService= DailyLockerMainActivity.getDownloadService();

        // A missing extra reads as 0, and the guard below treats 0 as no video.
        videoid = getIntent().getIntExtra("VideoId", 0);
        currNameForZh = getIntent().getStringExtra("name");
        // Records the current video name under "videoisfish" in process data. onDestroy resets it
        // to an empty string.
        TTApplication.getProcessDataDBOperator().putValue("videoisfish", currNameForZh);
        videotag = TTApplication.getProcessDataSPOperator().getValueByKey("videotag", 0) +1;

        // Views are set up only when a name and a nonzero id were passed and the paths built from
        // them resolve inside the video folder. Otherwise the activity finishes at once, before
        // any field such as mPhoneUtils is assigned.
        if (currNameForZh != null && !currNameForZh.equals("") && videoid != 0
                && isInsideVideoFolder(currNameForZh, videoid)) {

            // The order matters. InitClassObj provides mPhoneUtils and mFileSpUtils, which
            // InitData uses. findViewById must run before InitData, which sets layout params on
            // the views it looks up. initShowData runs last because its callbacks use mPhoneUtils
            // and the handler.
            InitClassObj();
            InitImageLoader();
            findViewById();
            InitData();
            //设置详情页预览图
            initShowData();
            //注册点击事件（底部按钮！）
            HandRegisterBtnEvent();

            // Registers the activity with the shared finish manager. onDestroy removes it again.
            ActivityManageFinish.getInstance(getApplicationContext()).addActivity(this);
            showGuideTheMaskLogic = new ShowGuideTheMaskLogic(this);
            // Shows the download guide mask over the whole window. The first back press closes
            // this mask instead of leaving the page.
            showGuideTheMaskLogic.showView(getWindow().getDecorView(), R.drawable.bg_guide_the_mask_of_download);

        } else {
            finish();
        }

    }
    private void initShowData() {
        // The cache file name joins the name and the id, so name "sea" with id 12 gives
        // "cache_lock_videosea12.txt".
        String cacheName="cache_lock_video"+currNameForZh+videoid+".txt";
        // The cached JSON is only written to the log here. The screen is always filled from the
        // network response, which overwrites this cache on success.
        String localCacheObj=CacheUtils.getDataFromCache(this,cacheName);//获取上次所缓存的数据
        LogUtils.getInstance().printf("log_file_client", TAG, "商店详情界面", LogType.INFO, "onLineUrl is : " + onLineUrl,
                "缓存数据对象 ： " + localCacheObj);

        // Posts an encrypted request. Its parameters come from the onCreate callback, and the
        // result arrives in onSuccess or onFailure.
        CtrAsyncHttpResponse.ExecuteHttpRequest(this, onLineUrl, RequestType.POST_ENCRYPTION, new HttpResponseCallback() {

                     @Override
                     public JSONObject onCreate() {
                           JSONObject jsonobject = AnyscParamsUtils.pramsNromal();//当前的网络请求的参数
                             try {
                                // The id is sent as a string, so 12 is sent as "12".
                                jsonobject.put("fileId", "" + videoid);
                            } catch (Exception e) {
                                 e.printStackTrace();
                             }
                           return jsonobject;
                    }

                     @Override
                     public void onSuccess(String jsondata) {
                        // A well-formed response is cached and then handed to the handler, so
                        // parsing and all view updates run through the handler's queue. A
                        // malformed body is treated the same as a failure.
                        if (GsonUtils.isGoodJson(jsondata)) {
                                 CacheUtils.saveDataToCache(OnlinewallpaperDetailsActivity.this, cacheName, jsondata);
                                 handler.sendMessage(handler.obtainMessage(WHAT_RESPONSE_SUCCESS, jsondata));//刷新当前的界面
                               } else {
                             mPhoneUtils.DisplayToast(getString(R.string.fail_to_get_data));
                                   finish();
                             }
                           }

                    @Override
                   public void onFailure(String error) {
                            // Any request failure shows a toast and closes the page, because the
                            // screen cannot be shown without the detail data.
                            mPhoneUtils.DisplayToast(getString(R.string.fail_to_get_data));
                            finish();
                   }
               });
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes the guide mask. A later one finishes the activity with
        // the slide-out animation.
        if (showGuideTheMaskLogic != null && showGuideTheMaskLogic.isShowing()) {
            showGuideTheMaskLogic.dismiss();
        } else {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

    public void InitClassObj() {
        // These three helpers must exist before InitData and before the network callbacks, which
        // call mPhoneUtils and mFileSpUtils.
        mPhoneUtils = TTApplication.getPhoneUtils();
        mFileSpUtils = new FileSpUtils(this);
        mUtils = new Utils(this);
    }

    /**
     * 数据对象初始化
     */
    public void InitImageLoader() {
        mImageLoaderUtils = TTApplication.getImageLoader();
        // Loader options whose placeholder is the small preview image, kept apart from the
        // displayImageOptions set up in onCreate.
        mDisplayImageOptions = mImageLoaderUtils.getDisplayImageOptions(R.drawable.details_bottom_like_default_preview);
    }

    /**
     * 根据屏幕的大小，设置相应的间距
     */
    public void InitGallerySpace() {
        // Screen width comes from mPhoneUtils, so InitClassObj must already have run.
        if (mPhoneUtils.getPhoneScreen().widthPixels < 720) {
            SPACE = -10;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pausing Glide is skipped when the activity is finishing, off the main thread, and from
        // API 17 on, where the activity already counts as destroyed here and Glide.with would throw.
        if (Util.isOnMainThread() && !isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())) {
            Glide.with(this).pauseRequests();
        }
        // Resets the "videoisfish" entry that onCreate set, so the name no longer marks a video as
        // open.
        TTApplication.getProcessDataDBOperator().putValue("videoisfish", "");
        // The null check covers an activity that finished early. Clearing the field after
        // unregistering means the receiver is never unregistered twice.
        if (mHomeKeyEventReceiver != null) {
            unregisterReceiver(mHomeKeyEventReceiver);
            mHomeKeyEventReceiver = null;
        }
        // Drops pending messages and delayed runnables, including the delayed ad reveal and any
        // queued detail refresh, so none of them touch views after destruction.
        handler.removeCallbacksAndMessages(null);
        ActivityManageFinish.getInstance(this).removeActivity(this);
    }

    /**
     * 数据初始化
     */
    public void InitData() {


        // Must run after InitClassObj, since it reads the screen width through mPhoneUtils.
        InitGallerySpace();              //界面适配

        // The description block sits at the bottom left, with a left margin of 32 and a bottom
        // margin of 300 on a 720-wide design, scaled to the real screen.
        RelativeLayout.LayoutParams miaoshulp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        miaoshulp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        miaoshulp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        miaoshulp.setMargins(TTApplication.getPhoneUtils().get720WScale(32), 0, 0, TTApplication.getPhoneUtils().get720WScale(300));
        ll_miaoshu.setLayoutParams(miaoshulp);

        // The bottom bar height is 77 units on a 480-wide design multiplied by the width scale.
        // With a scale of 1.5, for example, it is 115 px after the int cast.
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (mPhoneUtils.getWScale(480) * 77));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl_details_bottom.setLayoutParams(bottomParams);
        /**
         底部按中
         */
        RelativeLayout.LayoutParams bottomCenterParams = new RelativeLayout.LayoutParams((int) (328 * mPhoneUtils.getWScale(720)), (int) (76 * mPhoneUtils.getWScale(720)));
        bottomCenterParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        btn_bottom_center.setLayoutParams(bottomCenterParams);
        btn_bottom_center.setTextSize(PhoneUtils.getInstance(this).getScaleTextSize(31));

        RelativeLayout.LayoutParams videoviewparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        videoviewparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(videoviewparams);
        setNormalColor();
        // The progress bar receives the same LayoutParams object as the center button, so it
        // covers exactly the button's area. The download percentage then shows where the button
        // background was.
        onlinedetails_download_progressBar.setLayoutParams(bottomCenterParams);
        onlinedetails_download_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.onlinedetails_progress_style));
        DetailPreviewPath = null;
        DetailPreviewPath = new ArrayList<String>();
        videoDetailsBean = null;
        // An empty VideoItem that decodeJsonData fills once the response arrives. Until then, its
        // getters return defaults.
        videoDetailsBean = new VideoItem();
        localLockScreenList = null;
        localLockScreenList = new ArrayList<LockItem>();
        img_top_left.setBackgroundResource(R.drawable.onlineback_top);
        currUseName = mFileSpUtils.getCurrUseUnlockName();//取到正在使用的图片名和文件名
        // These lines change the existing layout params objects in place, to 82 by 77 units on a
        // 480-wide design, without calling setLayoutParams.
        RelativeLayout.LayoutParams bottomLeftParams = (RelativeLayout.LayoutParams) img_bottom_left.getLayoutParams();
        bottomLeftParams.width = mPhoneUtils.get480WScale(82);
        bottomLeftParams.height = mPhoneUtils.get480WScale(77);

        RelativeLayout.LayoutParams bottomRightParams = (RelativeLayout.LayoutParams) img_bottom_right.getLayoutParams();
        bottomRightParams.width = mPhoneUtils.get480WScale(82);
        bottomRightParams.height = mPhoneUtils.get480WScale(77);

    }

    public void HandRegisterBtnEvent() {  //底部点击事件处理
        //注册中间按钮
        btn_bottom_center.setOnClickListener(this);
        img_bottom_left.setOnClickListener(this);
        img_bottom_right.setOnClickListener(this);
        // The top icons are shown and wired here, but only the left icon has a case in onClick.
        img_top_left.setVisibility(View.VISIBLE);
        img_top_left.setOnClickListener(this);
        img_top_right.setVisibility(View.VISIBLE);
        img_top_right.setOnClickListener(this);

        if (online_scrollview != null) {
            // Touching the scroll view hides the banner ad, and lifting the finger brings it back.
            // The listener returns false, so the ScrollView still receives every event and scrolls
            // normally.
            online_scrollview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            if(handler!=null){
                                // Cancels any reveal that is still pending, so dragging again
                                // within 200 ms of a release keeps the ad hidden.
                                handler.removeCallbacks(showAdRunable);
                            }
                            if (layoutAd != null && layoutAd.getVisibility() == View.VISIBLE) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                                    // A 1 ms fade to transparent. Its end listener then sets the
                                    // ad to GONE.
                                    layoutAd.animate().alpha(0).setDuration(1).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {

                                            layoutAd.setVisibility(View.GONE);
                                        }
                                    });
                                } else {
                                    layoutAd.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if(handler!=null){
                                // The ad returns 200 ms after the finger lifts, through
                                // showAdRunable.
                                handler.postDelayed(showAdRunable, 200);
                            }

                            break;
                    }
                    return false;
                }

            });
        }
    }
    /**
     * Shows the ad again by fading it from alpha 0 to 1 over 2000 ms. setListener(null) clears the
     * end listener left by the hide animation on the same animator; otherwise the ad would be set
     * to GONE again at the end of this fade.
     */
    Runnable showAdRunable = new Runnable() {
        @Override
        public void run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                if (layoutAd != null) {
                    layoutAd.setAlpha(0.0f);
                    layoutAd.setVisibility(View.VISIBLE);
                    layoutAd.animate().alpha(1.0f).setDuration(2000).setListener(null);
                }
            } else {
                layoutAd.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     屏幕切换时回掉方法
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Only after a tap on the center button: the poster and the spinner come back and the
        // video background is cleared, so the screen looks like the preview state when the user
        // returns.
        if (isbuttoning) {
            play_icon.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
            show_icon.setVisibility(View.VISIBLE);
            videoView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag that onPause checked, so later pauses that do not follow a button tap
        // leave the views as they are.
        if (isbuttoning) {

            isbuttoning = false;
        }
    }
    /**
     * 初始化控件
     *
     */
    public void findViewById(){
        //视频播放控制区域
        mControl = (FrameLayout) findViewById(R.id.control);
        //视频总时长
        tv_time = (TextView) findViewById(R.id.tv_time);
        play_icon = (ImageView) findViewById(R.id.play_icon);
        //名字
        tv_name = (TextView) findViewById(R.id.tv_name);
        //显示大小
        tv_size = (TextView) findViewById(R.id.tv_size);
        //标签
        ll_show = (LinearLayout) findViewById(R.id.ll_show);
        ll_miaoshu = (LinearLayout) findViewById(R.id.ll_miaoshu);
        //显示下载次数
        tv_number = (TextView) findViewById(R.id.tv_number);

        //显示视频
        videoView = (FullScreenVideoView) findViewById(R.id.showvideo);
        //显示背景图片
        show_icon = (ImageView) findViewById(R.id.show_icon);
        //显示加载框
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        rl_details_bottom = (RelativeLayout) findViewById(R.id.rl_details_bottom);
        img_top_left = (ImageView) findViewById(R.id.top_template_left_icon);
        img_top_right = (ImageView) findViewById(R.id.top_template_right_icon);

        //底部按钮 下载，应用
        btn_bottom_center = (TextView) findViewById(R.id.btn_bottom_center);

        relative_show = (RelativeLayout) findViewById(R.id.relative_show);
        //加载过程的进度条
        onlinedetails_download_progressBar = (ProgressBar) findViewById(R.id.onlinedetails_download_progressBar);
        img_bottom_left = (ImageView) findViewById(R.id.img_bottom_left);
        img_bottom_right = (ImageView) findViewById(R.id.img_bottom_right);
        tv_name.setTextColor(ContextCompat.getColor(this, R.color.jallerix_banner_bg));
        tv_time.setTextColor(ContextCompat.getColor(this, R.color.jallerix_banner_bg));
        tv_number.setTextColor(ContextCompat.getColor(this, R.color.jallerix_banner_bg));
        RelativeLayout top_title_rl = (RelativeLayout) findViewById(R.id.top_title_rl);

        // When process data holds "ISSTATUSBARCOLOR" as "true", the back icon is pushed down by 50
        // units and the title bar grows from 96 to 150 units on a 720-wide design, leaving room
        // for the status bar.
        if ((TTApplication.getProcessDataDBOperator().getValueByKey("ISSTATUSBARCOLOR", ""))
                .equals("true")) {
            RelativeLayout.LayoutParams topleftparams = new RelativeLayout.LayoutParams(TTApplication
                    .getPhoneUtils().get720WScale(100), TTApplication.getPhoneUtils()
                    .get720WScale(80));
            topleftparams.setMargins(0, TTApplication.getPhoneUtils().get720WScale(50), 0, 0);

            img_top_left.setLayoutParams(topleftparams);

        } else {

            RelativeLayout.LayoutParams topleftparams = new RelativeLayout.LayoutParams(TTApplication
                    .getPhoneUtils().get720WScale(100), TTApplication.getPhoneUtils()
                    .get720WScale(80));
            topleftparams.addRule(RelativeLayout.CENTER_VERTICAL);
            topleftparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            img_top_left.setLayoutParams(topleftparams);
        }
        if ((TTApplication.getProcessDataDBOperator().getValueByKey("ISSTATUSBARCOLOR", "")).equals("true")) {

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, TTApplication.getPhoneUtils()
                    .get720WScale(150));
            top_title_rl.setLayoutParams(layoutParams);
        } else {

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, TTApplication.getPhoneUtils()
                    .get720WScale(96));
            top_title_rl.setLayoutParams(layoutParams);
        }
        // Builds a rounded drawable that is blue, has the theme's corner radius on two corners,
        // and is radius by 40 units in size.
        int tvMargin = TTApplication.getPhoneUtils().get720WScale(40);
        int radius = TTApplication.getAppThemeUtil().getFilletRadius(this);
        GradientDrawable cursorDrawable = new GradientDrawable();
        cursorDrawable.setColor(TTApplication.getAppThemeUtil().getColor(this, R.color.app_blue));
        AppThemeUtil.setCornerRadii(cursorDrawable, 0, radius, radius, 0);
        cursorDrawable.setSize(radius, tvMargin);

        adapter_alsolike = new LockItemAdapter(this);

        // Reads the banner flag from process data, with a default of false.
        isShowBannerAdview= TTApplication.getProcessDataSPOperator().getValueByKey("sp_key_is_show_banner_adview", false);


        layoutAd = (LinearLayout) findViewById(R.id.layoutAd);
        // The ad starts INVISIBLE and becomes VISIBLE after 2000 ms. onDestroy removes this
        // delayed runnable along with the other handler callbacks.
        layoutAd.setVisibility(View.INVISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutAd.setVisibility(View.VISIBLE);
            }
        }, 2000);

        online_scrollview = (ScrollView) findViewById(R.id.online_scrollview);

        Log.e("wjkgdt",">>>>>>>>>>>>走了么>>>>>>>视频");
        initBannerAdview(layoutAd);
    }
    /**
     * 广告横幅
     * @param layoutAd
     */
    private void initBannerAdview(final LinearLayout layoutAd) {
        // Loads a banner into layoutAd under the slot key "video_online_detail_banner". Only a
        // received ad and an ad click are logged to analytics.
        new ADRateUtils().showAdView(this,layoutAd,null,"video_online_detail_banner", new AdListener() {
            @Override
            public void onAdReceive(String adId, String type) {
                YmengLogUtils.banner_ad_show(OnlinewallpaperDetailsActivity.this,type);
            }

            @Override
            public void onAdFailed(String adId, String type, String error) {

            }

            @Override
            public void onAdClick(String adId, String type) {
                YmengLogUtils.banner_ad_click (OnlinewallpaperDetailsActivity.this,type);
            }

            @Override
            public void onAdClose(String adId, String type) {

            }
        });

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.top_template_left_icon:
                // Back icon: finishes the activity with the same slide animation that
                // onBackPressed uses.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            /*
            下载 OR 应用
             */
            case R.id.btn_bottom_center:
                // Ignored until the detail data is loaded. After that, every tap sets isbuttoning
                // for onPause.
                if (isCanClick) {
                    isbuttoning=true;

                    // The action is chosen by comparing the button text with the string resources.
                    // The handler and the download callbacks set that text, so all of them must
                    // use the same resources.
                    if (btn_bottom_center.getText().equals(getString(R.string.wallpaper_down))) {
                        YmengLogUtils.video_download_count(this,"video_download_count");
                        fileisdownload();
                    } else if (btn_bottom_center.getText().equals(getString(R.string.already_apply))) {
                        // Same path layout as the download target (folder/name/id/name.mp4), with
                        // a trailing separator added.
                        File file=new File(Constant.FILE_UXLOCK_VIDEO+currNameForZh+"/"+videoid+"/"+currNameForZh+".mp4"+ File.separator);
                        if (file.exists()){
                            // Size in MB, rounded to two decimals. Locale.US makes sure the string
                            // uses a dot, which parseDouble needs. For example, 5,452,595 bytes
                            // gives 5.2000…, which becomes "5.20" and then 5.2, and that must
                            // equal the server's size for the file to count as complete.
                            double d=file.length()/1024.0/1024.0;

                            d=Double.parseDouble(String.format(Locale.US, "%.2f",d));
                            if (d == videoDetailsBean.getSize()) {
                                // Debounce: taps within 500 ms of the last accepted one are
                                // ignored, so two dialogs cannot open.
                                if ((System.currentTimeMillis() - Clicktime) > 500) {
                                    Clicktime = System.currentTimeMillis();
                                    //弹出一个dialog询问，设置到 桌面or屏保
                                    TTApplication.getProcessDataDBOperator().putValue("TIANTIANVIDEOWALLPAPER", (Constant.FILE_UXLOCK_VIDEO + currNameForZh + "/" + videoid + "/" + currNameForZh + ".mp4"));
                                    VideoApplyDialog videoApplyDialog = new VideoApplyDialog(this, currNameForZh, videoid + "",videoView);
                                    videoApplyDialog.show();
                                }
                            }else{
                                // A partial or different-size file is downloaded again into the
                                // same path.
                                fileisdownload();
                            }

                        }

                    }
                }
                break;
            //底部分享按钮
            case R.id.img_bottom_right:
                if (isCanClick) {
                    // The loading dialog is dismissed on both success and error before the share
                    // sheet or the toast appears.
                    AnyscHttpLoadingShow.showLoadingDialog(this,"");
                    TpShareScheduling
                            .getInstance(this)
                            .getlist(0, this,
                                    new TpShareScheduling.GetDataCallBack() {
                                        @Override
                                        public void onSuccess(List<String> content,List<String>imageUrl,List<String>url,List<String>flag) {
                                            AnyscHttpLoadingShow.dismissLoadingDialog();
                                                BottomShareDialog shareDialog=new BottomShareDialog(OnlinewallpaperDetailsActivity.this,content,imageUrl,url,flag);
                                                shareDialog.show();
                                        }

                                        @Override
                                        public void onError(String error) {
                                            AnyscHttpLoadingShow.dismissLoadingDialog();
                                            TTApplication.showToast("分享失败，请检查网络");

                                        }
                                    });

                    YmengLogUtils.share_btn_click(this, "video_detail");
                }
            break;

            default:
                break;
        }
    }

    private void fileisdownload() {

        // Downloading needs wifi or a mobile connection. With neither, only a toast is shown.
        if ( !mPhoneUtils.isPhoneCurrWifiOpen() && !mPhoneUtils.isPhoneCurrNetworkOpen(this)) {
            Toast.makeText(this,R.string.connect_net_tip,Toast.LENGTH_LONG).show();

        }else {
            // Asks for the server size plus 0.01 MB, in bytes. For example, 5.2 becomes 5.21 ×
            // 1,048,576 = 5,463,080.96, which the long cast turns into 5,463,080 bytes of free
            // space needed at ALBUM_PATH.
            if (!mPhoneUtils.isCanDownload((long)(1024 * 1024 * (videoDetailsBean.getSize()+0.01)), Constant.ALBUM_PATH)) {
                /*有下载意愿，但是本地空间不足，弹出提示框，提示剩余空间不足*/
                showInsufficientSpaceDialog();
            } else {
                // If the parsed item has no name, nothing is downloaded.
                if (videoDetailsBean.getName() == null || videoDetailsBean.getName().equals("")) {

                } else {

                    // 发送一次下载行为记录Log
                    RecordLogUtils.getInstance(getApplicationContext()).RecordByPostLockContentDownload(String.valueOf(videoDetailsBean.getId()));
                    downloadvideo();
                }
            }
        }
    }

    private void downloadvideo() {
        // Persists the incremented counter before the transfer starts, whether or not the download
        // then succeeds.
        TTApplication.getProcessDataSPOperator().putValue("videotag", videotag);
        // Saves the file to the folder and file name that the button check and the player use.
        // Each callback only changes views after checking that the button still exists.
        OkHttpUtils.get().url(videoUrl).build().execute(new FileCallBack(Constant.FILE_UXLOCK_VIDEO+currNameForZh+"/"+videoid,
                currNameForZh+".mp4") {
            @Override
            public void onBefore(Request request, int id) {
                if (btn_bottom_center != null) {
                    btn_bottom_center.setText("正在链接...");
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                if (btn_bottom_center != null) {
                    setDownloadColor();
                    // progress is a fraction scaled by 100, so 0.375 shows "37%" and sets the bar
                    // to 37.
                    if (progress >= 0 && progress <= 100){
                        onlinedetails_download_progressBar
                                .setProgress((int) (100 * progress));
                        btn_bottom_center.setText((int) (100 * progress)+"%");

                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (btn_bottom_center != null) {
                    // On error, the button gets its normal background back and reads "download"
                    // again.
                    setNormalColor();
                    btn_bottom_center.setText(getString(R.string.wallpaper_down));
                }
            }

            @Override
            public void onResponse(File file, int id) {
                // Posts the download count for this item's id once the file has arrived.
                commintnumber("http://www.wallpaper-store.example/store2/spfile/totalDownload.json");
                Log.e(TAG, "onResponse :" + file.getAbsolutePath());
                if (btn_bottom_center != null) {
                    // Button text is not set directly here; the DOWNLOAD_APPLY case re-checks the
                    // file first.
                    handler.sendEmptyMessage(DOWNLOAD_APPLY);
                }

                // Metadata goes into a "text" subfolder next to the video as info.txt, holding the
                // name, lable and size in JSON.
                String storePath = Constant.FILE_UXLOCK_VIDEO+currNameForZh+"/"+videoid+"/text";
                File appDir = new File(storePath);
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }

                //保存文件
                try {
                    JSONObject jsonobject = new JSONObject();
                    jsonobject.put("name", videoDetailsBean.getName());
                    jsonobject.put("lable", videoDetailsBean.getLable());
                    jsonobject.put("size",videoDetailsBean.getSize());
                    FileUtils.saveStrToFile(storePath + File.separator
                            + "info.txt", jsonobject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Writes the bitmap as name.jpg at quality 60 into the video's "image" subfolder, creating the
     * folder if needed. It returns the compress result, and returns false when external storage is
     * not mounted or an IOException occurs.
     */
    public boolean SaveBitToAlbum(Bitmap bmp, String name) {
        boolean isSuccess = false;
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            TTApplication.showToast("没有存储空间！");
        } else {
            String storePath =Constant.FILE_UXLOCK_VIDEO+currNameForZh+"/"+videoid+"/image";
            File appDir = new File(storePath);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            String fileName = name + ".jpg";
            File file = new File(appDir, fileName);
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(file);

                // Quality 60 of 100; the boolean reports whether the encoder wrote the image.
                boolean compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
                fos.close();
                isSuccess = compressed;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        // 返回键由 onBackPressed 处理: 先关闭引导蒙层, 再结束当前详情Activity
        return super.onKeyDown(key, event);
    }

    /**
     * Created in a field initializer without a Looper, so it is bound to the thread that
     * constructs the activity, and all view updates below run there.
     */
    private Handler handler = new Handler() {
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_RESPONSE_SUCCESS:
                    // A null payload is skipped and nothing is parsed.
                    if (msg.obj != null) {
                        String jsondata = msg.obj.toString();
                        LogUtils.getInstance().printf("log_file_client", TAG, "商店详情界面", LogType.INFO, "商店详情数据 jsondata is : " + jsondata);
                        decodeJsonData(jsondata);
                        }
                    break;
                // Requires decodeJsonData to have filled videoDetailsBean. Shows the info block,
                // hides the loading spinner and fills the text fields.
                case MSG_GET_DATA_SUCCESS_FROM_SERVER_TO_REFRESH_DETAILS_PREVIEW:
                        relative_show.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);
                    tv_name.setText(videoDetailsBean.getName());
                    // Duration and size get "S" and "M" suffixes, so 15 and 5.2 show as "15S" and
                    // "5.2M".
                    tv_time.setText(videoDetailsBean.getDuration()+"S");
                    tv_size.setText(videoDetailsBean.getSize()+"M");
                    tv_number.setText(videoDetailsBean.getTotalDownload());
                    // The server icon becomes the poster shown over the video until the first
                    // frame renders.
                    imageLoader.displayImage("http://www.wallpaper-store.example/ums3-client2/files/"+  videoDetailsBean.getIconPath(),   show_icon
                            ,displayImageOptions);

                    try{
                        // Loads the same icon a second time as a bitmap and saves it into the
                        // video's image folder through SaveBitToAlbum. Load errors are caught and
                        // only printed.
                        Glide.with(OnlinewallpaperDetailsActivity.this)
                                .load("http://www.wallpaper-store.example/ums3-client2/files/"+  videoDetailsBean.getIconPath())
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {

                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        SaveBitToAlbum(resource, currNameForZh);
                                    }
                                });
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    laberTag=videoDetailsBean.getLable();
                    if (laberTag!=null&&!laberTag.equals("")) {
                        // Labels are joined by "&", so "sea&blue" gives two chips, "sea" and
                        // "blue". Every chip shares the same LayoutParams object, with margins of
                        // 0, 10, 10 and 10 units.
                        myTag = laberTag.split("&");
                        if (myTag != null && myTag.length > 0) {
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(0, TTApplication.getPhoneUtils().get720WScale(10), TTApplication.getPhoneUtils().get720WScale(10), TTApplication.getPhoneUtils().get720WScale(10));
                            for (int i = 0; i < myTag.length; i++) {
                                TextView tv_show = new TextView(OnlinewallpaperDetailsActivity.this);
                                tv_show.setTextColor(getResources().getColor(R.color.jallerix_banner_bg));
                                tv_show.setBackgroundResource(R.drawable.wallpaper_biaoqian);
                                tv_show.setTextSize(TTApplication.getPhoneUtils().getScaleTextSize(25));
                                tv_show.setText(myTag[i]);
                                tv_show.setLayoutParams(lp);

                                ll_show.addView(tv_show);
                            }
                        }
                    }

                    //本地文件路径
                    String filepath = Constant.FILE_UXLOCK_VIDEO + currNameForZh + "/" + videoid + "/" + currNameForZh+ ".mp4" + File.separator;
                    // The file exists only once a download has completed. Whether the file is
                    // complete is then decided by the size match.
                    File videoFile = new File(filepath);
                    //文件存在证明已下载
                    if (videoFile.exists()) {
                        double d=videoFile.length()/1024.0/1024.0;

                         d=Double.parseDouble(String.format(Locale.US, "%.2f",d));
                            // A complete local file is played from disk; otherwise the video
                            // streams from videoUrl. In both cases it plays on its own once
                            // prepared.
                            if (d== videoDetailsBean.getSize()){
                                videoView.setVideoURI(Uri.parse(filepath));
                            }else{
                                    videoView.setVideoURI(Uri.parse(videoUrl));
                                Log.e("videoUrl", ">>>" + videoUrl);
                                }
                        //去播放视频
                        iswifi = true;
                        isPlaying = false;
                        progress_bar.setVisibility(View.VISIBLE);
                    } else {
                        // Not downloaded: the video streams. On wifi it plays on its own with the
                        // spinner shown. On mobile data, isPlaying is set and the play icon
                        // appears, so the first tap asks for confirmation. With no connection,
                        // neither flag changes.
                        videoView.setVideoURI(Uri.parse(videoUrl));
                        if (TTApplication.getPhoneUtils().isPhoneCurrWifiOpen()) {
                            iswifi = true;
                            isPlaying = false;
                            progress_bar.setVisibility(View.VISIBLE);
                        }else if (TTApplication.getPhoneUtils().isPhoneCurrNetworkOpen(TTApplication.getTTApplication())){
                            iswifi = false;
                            isPlaying = true;
                            play_icon.setVisibility(View.VISIBLE);
                    }

                    }                     videoView.setVisibility(View.VISIBLE);
                    // Once prepared, the video is scaled to fit and jiazaiok is set. The video
                    // starts at once only if iswifi was set above.
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);

                            jiazaiok=true;
                            if (iswifi) {
                                isPlaying=false;
                                videoView.start();
                            }

                            // Info events drive the overlay. The first rendered frame hides the
                            // poster, spinner and play icon. Buffering start shows the spinner and
                            // disables the control area, and buffering end reverses that.
                            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                @Override
                                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                    switch (what) {
                                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                            mControl.setEnabled(true);
                                            progress_bar.setVisibility(View.GONE);
                                            play_icon.setVisibility(View.GONE);
                                            //背景图片设置隐藏
                                            show_icon.setVisibility(View.GONE);
                                            videoView.setBackgroundColor(Color.TRANSPARENT);
                                            break;
                                        case MediaPlayer.MEDIA_INFO_BUFFERING_START://开始缓存的时候，调用，控制播放，如果调用播放缓冲完成
                                            mControl.setEnabled(false);
                                            progress_bar.setVisibility(View.VISIBLE);
                                            break;
                                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                            mControl.setEnabled(true);
                                            progress_bar.setVisibility(View.GONE);
                                            play_icon.setVisibility(View.GONE);
                                            //背景图片设置隐藏
                                            show_icon.setVisibility(View.GONE);
                                            break;
                                        default:
                                            break;
                                    }
                                    return true;
                                }
                            });
                        }

                    });
                // At completion, the overlay is dimmed, the play icon is shown and isending is set
                // for the restart branch of the control click.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    //播放结束，显示播放按钮
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        isending = true;
                        mControl.setBackgroundColor(0x66000000);
                        play_icon.setVisibility(View.VISIBLE);
                    }
                });
                // Taps on the video area do one of three things. On mobile data, they ask for
                // confirmation before playing. A playing video is paused. A stopped video is
                // started, or resumed when state is COMPLETE and the video has ended.
                mControl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (isPlaying) {
                            DialogManager dialogManager = new DialogManager(OnlinewallpaperDetailsActivity.this, 2, new DialogManager.setOnButtonClick() {
                                @Override
                                public void onLeftButtonClick(DialogManager dialog) {
                                    // Cancel keeps isPlaying true, so the next tap asks again.
                                    // Continue clears it and starts playback.
                                    isPlaying = true;
                                    dialog.dismiss();
                                }

                                @Override
                                public void onRightButtonClick(DialogManager dialog) {
                                    isPlaying = false;
                                    videoView.start();
                                    progress_bar.setVisibility(View.GONE);
                                    play_icon.setVisibility(View.GONE);
                                    //背景图片设置隐藏
                                    show_icon.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCenterButtonClick(DialogManager dialog) {

                                }

                                @Override
                                public void onImageViewClick(DialogManager dialog) {

                                }
                            });
                            dialogManager.setTwoButtonRes(R.drawable.background_tab, "取消", R.drawable.background_tab, "继续观看")
                                    .setToastRes("温馨提示", "当前为非WIFI环境，是否使用流量观看视频？~")
                                    .setLeftTextColor(R.color.black)
                                    .setRightTextColor(R.color.black)
                                    .showDialog();
                        } else {
                            // While the video is playing, a tap pauses it, records PAUSE and shows
                            // the play icon on the dimmed overlay.
                            if (videoView.isPlaying()) {
                                videoView.pause();
                                state = PAUSE;
                                mControl.setBackgroundColor(0x66000000);
                                play_icon.setVisibility(View.VISIBLE);
                            } else {
                                if (state != COMPLETE) {
                                    videoView.start();
                                    state = PLAY;
                                    mControl.setBackgroundColor(0x00000000);
                                    play_icon.setVisibility(View.GONE);
                                } else {
                                    if (isending) {
                                        isending = false;
                                        videoView.resume();
                                        state = PLAY;
                                        mControl.setBackgroundColor(0x00000000);
                                        play_icon.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                });
                        // Reports that this item's detail page was opened, then gives the adapter
                        // the empty local list.
                        RecordLogUtils.getInstance(getApplicationContext()).RecordByPostOPenOnlineInfo(videoDetailsBean.getId() + "");
                        adapter_alsolike.setData(localLockScreenList);

                    break;

                case MSG_ENTER_ACTIVITY_REFRESH_BOTTOM_CENTER_STATUS:
                    // Enables the buttons and switches currNameForZh and videoid to the server's
                    // values. All later paths use those values, which decodeJsonData has already
                    // checked with isInsideVideoFolder.
                    isCanClick = true;   //壁纸的详情已经加载完成，设置 可点击
                    currNameForZh=videoDetailsBean.getName();
                    videoid=videoDetailsBean.getId();
                    if (btn_bottom_center != null) {

                        // The button reads "apply" if any file exists at the mp4 path and
                        // "download" otherwise. The size check happens only when "apply" is
                        // tapped.
                        File file=new File(Constant.FILE_UXLOCK_VIDEO+currNameForZh+"/"+videoid+"/"+currNameForZh+".mp4"+ File.separator);
                        if (file.exists()){
                            btn_bottom_center.setText(R.string.already_apply);
                        }else{
                            btn_bottom_center.setText(getString(R.string.wallpaper_down));
                        }

                    }

                    break;
                case DOWNLOAD_APPLY:
                    // Same existence check as the case above, run after a download completes.
                    File downloadedFile=new File(Constant.FILE_UXLOCK_VIDEO+currNameForZh+"/"+videoid+"/"+currNameForZh+".mp4"+ File.separator);
                    if (downloadedFile.exists()){
                        btn_bottom_center.setText(R.string.already_apply);
                    }else{
                        btn_bottom_center.setText(getString(R.string.wallpaper_down));
                    }
                    break;
                case WHAT_SHOW_TOAST:
                    // obj must not be null here, since its text becomes the toast.
                    Toast.makeText(OnlinewallpaperDetailsActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_TOAST:
                if (message.obj != null) {
                    TTApplication.getPhoneUtils().DisplayToast(String.valueOf(message.obj));
                }
                break;
            case MSG_ACTION_CCALLBACK:
                switch (message.arg1) {
                }
                break;
            // obj must be a NotificationManager, and arg1 is the notification id to cancel. A null
            // manager is skipped.
            case MSG_CANCEL_NOTIFY://删除该条推送
               NotificationManager nm=(NotificationManager) message.obj;
                if(nm!=null) nm.cancel(message.arg1);
                break;
        }
        return false;
    }


    //解析详情界面的数据
    public void decodeJsonData(String JsonData) {
        // Every listed key is required. A missing key or a wrong type throws JSONException, which
        // is only logged. Neither follow-up message is sent in that case, so the spinner stays and
        // the buttons stay disabled.
        try {
            JSONObject resultObj = new JSONObject(JsonData);//主要分类
            JSONObject currentobj = resultObj.getJSONObject("data");//数据信息
            videoDetailsBean.setName(currentobj.getString("name"));
            videoDetailsBean.setIconPath(currentobj.getString("iconPath"));
            videoDetailsBean.setCreateTime(currentobj.getString("createTime"));
            videoDetailsBean.setDownloadPath(currentobj.getString("downloadPath"));
            videoDetailsBean.setId(currentobj.getInt("id"));
            videoDetailsBean.setDuration(currentobj.getInt("duration"));
            videoDetailsBean.setIsHot(currentobj.getInt("isHot"));
            videoDetailsBean.setIsNew(currentobj.getInt("isNew"));
            videoDetailsBean.setLable(currentobj.getString("lable"));
            videoDetailsBean.setIsRecommend(currentobj.getInt("isRecommend"));
            videoDetailsBean.setModifyTime(currentobj.getString("modifyTime"));
            videoDetailsBean.setSize(currentobj.getDouble("size"));
            videoDetailsBean.setTotalDownload(currentobj.getString("totalDownload"));
            // Checks the server-supplied name and id against the video folder before any path is
            // built from them. If the check fails, the page closes with the same toast used for a
            // failed request.
            if (!isInsideVideoFolder(videoDetailsBean.getName(), videoDetailsBean.getId())) {
                mPhoneUtils.DisplayToast(getString(R.string.fail_to_get_data));
                finish();
                return;
            }
            videoUrl = "http://www.wallpaper-store.example/ums3-client2/files/" + videoDetailsBean.getDownloadPath();
            // Stores the raw JSON keyed by the intent's videoid, not by the parsed id.
            mFileSpUtils.commitSp(videoid + "", JsonData);
            // Posts a visit count for the parsed id. It runs after setId, because commintnumber
            // reads the id from videoDetailsBean.
            commintnumber("http://www.wallpaper-store.example/ums3-client3/logCountStore/totalVisit.json");
            // Queued before the button message, so the handler fills the preview first.
            handler.sendEmptyMessage(MSG_GET_DATA_SUCCESS_FROM_SERVER_TO_REFRESH_DETAILS_PREVIEW);    //发送消息，刷新加载底部数据


        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        //发送Message，表示壁纸加载完成，设置壁纸下载按钮可以点击
        handler.sendEmptyMessage(MSG_ENTER_ACTIVITY_REFRESH_BOTTOM_CENTER_STATUS);
    }
    /**
     * 判断视频相关文件路径是否位于视频目录之内
     */
    private boolean isInsideVideoFolder(String name, int id) {
        if (name == null) {
            return false;
        }
        try {
            String base = new File(Constant.FILE_UXLOCK_VIDEO).getCanonicalPath();
            String dir = new File(Constant.FILE_UXLOCK_VIDEO + name + "/" + id).getCanonicalPath();
            String video = new File(dir, name + ".mp4").getCanonicalPath();
            String image = new File(dir + File.separator + "image", name + ".jpg").getCanonicalPath();
            // Comparing against each parent plus the separator rejects sibling folders that only
            // share a prefix, such as "video2" next to "video".
            return dir.startsWith(base + File.separator)
                    && video.startsWith(dir + File.separator)
                    && image.startsWith(dir + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 提交当前视频的统计请求
     */
    private void commintnumber(String str) {
        // Posts a count request for the current item's id and ignores both the result and any
        // failure. It reads videoDetailsBean, so the bean must already be parsed, which holds at
        // both call sites.
        CtrAsyncHttpResponse.ExecuteHttpRequest(this, str, RequestType.POST_ENCRYPTION, new HttpResponseCallback() {
            @Override
            public JSONObject onCreate() {
                JSONObject jsonobject = AnyscParamsUtils.pramsNromal();//当前的网络请求的参数
                try {
                    jsonobject.put("fileId", videoDetailsBean.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return jsonobject;
            }
            @Override
            public void onSuccess(String jsondata) {

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Switches the right icon between a cancel image tagged "cancel" and the comment selector with
     * a null tag, so the tag shows which look is active.
     */
    private void setImageBottomRight(boolean isDownload) {
        if (isDownload) {
            img_bottom_right.setBackgroundResource(R.drawable.dl_cancel);
            img_bottom_right.setTag("cancel");
        } else {
            img_bottom_right.setTag(null);
            img_bottom_right.setBackgroundResource(R.drawable.selector_client_bottom_pinglun);
        }
    }
    /**
     * Runs on each progress update but acts only after setNormalColor last ran. It clears the
     * button background so the progress bar behind it shows through, then flips the flag.
     */
    private void setDownloadColor() {//设置进度条颜色
        if (!isNormalColor) {
            btn_bottom_center.setBackgroundColor(0x00000000);
            isNormalColor = true;
        }
    }

    /**
     * Acts only after setDownloadColor last ran, or on the first call. It restores the button
     * background and resets the progress bar to 0, so a failed download starts from an empty bar.
     */
    private void setNormalColor() {//设置下载按钮颜色
        if (isNormalColor) {
            /**重新设置按钮背景颜色*/
            btn_bottom_center.setBackgroundResource(R.drawable.client_bottom_btn);
            onlinedetails_download_progressBar.setProgress(0);
            isNormalColor = false;
        }
    }
    private void showInsufficientSpaceDialog() {

        // Both "later" buttons only dismiss the dialog. The third button dismisses it and opens
        // the system's manage-applications screen, and any failure to launch that screen is
        // swallowed.
        mshowDialog = mUtils.showAlert(getResources().getString(
                R.string.dialog_need_clear_sd), R.string.go_clear,
                R.string.no_clear, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        switch (v.getId()) {
                            case R.id.dialog_button_three:
                                if (mshowDialog != null) {

                                    mshowDialog.dismiss();
                                    mshowDialog.cancel();
                                    /*有下载意愿，但是本地空间不足，弹出提示框，提示声明不足(点击 暂不清理，直接消失)，不做下载处理*/
                                }
                                break;
                            case R.id.dialog_button_two:
                                if (mshowDialog != null) {

                                    mshowDialog.dismiss();
                                    mshowDialog.cancel();
                                    /*有下载意愿，但是本地空间不足，弹出提示框，提示声明不足(点击 暂不清理，直接消失)，不做下载处理*/

                                }
                                break;
                            case R.id.dialog_button_one:
                                //直接进入到设置中，应用下面，实现清理功能

                                try {
                                    if (mshowDialog != null) {
                                        mshowDialog.dismiss();
                                        mshowDialog.cancel();
                                    }
                                    //进入到后台管理界面
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_MAIN);
                                    intent.setClassName("com.android.settings",
                                            "com.android.settings.ManageApplications");
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                                break;
                        }
                    }
                });
    }

    private void registerHomeKey() {
        // Returns early when a receiver already exists, so at most one is registered. onDestroy
        // clears the field after unregistering it.
        if (mHomeKeyEventReceiver != null) return;

        mHomeKeyEventReceiver = new BroadcastReceiver() {

            String SYSTEM_REASON = "reason";
            String SYSTEM_HOME_KEY = "homekey"; //home key
            String SYSTEM_HOME_KEY_LONG = "recentapps"; //long home key

            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                // The close-system-dialogs broadcast carries a "reason" extra. A "homekey" reason
                // finishes the page, and a "recentapps" reason changes nothing.
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

                    String reason = intent.getStringExtra(SYSTEM_REASON);

                    if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                        OnlinewallpaperDetailsActivity.this.finish();
                    } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                        //Home键被长按
                    }
                }
            }
        };
        // Registered for the activity's whole lifetime and unregistered in onDestroy.
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }


}
