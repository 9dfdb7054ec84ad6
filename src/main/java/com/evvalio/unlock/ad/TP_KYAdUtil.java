/*
 * Loads splash, banner, exit, info and video ads through the ad SDK's manager classes and passes
 * their results to a caller-supplied AdListener. Each call is tagged with the caller's adid and
 * one of the TYPE_ constants. The splash and banner managers draw into their containers
 * themselves. Exit and info take the first native record, draw its image into the container with a
 * NetworkImageView, and report impressions and taps to the SDK directly. Video starts playing as
 * soon as it is ready. The exit, info and video managers are stored in fields that their own
 * callbacks read, so each new call replaces the earlier manager.
 */
package com.evvalio.unlock.ad;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.evvalio.unlock.R;
import com.kuaiyou.loader.AdViewBannerManager;
import com.kuaiyou.loader.AdViewNativeManager;
import com.kuaiyou.loader.AdViewSpreadManager;
import com.kuaiyou.loader.AdViewVideoManager;
import com.kuaiyou.loader.loaderInterface.AdViewBannerListener;
import com.kuaiyou.loader.loaderInterface.AdViewNativeListener;
import com.kuaiyou.loader.loaderInterface.AdViewSpreadListener;
import com.kuaiyou.loader.loaderInterface.AdViewVideoListener;
import com.obvelia.common.model.net.NetImageOperator;
import com.obvelia.lock.plugs.widget.middlePage.operator.AdListener;

import java.util.HashMap;
import java.util.List;

public class TP_KYAdUtil {

    /**
     * Tags returned to the AdListener so that one listener can tell which path fired; each show
     * method uses exactly one tag.
     */
    public static final String TYPE_KY_SPLASH = "TYPE_KY_SPLASH";
    public static final String TYPE_KY_INFO = "TYPE_KY_INFO";
    public static final String TYPE_KY_BANNER = "TYPE_KY_BANNER";
    public static final String TYPE_KY_EXIT = "TYPE_KY_EXIT";
    public static final String TYPE_KY_VIDEO = "TYPE_KY_VIDEO";

    /**
     * Only showKYExit uses APPID_EXIT; the splash, banner, info and video requests all use APPID.
     */
    public static final String APPID = "YOUR_KUAIYOU_APP_ID";
    public static final String APPID_EXIT = "YOUR_KUAIYOU_EXIT_APP_ID";

    /**
     * Assigned in showKYVideo and read inside its onVideoReady callback to start playback.
     */
    AdViewVideoManager videoManager;
    /**
     * Read by the exit callbacks to report the impression and clicks against the same manager that
     * made the request.
     */
    AdViewNativeManager adViewExit;
    /**
     * Plays the same role as adViewExit for the info path.
     */
    AdViewNativeManager adViewInfo;

    /**
     * Only receipt and click reach the listener here; a failure is only logged, and the remaining
     * callbacks are empty.
     */
    public void showKYSplash(final Activity activity, ViewGroup splash, final String adid, final AdListener listener){
        AdViewSpreadManager adsp = new AdViewSpreadManager(activity, APPID, splash);
        adsp.setSpreadNotifyType(0);
        adsp.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        adsp.setOnAdViewListener(new AdViewSpreadListener() {
            @Override
            public void onAdReceived() {
                if(listener != null){
                    listener.onAdReceive(adid, TYPE_KY_SPLASH);
                }
            }

            @Override
            public void onAdFailedReceived(String error) {
                Log.e("wjkky", "showKYSplash>>>>>>>>>>onAdFailedReceived>>>>>>>>>>>>>>>" + error);
            }
            @Override
            public void onAdDisplayed() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdSpreadPrepareClosed() {

            }

            @Override
            public void onAdClicked() {
                if(listener != null){
                    listener.onAdClick(adid, TYPE_KY_SPLASH);
                }
            }

            @Override
            public void onAdClosedByUser() {

            }

            @Override
            public void onAdNotifyCustomCallback(int i, int i1) {

            }
        });
    }

