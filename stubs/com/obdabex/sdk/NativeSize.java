/*
 * Stand-in for the DSP ad SDK, app side (com.obdabex.sdk), an ad service that is not rebuilt. The size a native ad is asked for in.
 */
package com.obdabex.sdk;

public class NativeSize {

    private final int width;
    private final int height;

    public NativeSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
