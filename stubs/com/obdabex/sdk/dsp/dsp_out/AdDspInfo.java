/*
 * Stand-in for the DSP ad SDK, app side (com.obdabex.sdk), an ad service that is not rebuilt. One native ad; the stand-in never makes one.
 */
package com.obdabex.sdk.dsp.dsp_out;

import android.view.View;

public class AdDspInfo {

    public String adImg;
    public String adIcon;

    public String getImgurl() {
        return adImg;
    }

    public String getLogourl() {
        return adIcon;
    }

    public void onExposured(View view) {
    }

    public void onClicked(View view) {
    }
}
