/*
 * Bottom-anchored dialog that offers to apply a video as the lock screen or as the desktop
 * wallpaper, or to cancel. onCreate sizes the window, creates the VideoWallpaper helper, then
 * initView finds the views and initlayout sizes and styles them before initListen wires the
 * clicks. The lock-screen path goes through openApply, which stores the video, pauses the player
 * and later finishes the host. The desktop path hands a file path built from name and videoid to
 * VideoWallpaper. The context passed in is cast to Activity in openApply, so it must be one.
 */
package com.evvalio.unlock.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ttwallpaper.logic.WallpaperPicLogic;
import com.evvalio.unlock.ui.activity.wallpaper.VideoWallpaper;
import com.evvalio.unlock.utils.FullScreenVideoView;
import com.evvalio.unlock.utils.VideoUtil;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.obvelia.common.utils.PhoneUtils;

/**
 * 用于应用动态锁屏的dialog
 */
public class VideoApplyDialog extends Dialog {
    /**
     * Used for scaling, resources and toasts, and cast to Activity when the lock-screen option
     * runs.
     */
    private Context context;
    private RelativeLayout video_detail_rl_bg;
    private LinearLayout video_detail_ll_bg;
    private TextView video_detail_locker;
    private ImageView video_detail_line01;
    private TextView video_detail_desktop;
    private ImageView video_detail_line;
    private TextView video_detail_return;
    /**
     * Together with videoid, forms the video's file path and is stored as the current lock-screen
     * video.
     */
    private String name;
    private String videoid;
    /**
     * Only used for the delayed finish posted in openApply; no messages are sent to it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * Each constructor sets only one of the two player fields, leaving the other null, so
     * openApply checks both.
     */
    private VideoView mvideoView;
    private VideoWallpaper mVideoWallpaper;

