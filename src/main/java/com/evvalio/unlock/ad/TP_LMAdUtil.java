/*
 * Shows ads from the DRAgent SDK in four forms: a rendered banner, a small-image native banner
 * built from a layout, a big-image native ad and a full-screen splash. The rendered forms receive
 * a ready View in OnLoadAd and only place it. The native forms receive an Advertisement and build
 * their own views on the UI thread. They load the picture through Volley's NetworkImageView and
 * report shows and clicks back to DRAgent with uploadShow and uploadShowCLick. Each event is
 * forwarded to the caller's AdListener with the source "LM" or "LMNATIVE" and a type constant.
 */
package com.evvalio.unlock.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evvalio.unlock.R;
import com.jallerix.lm.ad.ADType;
import com.jallerix.lm.ad.Advertisement;
import com.jallerix.lm.ad.DRAgent;
import com.jallerix.lm.ad.IAdNativeSuccessBack;
import com.jallerix.lm.ad.IAdSuccessBack;
import com.obvelia.common.model.net.NetImageOperator;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.lock.plugs.widget.middlePage.operator.AdListener;

/**
 * 落米广告（Banner、原生广告、全屏广告）
 */
public class TP_LMAdUtil {

    /**
     * Type tags paired with the source string in every AdListener call; the splash uses
     * TYPE_LM_APLASH.
     */
    public static final String TYPE_LM_NATIVE_BANNER = "TYPE_LM_NATIVE_BANNER";

    public static final String TYPE_LM_BANNER = "TYPE_LM_BANNER";

    public static final String TYPE_LM_NATIVE = "TYPE_LM_NATIVE";

    public static final String TYPE_LM_APLASH = "TYPE_LM_APLASH";

    private Handler handler = new Handler();

