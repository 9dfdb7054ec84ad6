/*
 * Wraps an ad SDK's splash loader (InitialAdDsp) and native loader (NativeAdDsp) and forwards
 * their callbacks to the app's AdListener. Each event is tagged with the source "JIEKU" and one of
 * the two type constants. loadSplashAd lets the SDK view draw itself inside the given container.
 * loadNativeAd instead receives ad data, builds its own ImageView, loads the picture with AQuery
 * and reports exposure and clicks back to the SDK. The first native item is kept in the adDspInfo
 * field, so the click handler acts on whatever item the latest onNativeReady stored on this
 * instance.
 */
package com.evvalio.unlock.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.evvalio.unlock.TTApplication;
import com.obdabex.sdk.NativeSize;
import com.obdabex.sdk.dsp.DspFailInto;
import com.obdabex.sdk.dsp.dsp_out.AdDspInfo;
import com.obdabex.sdk.dsp.dsp_out.InitialAdDsp;
import com.obdabex.sdk.dsp.dsp_out.NativeAdDsp;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.lock.plugs.widget.middlePage.operator.AdListener;

import java.util.List;

import org.json.JSONObject;

public class TP_JKAdUtil {

    /**
     * First item of the most recent native result. onNativeReady sets it and the container's click
     * listener reads it later, so all calls on the same instance share it.
     */
    private AdDspInfo adDspInfo;

    /**
     * Type tags passed to AdListener with the source string, so the listener can tell splash
     * events from native ones.
     */
    public static final String TYPE_JK_SPLASH = "TYPE_JK_SPLASH";

    public static final String TYPE_JK_NATIVE = "TYPE_JK_NATIVE";


    /**
     * 显示Splash
     * */
    public void loadSplashAd(Context context, ViewGroup viewGroup, final AdListener adListener) {
        // Clears the container first so a repeated call doesn't stack a new splash view on top of
        // an older one.
        viewGroup.removeAllViews();
        InitialAdDsp.InitialAdDspListener initialAdDspListener = new InitialAdDsp.InitialAdDspListener() {

            @Override
            public void onAdReady() {
                Log.e("wjkjk",">>>>>>>>>onAdReady>>>>>>>>>>");
            }

            @Override
            public void onAdFailed(DspFailInto dspFailInto) {
                Log.e("wjkjk","Splash"+">>>>>>>>>onAdFailed>>>>>>>>>>" + GsonUtils.toJson(dspFailInto));
                // The failure object is serialized to JSON with GsonUtils and passed to the
                // listener as the reason text.
                adListener.onAdFailed("JIEKU",TYPE_JK_SPLASH,GsonUtils.toJson(dspFailInto));
            }

            @Override
            public void onAdClick(JSONObject jsonObject) {
                adListener.onAdClick("JIEKU",TYPE_JK_SPLASH);
                Log.e("wjkjk","Splash"+">>>>>>>>>onAdClick>>>>>>>>>>");
            }

            @Override
            public void onAdShow(JSONObject jsonObject) {
                Log.e("wjkjk","Splash"+">>>>>>>>>onAdShow>>>>>>>>>>");
                // The listener counts the splash as received when it is shown; onAdReady only
                // logs.
                adListener.onAdReceive("JIEKU",TYPE_JK_SPLASH);
            }
        };
        InitialAdDsp initialAdDsp = new InitialAdDsp(context, viewGroup,
                initialAdDspListener);
        // Starts the load for a fixed slot id. The view is added to the container right after this
        // call, before any callback arrives.
        initialAdDsp.loadInitial("s0032001");
        viewGroup.addView(initialAdDsp);
    }

