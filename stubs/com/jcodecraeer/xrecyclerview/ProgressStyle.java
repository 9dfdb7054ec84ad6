/*
 * Replacement for the XRecyclerView library (com.jcodecraeer.xrecyclerview): the names of its
 * progress indicator styles. The replacement draws every style as the platform's spinner.
 */
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {

    public static final int SysProgress = -1;
    public static final int BallSpinFadeLoader = 22;
}
