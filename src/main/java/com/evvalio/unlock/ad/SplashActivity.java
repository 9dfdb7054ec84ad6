/*
 * Full-screen splash screen that loads an ad into splash_inner_rl through ADRateUtils and closes
 * itself by posting one Runnable that calls finish. That Runnable is posted on several paths: the
 * close button, an 8-second fallback, 1 s after a failed ad, 5 s after some kinds of ads are
 * received, and at once when the ad closes. Whichever posting fires first finishes the screen.
 * onDestroy drops any still pending. onCreate must call initView before initData and showSplashAd,
 * because both use the views it looks up.
 */
package com.evvalio.unlock.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.utils.ADRateUtils;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.evvalio.unlock.youmeng.YouMengLogUtils;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.lock.plugs.widget.middlePage.operator.AdListener;

/**
 * A splash activity demo support skip.
 */
public class SplashActivity extends Activity {

    /*
     * 是否使用自渲染广告
     */
    private static final boolean isUserNativeAd = true;

    private RelativeLayout splash_inner_rl;
    private ImageView splash_image_bottom;
    private ImageView image_close;


    /**
     * True only when the API 21+ transparent-bar setup has run; initView then sets the close
     * button's top margin to 10 scaled units instead of 40.
     */
    private boolean version = false;

    /**
     * Made while the activity is built, so the finish Runnable runs on the UI thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SplashActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_with_native);
        // 将状态栏设为透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            // The translucent flags are cleared because the bar colors set below only apply when
            // the window draws the system bar backgrounds itself.
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
            w.setNavigationBarColor(Color.TRANSPARENT);
            // The window also goes full screen, which hides the status bar on top of the
            // transparent colors.
            w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            version = true;
        }
        // Must be set before initView, which sizes every view through it.
        phoneUtils = PhoneUtils.getInstance(this);
        initView();
        initData();
        showSplashAd();

    }

    private PhoneUtils phoneUtils;

    private void initView() {
        splash_inner_rl = (RelativeLayout) this.findViewById(R.id.splash_inner_rl);
        splash_image_bottom = (ImageView) this.findViewById(R.id.splash_image_bottom);
        image_close = (ImageView) this.findViewById(R.id.image_close);

        LinearLayout.LayoutParams splash_inner_rl_LayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The 200-unit bottom margin, in 720-wide units, equals the height given to
        // splash_image_bottom, so the ad area and the bottom image do not overlap.
        splash_inner_rl_LayoutParams.bottomMargin = phoneUtils.get720WScale(200);
        splash_inner_rl.setLayoutParams(splash_inner_rl_LayoutParams);

        LinearLayout.LayoutParams splash_image_bottom_LayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(200));
        splash_image_bottom.setLayoutParams(splash_image_bottom_LayoutParams);
        splash_image_bottom.setBackgroundResource(R.color.transparent);

        // The close button is 24 by 23 units and pinned to the right edge, 5 units in.
        RelativeLayout.LayoutParams image_close_LayoutParams = new RelativeLayout.LayoutParams(
                phoneUtils.get720WScale(24), phoneUtils.get720WScale(23));
        image_close_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        image_close_LayoutParams.rightMargin = PhoneUtils.getInstance(this).get720WScale(5);

        if (version) {
            image_close_LayoutParams.topMargin = PhoneUtils.getInstance(this).get720WScale(10);
        } else {
            image_close_LayoutParams.topMargin = PhoneUtils.getInstance(this).get720WScale(40);
        }

        image_close.setLayoutParams(image_close_LayoutParams);
    }

    private void initData() {

        /*
         * 设置关闭按钮的点击事件,点击后关闭开屏页
         */
        image_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Posting instead of calling finish directly sends this click down the same path
                // as the timed closes.
                handler.post(runnable);
            }
        });

        // 友盟广告请求
        YouMengLogUtils.openad_new_get(this);

        // 兜底：8秒后关闭开屏页
        handler.postDelayed(runnable, 8000);
    }

    /**
     * 展示开屏广告
     */
    private void showSplashAd() {

        try {
            // Any exception here is swallowed, so the screen then ends only through the close
            // button or the 8-second fallback.
            ADRateUtils.getInstance().showAdFullView(
                    this, splash_inner_rl, image_close, "splash_ad", new AdListener() {
                        @Override
                        public void onAdFailed(String adid, String adTypeName, String msg) {
                            // A failed ad still keeps the splash on screen for 1 more second.
                            handler.postDelayed(runnable, 1000);
                        }

                        @Override
                        public void onAdReceive(String adid, String adTypeName) {
                            // No extra timer is set for this ad type, so the screen closes when
                            // onAdClose arrives or at the 8-second fallback; the app's own close
                            // button is hidden.
                            if (adTypeName.equals(TP_GDTAdUtil.TYPE_GDT_SPLASH)) {
                                image_close.setVisibility(View.GONE);
                            } else if (adTypeName.equals("TYPE_LM_APLASH")) {
                                handler.postDelayed(runnable, 5000);
                                image_close.setVisibility(View.GONE);
                            } else {
                                // Any other ad type keeps the close button and closes after 5 s.
                                handler.postDelayed(runnable, 5000);
                            }
                            YmengLogUtils.splash_ad_show(SplashActivity.this, adTypeName);
                        }

                        @Override
                        public void onAdClick(String adid, String adTypeName) {
                            YmengLogUtils.splash_ad_click(SplashActivity.this, adTypeName);
                        }

                        @Override
                        public void onAdClose(String adid, String adTypeName) {
                            // Closing the ad finishes the splash screen at once.
                            handler.post(runnable);
                        }
                    });
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 启动时屏蔽返回键和Home键
         */
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {

            // Returning true consumes these keys, so they do not leave the splash through the
            // default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // removeCallbacks drops every pending copy of the Runnable, including the 8-second one
            // and any 1-second or 5-second ones, so none of them runs finish after destroy.
            handler.removeCallbacks(runnable);
        }
    }
}
