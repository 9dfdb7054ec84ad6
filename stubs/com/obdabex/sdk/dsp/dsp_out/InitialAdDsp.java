/*
 * Stand-in for the DSP ad SDK, app side (com.obdabex.sdk), an ad service that is not rebuilt. An empty splash ad view: loadInitial reports "no ad" through onAdFailed.
 */
package com.obdabex.sdk.dsp.dsp_out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obdabex.sdk.dsp.DspFailInto;

import org.json.JSONObject;

public class InitialAdDsp extends FrameLayout {

    public interface InitialAdDspListener {

        void onAdReady();

        void onAdFailed(DspFailInto dspFailInto);

        void onAdClick(JSONObject jsonObject);

        void onAdShow(JSONObject jsonObject);
    }

    private final InitialAdDspListener listener;

    public InitialAdDsp(Context context, ViewGroup container, InitialAdDspListener listener) {
        super(context);
        this.listener = listener;
    }

    public void loadInitial(String posId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DspFailInto failInto = new DspFailInto();
                failInto.message = "NO AD";
                listener.onAdFailed(failInto);
            }
        });
    }
}
