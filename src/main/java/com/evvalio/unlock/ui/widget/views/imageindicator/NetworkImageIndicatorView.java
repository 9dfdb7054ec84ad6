package com.evvalio.unlock.ui.widget.views.imageindicator;

import android.content.Context;
import android.util.AttributeSet;

import com.evvalio.unlock.ttvideo.custom.NetworkImageIndicatorViewVideo;

/**
 * 网络图片轮播(锁屏首页), 与视频首页的轮播相同
 */
public class NetworkImageIndicatorView extends NetworkImageIndicatorViewVideo {

    public NetworkImageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageIndicatorView(Context context) {
        super(context);
    }
}