    /**
     * 显示LuoMi Banner
     * */
    public void showLMBanner(final Activity activity,final ViewGroup bannerLayout,String adid, final AdListener listener){
        // The wrapper is added to bannerLayout at once, while still empty. The SDK's view is put
        // into it later, when OnLoadAd fires.
        final LinearLayout linearLayout = new LinearLayout(activity);
        // Width is 400 units of a 720-wide design, with a 160-unit left margin and a 13-unit right
        // margin (160 + 400 + 13 = 573 of 720). Each value is scaled to the device by
        // get720WScale.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PhoneUtils.getInstance(activity).get720WScale(400),LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置横向间距
        params.setMargins(PhoneUtils.getInstance(activity).get720WScale(160), 0,
                PhoneUtils.getInstance(activity).get720WScale(13), 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.setLayoutParams(params);
        DRAgent.getInstance().getOpenView(activity, ADType.BANNER, true,new IAdSuccessBack() {
            @Override
            public void OnSuccess(String s) {

            }

            @Override
            public void OnLoadAd(View view) {
                // Clearing first means a second OnLoadAd replaces the old banner view instead of
                // stacking next to it.
                linearLayout.removeAllViews();
                linearLayout.addView(view);
                // The listener is told only after the SDK view has been placed; OnSuccess is
                // ignored.
                listener.onAdReceive("LM",TYPE_LM_BANNER);
            }

            @Override
            public void onError(String s) {
                // The SDK's error text is passed through as the failure reason.
                listener.onAdFailed("LM",TYPE_LM_BANNER,s);
            }

            @Override
            public void onClick(String s) {
                listener.onAdClick("LM",TYPE_LM_BANNER);
            }
        });
        bannerLayout.addView(linearLayout);
    }

    /**
     * 原生Banner广告
     * */
    public void showLMNative_Banner(final Activity activity,final ViewGroup bannerLayout,String adid, final AdListener listener){
        // Inflated with a null parent, so the layout root's own params are dropped. Each child's
        // LayoutParams are replaced in code below.
        View view = LayoutInflater.from(activity).inflate(R.layout.jallerix_banner,null);
        final RelativeLayout jallerix_banner_bg = (RelativeLayout) view.findViewById(R.id.jallerix_banner_bg);
        final NetworkImageView img = (NetworkImageView) view.findViewById(R.id.jallerix_banner_img);
        RelativeLayout jallerix_banner_right = (RelativeLayout) view.findViewById(R.id.jallerix_banner_right);
        final TextView jallerix_banner_title = (TextView) view.findViewById(R.id.jallerix_banner_title);
        final TextView jallerix_banner_desc = (TextView) view.findViewById(R.id.jallerix_banner_desc);
        final ImageView jallerix_banner_close = (ImageView) view.findViewById(R.id.jallerix_banner_close);

        //设置根布局
        RelativeLayout.LayoutParams bg_param = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(activity).get720WScale(150));
        jallerix_banner_bg.setLayoutParams(bg_param);
        jallerix_banner_bg.setBackgroundColor(activity.getResources().getColor(R.color.jallerix_banner_bg));
        //图片
        RelativeLayout.LayoutParams img_param = new RelativeLayout.LayoutParams(
                PhoneUtils.getInstance(activity).get720WScale(214), PhoneUtils
                .getInstance(activity).get720WScale(140));
        img_param.leftMargin = PhoneUtils.getInstance(activity).get720WScale(20);
        img_param.addRule(RelativeLayout.CENTER_VERTICAL);
        img.setLayoutParams(img_param);

        RelativeLayout.LayoutParams right_param = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // RIGHT_OF the image id makes the text area fill the space to the right of the picture,
        // with 15 units of left padding.
        right_param.addRule(RelativeLayout.RIGHT_OF,R.id.jallerix_banner_img);
        jallerix_banner_right.setLayoutParams(right_param);
        jallerix_banner_right.setPadding(PhoneUtils.getInstance(activity).get720WScale(15),0,0,0);

        RelativeLayout.LayoutParams title_param = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The title is pinned to the top and the description to the bottom of the text area, each
        // 10 units from its edge.
        title_param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        title_param.topMargin = PhoneUtils.getInstance(activity).get720WScale(10);
        jallerix_banner_title.setLayoutParams(title_param);
        jallerix_banner_title.setTextColor(activity.getResources().getColor(R.color.update_text));
        // Text sizes of 26 and 23 are design values scaled through getScaleTextSize.
        jallerix_banner_title.setTextSize(PhoneUtils.getInstance(activity).getScaleTextSize(26));

        RelativeLayout.LayoutParams desc_param = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        desc_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        desc_param.bottomMargin = PhoneUtils.getInstance(activity).get720WScale(10);
        jallerix_banner_desc.setLayoutParams(desc_param);
        jallerix_banner_desc.setTextColor(activity.getResources().getColor(R.color.update_text));
        jallerix_banner_desc.setTextSize(PhoneUtils.getInstance(activity).getScaleTextSize(23));

        RelativeLayout.LayoutParams close_param = new RelativeLayout.LayoutParams(
                PhoneUtils.getInstance(activity).get720WScale(40), PhoneUtils.getInstance(activity).get720WScale(40));
        // The close button is a 40 by 40 unit square in the top-right corner, inset by 5 units.
        close_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close_param.topMargin = PhoneUtils.getInstance(activity).get720WScale(5);
        close_param.rightMargin = PhoneUtils.getInstance(activity).get720WScale(5);
        jallerix_banner_close.setLayoutParams(close_param);

        // Close only hides jallerix_banner_bg; no AdListener call or SDK report is made.
        jallerix_banner_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jallerix_banner_bg.setVisibility(View.GONE);
            }
        });

        // MESSAGE_SMALL_IMG requests ad data, not a view. The whole layout is added to
        // bannerLayout only after an image URL arrives.
        DRAgent.getInstance().getOpenNativeAd(activity, ADType.MESSAGE_SMALL_IMG,
                new IAdNativeSuccessBack() {

                    @Override
                    public void onSuccess(final Advertisement advertisement) {
                        final String url = advertisement.getImgurl();
                        // All view work is posted with runOnUiThread because the callback may run
                        // off the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (!TextUtils.isEmpty(url)) {
                                    img.setImageUrl(url, NetImageOperator.getInstance(activity).getImageLoader());
                                    // The title is always the fixed label. Only the description
                                    // comes from the ad text, and an empty text leaves the
                                    // layout's default.
                                    jallerix_banner_title.setText("广告");

                                    String desc = advertisement.getWenzi();
                                    if(!TextUtils.isEmpty(desc)){
                                        jallerix_banner_desc.setText(desc);
                                    }

                                    jallerix_banner_close.setBackgroundResource(R.drawable.lockscreen_midpage_close);
                                    bannerLayout.addView(view);
                                    // Exposure is reported to DRAgent right after the view is
                                    // attached, then the listener is told. The click handler does
                                    // the reverse: listener first, then DRAgent.
                                    DRAgent.getInstance().uploadShow(activity, advertisement);
                                    listener.onAdReceive("LMNATIVE",TYPE_LM_NATIVE_BANNER);
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            listener.onAdClick("LMNATIVE",TYPE_LM_NATIVE_BANNER);
                                            DRAgent.getInstance().uploadShowCLick(activity, advertisement);
                                        }
                                    });
                                }else{
                                    // A success with an empty image URL is treated like onFailed:
                                    // a failure with an empty reason.
                                    listener.onAdFailed("LMNATIVE",TYPE_LM_NATIVE_BANNER,"");
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(String s) {
                        // The SDK's failure text s is not passed on; the listener gets an empty
                        // reason.
                        listener.onAdFailed("LMNATIVE",TYPE_LM_NATIVE_BANNER,"");
                    }
                });
    }

    /**
     * 显示原生广告
     * */
    public void showLMNativeAd(final Activity activity,final ViewGroup bannerLayout,String adid, final AdListener listener){
        // The big-image native ad fills bannerLayout: the picture is stretched with FIT_XY to the
        // full container. A 73 by 40 unit ad badge at the bottom is added after the picture, so it
        // draws on top.
        DRAgent.getInstance().getOpenNativeAd(activity, ADType.MESSAGE_BIG_IMG,
                new IAdNativeSuccessBack() {

                    @Override
                    public void onSuccess(final Advertisement advertisement) {
                        final String url = advertisement.getImgurl();
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (!TextUtils.isEmpty(url)) {
                                    NetworkImageView img = new NetworkImageView(activity);
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
                                    img.setLayoutParams(params);
                                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                                    img.setImageUrl(url, NetImageOperator.getInstance(activity).getImageLoader());
                                    ImageView sign_img = new ImageView(activity);
                                    RelativeLayout.LayoutParams sign_param = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(activity).get720WScale(73),
                                            PhoneUtils.getInstance(activity).get720WScale(40));
                                    sign_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    sign_img.setLayoutParams(sign_param);
                                    sign_img.setImageResource(R.drawable.ad_log_banner);

                                    bannerLayout.addView(img);
                                    bannerLayout.addView(sign_img);
                                    DRAgent.getInstance().uploadShow(activity, advertisement);
                                    listener.onAdReceive("LMNATIVE",TYPE_LM_NATIVE);
                                    // Only the picture is clickable; the badge is not.
                                    img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            listener.onAdClick("LMNATIVE",TYPE_LM_NATIVE);
                                            DRAgent.getInstance().uploadShowCLick(activity, advertisement);
                                        }
                                    });
                                }else{
                                    listener.onAdFailed("LMNATIVE",TYPE_LM_NATIVE,"");
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(String s) {
                        listener.onAdFailed("LMNATIVE",TYPE_LM_NATIVE,"");
                    }
                });
    }

    /**
     * 全屏Splash广告
     * */
    public void showLMSplash(final Context context, final ViewGroup inner, final AdListener adListener){
        // FULL_SCREEN returns a ready view through OnLoadAd; nothing is built from ad data here.
        DRAgent.getInstance().getOpenView(context,
                ADType.FULL_SCREEN, true,new IAdSuccessBack() {

                    @Override
                    public void OnSuccess(String s) {

                    }

                    @Override
                    public void OnLoadAd(View adView) {
                        // A badge of 73 by 40 units with a 30-unit top margin is added after the
                        // ad view, so it draws above it.
                        ImageView sign_img = new ImageView(context);
                        RelativeLayout.LayoutParams sign_param = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(73),
                                PhoneUtils.getInstance(context).get720WScale(40));
                        sign_param.topMargin = PhoneUtils.getInstance(context).get720WScale(30);
                        sign_img.setLayoutParams(sign_param);
                        sign_img.setImageResource(R.drawable.ad_log_banner);
                        inner.addView(adView);
                        inner.addView(sign_img);
                        adListener.onAdReceive("LM",TYPE_LM_APLASH);
                    }

                    @Override
                    public void onError(String s) {
                        // The SDK's error text is passed through as the failure reason.
                        adListener.onAdFailed("LM",TYPE_LM_APLASH,s);
                    }

                    @Override
                    public void onClick(String s) {
                        adListener.onAdClick("LM",TYPE_LM_APLASH);
                    }
                });
    }
}
