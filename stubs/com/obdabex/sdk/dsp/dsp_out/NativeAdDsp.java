/*
 * Stand-in for the DSP ad SDK, app side (com.obdabex.sdk), an ad service that is not rebuilt. A native ad loader: loadNative reports "no ad" through onAdFailed.
 */
package com.obdabex.sdk.dsp.dsp_out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obdabex.sdk.NativeSize;
import com.obdabex.sdk.dsp.DspFailInto;

import org.json.JSONObject;

import java.util.List;

public class NativeAdDsp {

    public interface NativeAdDspListener {

        void onNativeReady(List<AdDspInfo> nativeDspAdInfos);

        void onAdFailed(DspFailInto dspFailInto);

        void onAdReady();

        void onAdShow(JSONObject jobj);

        void onAdClick(JSONObject jobj);
    }

    private final NativeAdDspListener adListener;

    public NativeAdDsp(Context context, NativeSize size, NativeAdDspListener listener) {
        adListener = listener;
    }

    public void loadNative(String posId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DspFailInto failInto = new DspFailInto();
                failInto.message = "NO AD";
                adListener.onAdFailed(failInto);
            }
        });
    }
}
