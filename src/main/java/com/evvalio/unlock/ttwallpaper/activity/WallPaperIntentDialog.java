/*
 * Shows a bottom-anchored action sheet for one wallpaper, with album, locker and desktop rows and
 * a return row. The caller supplies the bean, the image URL and the title at construction.
 * onCreate sizes the window, then initView binds the views and initLayout sizes them and wires the
 * click handlers. Every action row passes url or name to the shared WallpaperPicLogic instance and
 * then dismisses the dialog. The locker row shares clicktime with openApply to throttle repeated
 * applies, and on MIUI it first needs two VideoUtil checks to pass.
 */
package com.evvalio.unlock.ttwallpaper.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ttwallpaper.logic.WallpaperPicLogic;
import com.evvalio.unlock.ttwallpaper.obj.WallPaperBean;
import com.evvalio.unlock.utils.VideoUtil;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.obvelia.common.utils.PhoneUtils;

public class WallPaperIntentDialog extends Dialog {

    private TextView wallpaper_detail_album;
    private ImageView wallpaper_detail_line01;
    private TextView wallpaper_detail_locker;
    private ImageView wallpaper_detail_line02;
    private TextView wallpaper_detail_desktop;
    private ImageView wallpaper_detail_line;
    private TextView wallpaper_detail_return;
    private LinearLayout wallpaper_detail_ll_bg;
    private RelativeLayout wallpaper_detail_rl_bg;
    private Context context;
    private WallPaperBean wallPaperBean;
    private String url;
    private String name;
    /**
     * Time in milliseconds of the last locker apply, written only by openApply. It starts at 0, so
     * the first tap always passes the one-second check.
     */
    private long clicktime;