    /**
     * 显示原生广告
     * */
    public void loadNativeAd(final Activity context, final ViewGroup viewGroup, final AdListener adListener) {
        // 720 by 480 gives the SDK a 3:2 width-to-height ratio for the creative.
        NativeSize nativeSize = new NativeSize(720, 480);
        NativeAdDsp.NativeAdDspListener nativeAdDspListener = new NativeAdDsp.NativeAdDspListener() {

            @Override
            public void onNativeReady(
                    List<AdDspInfo> nativeDspAdInfos) {
                Log.e("wjkjk","Native"+">>>>>>>>>onNativeReady>>>>>>>>>>"+nativeDspAdInfos.size());
                // An empty list is ignored: no view is added and the listener is not called.
                if(nativeDspAdInfos.size()>0){
                    Log.e("wjkjk","Native"+">>>>>>>>>>>>>>>>>>>"+nativeDspAdInfos.get(0).getImgurl());
                    Log.e("wjkjk","Native"+">>>>>>>>>>>>>>>>>>>"+nativeDspAdInfos.get(0).getLogourl());
                    adDspInfo = nativeDspAdInfos.get(0);
                    try {
                        if(adDspInfo != null) {
                            String imgUrl = adDspInfo.getImgurl();
                            if(!TextUtils.isEmpty(imgUrl)){
                                final AQuery aq = new AQuery(viewGroup);
                                final ImageView img = new ImageView(context);
                                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                // Height is 450 units of a 720-wide design, with 13-unit side
                                // margins, all scaled to the device through get720WScale.
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,TTApplication.getPhoneUtils().get720WScale(450));
                                params.setMargins(TTApplication.getPhoneUtils().get720WScale(13),0,TTApplication.getPhoneUtils().get720WScale(13),0);
                                img.setLayoutParams(params);
                                viewGroup.addView(img);
                                // AQuery loads the image asynchronously with memory cache off and
                                // file cache on. The callback sets the bitmap only while the view
                                // is still visible, so a hidden view gets no image.
                                aq.id(img).image(imgUrl,false,true,0,0,new BitmapAjaxCallback(){
                                    @Override
                                    protected void callback(String url, ImageView iv, Bitmap bm,AjaxStatus status) {
                                        if(iv.getVisibility() == View.VISIBLE){
                                            iv.setImageBitmap(bm);
                                        }
                                    }
                                });
                                // Exposure is reported as soon as the view is added, before the
                                // bitmap has arrived.
                                adDspInfo.onExposured(viewGroup);
                                // Clicks are taken on the whole container, not just the image. The
                                // handler uses the adDspInfo field rather than a local copy.
                                viewGroup.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.e("wjkjk","Native"+">>>>>>>>>>>>>>>>>>><<onClick");
                                        adDspInfo.onClicked(v);
                                    }
                                });
                            }
                        }
                    }catch (Exception e){
                        Log.e("wjkjk","Native"+">>>>>>>>>onNativeReady error>>>>>>>>>>", e);
                        adListener.onAdFailed("JIEKU",TYPE_JK_NATIVE,e.getMessage());
                    }
                }
            }

            @Override
            public void onAdFailed(DspFailInto dspFailInto) {
                // Only logs; the listener is not told about a native load failure here.
                Log.e("wjkjk","Native"+">>>>>>>>>onAdFailed>>>>>>>>>>"+ GsonUtils.toJson(dspFailInto));
            }

            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdShow(JSONObject jobj) {
                // For native ads the listener counts the ad as received on the SDK's show
                // callback.
                adListener.onAdReceive("JIEKU",TYPE_JK_NATIVE);
                Log.e("wjkjk","Native"+">>>>>>>>>onAdShow>>>>>>>>>>");
            }

            @Override
            public void onAdClick(JSONObject jobj) {
                adListener.onAdClick("JIEKU",TYPE_JK_NATIVE);
                Log.e("wjkjk","Native"+">>>>>>>>>onAdClick>>>>>>>>>>");
            }
        };
        NativeAdDsp nativeAdDsp = new NativeAdDsp(context, nativeSize,
                nativeAdDspListener);// 按展示区域的宽高比传入尺寸
        nativeAdDsp.loadNative("s0032002");// 代码位id
    }


}
