/*
 * Wraps the com.qq.e ad SDK to show a banner, a splash ad and two native-express formats, exit and
 * info-feed. Each reports to the caller's AdListener with an id and one of the TYPE_ constants,
 * and SplashActivity branches on TYPE_GDT_SPLASH. Each native format keeps its last loaded view in
 * an instance field and destroys that view when a new one loads. That cleanup only reaches views
 * loaded through the same TP_GDTAdUtil instance.
 */
package com.evvalio.unlock.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvalio.unlock.youmeng.YouMengLogUtils;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.lock.plugs.widget.middlePage.operator.AdListener;

import java.util.List;

public class TP_GDTAdUtil {

    /**
     * Every request in this class pairs this app id with a placement id.
     */
    public static final String APPId = "YOUR_GDT_APP_ID";

    public static final String BannerLOCKId = "YOUR_GDT_BANNER_LOCK_ID";
    public static final String BannerVIDEOId = "YOUR_GDT_BANNER_VIDEO_ID";
    public static final String SplashPosId = "YOUR_GDT_SPLASH_POS_ID";

    public static final String GDTNativeAdEXITPosId = "YOUR_GDT_NATIVE_EXIT_POS_ID"; // 自渲染退出广告位ID

    /**
     * The exit and info formats use separate fields, so loading one never destroys the other one's
     * view.
     */
    NativeExpressADView nativeExpressADView;
    NativeExpressADView infonativeExpressADView;

    /**
     * These are passed as adTypeName so listeners can tell the formats apart.
     */
    public static final String TYPE_GDT_BANNER = "TYPE_GDT_BANNER";
    public static final String TYPE_GDT_EXIT_NATIVE = "TYPE_GDT_EXIT_NATIVE";
    public static final String TYPE_GDT_INFO_NATIVE = "TYPE_GDT_INFO_NATIVE";

    public static final String TYPE_GDT_SPLASH = "TYPE_GDT_SPLASH";

    /**
     * Builds a BANNER-size view for the given placement, attaches it as the container's only
     * child, then starts the load. Here the listener may be null, and each callback checks for
     * that. The view is returned so the caller keeps a handle to it.
     */
    public BannerView showBannerAD(final Activity context, final ViewGroup adContainer, final String adId, final AdListener listener) {
        BannerView bv = new BannerView(context, ADSize.BANNER, APPId, adId);
        Log.e("wjkgdt", ">>>>>>>>>>>>adId>>>>>>>" + adId);
        // 注意：如果开发者的banner不是始终展示在屏幕中的话，请关闭自动刷新，否则将导致曝光率过低。
        // 并且应该自行处理：当banner广告区域出现在屏幕后，再手动loadAD。
        bv.setRefresh(30);
        bv.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                if (listener != null) {
                    listener.onAdFailed(adId, TYPE_GDT_BANNER, adError.getErrorMsg());
                }
            }

            @Override
            public void onADReceiv() {
                if (listener != null) {
                    listener.onAdReceive(adId, TYPE_GDT_BANNER);
                }
            }

