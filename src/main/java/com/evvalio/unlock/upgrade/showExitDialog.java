/*
 * Exit-confirmation dialog for DailyLockerMainActivity: the left button calls ExitClient and
 * dismisses, the close icons and one key code dismiss, and the right button either opens a
 * fallback web page or, once a native ad has arrived, only dismisses. The top area is a fixed-size
 * container holding a bundled ad image and three overlaid icons, and showAd may ask ADRateUtils to
 * place a native ad in it. isShowAd is the shared state: the ad callbacks set it and swap the
 * right button's handler and label, and clickAd reads it to decide whether to open the page.
 */
package com.evvalio.unlock.upgrade;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.logic.MakeMoneyShowLogic;
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.evvalio.unlock.utils.ADRateUtils;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.lock.plugs.widget.middlePage.operator.AdListener;

public class showExitDialog extends Dialog {
    private static final String TAG = showExitDialog.class.getSimpleName();
    private DailyLockerMainActivity mcontext;
    private Button btn_left;
    private RelativeLayout btn_right;
    private TextView btn_tv_right;
    private LinearLayout dialog_show_botton;
    private LinearLayout exit_dialog_bg;
    private PhoneUtils mPhoneUtils;
    private RelativeLayout llimg;
    private ImageView img_log, ad_image;
    private ImageView imageView;
    /**
     * Becomes true only in onAdReceive; while it is false, clickAd opens the fallback page before
     * dismissing.
     */
    private boolean isShowAd = false;

    public showExitDialog(DailyLockerMainActivity context) {
        super(context, R.style.Theme_showdialog);
        mcontext = context;
        mPhoneUtils = TTApplication.getPhoneUtils();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showexitdialog); // 设置图片在可编辑之前 否则报错
        exit_dialog_bg = (LinearLayout) findViewById(R.id.exit_dialog_bg);
        llimg = (RelativeLayout) findViewById(R.id.dialog_title_logo);
        ad_image = (ImageView) findViewById(R.id.ad_image);

