/*
 * Shows the detail page for one online video, built from a MobNews item passed in the launching
 * intent. onCreate reads the extras and binds the views, then initShowData copies the news fields
 * into a VideoItem and posts two messages to the main-thread handler. The first message fills in
 * the text, tag chips and poster and sets up the FullScreenVideoView, which plays a copy already
 * on disk if one exists and otherwise streams the remote URL, starting on its own only on Wi-Fi.
 * The second message enables the bottom buttons and labels the centre one for download or apply,
 * and onClick then acts on that label text. Downloads go through OkHttp into a per-video folder
 * under Constant.FILE_UXLOCK_VIDEO, guarded by isInsideVideoDir, and a JSON info file and a JPEG
 * poster are written beside the video.
 */
package com.evvalio.unlock.mob;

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
import com.evvalio.unlock.logic.ShowGuideTheMaskLogic;
import com.evvalio.unlock.mob.obj.MobNews;
import com.evvalio.unlock.mob.shareSdk.BottomShareDialog;
import com.evvalio.unlock.mob.shareSdk.TpShareScheduling;
import com.evvalio.unlock.obj.LockItem;
import com.evvalio.unlock.service.DownloadUXService;
import com.evvalio.unlock.ttvideo.obj.VideoItem;
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.evvalio.unlock.ui.activity.wallpaper.OnlinewallpaperDetailsActivity;
import com.evvalio.unlock.ui.adapter.LockItemAdapter;
import com.evvalio.unlock.ui.dialog.VideoApplyDialog;
import com.evvalio.unlock.upgrade.showDialog;
import com.evvalio.unlock.utils.ADRateUtils;
import com.evvalio.unlock.utils.ActivityManageFinish;
import com.evvalio.unlock.utils.AndroidWorkaround;
import com.evvalio.unlock.utils.AppThemeUtil;
import com.evvalio.unlock.utils.FileSpUtils;
import com.evvalio.unlock.utils.FullScreenVideoView;
import com.evvalio.unlock.utils.RecordLogUtils;
import com.evvalio.unlock.utils.UniversalImageLoader;
import com.evvalio.unlock.utils.Utils;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obvelia.common.utils.FileUtils;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.common.utils.TimeUtils;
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

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * 视频详情页面
 */
public class OnlineVideoMobDetailActivity extends Activity implements Handler.Callback, View.OnClickListener {

    private static final String TAG = OnlinewallpaperDetailsActivity.class.getSimpleName();

    /**
     * DOWNLOAD_APPLY has the same value, 0x2711, as MSG_ACTION_CCALLBACK. The anonymous handler
     * field handles the first and the Handler.Callback method handles the second, so the meaning
     * of that code depends on which of the two receives the message.
     */
    private static final int DOWNLOAD_APPLY = 0x2711;
    private static final int MSG_ACTION_CCALLBACK = 0x2711;
    private static final int MSG_CANCEL_NOTIFY = 0x2712;
    /**
     * 显示Toast消息
     */
    private static final int MSG_TOAST = 0x2710;
    /**
     * Message code that the anonymous handler turns into a short Toast of msg.obj.toString(), so
     * the sender must attach a non-null obj.
     */
    private static final int WHAT_SHOW_TOAST = 10101010;

    /**
     * 视频信息
     */
    private VideoItem videoDetailsBean;
    /**
     * 当前视频的名称
     */
    private String currNameForZh;

    private Utils mUtils;
    //缓存机制
    private FileSpUtils mFileSpUtils;

    /* 手机屏幕操作类 */
    private PhoneUtils mPhoneUtils;

    private DisplayImageOptions mDisplayImageOptions;

    private UniversalImageLoader mImageLoaderUtils;
    /**
     * Time in milliseconds of the last accepted apply tap. onClick ignores apply taps that come
     * within 1000 ms of it, and because the field starts at 0 the first tap always passes.
     */
    private long Clicktime;

    /**
     * 当前分类壁纸
     */
    private List<LockItem> localLockScreenList = new ArrayList<>();

    private LockItemAdapter adapter_alsolike;

    // 间隔
    private int SPACE = -10;

    // 是否能点击
    private boolean isCanClick = false;

    // 是否显示横幅广告
    private boolean isShowBannerAdview = false;

    private LinearLayout layoutAd;

    //top
    private ImageView img_top_left;
    private ImageView img_top_right;
    //bottom
    private RelativeLayout rl_details_bottom;
    /**
     * 顶部文件名称
     */
    private TextView tv_name;
    /**
     * 时长
     */
    private TextView tv_time;
    /**
     * 大小
     */
    private TextView tv_size;
    /**
     * 标签
     */
    private LinearLayout ll_show;
    /**
     * Raw label string from the bean. It is split on "&" into myTag, and each piece becomes one
     * chip in ll_show.
     */
    private String laberTag;
    private String[] myTag;
    /**
     * 标签描述
     */
    private LinearLayout ll_miaoshu;
    /**
     * 热度
     */
    private TextView tv_number;
    /**
     * 播放
     */
    private ImageView play_icon;
    /**
     * 是否是wifi
     */
    private boolean iswifi;
    /**
     * 是否已经加载完成
     */
    private boolean jiazaiok;

    /**
     * 进度条
     */
    private android.widget.ProgressBar progress_bar;
    private RelativeLayout relative_show;
    private ScrollView online_scrollview;
    /**
     * msg
     */
    private static final int MSG_GET_DATA_SUCCESS_FROM_SERVER_TO_REFRESH_DETAILS_PREVIEW = 0x0001;
    /**
     * 刷新底部中间按钮状态
     */
    private static final int MSG_ENTER_ACTIVITY_REFRESH_BOTTOM_CENTER_STATUS = 0x0003;
    /**
     * TopBackground logo
     */
    private ImageView show_icon;
    private ImageView img_bottom_left;
    private ImageView img_bottom_right;
    private TextView btn_bottom_center;

    /**
     * 设置进度
     */
    private ProgressBar onlinedetails_download_progressBar;

    /**
     * 是否点击了底部中间按钮
     */
    private boolean isbuttoning;

    /**
     * 引导蒙层
     */
    private ShowGuideTheMaskLogic showGuideTheMaskLogic;
    private DisplayImageOptions displayImageOptions;
    /**
     * Item from the "mobnew" intent extra. It stays null when the extra is absent, and
     * initShowData then closes the page.
     */
    private MobNews mobNews;
    private UniversalImageLoader imageLoader;