            @Override
            public void onADClicked() {
                super.onADClicked();
                if (listener != null) {
                    listener.onAdClick(adId, TYPE_GDT_BANNER);
                }
            }
        });

        // Clearing the container first keeps at most one banner in it.
        adContainer.removeAllViews();
        adContainer.addView(bv);
        bv.loadAD();

        return bv;
    }

    public void showNativeAd(final Context mcontext, final ViewGroup ad_container, final String adid, final AdListener adListener) {

        // The empty style string falls to the default branch of getMyADsize, giving full width and
        // automatic height. Callbacks report LMNATIVE as the id, not adid.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(mcontext, getMyADsize(mcontext, ""), APPId, adid, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.e("wjkgdt", ">>>>>>>>>>>>onNoAD>>>>>>>");
                adListener.onAdFailed("LMNATIVE", TYPE_GDT_EXIT_NATIVE, adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // 释放前一个展示的NativeExpressADView的资源
                if (nativeExpressADView != null) {
                    nativeExpressADView.destroy();
                }


                // loadAD(1) asks for a single ad, so only the first list entry is used.
                nativeExpressADView = list.get(0);
                nativeExpressADView.render();
                // The view is rendered and reported as received before it is put into the
                // container.
                adListener.onAdReceive("LMNATIVE", TYPE_GDT_EXIT_NATIVE);
                ad_container.removeAllViews();
                ad_container.addView(nativeExpressADView);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                Log.e("wjkgdt", ">>>>>>>>>>>>onRenderFail>>>>>>>");

                // A render failure reports an empty message, as no AdError comes with it.
                adListener.onAdFailed("LMNATIVE", TYPE_GDT_EXIT_NATIVE, "");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            }
        });

        // Video ads use autoplay policy 0 and start muted.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());

        nativeExpressAD.loadAD(1);
    }

    /**
     * Scales both sides from 720-wide units: (w, h) = (360, 200) yields get720WScale(360) by
     * get720WScale(200).
     */
    private com.qq.e.ads.nativ.ADSize getMyADsize(Context context, int w, int h) {
        int width = PhoneUtils.getInstance(context).get720WScale(w);
        int hight = PhoneUtils.getInstance(context).get720WScale(h);
        com.qq.e.ads.nativ.ADSize adSize = new com.qq.e.ads.nativ.ADSize(width, hight);
        return adSize;
    }

    /**
     * Every branch builds FULL_WIDTH by AUTO_HEIGHT, so for now the style does not change the
     * size.
     */
    private com.qq.e.ads.nativ.ADSize getMyADsize(Context context, String style) {
        com.qq.e.ads.nativ.ADSize adSize;
        if (style.equals("vertical")) {//纵向
            adSize = new com.qq.e.ads.nativ.ADSize(com.qq.e.ads.nativ.ADSize.FULL_WIDTH, com.qq.e.ads.nativ.ADSize.AUTO_HEIGHT);
        } else if (style.equals("horizontal")) {//横向
            adSize = new com.qq.e.ads.nativ.ADSize(com.qq.e.ads.nativ.ADSize.FULL_WIDTH, com.qq.e.ads.nativ.ADSize.AUTO_HEIGHT);
        } else {//默认尺寸
            adSize = new com.qq.e.ads.nativ.ADSize(com.qq.e.ads.nativ.ADSize.FULL_WIDTH, com.qq.e.ads.nativ.ADSize.AUTO_HEIGHT);
        }
        return adSize;
    }

    // 展示啊广点通开屏广告
    public void showSplashAd(final Context context, ViewGroup parentView, ImageView skipContainer, final AdListener adListener) {
        // The context is cast to Activity, so a caller must pass an Activity. Creating the
        // SplashAD starts the request at once, with parentView as the ad area and skipContainer as
        // its skip view.
        new SplashAD((Activity) context, parentView, skipContainer, APPId,
                SplashPosId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                // The dismiss event becomes onAdClose, which SplashActivity uses to finish right
                // away.
                adListener.onAdClose("GTD", TYPE_GDT_SPLASH);
            }

            @Override
            public void onNoAD(AdError adError) {
                adListener.onAdFailed("GTD", TYPE_GDT_SPLASH, adError.getErrorMsg());
            }

            // Presentation counts as receipt for the splash: it is logged as an openad_click
            // event, then onAdReceive is reported.
            @Override
            public void onADPresent() {
                YouMengLogUtils.openad_click(context);
                adListener.onAdReceive("GTD", TYPE_GDT_SPLASH);
            }

            @Override
            public void onADClicked() {
                adListener.onAdClick("GTD", TYPE_GDT_SPLASH);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
            }
        }, 0);
    }

    /**
     * Same flow as showNativeAd, but the size comes from style, the view is kept in
     * infonativeExpressADView, and results are tagged TYPE_GDT_INFO_NATIVE.
     */
    public void showInfoNativeAd(String style, final Context mcontext, final ViewGroup ad_container, final String adid, final AdListener adListener) {

        NativeExpressAD nativeExpressAD = new NativeExpressAD(mcontext, getMyADsize(mcontext, style), APPId, adid, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.e("wjkgdt", ">>>>>>>>>>>>onNoAD>>>>>>>");
                adListener.onAdFailed("LMNATIVE", TYPE_GDT_INFO_NATIVE, adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // 自渲染信息流广告
                if (infonativeExpressADView != null) {
                    infonativeExpressADView.destroy();
                }
                infonativeExpressADView = list.get(0);
                infonativeExpressADView.render();
                adListener.onAdReceive("LMNATIVE", TYPE_GDT_INFO_NATIVE);
                ad_container.removeAllViews();
                // The container is made visible again because onADClosed hides it, and a later
                // load into the same container has to show it.
                ad_container.setVisibility(View.VISIBLE);
                ad_container.addView(infonativeExpressADView);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                Log.e("wjkgdt", ">>>>>>>>>>>>onRenderFail>>>>>>>");

                adListener.onAdFailed("LMNATIVE", TYPE_GDT_INFO_NATIVE, "");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // 关闭后移除广告视图并隐藏容器
                if (ad_container != null) {
                    // The container is hidden only when it still holds the ad, so an empty
                    // container keeps its visibility.
                    if (ad_container.getChildCount() > 0) {
                        ad_container.removeAllViews();
                        ad_container.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            }
        });

        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());

        nativeExpressAD.loadAD(1);
    }
}
