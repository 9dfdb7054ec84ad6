/*
 * Shows one locally stored video wallpaper. The preview image, the label text and the video are
 * all read from one folder, built as FILE_UXLOCK_VIDEO + name + "/" + id + "/". onCreate builds
 * the helpers, binds the views, sizes the layout, wires the buttons and then loads that folder in
 * filedata, in that order. The bottom button applies the wallpaper, the top-right icon and a
 * playback error both lead to deleting the folder, and the bottom-right icon fetches share
 * content. Two receivers run alongside: a share-done broadcast sets a flag that onResume consumes,
 * and a home-key broadcast closes the screen.
 */
package com.evvalio.unlock.ttvideo.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.evvalio.constants.Config;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.mob.shareSdk.BottomShareDialog;
import com.evvalio.unlock.mob.shareSdk.TpShareScheduling;
import com.evvalio.unlock.ttvideo.obj.VideoItem;
import com.evvalio.unlock.ui.dialog.VideoApplyDialog;
import com.evvalio.unlock.upgrade.showDialog;
import com.evvalio.unlock.utils.AppThemeUtil;
import com.evvalio.unlock.utils.ClientUtils;
import com.evvalio.unlock.utils.FileHelper;
import com.evvalio.unlock.utils.FileSpUtils;
import com.evvalio.unlock.utils.Utils;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.obvelia.common.utils.FileUtils;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.common.views.dialog.AnyscHttpLoadingShow;
import com.callevel.community.activity.FeedMainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalWallPaperDetailsActivity extends Activity implements OnClickListener {
    private static final String TAG = LocalWallPaperDetailsActivity.class.getSimpleName();
    private PhoneUtils mPhoneUtils;
    /**
     * QQ分享完成
     */
    public static final String QQ_SHARE_SHOW_OFF_ACTION = "com.evvalio.unlock.showoff_qqshare";
    public ImageView img_top_left;
    public ImageView img_top_right;
    private TextView text_top_center;
    private TextView btn_bottom_center;
    private ImageView img_bottom_left;
    private ImageView img_bottom_right;
    private VideoView videoview;
    private ImageView jpg_imageview;
    private TextView tv_net;
    private FrameLayout control;
    private Utils mUtils;
    private ClientUtils clientutils;
    private FileSpUtils mFileSpUtils;
    /**
     * Name of the unlock currently in use, read from FileSpUtils in onCreate. It is forced to ""
     * when null so the equals check in InitData cannot throw.
     */
    private String currUseName = "";
    /**
     * Only ever set to "isNormal" and written to the debug log.
     */
    private String CurrViewShow = "";
    private RelativeLayout rl_details_bottom;
    private FileHelper mFileHelper;
    private showDialog mshowDialog;
    private String currNameForZh;//传递过来的中文名
    /**
     * Taken from the "VideoId" extra, defaulting to 0. It is the second folder level under the
     * wallpaper name in every path built here.
     */
    private int currNameId;
    private ArrayList<String> localCurrZhName;//从本地壁纸画廊传递过来的当前动态壁纸下的中文名
    /**
     * Set by the share receiver and cleared by onResume, so each share result opens the feed once.
     */
    private boolean showOff = false;
    /**
     * Created with the activity on the main thread, so the delayed runnables posted here can touch
     * views. onDestroy clears all of its pending callbacks.
     */
    private Handler handler = new Handler();

    //播放
    private ImageView icon_play;
    /**
     * Filled with the label, name and id only when info.txt gives a non-empty "lable".
     */
    private VideoItem videoDetailsBean;//存放视频的详情
    //标签：使用【lable】,TextView
    private LinearLayout ll_lable;
    /**
     * The "lable" string split on '&'. Each element becomes one tag TextView.
     */
    private String[] lables;
    /**
     * QQ分享完成广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored. The flag only takes effect in onResume, after the
            // activity comes back to the front.
            if (intent != null && QQ_SHARE_SHOW_OFF_ACTION.equals(intent.getAction())) {
                showOff = true;
            }
        }
    };
    /**
     * Prompt shown when the video fails to play. It is kept apart from mshowDialog, and each of
     * the two is dismissed before a new one replaces it.
     */
    private showDialog delVideoDialog;
    private BroadcastReceiver mHomeKeyEventReceiver;
    private int SPACE = -10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.funlocker_client_local_wallpaperdetails);
        // Registered first, so a home press during setup already closes the activity.
        registerHomeKey();

        InitClassObj();
        currNameForZh = this.getIntent().getStringExtra("name");
        currNameId = this.getIntent().getIntExtra("VideoId",0);
        localCurrZhName = this.getIntent().getStringArrayListExtra("localCurrZhName");

        videoDetailsBean = new VideoItem();
        // Every later step assumes the views are bound.
        findViewById();

        CurrViewShow = "isNormal";
        img_bottom_right.setBackgroundResource(R.drawable.selector_client_bottom_pinglun);

        currUseName = mFileSpUtils.getCurrUseUnlockName();
        if (currUseName == null)
            currUseName = "";
        // Needs the bound views, currNameForZh and the null-guarded currUseName.
        InitData();
        HandRegisterBtnEvent();

        // Runs after findViewById because it fills ll_lable and configures videoview.
        filedata();

        //监听分享
        registerReceiver(receiver, new IntentFilter(QQ_SHARE_SHOW_OFF_ACTION));
    }

    /**
     * Loads the preview image, the label tags and the looping video from the wallpaper's folder. A
     * missing or malformed info.txt only skips the tags; the image and the video are still set up.
     */
    private void filedata(){
        // 视频预览图
        File file = new File(Constant.FILE_UXLOCK_VIDEO + currNameForZh + "/"+currNameId+"/image", currNameForZh
                + ".jpg");
        // If the jpg is absent or cannot be decoded, Glide shows the default preview drawable
        // instead.
        Glide.with(this).load(file)
                .placeholder(R.drawable.deails_default_preview)
                .error(R.drawable.deails_default_preview)
                .into(jpg_imageview);
        //文字描述
        String dd = FileUtils.getStringFromTxt(Constant.FILE_UXLOCK_VIDEO + currNameForZh + "/"+currNameId+File.separator+"text/info.txt");
        if (dd!=null&&!dd.equals("")){
             try {
                 // info.txt must hold a JSON object. If the "lable" key is missing, getString
                 // throws, the exception is caught, and no tags are added.
                 JSONObject jsonObject = new JSONObject(dd);
                 String labstr = jsonObject.getString("lable");
                 if (labstr!=null&&!labstr.equals("")){
                     videoDetailsBean.setLable(labstr);
                     videoDetailsBean.setName(currNameForZh);
                     videoDetailsBean.setId(currNameId);
                     // Example: "a&b" gives ["a","b"] and two tags. A label of just "&" splits
                     // into an empty array, and the length check then adds none.
                     lables = labstr.split("&");
                   if (lables!=null&&lables.length>0){
                       // One params object is shared by every tag. It sets no left margin, and a
                       // scaled 10-unit top, right and bottom margin.
                       LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                       lp.setMargins(0, TTApplication.getPhoneUtils().get720WScale(10), TTApplication.getPhoneUtils().get720WScale(10), TTApplication.getPhoneUtils().get720WScale(10));
                       for (int i=0;i<lables.length;i++){
                           TextView tv_show = new TextView(this);
                           tv_show.setTextColor(getResources().getColor(R.color.app_button_blue));
                           tv_show.setBackgroundResource(R.drawable.localwallpaper_biaoqian);
                           tv_show.setTextSize(TTApplication.getPhoneUtils().getScaleTextSize(25));
                           tv_show.setText(lables[i]);
                           tv_show.setLayoutParams(lp);
                           ll_lable.addView(tv_show);
                       }
                   }
                 }
             } catch (JSONException e) {
                 e.printStackTrace();
             }
        }
        //播放视频
        videoview.setVideoURI(Uri.parse(Constant.FILE_UXLOCK_VIDEO + currNameForZh+"/"+currNameId+"/"+currNameForZh+".mp4"+File.separator));
        videoview.setVisibility(View.VISIBLE);
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                // Playback starts looping and muted. After 500 ms the preview image and play icon
                // are hidden and sound is turned on, so the still image covers the first frames.
                // Any exception in that delayed step is swallowed.
                mp.setLooping(true);
                mp.start();
                mp.setVolume(0, 0);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            icon_play.setVisibility(View.GONE);
                            jpg_imageview.setVisibility(View.GONE);
                            mp.setVolume(1, 1);
                        } catch (Exception e) {
                        }

                    }
                }, 500L);
            }
        });

        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog. Instead the user is offered deletion of the damaged folder through
                // deleteVideoAppListener.
                Log.e("wjkvideo",
                        ">>>>>>>>setOnErrorListener>>>>>>>>>>>>视频播放出错了");
                if (mPhoneUtils != null) {
                    if (delVideoDialog != null) {
                        delVideoDialog.dismiss();
                        delVideoDialog = null;
                    }
                    delVideoDialog = mUtils.showAlert(R.string.menu_delete,
                                    "\"" + currNameForZh + "\"资源损坏，是否删除？", R.string.Alert_conf_btn,
                                    R.string.cancle, deleteVideoAppListener);
                }
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration at the end of onCreate.
        unregisterReceiver(receiver);
        if (handler != null) {
            // Drops the pending 500 ms and 200 ms visibility runnables, so they cannot run after
            // the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        // The null check plus reset keep this receiver from being unregistered twice.
        if (mHomeKeyEventReceiver != null) {
            unregisterReceiver(mHomeKeyEventReceiver);
            mHomeKeyEventReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The share flag is consumed here, so the feed opens only once per share result.
        if (showOff) {
            showOff = false;
            FeedMainActivity.startNewFeed(LocalWallPaperDetailsActivity.this);
        }
        // Each resume shows the preview and play icon again. They are hidden later by onPrepared's
        // delayed step or by tapping the video area.
        jpg_imageview.setVisibility(View.VISIBLE);
        icon_play.setVisibility(View.VISIBLE);
        if (Config.__DEBUG_3_6_12__) {
            Log.e(TAG, "onResume : ");
        }
    }

    /**
     * 壁纸画廊的间距(根据机型判断)
     */
   public void InitGallerySpace(){
       if (mPhoneUtils.getPhoneScreen().widthPixels < 720){
           SPACE = -10;
       }
    }

    public void InitClassObj() {
        mPhoneUtils = PhoneUtils.getInstance(this);
        mFileSpUtils = new FileSpUtils(this);
        clientutils = new ClientUtils(this);
        mFileHelper = new FileHelper(this);
        mUtils = new Utils(this);
    }

    public void InitData() {
        InitGallerySpace();
        // Bottom bar height is 77 units scaled by the 480-width factor. The centre button below is
        // 328 by 76 units scaled by the 720-width factor.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (77 * mPhoneUtils.getWScale(480)));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl_details_bottom.setLayoutParams(params);
        RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams( (int) (328 *   mPhoneUtils.getWScale(720)), (int) (76 *   mPhoneUtils.getWScale(720)));
        params0.addRule(RelativeLayout.CENTER_IN_PARENT);
        btn_bottom_center.setLayoutParams(params0);
        text_top_center.setText(currNameForZh);
        text_top_center.setTextSize(AppThemeUtil.getInstance().getFontLarger(this));
        // ConverTextTypeface returns the view, which is reassigned here, so the text size is set
        // on that returned view.
        btn_bottom_center = TTApplication.getTextUtil().ConverTextTypeface(getApplicationContext(), btn_bottom_center);
        btn_bottom_center.setTextSize(AppThemeUtil.getInstance().getFontLarge(this));
        // The button reads "already applied" only when this wallpaper's name equals the one in
        // use.
        if (currUseName.equals(currNameForZh)) {
            btn_bottom_center.setText(getString(R.string.already_apply));
        } else {
            btn_bottom_center.setText(getString(R.string.apply));
        }
        if (Config.__DEBUG_3_5_8__)
            Log.e(TAG, "CurrViewShow is : " + CurrViewShow);

        // These edit the params objects already attached to the two bottom icons, making each one
        // 82 by 77 units at the 480-width scale.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) img_bottom_left.getLayoutParams();
        params1.width = mPhoneUtils.get480WScale(82);
        params1.height = mPhoneUtils.get480WScale(77);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) img_bottom_right.getLayoutParams();
        params2.width = mPhoneUtils.get480WScale(82);
        params2.height = mPhoneUtils.get480WScale(77);
    }

    /**
     * The activity itself handles taps on the three bottom controls. Top-left closes with a
     * slide-right animation, and top-right opens the delete prompt.
     */
    public void HandRegisterBtnEvent() {
        btn_bottom_center.setOnClickListener(this);
        img_bottom_left.setOnClickListener(this);
        img_bottom_right.setOnClickListener(this);
        img_top_left.setVisibility(View.VISIBLE);
        img_top_left.setBackgroundResource(R.drawable.selector_top_tilte_back);
        img_top_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LocalWallPaperDetailsActivity.this.finish();
                LocalWallPaperDetailsActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });

        img_top_right.setVisibility(View.VISIBLE);
        img_top_right.setBackgroundResource(R.drawable.selector_client_top_delete);
        img_top_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteCurrUnlock();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. It closes with the same animation as the top-left button,
        // and super.onKeyDown still runs afterwards.
        if (keyCode == 4) {
            finish();
            this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds every view the activity uses and sizes the title bar to the theme's navigation height.
     * It also routes taps on the video area and the play icon to onClick.
     */
    public void findViewById() {
        control = (FrameLayout) this.findViewById(R.id.control);
        icon_play = (ImageView) this.findViewById(R.id.play_icon);
        ll_lable=(LinearLayout) this.findViewById(R.id.ll_lable);
        tv_net = (TextView) findViewById(R.id.tv_wangluo);
        videoview = (VideoView) this.findViewById(R.id.video_view);
        jpg_imageview = (ImageView) this.findViewById(R.id.jpg_imageview);
        rl_details_bottom = (RelativeLayout) findViewById(R.id.rl_details_bottom);
        img_top_left = (ImageView) findViewById(R.id.top_template_left_icon);
        img_top_right = (ImageView) findViewById(R.id.top_template_right_icon);
        text_top_center = (TextView) findViewById(R.id.top_template_center_tips);
        btn_bottom_center = (TextView) findViewById(R.id.btn_bottom_center);
        img_bottom_left = (ImageView) findViewById(R.id.img_bottom_left);
        img_bottom_right = (ImageView) findViewById(R.id.img_bottom_right);

        RelativeLayout top_title_rl = (RelativeLayout) findViewById(R.id.top_title_rl);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, AppThemeUtil.getInstance().getNavHeight(this));
        top_title_rl.setLayoutParams(layoutParams);

        control.setOnClickListener(this);
        icon_play.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.control:
                // Toggling only happens if the mp4 exists. Pausing shows the play icon; starting
                // hides the icon and the preview after 200 ms.
                File videoFile = new File(Constant.FILE_UXLOCK_VIDEO + currNameForZh+"/"+currNameId+"/"+currNameForZh+".mp4"+File.separator);
                if (videoFile.exists()) {
                    videoview.setVisibility(View.VISIBLE);
                    if (videoview.isPlaying()) {
                        videoview.pause();
                        icon_play.setVisibility(View.VISIBLE);
                    } else {
                        videoview.start();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                icon_play.setVisibility(View.GONE);
                                jpg_imageview.setVisibility(View.GONE);
                            }
                        }, 200);
                    }
                }
                break;
            case R.id.btn_bottom_center:// 锁屏底部中间按钮
                // A downloaded video opens the video apply dialog; a lock theme is applied as one.
                if (new File(Constant.FILE_UXLOCK_VIDEO + currNameForZh + "/" + currNameId + "/" + currNameForZh + ".mp4").exists()) {
                    // The video path is stored under "TIANTIANVIDEOWALLPAPER" before the dialog
                    // opens, and the return skips the lock-theme branch below.
                    TTApplication.getProcessDataDBOperator().putValue("TIANTIANVIDEOWALLPAPER"
                            , Constant.FILE_UXLOCK_VIDEO + currNameForZh + "/"+currNameId+"/"+currNameForZh+".mp4"
                    );
                    VideoApplyDialog videoApplyDialog = new VideoApplyDialog(this, currNameForZh, ""+currNameId, videoview);
                    videoApplyDialog.show();
                    return;
                }
                // Applying is left to ClientUtils. The label switches to "already applied" except
                // for names ending in "DIY".
                clientutils.HandleOnIntemClickbtn(currNameForZh, currUseName, localCurrZhName);
                if (!(currNameForZh.endsWith("DIY")))
                    btn_bottom_center.setText(getString(R.string.already_apply));
                break;
            case R.id.img_bottom_left:
                break;
            case R.id.img_bottom_right:// 锁屏底部右侧按钮
                // The loading dialog stays up until getlist calls either onSuccess or onError, and
                // both dismiss it.
                AnyscHttpLoadingShow.showLoadingDialog(LocalWallPaperDetailsActivity.this, "");
                TpShareScheduling.getInstance(LocalWallPaperDetailsActivity.this).getlist(0, LocalWallPaperDetailsActivity.this, new TpShareScheduling.GetDataCallBack() {
                    @Override
                    public void onSuccess(List<String> content, List<String> imageUrl, List<String> url,List<String> flag) {
                        AnyscHttpLoadingShow.dismissLoadingDialog();
                        BottomShareDialog dialog = new BottomShareDialog(LocalWallPaperDetailsActivity.this,content,imageUrl,url,flag);
                        dialog.show();
                    }

                    @Override
                    public void onError(String error) {
                        AnyscHttpLoadingShow.dismissLoadingDialog();
                        TTApplication.showToast("分享失败，请检查网络");
                    }
                });
                // Logged as soon as the request starts, whatever its outcome.
                YmengLogUtils.share_btn_click(this, "video_local");
                break;
            case R.id.ll_details_del:
                // Same prompt that deleteCurrUnlock shows.
                if (mPhoneUtils != null) {
                    if (mshowDialog != null) {
                        mshowDialog.dismiss();
                        mshowDialog = null;
                    }
                    mshowDialog = mUtils.showAlert(R.string.menu_delete, "\"" + currNameForZh + "\"" + getString(R.string.deleteTip),
                            R.string.Alert_conf_btn, R.string.cancle, deleteAppListener);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Button one deletes only the id folder. If that succeeds, the name folder is removed too, but
     * only when it is left empty, so other ids under the same name keep their parent; then the
     * activity closes. If deleting fails, a toast is shown and the dialog is closed. Buttons two
     * and three just close the dialog.
     */
    public View.OnClickListener deleteAppListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_button_one:
                    String delDirPath = Constant.FILE_UXLOCK_VIDEO + currNameForZh + "/"+currNameId+File.separator;
                    boolean delFlag = FileHelper.deleteDir(delDirPath);
                    if (delFlag) {
                        try {
                            File file = new File(Constant.FILE_UXLOCK_VIDEO + currNameForZh);
                            File[] files = file.listFiles();
                            if (files != null && files.length == 0) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        TTApplication.showToast(getString(R.string.delete));
                        mshowDialog.dismiss();
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    } else {
                        mPhoneUtils.DisplayToast(getString(R.string.delete_fail));
                    }
                    mshowDialog.dismiss();
                    break;
                case R.id.dialog_button_two:
                    mshowDialog.dismiss();
                    break;
                case R.id.dialog_button_three:
                    mshowDialog.dismiss();
                    break;

            }
        }
    };

    /**
     * Same deletion steps as deleteAppListener, but tied to the playback-error prompt held in
     * delVideoDialog.
     */
    public View.OnClickListener deleteVideoAppListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_button_one:
                    String delDirPath = Constant.FILE_UXLOCK_VIDEO + currNameForZh + "/"+currNameId+File.separator;
                    boolean delFlag = FileHelper.deleteDir(delDirPath);
                    if (delFlag) {
                        try {
                            File file = new File(Constant.FILE_UXLOCK_VIDEO + currNameForZh);
                            File[] files = file.listFiles();
                            if (files != null && files.length == 0) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        TTApplication.showToast(getString(R.string.delete));
                        delVideoDialog.dismiss();
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    } else {
                        mPhoneUtils.DisplayToast(getString(R.string.delete_fail));
                    }
                    delVideoDialog.dismiss();
                    break;
                case R.id.dialog_button_two:
                    delVideoDialog.dismiss();
                    break;
                case R.id.dialog_button_three:
                    delVideoDialog.dismiss();
                    break;

            }
        }
    };

    /**
     * Replaces any open delete prompt with a new one for this wallpaper. Its buttons are handled
     * by deleteAppListener.
     */
    public void deleteCurrUnlock() {
        if (mPhoneUtils != null) {
            if (mshowDialog != null) {
                mshowDialog.dismiss();
                mshowDialog = null;
            }

            mshowDialog = mUtils.showAlert(R.string.menu_delete, "\"" + currNameForZh + "\"" + getString(R.string.deleteTip),
                            R.string.Alert_conf_btn, R.string.cancle, deleteAppListener);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Config.__DEBUG_3_6_12__) {
            Log.e(TAG, "onNewIntent : " + GsonUtils.toJson(intent));
        }
    }

    /**
     * 注册Home键监听
     */
    private void registerHomeKey() {
        // The null check makes sure the receiver is registered at most once.
        if (mHomeKeyEventReceiver == null) {
            mHomeKeyEventReceiver = new BroadcastReceiver() {
                String SYSTEM_REASON = "reason";
                String SYSTEM_HOME_KEY = "homekey";
                String SYSTEM_HOME_KEY_LONG = "recentapps";

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // A "homekey" reason closes the activity. A "recentapps" reason does nothing.
                    if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                        String reason = intent.getStringExtra(SYSTEM_REASON);
                        if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                            finish();
                        } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {

                        }

                    }

                }
            };
            registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }
}