    /**
     * Registered at most once by registerHomeKey and unregistered and cleared in onDestroy, so the
     * null check there prevents a double unregister.
     */
    private BroadcastReceiver mHomeKeyEventReceiver;
    /**
     * Switched by setNormalColor and setDownloadColor so that each applies its background only
     * once per switch. InitData calls setNormalColor, which leaves the flag false, so the first
     * download progress callback is the one that makes the button background transparent.
     */
    private boolean isNormalColor = true;
    /**
     * Service instance fetched statically from DailyLockerMainActivity when the page is created.
     */
    private DownloadUXService downloadService;

    /**
     * Values held in state. Because int fields default to 0, state starts as PLAY before any tap.
     */
    private final int PLAY = 0;
    private final int PAUSE = PLAY + 1;
    private final int COMPLETE = PAUSE + 1;

    /**
     * Set to PLAY or PAUSE by the control overlay's click listener and read there to decide what a
     * tap does.
     */
    private int state;
    /**
     * 视频播放控件
     */
    private FullScreenVideoView videoView;
    /**
     * Use count, read in onCreate as the stored "videotag" value plus one. It is written back only
     * when downloadvideo starts a download.
     */
    private int videotag;
    /**
     * Remote stream address copied from the bean's download path in initShowData. It is empty
     * until then, and the player also falls back to it when a local file fails to play.
     */
    private String videoUrl = "";
    /**
     * Kept as a field so the button handler inside the same dialog can dismiss it.
     */
    private showDialog mshowDialog;
    /**
     * 是否是结尾
     */
    private boolean isending;
    /**
     * 是否是开始播放
     */
    private boolean startplaying;
    /**
     * 是否正在播放
     */
    private boolean isPlaying;

    /**
     * Overlay frame above the video that receives taps. It is dimmed with translucent black while
     * paused or finished and disabled while the player buffers.
     */
    private FrameLayout mControl;

