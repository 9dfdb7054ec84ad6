/*
 * Adapter that turns one NativeAd's callbacks into NativeAdDsp events. When the ad is ready, its
 * fields are copied into a single AdDspInfo that keeps a reference to the NativeAd and is passed
 * on as a one-element list. On failure, the current DSP is recorded as failed and dspManager gets
 * a "NO AD" failure. Show and click events are forwarded with their data unchanged.
 */
package com.obdabex.sdk.dsp.dsp_out;

import com.obdabex.sdk.NativeAd;
import com.obdabex.sdk.dsp.DspFailInto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class NativeAdDspListener implements NativeAd.Listener {

    final NativeAdDsp nativeAdDsp;
    final  NativeAd nativeAd;

    NativeAdDspListener(NativeAdDsp nativeAdDsp, NativeAd nativeAd) {
        this.nativeAdDsp= nativeAdDsp;
        this.nativeAd = nativeAd;
    }


    @Override
    public void onAdReady(JSONObject data) {
        List<AdDspInfo> adDspInfos = new ArrayList<AdDspInfo>();
        AdDspInfo adDspInfo = new AdDspInfo();
        adDspInfo.src = nativeAd.getSrc();
        adDspInfo.title = nativeAd.getTitle();
        adDspInfo.desc = nativeAd.getDesc();
        adDspInfo.adIcon = nativeAd.getAdIcon();
        adDspInfo.adImg = nativeAd.getAdImg();
        adDspInfo.adrating = nativeAd.getAdrating();
        adDspInfo.setNativeAd(nativeAd);
        adDspInfos.add(adDspInfo);

        // Without an adListener the ready ad is built and then dropped.
        if (this.nativeAdDsp.adListener != null) {
            this.nativeAdDsp.adListener.onNativeReady(adDspInfos);
        }

    }

    @Override
    public void onAdFailed(JSONObject data) {
        // The current DSP's dspMap entry is added to failedDsps even when there is no adListener;
        // onDspFail is called only when a listener exists.
        this.nativeAdDsp.dspManager.failedDsps.add(this.nativeAdDsp.dspManager.dspMap.get(this.nativeAdDsp.dspManager.currentDsp.getId()));
        if (this.nativeAdDsp.adListener != null) {
            DspFailInto failInto = new DspFailInto();
            failInto.message = "NO AD";
            this.nativeAdDsp.dspManager.onDspFail(failInto, this.nativeAdDsp.adListener, this.nativeAdDsp.adConfig);
        }

    }

    @Override
    public void onAdShow(JSONObject data) {
        this.nativeAdDsp.adListener.onAdShow(data);
    }

    @Override
    public void onAdClick(JSONObject data) {
        this.nativeAdDsp.adListener.onAdClick(data);
    }
}