        // 重置大小
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                PhoneUtils.getInstance(mcontext).get720WScale(560), PhoneUtils.getInstance(mcontext)
                        .get720WScale(470));
        // The dialog body is 560 by 470 design units, centered; get720WScale returns the scaled
        // int directly, while other sizes here multiply getWScale(720) and cast.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        exit_dialog_bg.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                    PhoneUtils.getInstance(mcontext).get720WScale(550), PhoneUtils.getInstance(mcontext)
                            .get720WScale(313));
            // The ad container and the fallback image share the same 550 by 313 size, so a native
            // ad in llimg covers the same area.
            llimg.setLayoutParams(layout);
            // Runs after ad_image is found, since showAd first sets that view's background and
            // click handler.
            showAd(llimg);

            RelativeLayout.LayoutParams ad_image_Parames = new RelativeLayout.LayoutParams(
                    PhoneUtils.getInstance(mcontext).get720WScale(550), PhoneUtils.getInstance(mcontext)
                            .get720WScale(313));
            ad_image.setLayoutParams(ad_image_Parames);
            ad_image.setScaleType(ImageView.ScaleType.FIT_XY);

            // left top icon
            RelativeLayout.LayoutParams img_left_lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            img_left_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            img_left_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // right top
            RelativeLayout.LayoutParams img_close_lp = new RelativeLayout.LayoutParams(
                    (int) (50 * mPhoneUtils.getWScale(720)), (int) (50 * mPhoneUtils.getWScale(720)));
            img_close_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            img_close_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // left bottom logo
            RelativeLayout.LayoutParams img_log_lp = new RelativeLayout.LayoutParams(
                    (int) (73 * mPhoneUtils.getWScale(720)), (int) (40 * mPhoneUtils.getWScale(720)));
            img_log_lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            img_log_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            ImageView img_left_top = new ImageView(mcontext);
            ImageView img_right_top = new ImageView(mcontext);
            img_log = new ImageView(mcontext);

            img_log.setLayoutParams(img_log_lp);
            img_left_top.setLayoutParams(img_left_lp);
            img_right_top.setLayoutParams(img_close_lp);

            // Each icon drawable is rescaled by the same width factor on both axes.
            img_left_top.setBackgroundDrawable(mPhoneUtils.getNewDrawable(R.drawable.exit_dialog_lefttop_icon,
                    mPhoneUtils.getWScale(720), mPhoneUtils.getWScale(720)));
            img_log.setBackgroundDrawable(mPhoneUtils.getNewDrawable(R.drawable.ad_log_banner,
                    mPhoneUtils.getWScale(720), mPhoneUtils.getWScale(720)));

            llimg.addView(img_left_top);
            llimg.addView(img_right_top);
            llimg.addView(img_log);

            img_right_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        dialog_show_botton = (LinearLayout) findViewById(R.id.dialog_show_botton);
        btn_left = (Button) getWindow().findViewById(R.id.dialog_button_one);
        btn_right = (RelativeLayout) getWindow().findViewById(R.id.dialog_button_three);
        btn_tv_right = (TextView) getWindow().findViewById(R.id.dialog_tv_three);

        // dialog_button_two serves as a thin divider between the buttons, 2 by 50 design units and
        // centered.
        imageView = (ImageView) getWindow().findViewById(R.id.dialog_button_two);
        LinearLayout.LayoutParams child_layout = new LinearLayout.LayoutParams(
                PhoneUtils.getInstance(mcontext).get720WScale(550), LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog_show_botton.setLayoutParams(child_layout);

        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int) (2 * mPhoneUtils.getWScale(720)),
                (int) (50 * mPhoneUtils.getWScale(720)));
        imageParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageParams);
        imageView.setVisibility(View.VISIBLE);

        // Both buttons share one params object, 265 by 100 design units; two buttons plus the
        // 2-unit divider take 532 of the 550-wide bottom row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PhoneUtils.getInstance(mcontext)
                .get720WScale(265), (int) (100 * mPhoneUtils.getWScale(720)));
        params.gravity = Gravity.CENTER;

        // Centers the right label inside its RelativeLayout button.
        ViewGroup.LayoutParams rightparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((RelativeLayout.LayoutParams) rightparams).addRule(RelativeLayout.CENTER_IN_PARENT);
        btn_left.setLayoutParams(params);
        // The right button gets a default click handler here, which opens the fallback page. The
        // ad callbacks replace it once they arrive.
        btn_right.setLayoutParams(params);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAd(v);
            }
        });
        btn_right.setGravity(android.view.Gravity.CENTER);
        btn_left.setBackgroundResource(R.drawable.dialog_bt_exit_color);
        btn_right.setBackgroundResource(R.drawable.dialog_bt_exit_color);
        btn_left.setText(mcontext.getString(R.string.close_app));
        btn_tv_right.setLayoutParams(rightparams);
        btn_tv_right.setText(mcontext.getString(R.string.go_to_see));
        btn_left.setTextColor(mcontext.getResources().getColor(R.color.exitbtn));
        btn_tv_right.setTextColor(mcontext.getResources().getColor(R.color.exitgosee));

        // Text size is 40 design units converted from px to sp, so it follows the same width scale
        // as the layout.
        btn_left.setTextSize(mPhoneUtils.px2sp(40 * mPhoneUtils.getWScale(720)));
        btn_tv_right.setTextSize(mPhoneUtils.px2sp(40 * mPhoneUtils.getWScale(720)));
        // image_close comes from the layout and is separate from the top-right overlay added
        // above; both only dismiss.
        findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is asked to exit before the dialog is dismissed.
                mcontext.ExitClient();
                dismiss();
            }
        });
    }

    /**
     * Called from the image and the right button; it always dismisses, and opens the fallback page
     * only while no native ad has been received.
     */
    private void clickAd(View view) {
        if (!isShowAd) {
            mPhoneUtils.StartDefaultBrower(mcontext, "http://app.example/lblock/invitation/lbsp/share?account=10010");
        }
        dismiss();
    }

    private void showAd(ViewGroup ad_container) {
        // Reset on every call, so the fallback behaviour holds until onAdReceive reports success.
        isShowAd = false;
        ad_image.setBackgroundResource(R.drawable.exit_ad_boss_lock);
        ad_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickAd(v);
            }
        });

        // When MakeMoneyShowLogic reports no ad, the bundled image and the default handlers set
        // above stay in place.
        if (MakeMoneyShowLogic.getInstance().isShowAd()) {
            new ADRateUtils().showNativeAdView(mcontext, ad_container, null, "exit_native_ad", new AdListener() {

                @Override
                public void onAdFailed(String adId, String type, String errorInfo) {
                    // On failure the bundled image is also set as the image content, and both
                    // handlers go back to clickAd, undoing any earlier onAdReceive.
                    isShowAd = false;
                    ad_image.setImageResource(R.drawable.exit_ad_boss_lock);
                    ad_image.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            clickAd(v);
                        }
                    });
                    btn_right.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            clickAd(v);
                        }
                    });
                }

                @Override
                public void onAdClose(String adId, String type) {

                }

                @Override
                public void onAdClick(String adId, String type) {
                    YmengLogUtils.exit_ad_click(mcontext, type);
                }

                @Override
                public void onAdReceive(String adId, String type) {
                    // With an ad shown, the right button turns into a plain dismiss with a new
                    // label, and a show event is logged with the ad type.
                    isShowAd = true;
                    btn_tv_right.setText("再看看");
                    btn_right.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                    YmengLogUtils.exit_ad_show(mcontext, type);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only this key code dismisses here; every key event still goes on to the superclass
        // handler.
        if (keyCode == 4) {
            dismiss();
        }

        return super.onKeyDown(keyCode, event);
    }
}