    /**
     * Created during construction on the main thread, so its messages and posted runnables run on
     * the UI thread and may touch views. onDestroy clears every pending one.
     */
    private Handler handler = new Handler() {
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Builds the page once the bean has been filled. It relies on initShowData having
                // set the bean fields and videoUrl before sending this message.
                case MSG_GET_DATA_SUCCESS_FROM_SERVER_TO_REFRESH_DETAILS_PREVIEW:

                    relative_show.setVisibility(View.VISIBLE);
                    progress_bar.setVisibility(View.GONE);

                    tv_name.setText(videoDetailsBean.getName());
                    // Duration gets an "S" suffix and size an "M" suffix. With the fixed size of
                    // 1.0 set in initShowData, the size view reads "1.0M".
                    tv_time.setText(videoDetailsBean.getDuration() + "S");
                    tv_size.setText(videoDetailsBean.getSize() + "M");
                    tv_number.setText(videoDetailsBean.getTotalDownload());
                    imageLoader.displayImage(videoDetailsBean.getIconPath(), show_icon, displayImageOptions);
                    try {
                        // Loads the same icon as a Bitmap through Glide and, when it arrives,
                        // writes it as a JPEG poster into the video's image folder through
                        // SaveBitToAlbum. Any exception while starting the request is printed and
                        // the page carries on.
                        Glide.with(OnlineVideoMobDetailActivity.this).load(videoDetailsBean.getIconPath()).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                SaveBitToAlbum(resource, currNameForZh);

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    laberTag = videoDetailsBean.getLable();
                    if (laberTag != null && !laberTag.equals("")) {
                        // Example: the label "funny&cat&pets" gives three chips. A null or empty
                        // label adds none.
                        myTag = laberTag.split("&");

                        if (myTag != null && myTag.length > 0) {
                            // All chips share this one LayoutParams object: no left margin and ten
                            // 720-scaled units on the top, right and bottom.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(0, TTApplication.getPhoneUtils().get720WScale(10), TTApplication.getPhoneUtils().get720WScale(10), TTApplication.getPhoneUtils().get720WScale(10));
                            for (int i = 0; i < myTag.length; i++) {
                                TextView tv_show = new TextView(OnlineVideoMobDetailActivity.this);
                                tv_show.setTextColor(getResources().getColor(R.color.jallerix_banner_bg));
                                tv_show.setBackgroundResource(R.drawable.wallpaper_biaoqian);
                                tv_show.setTextSize(TTApplication.getPhoneUtils().getScaleTextSize(25));
                                tv_show.setText(myTag[i]);
                                tv_show.setLayoutParams(lp);
                                ll_show.addView(tv_show);
                            }
                        }
                    }
                    // The layout is FILE_UXLOCK_VIDEO + name + "/" + id + "/" + name + ".mp4". For
                    // name "cat" and id 7 this gives ".../cat/7/cat.mp4". java.io.File drops the
                    // trailing separator, so the exists() check sees the same file that
                    // downloadvideo writes. The name is the title, which the other places that
                    // build this path read from currNameForZh once the bottom-status case has run;
                    // all of them must change together.
                    String filepath = Constant.FILE_UXLOCK_VIDEO + "" + videoDetailsBean.getName() + "/" + videoid + "/" + videoDetailsBean.getName() + ".mp4" + File.separator;

                    File videoFile = new File(filepath);
                    // A local copy takes priority over streaming. This branch also sets the Wi-Fi
                    // flags, so onPrepared starts playback whatever the current network is.
                    if (videoFile.exists()) {
                        videoView.setVideoURI(Uri.parse(videoFile.getPath()));
                        iswifi = true;
                        isPlaying = false;
                        progress_bar.setVisibility(View.VISIBLE);
                        // If the local file fails, playback switches to the remote URL with the
                        // same network rules as the streaming branch, and the centre button is
                        // reset to the download label. Returning true marks the error as handled,
                        // so MediaPlayer shows no default error dialog and does not report
                        // completion.
                        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                Log.e("wjkvideo", ">>>>>>>>setOnErrorListener>>>>>>>>>>>>视频播放出错了");
                                videoView.setVideoURI(Uri.parse(videoUrl));
                                if (TTApplication.getPhoneUtils().isPhoneCurrWifiOpen()) {
                                    iswifi = true;
                                    isPlaying = false;
                                    progress_bar.setVisibility(View.VISIBLE);
                                } else if (TTApplication.getPhoneUtils().isPhoneCurrNetworkOpen(TTApplication.getTTApplication())) {
                                    iswifi = false;
                                    isPlaying = true;
                                    play_icon.setVisibility(View.VISIBLE);
                                }
                                btn_bottom_center.setText(getString(R.string.wallpaper_down));
                                return true;

                            }
                        });
                    } else {
                        // Streaming case. On Wi-Fi, iswifi lets onPrepared start playback. On
                        // mobile data, isPlaying true makes the first tap on the overlay ask for
                        // confirmation, and the play icon is shown. With neither network, both
                        // flags keep their earlier values.
                        videoView.setVideoURI(Uri.parse(videoUrl));
                        if (TTApplication.getPhoneUtils().isPhoneCurrWifiOpen()) {
                            iswifi = true;
                            isPlaying = false;
                            progress_bar.setVisibility(View.VISIBLE);
                        } else if (TTApplication.getPhoneUtils().isPhoneCurrNetworkOpen(TTApplication.getTTApplication())) {
                            iswifi = false;
                            isPlaying = true;
                            play_icon.setVisibility(View.VISIBLE);
                        }
                    }
                    videoView.setVisibility(View.VISIBLE);
                    // Scales the video to fit, marks loading done and starts playback only when
                    // iswifi is set. The info listener is attached to the MediaPlayer here because
                    // the player is only available from this callback.
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                            jiazaiok = true;
                            if (iswifi) {
                                isPlaying = false;
                                videoView.start();
                            }
                            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                @Override
                                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                    switch (what) {
                                        //进度条显示
                                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                            // While buffering, overlay taps are disabled and the
                                            // spinner shows until buffering ends or the first
                                            // frame renders.
                                            mControl.setEnabled(false);
                                            progress_bar.setVisibility(View.VISIBLE);
                                            break;
                                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                            mControl.setEnabled(true);
                                            progress_bar.setVisibility(View.GONE);
                                            play_icon.setVisibility(View.GONE);
                                            show_icon.setVisibility(View.GONE);
                                            break;
                                        // On the first rendered frame, the poster, spinner and
                                        // play icon are hidden and the view background is cleared
                                        // so the video shows through.
                                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                            mControl.setEnabled(true);
                                            progress_bar.setVisibility(View.GONE);
                                            play_icon.setVisibility(View.GONE);
                                            show_icon.setVisibility(View.GONE);
                                            videoView.setBackgroundColor(Color.TRANSPARENT);
                                            break;
                                    }
                                    return true;
                                }
                            });
                        }
                    });
                    // At the end of playback, isending is set, the overlay is dimmed with
                    // 0x66000000 (black at alpha 0x66, 102 of 255) and the play icon returns.
                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            isending = true;
                            mControl.setBackgroundColor(0x66000000);
                            play_icon.setVisibility(View.VISIBLE);
                        }
                    });
                    mControl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Here isPlaying true means a mobile-data tap still needs
                            // confirmation. Cancel keeps it true so the next tap asks again.
                            // Continue clears it and starts playback, so later taps toggle play
                            // and pause directly.
                            if (isPlaying) {
                                new DialogManager(OnlineVideoMobDetailActivity.this, 2, new DialogManager.setOnButtonClick() {
                                    @Override
                                    public void onLeftButtonClick(DialogManager dialog) {
                                        isPlaying = true;
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onRightButtonClick(DialogManager dialog) {
                                        isPlaying = false;
                                        videoView.start();
                                        progress_bar.setVisibility(View.GONE);
                                        play_icon.setVisibility(View.GONE);
                                        show_icon.setVisibility(View.GONE);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCenterButtonClick(DialogManager dialog) {

                                    }

                                    @Override
                                    public void onImageViewClick(DialogManager dialog) {

                                    }
                                }).setTwoButtonRes(R.drawable.background_tab, "取消", R.drawable.background_tab, "继续观看").setToastRes("温馨提示", "当前为非WIFI环境，是否使用流量观看视频？~").
                                        setLeftTextColor(R.color.black).setRightTextColor(R.color.black).showDialog();
                            } else {
                                // With no confirmation pending, a tap toggles playback: a playing
                                // video pauses and the overlay dims, otherwise playback starts and
                                // the dim clears. The third branch applies only when state equals
                                // COMPLETE and a completion has been seen, and it calls resume
                                // instead of start.
                                if (videoView.isPlaying()) {
                                    videoView.pause();
                                    state = PAUSE;
                                    mControl.setBackgroundColor(0x66000000);
                                    play_icon.setVisibility(View.VISIBLE);
                                } else if (state != COMPLETE) {
                                    videoView.start();
                                    state = PLAY;
                                    mControl.setBackgroundColor(Color.TRANSPARENT);
                                    play_icon.setVisibility(View.GONE);
                                } else if (isending) {
                                    isending = false;
                                    videoView.resume();
                                    state = PLAY;
                                    mControl.setBackgroundColor(Color.TRANSPARENT);
                                    play_icon.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    // Logs the page open with the bean id, which initShowData sets to 726 for
                    // every item.
                    RecordLogUtils.getInstance(getApplicationContext()).RecordByPostOPenOnlineInfo(videoDetailsBean.getId() + "");
                    // Passes the adapter the list that InitData reset to empty.
                    adapter_alsolike.setData(localLockScreenList);

                    break;
                case MSG_ENTER_ACTIVITY_REFRESH_BOTTOM_CENTER_STATUS:
                    // Unlocks the bottom buttons. This message is queued after the preview
                    // message, so it runs after it.
                    isCanClick = true;
                    // From here on, every path built from currNameForZh uses the video title
                    // rather than the "name" extra from the intent.
                    currNameForZh = videoDetailsBean.getName();
                    if (btn_bottom_center != null) {
                        File file = new File(Constant.FILE_UXLOCK_VIDEO + "" + currNameForZh + "/" + videoid + "/" + currNameForZh + ".mp4" + File.separator);
                        // The label acts as state for onClick: already_apply when the mp4 exists
                        // on disk, wallpaper_down otherwise.
                        if (file.exists()) {
                            //已应用
                            btn_bottom_center.setText(R.string.already_apply);
                        } else {
                            btn_bottom_center.setText(getString(R.string.wallpaper_down));
                        }
                    }

                    break;
                case DOWNLOAD_APPLY:

                    // Sent when a download ends, on both success and error, so the button leaves
                    // the "正在链接..." or percentage text and shows the label that matches what is on
                    // disk.
                    File file = new File(Constant.FILE_UXLOCK_VIDEO + "" + currNameForZh + "/" + videoid + "/" + currNameForZh + ".mp4" + File.separator);

                    if (file.exists()) {
                        //已应用
                        btn_bottom_center.setText(R.string.already_apply);
                    } else {
                        btn_bottom_center.setText(getString(R.string.wallpaper_down));
                    }

                    break;

                case WHAT_SHOW_TOAST:
                    // Shows the text carried in msg.obj as a short toast; the sender must supply a
                    // non-null obj.
                    Toast.makeText(OnlineVideoMobDetailActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();

                    break;
            }
        }

    };


    /**
     * Id from the "VideoId" extra, defaulting to 1000 when the extra is absent. Together with the
     * title it names the per-video folder, and a value of zero makes onCreate close the page.
     */
    private int videoid;

    /********************************************初始化 *****************************************************/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isCanClick = false;
        // 透明状态栏和导航栏
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            // On Lollipop and later, the content is laid out behind transparent status and
            // navigation bars.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_online_video_mob_detail);

        imageLoader = TTApplication.getImageLoader();
        displayImageOptions = imageLoader.getDisplayImageOptions(R.drawable.deails_default_preview);
        // On devices with an on-screen navigation bar, AndroidWorkaround adjusts the content root.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(OnlineVideoMobDetailActivity.this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

        // Registered before the data checks, so even a page that finishes right away still has a
        // receiver for onDestroy to unregister.
        registerHomeKey();
        downloadService = DailyLockerMainActivity.getDownloadService();
        videoid = getIntent().getIntExtra("VideoId", 1000);
        currNameForZh = getIntent().getStringExtra("name");
        if (getIntent().hasExtra("mobnew")) {
            mobNews = (MobNews) getIntent().getSerializableExtra("mobnew");
        }
        // Records the current name under "videoisfish" while the page is open. onDestroy writes an
        // empty string back.
        TTApplication.getProcessDataDBOperator().putValue("videoisfish", currNameForZh);
        // 增加使用次数
        videotag = TTApplication.getProcessDataSPOperator().getValueByKey("videotag", 0) + 1;

        // A missing or empty name, or an id of zero, ends the page before any views are bound.
        // Because of the 1000 default, a missing "VideoId" extra does not trigger this.
        if (null == currNameForZh || currNameForZh.equals("") || 0 == videoid) {
            this.finish();
        } else {

            // Order matters here. findViewById binds the views that InitData sizes, InitData
            // creates the VideoItem that initShowData fills, and HandRegisterBtnEvent attaches the
            // listeners last.
            InitClassObj();
            InitImageLoader();
            findViewById();
            InitData();
            initShowData();
            HandRegisterBtnEvent();

            ActivityManageFinish.getInstance(getApplicationContext()).addActivity(this);
            showGuideTheMaskLogic = new ShowGuideTheMaskLogic(this);
            showGuideTheMaskLogic.showView(getWindow().getDecorView(), R.drawable.bg_guide_the_mask_of_download);

        }
    }

    private void initShowData() {
        // Both a title and a video URL are required. Without them the page shows the failure toast
        // and finishes.
        if (mobNews != null && mobNews.getTitle() != null && mobNews.getVideoUrl() != null) {
            //点赞
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mobNews.getId() != null) {
                        VideoMobDataLogic.getInstance(OnlineVideoMobDetailActivity.this).mobZanNewsClcik(mobNews.getId());
                    }
                }
            }, 500);
            // Any exception while copying, for example an empty image list making get(0) throw,
            // shows the failure toast and finishes without posting the status message.
            try {
                videoDetailsBean.setName(mobNews.getTitle());
                videoDetailsBean.setIconPath(mobNews.getDisplayImgs().get(0).getUrl());
                videoDetailsBean.setCreateTime(TimeUtils.getlongToData(mobNews.getUpdateAt()));
                videoDetailsBean.setDownloadPath(mobNews.getVideoUrl());
                videoDetailsBean.setId(726);
                videoDetailsBean.setDuration(mobNews.getVideoTime());
                videoDetailsBean.setIsHot(0);
                videoDetailsBean.setIsNew(0);
                // Keeps at most four tags joined by "&". Tags a, b, c, d, e give "a&b&c&d", and
                // the fifth is dropped.
                String tags = "";
                if (mobNews.getTags() != null && mobNews.getTags().length > 0) {
                    for (int i = 0; i < mobNews.getTags().length; i++) {
                        if (i == 0) {
                            tags = tags + mobNews.getTags()[i];
                        } else if (i < 4) {
                            tags = tags + "&" + mobNews.getTags()[i];
                        }
                    }

                }
                videoDetailsBean.setLable(tags);
                videoDetailsBean.setIsRecommend(0);
                videoDetailsBean.setModifyTime(TimeUtils.getlongToData(mobNews.getUpdateAt()));
                // Fixed size of 1.0, read as megabytes both by the size text and by the free-space
                // check in fileisdownload.
                videoDetailsBean.setSize(1.0);
                videoDetailsBean.setTotalDownload("" + mobNews.getReadTimes());
                videoUrl = videoDetailsBean.getDownloadPath();
                // The preview message goes first so the player and text are set up before the
                // bottom status is refreshed.
                handler.sendEmptyMessage(MSG_GET_DATA_SUCCESS_FROM_SERVER_TO_REFRESH_DETAILS_PREVIEW);
            } catch (Exception e) {
                e.printStackTrace();
                TTApplication.showToast("数据获取失败，请稍后尝试~");
                this.finish();
                return;
            }
            // Posted after the preview message. The handler processes messages in the order they
            // were sent.
            handler.sendEmptyMessage(MSG_ENTER_ACTIVITY_REFRESH_BOTTOM_CENTER_STATUS);
        } else {
            TTApplication.showToast("数据获取失败，请稍后尝试~");
            this.finish();
        }

    }

    /**
     * 重写退出键
     */
    @Override
    public void onBackPressed() {
        // The first back press closes the guide mask if it is showing. A later one leaves the page
        // with the slide-out animation.
        if (null != showGuideTheMaskLogic && showGuideTheMaskLogic.isShowing()) {
            showGuideTheMaskLogic.dismiss();
        } else {
            finish();
            overridePendingTransition(R.anim.in_from_left,
                    R.anim.out_to_right);
        }
    }

    /**
     * 初始化类对象
     */
    public void InitClassObj() {
        // Shared phone helper, also used for the network and free-space checks in fileisdownload.
        mPhoneUtils = TTApplication.getPhoneUtils();
        mFileSpUtils = new FileSpUtils(this);
        mUtils = new Utils(this);
    }

    /**
     * 初始化ImageLoader
     */
    public void InitImageLoader() {
        mImageLoaderUtils = TTApplication.getImageLoader();

        // 加载本地图片(下方)
        mDisplayImageOptions = mImageLoaderUtils.getDisplayImageOptions(R.drawable.details_bottom_like_default_preview);

    }

    /**
     * 初始化间隔比例
     */
    public void InitGallerySpace() {
        // On screens narrower than 720 pixels, this assigns the same -10 value the field already
        // starts with.
        if (mPhoneUtils.getPhoneScreen().widthPixels < 720) {
            SPACE = -10;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide requests are paused only when the activity is destroyed without finishing, and
        // not from API 17 on, where it already counts as destroyed here and Glide.with would throw.
        if (Util.isOnMainThread() && !isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())) {
            Glide.with(this).pauseRequests();
        }

        // Clears the "videoisfish" value that onCreate set.
        TTApplication.getProcessDataDBOperator().putValue("videoisfish", "");
        // Skipped when onCreate never registered a receiver; the field is cleared so it cannot be
        // unregistered twice.
        if (mHomeKeyEventReceiver != null) {
            unregisterReceiver(mHomeKeyEventReceiver);
            mHomeKeyEventReceiver = null;
        }
        // 释放所有messages
        handler.removeCallbacksAndMessages(null);
        // Takes the page out of the list kept by ActivityManageFinish, which onCreate added it to.
        ActivityManageFinish.getInstance(OnlineVideoMobDetailActivity.this).removeActivity(OnlineVideoMobDetailActivity.this);
    }

    /**
     * 初始化数据
     */
    public void InitData() {
        InitGallerySpace();

        /***************************************************初始化中按钮等******************************************************************/
        RelativeLayout.LayoutParams miaoshulp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        miaoshulp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        miaoshulp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Pins the description block to the bottom-left, with a 32-unit left margin and a 300-unit
        // bottom margin, both 720-scaled.
        miaoshulp.setMargins(TTApplication.getPhoneUtils().get720WScale(32), 0, 0, TTApplication.getPhoneUtils().get720WScale(300));
        ll_miaoshu.setLayoutParams(miaoshulp);

        /***************************************************初始化底部栏******************************************************************/
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (77 * mPhoneUtils.getWScale(480)));
        // The bottom bar is 77 units high, scaled by getWScale(480), and pinned to the bottom of
        // its parent.
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl_details_bottom.setLayoutParams(bottomParams);

        // The centre button is 328 by 76 units, multiplied by getWScale(720). The same params
        // object is later given to the download progress bar, so the bar sits exactly under the
        // button.
        RelativeLayout.LayoutParams bottomCenterParams = new RelativeLayout.LayoutParams(
                (int) (328 * mPhoneUtils.getWScale(720)),
                (int) (76 * mPhoneUtils.getWScale(720)));
        bottomCenterParams.addRule(RelativeLayout.CENTER_IN_PARENT);


        btn_bottom_center.setLayoutParams(bottomCenterParams);
        btn_bottom_center.setTextSize(PhoneUtils.getInstance(this)
                .getScaleTextSize(31));


        RelativeLayout.LayoutParams videoviewparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        videoviewparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(videoviewparams);
        // Gives the button its normal background, sets progress to 0 and leaves isNormalColor
        // false, ready for the first download progress callback.
        setNormalColor();
        onlinedetails_download_progressBar.setLayoutParams(bottomCenterParams);
        onlinedetails_download_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.onlinedetails_progress_style));

        // 装载最新数据
        videoDetailsBean = null;
        // A new VideoItem is created here. initShowData needs it to be non-null before it copies
        // fields into it.
        videoDetailsBean = new VideoItem();

        localLockScreenList = null;
        localLockScreenList = new ArrayList<LockItem>();

        /***************************************************设置图标******************************************************************/
        img_top_left.setBackgroundResource(R.drawable.onlineback_top);
        // Changes the existing layout params objects of both bottom icons in place, to 82 by 77
        // units at 480 scale.
        RelativeLayout.LayoutParams bottomLeftParams = (RelativeLayout.LayoutParams) img_bottom_left.getLayoutParams();
        bottomLeftParams.width = mPhoneUtils.get480WScale(82);
        bottomLeftParams.height = mPhoneUtils.get480WScale(77);


        RelativeLayout.LayoutParams bottomRightParams = (RelativeLayout.LayoutParams) img_bottom_right.getLayoutParams();
        bottomRightParams.width = mPhoneUtils.get480WScale(82);
        bottomRightParams.height = mPhoneUtils.get480WScale(77);
    }


    /**
     * 点击事件
     */
    public void HandRegisterBtnEvent() {
        // The three bottom and top views all route to this activity's onClick, which switches on
        // the view id.
        btn_bottom_center.setOnClickListener(this);
        img_bottom_left.setOnClickListener(this);
        img_bottom_right.setOnClickListener(this);
        img_top_left.setVisibility(View.VISIBLE);
        img_top_left.setOnClickListener(this);
        img_top_right.setVisibility(View.VISIBLE);
        img_top_right.setOnClickListener(this);
        if (online_scrollview != null) {
            // 滑动时隐藏广告，抬起后延迟显示
            online_scrollview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (handler != null) {
                                // Cancels any pending fade-in so a touch that starts soon after a
                                // release keeps the ad hidden.
                                handler.removeCallbacks(showAdRunable);
                            }
                            if (layoutAd != null && layoutAd.getVisibility() == View.VISIBLE) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                                    // A 1 ms fade to transparent whose end listener sets GONE.
                                    // Older versions hide the ad at once.
                                    layoutAd.animate().alpha(0).setDuration(1)
                                            .setListener(new AnimatorListenerAdapter() {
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
                        case MotionEvent.ACTION_MOVE:
                            if (handler != null) {
                                handler.removeCallbacks(showAdRunable);
                            }
                            if (layoutAd != null && layoutAd.getVisibility() == View.VISIBLE) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                                    layoutAd.animate().alpha(0).setDuration(1)
                                            .setListener(new AnimatorListenerAdapter() {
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
                            if (handler != null) {
                                // Only ACTION_UP schedules showAdRunable, 200 ms after release.
                                handler.postDelayed(showAdRunable, 200);
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // If the centre button was tapped before leaving, for example to open the apply dialog,
        // the overlays are set back to the loading look with poster and spinner.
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
        // Clears the flag on return, so a later pause without a button tap leaves the overlays
        // alone.
        if (isbuttoning) {
            isbuttoning = false;
        }
    }

    /**
     * 初始化控件
     */
    public void findViewById() {
        mControl = (FrameLayout) findViewById(R.id.control);

        tv_time = (TextView) findViewById(R.id.tv_time);
        play_icon = (ImageView) findViewById(R.id.play_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_size = (TextView) findViewById(R.id.tv_size);
        ll_show = (LinearLayout) findViewById(R.id.ll_show);
        ll_miaoshu = (LinearLayout) findViewById(R.id.ll_miaoshu);
        tv_number = (TextView) findViewById(R.id.tv_number);
        videoView = (FullScreenVideoView) findViewById(R.id.showvideo);
        show_icon = (ImageView) findViewById(R.id.show_icon);

        progress_bar = (android.widget.ProgressBar) findViewById(R.id.progress_bar);

        // 底部（3个图标）
        rl_details_bottom = (RelativeLayout) findViewById(R.id.rl_details_bottom);
        img_top_left = (ImageView) findViewById(R.id.top_template_left_icon);
        img_top_right = (ImageView) findViewById(R.id.top_template_right_icon);
        btn_bottom_center = (TextView) findViewById(R.id.btn_bottom_center);
        relative_show = (RelativeLayout) findViewById(R.id.relative_show);
        onlinedetails_download_progressBar = (ProgressBar) findViewById(R.id.onlinedetails_download_progressBar);
        img_bottom_left = (ImageView) findViewById(R.id.img_bottom_left);
        img_bottom_right = (ImageView) findViewById(R.id.img_bottom_right);
        // Name, duration and heat count use the banner colour, the same colour as the tag chips.
        tv_name.setTextColor(ContextCompat.getColor(this, R.color.jallerix_banner_bg));
        tv_time.setTextColor(ContextCompat.getColor(this, R.color.jallerix_banner_bg));
        tv_number.setTextColor(ContextCompat.getColor(this, R.color.jallerix_banner_bg));
        RelativeLayout top_title_rl = (RelativeLayout) findViewById(R.id.top_title_rl);
        //状态栏沉浸时调整顶部布局
        if (TTApplication.getProcessDataDBOperator().getValueByKey("ISSTATUSBARCOLOR", "").equals("true")) {

            RelativeLayout.LayoutParams topleftparams = new RelativeLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(100), TTApplication.getPhoneUtils().get720WScale(80));
            topleftparams.setMargins(0, TTApplication.getPhoneUtils().get720WScale(50), 0, 0);
            img_top_left.setLayoutParams(topleftparams);

        } else {
            RelativeLayout.LayoutParams topleftparams = new RelativeLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(100), TTApplication.getPhoneUtils().get720WScale(80));
            topleftparams.addRule(RelativeLayout.CENTER_VERTICAL);
            topleftparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            img_top_left.setLayoutParams(topleftparams);

        }

        if (TTApplication.getProcessDataDBOperator().getValueByKey("ISSTATUSBARCOLOR", "").equals("true")) {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, TTApplication.getPhoneUtils().get720WScale(150));
            top_title_rl.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, TTApplication.getPhoneUtils().get720WScale(96));
            top_title_rl.setLayoutParams(layoutParams);
        }

        // 设置指示器GradientDrawable颜色大小
        int tvMargin = TTApplication.getPhoneUtils().get720WScale(40);
        // Builds a filled GradientDrawable in the theme blue, with corner radii 0, r, r, 0 from
        // the theme radius and a size of radius by 40 scaled units.
        int radius = TTApplication.getAppThemeUtil().getFilletRadius(this);
        GradientDrawable cursorDrawable = new GradientDrawable();
        cursorDrawable.setColor(TTApplication.getAppThemeUtil().getColor(this,
                R.color.app_blue));
        AppThemeUtil.setCornerRadii(cursorDrawable, 0, radius, radius, 0);
        cursorDrawable.setSize(radius, tvMargin);

        adapter_alsolike = new LockItemAdapter(this);

        isShowBannerAdview = TTApplication.getProcessDataSPOperator().getValueByKey("sp_key_is_show_banner_adview", false);

        // The ad area starts invisible and is shown 2000 ms later through the handler, so it is
        // removed along with other pending work if the page is destroyed first.
        layoutAd = (LinearLayout) findViewById(R.id.layoutAd);
        layoutAd.setVisibility(View.INVISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutAd.setVisibility(View.VISIBLE);
            }
        }, 2000);
        online_scrollview = (ScrollView) findViewById(R.id.online_scrollview);
        Log.e("wjkgdt", ">>>>>>>>>>>>走了么>>>>>>>视频");
        initBannerAdview(layoutAd);

    }


    private void initBannerAdview(LinearLayout layoutAd) {
        // Requests the banner for slot "video_online_detail_banner". Receipt and clicks are logged
        // with the platform id; failures and closes do nothing.
        new ADRateUtils().showAdView(this, layoutAd, null, "video_online_detail_banner", new AdListener() {
            @Override
            public void onAdReceive(String adId, String platformId) {
                YmengLogUtils.banner_ad_show(OnlineVideoMobDetailActivity.this, platformId);
            }

            @Override
            public void onAdFailed(String adId, String platformId, String msg) {

            }

            @Override
            public void onAdClick(String adId, String platformId) {
                YmengLogUtils.banner_ad_click(OnlineVideoMobDetailActivity.this, platformId);
            }

            @Override
            public void onAdClose(String adId, String platformId) {

            }
        });
    }

    /****************************************** 点击事件 **************************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top-left icon leaves the page with the same slide-out animation as the back key.
            case R.id.top_template_left_icon:
                finish();
                overridePendingTransition(R.anim.in_from_left,
                        R.anim.out_to_right);
                break;
            case R.id.btn_bottom_center:
                // isCanClick stays false until the status message runs, so taps before that are
                // ignored.
                if (isCanClick) {
                    isbuttoning = true;
                    // The button text decides what happens. The download label starts a download.
                    // The applied label applies the video if the file exists. Any other text, such
                    // as "正在链接..." or a percentage during a download, does nothing.
                    if (btn_bottom_center.getText().equals(getString(R.string.wallpaper_down))) {
                        YmengLogUtils.video_download_count(this,"video_download_count");
                        fileisdownload();
                    } else if (btn_bottom_center.getText().equals(getString(R.string.already_apply))) {//应用
                        File file = new File(Constant.FILE_UXLOCK_VIDEO + "" + currNameForZh + "/" + videoid + "/" + currNameForZh + ".mp4" + File.separator);

                        if (file.exists()) //应用
                        {
                            // Example of the 1000 ms debounce: taps at 5000 and 5600 ms open one
                            // dialog, and a tap at 6100 ms opens another.
                            if (System.currentTimeMillis() - Clicktime > 1000) {
                                Clicktime = System.currentTimeMillis();
                                // Saves the video path, without a trailing separator, under
                                // "TIANTIANVIDEOWALLPAPER" before the apply dialog opens.
                                TTApplication.getProcessDataDBOperator().putValue("TIANTIANVIDEOWALLPAPER", Constant.FILE_UXLOCK_VIDEO + "" + currNameForZh + "/" + videoid + "/" + currNameForZh + ".mp4");
                                VideoApplyDialog videoApplyDialog = new VideoApplyDialog(OnlineVideoMobDetailActivity.this,
                                        currNameForZh,"" + videoid, videoView);
                                videoApplyDialog.show();
                            }
                        } else {
                            // The label says applied but the file is gone, so the video is
                            // downloaded again.
                            fileisdownload();
                        }

                    }
                }
                break;
            case R.id.img_bottom_right:
                if (isCanClick) {
                    // A loading dialog covers the share-list request until one of the callbacks
                    // closes it.
                    AnyscHttpLoadingShow.showLoadingDialog(OnlineVideoMobDetailActivity.this, "");
                    TpShareScheduling.getInstance(OnlineVideoMobDetailActivity.this).
                            getlist(0, this, new TpShareScheduling.GetDataCallBack() {
                                @Override
                                public void onSuccess(List<String> content, List<String> imageUrl, List<String> url, List<String> flag) {
                                    // The loading dialog is dismissed on success and on error. On
                                    // error, a toast is also shown.
                                    AnyscHttpLoadingShow.dismissLoadingDialog();
                                    BottomShareDialog shareDialog = new BottomShareDialog(OnlineVideoMobDetailActivity.this,
                                            content,
                                            imageUrl,
                                            url,
                                            flag);
                                    shareDialog.show();
                                }

                                @Override
                                public void onError(String error) {
                                    AnyscHttpLoadingShow.dismissLoadingDialog();
                                    TTApplication.showToast("分享失败，请检查网络");
                                }
                            });
                    // The share click is logged straight away, whatever the outcome of the
                    // request.
                    YmengLogUtils.share_btn_click(this,"video_detail");
                }
                break;
            default:
                break;
        }
    }

    private void fileisdownload() {
        // Checks run in order: any network, then free space, then a non-empty name. Space check
        // example: (1.0 + 0.01) * 1024 * 1024 = 1059061.76, cast to 1059061 bytes and tested
        // against Constant.ALBUM_PATH. An empty name does nothing.
        if (!mPhoneUtils.isPhoneCurrWifiOpen()
                && !mPhoneUtils.isPhoneCurrNetworkOpen(this)) {
            Toast.makeText(this, R.string.connect_net_tip,
                    Toast.LENGTH_LONG).show();
        } else if (!mPhoneUtils.isCanDownload((long) ((videoDetailsBean.getSize() + 0.01) * 1024 * 1024), Constant.ALBUM_PATH)) {
            // 空间不足
            showInsufficientSpaceDialog();
        } else if (videoDetailsBean.getName() != null
                && !videoDetailsBean.getName().equals("")) {
            RecordLogUtils.getInstance(getApplicationContext()).RecordByPostLockContentDownload(videoDetailsBean.getId() + "");
            downloadvideo();
        }
    }

    private void downloadvideo() {
        // Returns silently when the canonical target lies outside FILE_UXLOCK_VIDEO, for example
        // when the title contains "../".
        if (!isInsideVideoDir(Constant.FILE_UXLOCK_VIDEO + "" + currNameForZh + "/" + videoid + "/" + currNameForZh + ".mp4")) {
            return;
        }
        // Saves the incremented use count at the moment the download starts.
        TTApplication.getProcessDataSPOperator().putValue("videotag", videotag);
        OkHttpUtils.get().url(videoUrl).build()
                .execute(new FileCallBack(Constant.FILE_UXLOCK_VIDEO + "" + currNameForZh + "/" + videoid, currNameForZh + ".mp4") {
                    @Override
                    public void onBefore(Request request, int id) {
                        if (btn_bottom_center != null) {
                            // Temporary label shown until progress arrives. While it is shown,
                            // onClick matches neither state label and ignores taps.
                            btn_bottom_center.setText("正在链接...");
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        if (btn_bottom_center != null) {
                            setDownloadColor();
                            if (progress >= 0 && progress <= 100) {
                                onlinedetails_download_progressBar.setProgress((int) (progress * 100));
                                btn_bottom_center.setText((int) (progress * 100) + "%");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error, only the label is refreshed. It goes back to the download
                        // label unless a file already exists at the path.
                        handler.sendEmptyMessage(DOWNLOAD_APPLY);
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        if (btn_bottom_center != null) {
                            handler.sendEmptyMessage(DOWNLOAD_APPLY);
                        }
                        //将信息保存到本地
                        String storePath = Constant.FILE_UXLOCK_VIDEO + "" + currNameForZh + "/" + videoid + "/text";
                        if (!isInsideVideoDir(storePath + File.separator + "info.txt")) {
                            return;
                        }
                        File appDir = new File(storePath);
                        if (!appDir.exists()) {
                            appDir.mkdirs();
                        }
                        try {
                            JSONObject jsonobject = new JSONObject();

                            jsonobject.put("name", videoDetailsBean.getName());
                            jsonobject.put("lable", videoDetailsBean.getLable());
                            jsonobject.put("size", videoDetailsBean.getSize());

                            FileUtils.saveStrToFile(storePath + File.separator + "info.txt", jsonobject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 保存bitmap为某个文件夹下的文件
     *
     * @param bmp
     * @param name 不带后缀，文件名(切记)
     */
    public boolean SaveBitToAlbum(Bitmap bmp, String name) {
        boolean isSuccess = false;
        //判断外部存储是否有
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            TTApplication.showToast("没有存储空间！");
            return isSuccess;

        }
        // The poster path is ".../title/id/image/<name>.jpg", where name is the caller's argument
        // and title is currNameForZh.
        String storePath = Constant.FILE_UXLOCK_VIDEO + "" + currNameForZh + "/" + videoid + "/image";
        if (!isInsideVideoDir(storePath + File.separator + name + ".jpg")) {
            return isSuccess;
        }
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        String fileName = name + ".jpg";

        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            boolean isSuccess2 = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            //判断是否成功

            if (isSuccess2) {
                isSuccess = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }


    /**
     * Resolves both paths canonically, which removes "." and ".." segments. Then the target must
     * start with the base plus a separator. With base "/data/v", "/data/v/a/b.mp4" passes,
     * "/data/v2/a" fails, and the base itself fails. Any IOException gives false, so callers skip
     * the write.
     */
    private static boolean isInsideVideoDir(String path) {
        try {
            String base = new File("" + Constant.FILE_UXLOCK_VIDEO).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. Unless the guide mask is showing, this closes the page with
        // the slide-out animation, then still passes the event to the superclass.
        if (keyCode == 4 && (null == showGuideTheMaskLogic || !showGuideTheMaskLogic.isShowing())) {
            finish();
            overridePendingTransition(R.anim.in_from_left,
                    R.anim.out_to_right);

        }
        return super.onKeyDown(keyCode, event);
    }


    /****************************************** 线程方面 **************************************************/


    @Override
    public boolean handleMessage(Message msg) {

        // Handler.Callback entry, separate from the anonymous handler field; it returns false
        // after each case.
        switch (msg.what) {

            case MSG_TOAST: // 显示Toast
                if (msg.obj != null) {
                    // Shown only when obj is non-null, using its String.valueOf form.
                    TTApplication.getPhoneUtils().DisplayToast(
                            String.valueOf(msg.obj));
                }
                break;
            case MSG_ACTION_CCALLBACK:
                switch (msg.arg1) {
                    case 2:
                        msg.obj.getClass().getSimpleName();
                        break;
                }
                break;
            // 取消通知
            case MSG_CANCEL_NOTIFY:
                // obj is expected to hold a NotificationManager and arg1 the id of the
                // notification to cancel.
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
                break;

        }
        return false;
    }

    /**
     * 设置底部右侧按钮
     *
     * @param isCancel
     */
    private void setImageBottomRight(boolean isCancel) {
        // The "cancel" tag marks the cancel look; the normal look clears the tag.
        if (isCancel) {
            img_bottom_right.setBackgroundResource(R.drawable.dl_cancel);
            img_bottom_right.setTag("cancel");
        } else {
            img_bottom_right.setTag(null);
            img_bottom_right.setBackgroundResource(R.drawable.selector_client_bottom_pinglun);
        }
    }

    /**
     * 设置下载按钮
     */
    private void setDownloadColor() {
        if (!isNormalColor) {
            btn_bottom_center.setBackgroundColor(Color.TRANSPARENT);
            isNormalColor = true;
        }
    }

    /**
     * 设置正常按钮背景色
     */
    private void setNormalColor() {
        if (isNormalColor) {
            btn_bottom_center.setBackgroundResource(R.drawable.client_bottom_btn);
            onlinedetails_download_progressBar.setProgress(0);
            isNormalColor = false;
        }
    }

    //提示空间不足的对话框
    private void showInsufficientSpaceDialog() {
        // 提示手机空间不足
        mshowDialog = mUtils.showAlert(getResources().getString(R.string.dialog_need_clear_sd), R.string.go_clear, R.string.no_clear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buttons two and three only close the dialog. Button one closes it and then opens
                // the system app-management screen.
                switch (v.getId()) {
                    case R.id.dialog_button_three: // 取消

                        if (null != mshowDialog) {
                            mshowDialog.dismiss();
                            mshowDialog.cancel();
                        }
                        break;
                    case R.id.dialog_button_two: // 取消

                        if (null != mshowDialog) {
                            mshowDialog.dismiss();
                            mshowDialog.cancel();
                        }
                        break;
                    case R.id.dialog_button_one: // 确定

                        try {
                            if (null != mshowDialog) {
                                mshowDialog.dismiss();
                                mshowDialog.cancel();
                            }
                            // Explicit component in the system settings app. Any exception, such
                            // as that screen not existing, is caught silently after the dialog has
                            // already closed.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.setClassName("com.android.settings",
                                    "com.android.settings.ManageApplications");
                            startActivity(intent);
                        } catch (Exception e) {
                            // 捕获异常，不进行逻辑处理，不弹出任何toast
                        }
                        break;

                }
            }
        });
    }

    /**
     * 监听home键
     */
    private void registerHomeKey() {
        if (mHomeKeyEventReceiver == null) {
            // Listens for the system-dialog close broadcast so the page can finish when the user
            // presses Home.
            mHomeKeyEventReceiver = new BroadcastReceiver() {
                String SYSTEM_REASON = "reason";
                String SYSTEM_HOME_KEY = "homekey";
                String SYSTEM_HOME_KEY_LONG = "recentapps";

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // The reason "homekey" finishes the page. The reason "recentapps" and any
                    // other reason leave it open.
                    if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                        String reason = intent.getStringExtra(SYSTEM_REASON);
                        if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                            finish();
                        } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                        }
                    }
                }
            };
            // Registered with an ACTION_CLOSE_SYSTEM_DIALOGS filter and removed in onDestroy.
            registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    /**
     * On API 12 and later, fades the ad from transparent to opaque over 2000 ms. Older versions
     * show it at once.
     */
    Runnable showAdRunable = new Runnable() {
        @Override
        public void run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                if (layoutAd != null) {
                    layoutAd.setAlpha(0);
                    layoutAd.setVisibility(View.VISIBLE);
                    layoutAd.animate().alpha(1).setDuration(2000)
                            .setListener(null);
                }
            } else {
                layoutAd.setVisibility(View.VISIBLE);
            }
        }
    };

}