    /**
     * Builds an auto-fill banner with a close button, an opening animation and a refresh time of
     * 30, then makes it the only child of bottom.
     */
    public void showKYBanner(final Activity activity, ViewGroup bottom, final String adid, final AdListener listener) {
        AdViewBannerManager bannerView = new AdViewBannerManager(activity, APPID, AdViewBannerManager.BANNER_AUTO_FILL, true);
        bannerView.setShowCloseBtn(true);
        bannerView.setRefreshTime(30);
        bannerView.setOpenAnim(true);

        // Receipt and click are forwarded to the listener, failures are only logged, and display
        // and close do nothing.
        bannerView.setOnAdViewListener(new AdViewBannerListener() {

            @Override
            public void onAdReceived() {
                if (listener != null) {
                    listener.onAdReceive(adid, TYPE_KY_BANNER);
                }
            }

            @Override
            public void onAdFailedReceived(String error) {
                Log.e("wjkky", "showKYBanner>>>>>>>>>>>>onAdFailedReceived>>>>>>>>>>>>>" + error);
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClick(adid, TYPE_KY_BANNER);
                }
            }

            @Override
            public void onAdDisplayed() {
            }

            @Override
            public void onAdClosed() {
            }

        });

        // Clearing the container first means repeated calls leave only one banner in bottom.
        bottom.removeAllViews();
        bottom.addView(bannerView.getAdViewLayout());
    }

    public void showKYExit(final Activity activity, final ViewGroup event, final String adid, final AdListener listener){
        adViewExit = new AdViewNativeManager(activity, APPID_EXIT, adid, new AdViewNativeListener() {
            @Override
            public void onNativeAdReceived(List list) {
                // Only the first record is used. A null or empty list, or a record without an
                // image, leaves the container as it was and makes no listener call.
                if(list != null && list.size() > 0){
                    // Records are raw HashMaps read by the keys "adImage" and "adId". A missing
                    // key gives null, which TextUtils.isEmpty treats as empty.
                    final HashMap rstMap = (HashMap)list.get(0);
                    String adImg = (String)rstMap.get("adImage");
                    final String kyid = (String)rstMap.get("adId");
                    if(!TextUtils.isEmpty(adImg)){
                        NetworkImageView iv = new NetworkImageView(activity);
                        // MATCH_PARENT together with FIT_XY stretches the image to fill the
                        // container exactly, ignoring its aspect ratio.
                        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        iv.setLayoutParams(parms);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        // NetworkImageView fetches the URL asynchronously using the ImageLoader
                        // taken from NetImageOperator.
                        iv.setImageUrl(adImg, NetImageOperator.getInstance(activity).getImageLoader());
                        event.removeAllViews();
                        event.addView(iv);
                        // The impression is reported with the record's own adId, while listener
                        // calls carry the caller's adid.
                        adViewExit.reportImpression(kyid);
                        if (listener != null) {
                            listener.onAdReceive(adid, TYPE_KY_EXIT);
                        }
                        // Report completed taps on the container as ad clicks
                        event.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                // Only ACTION_UP is reported, with coordinates truncated to int
                                // relative to the container. If kyid is empty, touches are still
                                // consumed but nothing is reported.
                                if(motionEvent.getActionMasked() == MotionEvent.ACTION_UP && !TextUtils.isEmpty(kyid)) {
                                    adViewExit.reportClick(kyid, (int) motionEvent.getX(), (int) motionEvent.getY());
                                    if (listener != null) {
                                        listener.onAdClick(adid, TYPE_KY_EXIT);
                                    }
                                }
                                // Returning true keeps the gesture on the container so its up
                                // event arrives; only that completed touch is reported as a click.
                                return true;
                            }
                        });

                    }
                }
            }

            @Override
            public void onNativeAdReceiveFailed(String error) {
                Log.e("wjkky", "showKYExit>>>>>>>>>>>>onNativeAdReceiveFailed>>>>>>>>>>>>>" + error);
            }

            @Override
            public void onDownloadStatusChange(int status) {

            }
        });
        // The request is issued only after adViewExit has been assigned, and the callbacks above
        // depend on that field.
        adViewExit.requestAd();
    }

    /**
     * Follows the same flow as showKYExit but uses APPID and TYPE_KY_INFO. Unlike the exit path, a
     * failed request is forwarded to listener.onAdFailed along with the SDK's error text.
     */
    public void showKYInfo(final Activity activity, final ViewGroup event, final String adid, final AdListener listener) {
        adViewInfo = new AdViewNativeManager(activity, APPID, adid, new AdViewNativeListener() {
            @Override
            public void onNativeAdReceived(List list) {
                if(list != null && list.size() > 0){
                    final HashMap rstMap = (HashMap)list.get(0);
                    String adImg = (String)rstMap.get("adImage");
                    final String kyid = (String)rstMap.get("adId");
                    if(!TextUtils.isEmpty(adImg)){
                        NetworkImageView iv = new NetworkImageView(activity);
                        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        iv.setLayoutParams(parms);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv.setImageUrl(adImg, NetImageOperator.getInstance(activity).getImageLoader());
                        event.removeAllViews();
                        event.addView(iv);
                        adViewInfo.reportImpression(kyid);
                        if (listener != null) {
                            listener.onAdReceive(adid, TYPE_KY_INFO);
                        }
                        // Report completed taps on the container as ad clicks
                        event.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                if(motionEvent.getActionMasked() == MotionEvent.ACTION_UP && !TextUtils.isEmpty(kyid)) {
                                    adViewInfo.reportClick(kyid, (int) motionEvent.getX(), (int) motionEvent.getY());
                                    if (listener != null) {
                                        listener.onAdClick(adid, TYPE_KY_INFO);
                                    }
                                }
                                // Consuming every event, as in the exit path, lets the ACTION_UP
                                // reach this listener so the tap can be reported.
                                return true;
                            }
                        });

                    }
                }
            }

            @Override
            public void onNativeAdReceiveFailed(String error) {
                Log.e("wjkky", "showKYInfo>>>>>>>>>>>>onNativeAdReceiveFailed>>>>>>>>>>>>>" + error);
                if (listener != null) {
                    listener.onAdFailed(adid, TYPE_KY_INFO, error);
                }
            }

            @Override
            public void onDownloadStatusChange(int status) {

            }
        });
        adViewInfo.requestAd();
    }

    /**
     * No container is passed in, so showing the video is left to the SDK. Receipt is reported only
     * at onVideoReady, and load and playback errors both go to onAdFailed.
     */
    public void showKYVideo(final Activity activity, final String adid, final AdListener listener){
        videoManager = new AdViewVideoManager(activity, APPID, adid, new AdViewVideoListener() {

            @Override
            public void onReceivedVideo(String sdkName) {
            }

            @Override
            public void onFailedReceivedVideo(String error) {
                Log.e("wjkky", "showKYVideo>>>>>>>>>>>>onFailedReceivedVideo>>>>>>>>>>>>>" + error);
                if (listener != null) {
                    // The fixed string "onFailedReceivedVideo" is passed instead of the SDK
                    // message, which goes only to the log. This lets the listener tell a load
                    // failure from a playback failure.
                    listener.onAdFailed(adid, TYPE_KY_VIDEO, "onFailedReceivedVideo");
                }
            }

            @Override
            public void onVideoReady() {
                // Receipt is reported just before playback starts, so the listener hears of the ad
                // only once it can actually play.
                if (listener != null) {
                    listener.onAdReceive(adid, TYPE_KY_VIDEO);
                }
                // Plays at once using the activity given to showKYVideo and the manager stored in
                // videoManager.
                videoManager.playVideo(activity);
            }

            @Override
            public void onVideoStartPlayed() {
            }

            @Override
            public void onVideoFinished() {
            }

            @Override
            public void onVideoClosed() {
                // Among all five paths, only the video path ever calls onAdClose.
                if (listener != null) {
                    listener.onAdClose(adid, TYPE_KY_VIDEO);
                }
            }

            @Override
            public void onPlayedError(String error) {
                Log.e("wjkky", "showKYVideo>>>>>>>>>>>>onPlayedError>>>>>>>>>>>>>" + error);
                if (listener != null) {
                    // Playback failures are marked with "onPlayedError" so the listener can tell
                    // them apart from load failures.
                    listener.onAdFailed(adid, TYPE_KY_VIDEO, "onPlayedError");
                }
            }
        }, false);

    }
}
