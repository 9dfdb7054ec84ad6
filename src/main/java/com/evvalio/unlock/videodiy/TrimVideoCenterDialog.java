/*
 * Centred dialog shown after trimming, holding a native ad and a button to the local works list.
 * onCreate sizes the window, then runs initView, initLayout, initListen and initData in order;
 * later steps use the fields found by initView. The close icon logs an event and dismisses. The
 * button logs an event and starts VideoworksActivity, leaving the dialog open. initData loads a
 * native ad into the container under a fixed placement name, logging receive and click events. The
 * context must be an Activity, because initData casts it.
 */
package com.evvalio.unlock.videodiy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.utils.ADRateUtils;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.lock.plugs.widget.middlePage.operator.AdListener;

/**
 * 剪辑完成弹窗
 */
public class TrimVideoCenterDialog extends Dialog {

    /**
     * Cast to Activity in initData, so the dialog must be created with an Activity context.
     */
    private Context context;
    private ImageView trim_center__close;
    private RelativeLayout trim_center_bg, trim_center_adcontainer;
    private TextView trim_center_btn;

    public TrimVideoCenterDialog(Context context) {
        super(context, R.style.Theme_showdialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trim_video_success_center_layout);
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams dialog_param = dialogWindow.getAttributes();
        // The window is 470 by 520; the background panel inside is 470 by 481.
        dialog_param.width = PhoneUtils.getInstance(context).get720WScale(470);
        dialog_param.height = PhoneUtils.getInstance(context).get720WScale(520);
        dialog_param.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(dialog_param);
        initView();
        initLayout();
        initListen();
        initData();
    }

    private void initView() {
        trim_center_bg = (RelativeLayout) findViewById(R.id.trim_center_bg);
        trim_center__close = (ImageView) findViewById(R.id.trim_center__close);
        trim_center_adcontainer = (RelativeLayout) findViewById(R.id.trim_center_adcontainer);
        trim_center_btn = (TextView) findViewById(R.id.trim_center_btn);
    }

    private void initLayout() {
        RelativeLayout.LayoutParams rlbg = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(470), PhoneUtils.getInstance(context).get720WScale(481));
        trim_center_bg.setLayoutParams(rlbg);

        // Close icon of 50 by 50 in the top-right corner, inset 12 from both edges.
        RelativeLayout.LayoutParams close_btn = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(50), PhoneUtils.getInstance(context).get720WScale(50));
        close_btn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close_btn.topMargin = PhoneUtils.getInstance(context).get720WScale(12);
        close_btn.rightMargin = PhoneUtils.getInstance(context).get720WScale(12);
        trim_center__close.setLayoutParams(close_btn);

        // The ad area spans the full width less 24 on each side and is 256 high, starting 118 from
        // the top.
        RelativeLayout.LayoutParams ad_bg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(256));
        ad_bg.topMargin = PhoneUtils.getInstance(context).get720WScale(118);
        ad_bg.leftMargin = PhoneUtils.getInstance(context).get720WScale(24);
        ad_bg.rightMargin = PhoneUtils.getInstance(context).get720WScale(24);
        trim_center_adcontainer.setLayoutParams(ad_bg);

        // Button of 388 by 72, centred at the bottom and lifted 21.
        RelativeLayout.LayoutParams bottom_btn = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(388), PhoneUtils.getInstance(context).get720WScale(72));
        bottom_btn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottom_btn.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottom_btn.bottomMargin = PhoneUtils.getInstance(context).get720WScale(21);
        trim_center_btn.setLayoutParams(bottom_btn);
        trim_center_btn.setText("查看本地");
        trim_center_btn.setTextColor(ContextCompat.getColor(context,R.color.splash));
        trim_center_btn.setGravity(Gravity.CENTER);
        trim_center_btn.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(30));
    }

    private void initListen() {
        trim_center__close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YmengLogUtils.diy_trim_video_closeclick(context, "diy_trim_video_closeclick");
                dismiss();
            }
        });
        trim_center_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YmengLogUtils.diy_trim_video_check_local(context, "diy_trim_video_check_local");
                // Started from the dialog's context without dismissing, so the dialog is still
                // showing when the user returns.
                Intent intent1 = new Intent(context, VideoworksActivity.class);
                context.startActivity(intent1);
            }
        });
    }

    private void initData() {
        // The ad is rendered into trim_center_adcontainer; the third argument is passed as null.
        new ADRateUtils().showNativeAdView((Activity) context, trim_center_adcontainer, null, "info_native_trimvideo_ad", new AdListener() {
            @Override
            public void onAdReceive(String adId, String type) {
                YmengLogUtils.diy_trim_video_adshow(context, "diy_trim_video_adshow");
            }

            // Failures and closes are not logged, and the ad container is left as laid out.
            @Override
            public void onAdFailed(String adId, String type, String error) {

            }

            @Override
            public void onAdClick(String adId, String type) {
                YmengLogUtils.diy_trim_video_adclick(context, "diy_trim_video_adclick");
            }

            @Override
            public void onAdClose(String adId, String type) {

            }
        });
    }
}