    /**
     * Constructor for callers that play the preview in a plain VideoView.
     */
    public VideoApplyDialog(Context context, String name, String videoid, VideoView videoView) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.name = name;
        this.videoid = videoid;
        this.mvideoView = videoView;
    }

    /**
     * Set only by the FullScreenVideoView constructor below.
     */
    private FullScreenVideoView videoView;

    public VideoApplyDialog(Context context, String name, String videoid, FullScreenVideoView videoView) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.name = name;
        this.videoid = videoid;
        this.videoView = videoView;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_apply_dialog_layout);
        // Decor padding is zeroed so the content fills the window at the scaled 720 by 420 size,
        // which is anchored to the bottom edge.
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams dialog_param = dialogWindow.getAttributes();
        dialog_param.width = PhoneUtils.getInstance(context).get720WScale(720);
        dialog_param.height = PhoneUtils.getInstance(context).get720WScale(420);
        dialog_param.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(dialog_param);
        // Created here because the desktop click listener uses it.
        mVideoWallpaper = new VideoWallpaper();
        initView();
        initListen();
    }

    /**
     * Runs after setContentView so findViewById resolves, and before initlayout, which needs these
     * fields set.
     */
    private void initView() {
        video_detail_rl_bg = (RelativeLayout) findViewById(R.id.video_detail_rl_bg);
        video_detail_ll_bg = (LinearLayout) findViewById(R.id.video_detail_ll_bg);
        video_detail_locker = (TextView) findViewById(R.id.video_detail_locker);
        video_detail_line01 = (ImageView) findViewById(R.id.video_detail_line01);
        video_detail_desktop = (TextView) findViewById(R.id.video_detail_desktop);
        video_detail_return = (TextView) findViewById(R.id.video_detail_return);
        video_detail_line = (ImageView) findViewById(R.id.video_detail_line);

        initlayout();
    }

    private void initlayout() {
        // The 310-high container sits at the bottom; inside it the option list is 220 high (109
        // lock-screen row + 1 divider + 110 desktop row).
        RelativeLayout.LayoutParams rlbg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(310));
        rlbg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        video_detail_rl_bg.setLayoutParams(rlbg);
        video_detail_rl_bg.setBackgroundResource(R.color.white);
        RelativeLayout.LayoutParams llbg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(220));
        video_detail_ll_bg.setLayoutParams(llbg);
        video_detail_ll_bg.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams locker = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(109));
        video_detail_locker.setLayoutParams(locker);
        video_detail_locker.setGravity(Gravity.CENTER);
        video_detail_locker.setTextColor(ContextCompat.getColor(context, R.color.wallpaper_detail_text));
        // Text size derives from 30 via getScaleTextSize, like the other two labels.
        video_detail_locker.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(30));
        video_detail_locker.setText("应用到锁屏");
        LinearLayout.LayoutParams line2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(1));
        video_detail_line01.setLayoutParams(line2);
        video_detail_line01.setBackgroundResource(R.color.wallpaper_dialog_line);
        LinearLayout.LayoutParams desktop = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(110));
        video_detail_desktop.setLayoutParams(desktop);
        video_detail_desktop.setGravity(Gravity.CENTER);
        video_detail_desktop.setTextColor(ContextCompat.getColor(context, R.color.wallpaper_detail_text));
        video_detail_desktop.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(30));
        video_detail_desktop.setText("应用到桌面");
        RelativeLayout.LayoutParams line = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(1));
        // The rule places this divider directly under the option list, separating it from the
        // cancel row.
        line.addRule(RelativeLayout.BELOW, R.id.video_detail_ll_bg);
        video_detail_line.setLayoutParams(line);
        video_detail_line.setBackgroundResource(R.color.wallpaper_detail_text);
        RelativeLayout.LayoutParams return_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(90));
        // The 90-high cancel row is pinned to the container's bottom, leaving 220 above it for the
        // options.
        return_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        video_detail_return.setLayoutParams(return_param);
        video_detail_return.setGravity(Gravity.CENTER);
        video_detail_return.setTextColor(ContextCompat.getColor(context, R.color.wallpaper_detail_bottom));
        video_detail_return.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(30));
        video_detail_return.setText("取消");

    }

    private void initListen() {
        video_detail_locker.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // On MIUI the lock screen is applied only if both the alert-window permission
                // check and the app-ops check pass; otherwise a failure toast shows and the dialog
                // stays open.
                if (VideoUtil.isMIUI() ) {
                    if(VideoUtil.checkAlertWindowsPermission(context)&&VideoUtil.getAppOps(context)){
                        openApply();
                    }else{
                        TTApplication.showToast(context.getString(R.string.apply_video_fail));
                    }
                } else {
                    openApply();
                }


            }
        });
        video_detail_desktop.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // For example, name "rain" and videoid "12" give FILE_UXLOCK_VIDEO +
                // "rain/12/rain.mp4".
                mVideoWallpaper.setToWallPaper(context, Constant.FILE_UXLOCK_VIDEO + name + "/" + videoid + "/" + name + ".mp4");
                dismiss();
            }
        });
        video_detail_return.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Logs the event, saves the choice, sets the video lock, pauses playback, dismisses, then
     * finishes the host activity.
     */
    private void openApply() {
        YmengLogUtils.video_apply_locker(context, "video_apply_locker");
        // Name and id are written to process-wide preferences under fixed keys before SetVideoLock
        // is called.
        TTApplication.getProcessDataSPOperator().putValue("VIDEO_LOCKER_SHOW_NAME", name);
        TTApplication.getProcessDataSPOperator().putValue("VIDEO_LOCKER_SHOW_ID", videoid);
        WallpaperPicLogic.getInstance(context).SetVideoLock(name);
        // Pauses whichever player this dialog was built with, only while it is playing.
        if(videoView!=null&&videoView.isPlaying()){
            videoView.pause();
        }
        if(mvideoView!=null&&mvideoView.isPlaying()){
            mvideoView.pause();
        }
        dismiss();
        // Finishes the host 3000 ms after dismissal; if context is not an Activity the cast
        // throws.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((Activity) context).finish();
            }
        }, 3000);
    }
}
