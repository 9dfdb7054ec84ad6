/*
 * Stand-in for the DSP ad SDK, app side (com.obdabex.sdk), an ad service that is not rebuilt. Why an ad request failed.
 */
package com.obdabex.sdk.dsp;

public class DspFailInto {

    public String message;
}
