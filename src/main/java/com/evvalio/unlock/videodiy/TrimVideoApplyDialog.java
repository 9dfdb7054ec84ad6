/*
 * Bottom sheet that applies a video, identified by name and videoid, either to the lock screen or
 * as the home-screen wallpaper. onCreate sizes the window, creates the VideoWallpaper helper, then
 * lays out and wires three buttons. The lock-screen button calls openApply, which stores name and
 * id, calls SetVideoLock and pauses the passed player. It then dismisses and finishes the host
 * activity three seconds later. On MIUI, this path first needs two permission checks to pass. The
 * desktop button saves the path built from FILE_UXLOCK_VIDEO, name and videoid, then hands that
 * path to VideoWallpaper. The cancel button only dismisses.
 */
package com.evvalio.unlock.videodiy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ttwallpaper.logic.WallpaperPicLogic;
import com.evvalio.unlock.ui.activity.wallpaper.VideoWallpaper;
import com.evvalio.unlock.utils.FullScreenVideoView;
import com.evvalio.unlock.utils.VideoUtil;
import com.obvelia.common.utils.PhoneUtils;

/**
 * 视频应用弹窗
 */

public class TrimVideoApplyDialog extends Dialog {

    /**
     * Must be an Activity: openApply casts it to finish the host, and all sizes are computed from
     * it.
     */
    private Context context;
    private FullScreenVideoView videoView;
    private LinearLayout video_detail_ll_bg;
    private ImageView video_detail_line, video_detail_line01;
    private RelativeLayout video_detail_rl_bg;
    private TextView video_detail_locker, video_detail_return, video_detail_desktop;
    /**
     * Together these form the video path FILE_UXLOCK_VIDEO + name + "/" + videoid + "/" + name +
     * ".mp4". openApply also stores both values under the lock-screen keys.
     */
    private String name, videoid;

    /**
     * videoView may be null; openApply only pauses it when it is non-null and playing.
     */
    public TrimVideoApplyDialog(Context context, String name, String videoid, FullScreenVideoView videoView) {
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
        Window dialogWindow = getWindow();
        // Removing the decor padding lets the content fill the full 720 by 420 window.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams dialog_param = dialogWindow.getAttributes();
        dialog_param.width = PhoneUtils.getInstance(context).get720WScale(720);
        dialog_param.height = PhoneUtils.getInstance(context).get720WScale(420);
        // Bottom gravity with full design width makes the dialog a sheet along the screen's bottom
        // edge.
        dialog_param.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(dialog_param);
        // Created here so the desktop click handler has an instance once the dialog is showing.
        mVideoWallpaper = new VideoWallpaper();
        initView();
        initListen();
    }

    private void initView() {
        video_detail_rl_bg = (RelativeLayout) findViewById(R.id.video_detail_rl_bg);
        video_detail_ll_bg = (LinearLayout) findViewById(R.id.video_detail_ll_bg);
        video_detail_locker = (TextView) findViewById(R.id.video_detail_locker);
        video_detail_line01 = (ImageView) findViewById(R.id.video_detail_line01);
        video_detail_desktop = (TextView) findViewById(R.id.video_detail_desktop);
        video_detail_return = (TextView) findViewById(R.id.video_detail_return);
        video_detail_line = (ImageView) findViewById(R.id.video_detail_line);
        // Called from initView so layout runs only after every view field is found.
        initlayout();
    }

    private void initlayout() {
        // The white panel is 310 high, pinned to the bottom of the 420-high window.
        RelativeLayout.LayoutParams rlbg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(310));
        rlbg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        video_detail_rl_bg.setLayoutParams(rlbg);
        video_detail_rl_bg.setBackgroundResource(R.color.white);

        // Holds the two option rows: 109 for the lock row, 1 for the divider and 110 for the
        // desktop row, which add up to 220.
        RelativeLayout.LayoutParams llbg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(220));
        video_detail_ll_bg.setLayoutParams(llbg);
        video_detail_ll_bg.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams locker = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(109));
        video_detail_locker.setLayoutParams(locker);
        video_detail_locker.setGravity(Gravity.CENTER);
        video_detail_locker.setTextColor(ContextCompat.getColor(context, R.color.wallpaper_detail_text));
        video_detail_locker.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(30));
        video_detail_locker.setText("应用到锁屏");

        LinearLayout.LayoutParams line2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(1));
        video_detail_line01.setLayoutParams(line2);
        video_detail_line01.setBackgroundResource(R.color.wallpaper_dialog_line);

        LinearLayout.LayoutParams desktop = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(110));
        video_detail_desktop.setLayoutParams(desktop);
        video_detail_desktop.setGravity(Gravity.CENTER);
        video_detail_desktop.setTextColor(ContextCompat.getColor(context, R.color.wallpaper_detail_text));
        video_detail_desktop.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(30));
        video_detail_desktop.setText("应用到桌面");

        // The second divider is placed below the options block; the cancel row below it is pinned
        // to the panel bottom.
        RelativeLayout.LayoutParams line = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(1));
        line.addRule(RelativeLayout.BELOW, R.id.video_detail_ll_bg);
        video_detail_line.setLayoutParams(line);
        video_detail_line.setBackgroundResource(R.color.wallpaper_detail_text);

        RelativeLayout.LayoutParams return_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(90));
        return_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        video_detail_return.setLayoutParams(return_param);
        video_detail_return.setGravity(Gravity.CENTER);
        video_detail_return.setTextColor(ContextCompat.getColor(context, R.color.wallpaper_detail_bottom));
        video_detail_return.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(30));
        video_detail_return.setText("取消");
    }

    private void initListen() {
        video_detail_locker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On MIUI both the alert-window permission and the app-ops check must pass.
                // Otherwise a failure toast is shown and the dialog stays open. Other systems
                // apply directly.
                if (VideoUtil.isMIUI()) {
                    if (VideoUtil.checkAlertWindowsPermission(context) && VideoUtil.getAppOps(context)) {
                        openApply();
                    } else {
                        TTApplication.showToast(context.getString(R.string.apply_video_fail));
                    }
                } else {
                    openApply();
                }
            }
        });
        video_detail_desktop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path is saved under TIANTIANVIDEOWALLPAPER before the same path is passed to
                // setToWallPaper; the dialog then closes.
                TTApplication.getProcessDataDBOperator().putValue("TIANTIANVIDEOWALLPAPER", Constant.FILE_UXLOCK_VIDEO + name + "/" + videoid + "/" + name + ".mp4");
                mVideoWallpaper.setToWallPaper(context, Constant.FILE_UXLOCK_VIDEO + name + "/" + videoid + "/" + name + ".mp4");
                dismiss();
            }
        });
        video_detail_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void openApply() {
        // Name and id are written to the process preferences before SetVideoLock is called with
        // the name.
        TTApplication.getProcessDataSPOperator().putValue("VIDEO_LOCKER_SHOW_NAME", name);
        TTApplication.getProcessDataSPOperator().putValue("VIDEO_LOCKER_SHOW_ID", videoid);
        WallpaperPicLogic.getInstance(context).SetVideoLock(name);

        // Playback in the caller's player is paused so it stops once the video becomes the
        // lock-screen video.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        dismiss();
        // Dismissing does not cancel this runnable: the host activity finishes 3000 ms later, on
        // the looper of the thread that created the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((Activity) context).finish();
            }
        }, 3000);
    }

    /**
     * Assigned in onCreate; used only by the desktop button.
     */
    private VideoWallpaper mVideoWallpaper;

    /**
     * Only used for postDelayed; no messages are sent, and handleMessage just calls the base
     * method.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