    /**
     * Only stores its arguments and applies the ActionSheetDialogStyle theme. Nothing is inflated
     * until onCreate, and the click handlers read url and name from these fields, which have no
     * setters, so they stay fixed for the dialog's lifetime.
     */
    public WallPaperIntentDialog(Context context, WallPaperBean item, String murl, String name) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.wallPaperBean = item;
        this.url = murl;
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wall_paper_intent);
        Window dialogWindow = getWindow();
        // Clearing the decor view's padding lets the content reach the window edges, so the width
        // and height set below are the visible size.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams dialog_param = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width 720 and height 420 go through the same get720WScale call as the layout in
        // initLayout, so the window matches the 420-tall background there; BOTTOM gravity pins it
        // to the bottom edge.
        dialog_param.width = PhoneUtils.getInstance(context).get720WScale(720);
        dialog_param.height = PhoneUtils.getInstance(context).get720WScale(420);
        dialog_param.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(dialog_param);
        // This must follow setContentView, because findViewById only finds views in the inflated
        // layout.
        initView();
    }

    private void initView() {
        wallpaper_detail_rl_bg = (RelativeLayout) findViewById(R.id.wallpaper_detail_rl_bg);
        wallpaper_detail_ll_bg = (LinearLayout) findViewById(R.id.wallpaper_detail_ll_bg);
        wallpaper_detail_album = (TextView) findViewById(R.id.wallpaper_detail_album);
        wallpaper_detail_line01 = (ImageView) findViewById(R.id.wallpaper_detail_line01);
        wallpaper_detail_locker = (TextView) findViewById(R.id.wallpaper_detail_locker);
        wallpaper_detail_line02 = (ImageView) findViewById(R.id.wallpaper_detail_line02);
        wallpaper_detail_desktop = (TextView) findViewById(R.id.wallpaper_detail_desktop);
        wallpaper_detail_line = (ImageView) findViewById(R.id.wallpaper_detail_line);
        wallpaper_detail_return = (TextView) findViewById(R.id.wallpaper_detail_return);
        initLayout();
    }

    private void initLayout() {

        // The outer background is as tall as the window (420) and aligned to its parent's bottom.
        RelativeLayout.LayoutParams rlbg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(420));
        rlbg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        wallpaper_detail_rl_bg.setLayoutParams(rlbg);
        wallpaper_detail_rl_bg.setBackgroundResource(R.color.white);
        RelativeLayout.LayoutParams llbg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(330));
        wallpaper_detail_ll_bg.setLayoutParams(llbg);
        wallpaper_detail_ll_bg.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams album = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(109));
        wallpaper_detail_album.setLayoutParams(album);
        wallpaper_detail_album.setGravity(Gravity.CENTER);
        wallpaper_detail_album.setTextColor(ContextCompat.getColor(context, R.color.wallpaper_detail_text));
        wallpaper_detail_album.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(30));
        wallpaper_detail_album.setText("保存到相册");

        LinearLayout.LayoutParams line1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(1));
        wallpaper_detail_line01.setLayoutParams(line1);
        wallpaper_detail_line01.setBackgroundResource(R.color.wallpaper_dialog_line);

        LinearLayout.LayoutParams locker = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(109));
        wallpaper_detail_locker.setLayoutParams(locker);
        wallpaper_detail_locker.setGravity(Gravity.CENTER);
        wallpaper_detail_locker.setTextColor(ContextCompat.getColor(context, R.color.wallpaper_detail_text));
        wallpaper_detail_locker.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(30));
        wallpaper_detail_locker.setText("应用到锁屏");

        LinearLayout.LayoutParams line2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(1));
        wallpaper_detail_line02.setLayoutParams(line2);
        wallpaper_detail_line02.setBackgroundResource(R.color.wallpaper_dialog_line);

        LinearLayout.LayoutParams desktop = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(110));
        wallpaper_detail_desktop.setLayoutParams(desktop);
        wallpaper_detail_desktop.setGravity(Gravity.CENTER);
        wallpaper_detail_desktop.setTextColor(ContextCompat.getColor(context, R.color.wallpaper_detail_text));
        wallpaper_detail_desktop.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(30));
        wallpaper_detail_desktop.setText("应用到桌面");

        // The RelativeLayout places this separator below the inner column by its id, and the
        // return row is aligned to the parent bottom, so both sit under the three action rows.
        RelativeLayout.LayoutParams line = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(1));
        line.addRule(RelativeLayout.BELOW, R.id.wallpaper_detail_ll_bg);
        wallpaper_detail_line.setLayoutParams(line);
        wallpaper_detail_line.setBackgroundResource(R.color.wallpaper_detail_text);

        RelativeLayout.LayoutParams return_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(90));
        return_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        wallpaper_detail_return.setLayoutParams(return_param);
        wallpaper_detail_return.setGravity(Gravity.CENTER);
        wallpaper_detail_return.setTextColor(ContextCompat.getColor(context, R.color.wallpaper_detail_bottom));
        wallpaper_detail_return.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(30));
        wallpaper_detail_return.setText("取消");


        wallpaper_detail_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes both url and name to GetUrlToBitmap; the dialog closes as soon as the
                // call returns.
                WallpaperPicLogic.getInstance(context).GetUrlToBitmap(url, name);
                dismiss();
            }
        });
        // dismiss runs on every path. A tap inside the window therefore closes the dialog without
        // applying: with clicktime 10000 and a tap at 10800, 10800 - 10000 = 800 is not > 1000.
        wallpaper_detail_locker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore repeated taps within a second of the last apply
                if (System.currentTimeMillis() - clicktime > 1000) {

                    // On MIUI, both the alert-window check and getAppOps must be true before
                    // applying. Otherwise the apply_video_fail toast shows and clicktime is left
                    // unchanged, so the next tap is not throttled.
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
                dismiss();
            }
        });
        wallpaper_detail_desktop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies url through SetWallPaper. Unlike the locker row, this path has no
                // throttle and no permission check.
                WallpaperPicLogic.getInstance(context).SetWallPaper(url);
                dismiss();
            }
        });
        wallpaper_detail_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Logs the event, then stamps clicktime before the apply so the one-second window starts now.
     * It asks WallpaperPicLogic to set the lock screen and stores name under WALLPAPER_LOCKER_SHOW
     * in the process-data store.
     */
    private void openApply() {
        YmengLogUtils.wallpaper_apply_lock(context, "wallpaper_apply_lock");
        clicktime = System.currentTimeMillis();
        WallpaperPicLogic.getInstance(context).SetLock();
        TTApplication.getProcessDataSPOperator().putValue("WALLPAPER_LOCKER_SHOW", name);
    }
}
