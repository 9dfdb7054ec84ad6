/*
 * Loads a banner through the banner SDK for a caller-supplied ad id and wraps it in a full-width
 * LinearLayout with 13-unit scaled side margins. The wrapper is appended to the given container.
 * SDK callbacks are forwarded to the optional AdListener, with the ad id as source and
 * TYPE_KDXF_BANNER as type.
 */
package com.evvalio.unlock.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYAdListener;
import com.iflytek.voiceads.IFLYAdSize;
import com.iflytek.voiceads.IFLYBannerAd;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.lock.plugs.widget.middlePage.operator.AdListener;

public class TP_KDXFAdUtil {

    public static final String TYPE_KDXF_BANNER = "TYPE_KDXF_BANNER";

    /**
     * 显示讯飞banner
     * */
    public void showKDXFBanner(final Activity activity,ViewGroup bannerLayout,final String adid, final AdListener listener){
        final LinearLayout linearLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置横向间距
        params.setMargins(PhoneUtils.getInstance(activity).get720WScale(13), 0,
                PhoneUtils.getInstance(activity).get720WScale(13), 0);
        linearLayout.setLayoutParams(params);

        // 创建IFLYBannerAd对象
        final IFLYBannerAd iflyBannerAd = IFLYBannerAd.createBannerAd(activity, adid);
        // 设置横幅广告尺寸
        iflyBannerAd.setAdSize(IFLYAdSize.BANNER);
        // loadAd is asynchronous. The banner view is placed in the layout below right away, and
        // showAd runs only once onAdReceive fires.
        iflyBannerAd.loadAd(new IFLYAdListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onAdReceive() {
                // 展示广告
                iflyBannerAd.showAd();
                // The listener may be null; every forwarding callback checks it before use.
                if(listener != null){
                    listener.onAdReceive(adid,TYPE_KDXF_BANNER);
                }
            }

            @Override
            public void onAdFailed(AdError adError) {
                if(listener != null){
                    // The numeric error code is turned into a string to fit the listener's text
                    // reason.
                    listener.onAdFailed(adid,TYPE_KDXF_BANNER,adError.getErrorCode()+"");
                }
            }

            @Override
            public void onAdExposure() {
            }

            @Override
            public void onAdClick() {
                if(listener != null){
                    listener.onAdClick(adid,TYPE_KDXF_BANNER);
                }
            }

            @Override
            public void onAdClose() {
                if(listener != null){
                    listener.onAdClose(adid,TYPE_KDXF_BANNER);
                }
            }
        });
        linearLayout.removeAllViews();
        linearLayout.addView(iflyBannerAd);
        bannerLayout.addView(linearLayout);
    }
}
