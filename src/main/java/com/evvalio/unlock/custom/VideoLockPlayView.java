/*
 * Holder view that inflates the video lock layout into itself and exposes its full-screen video
 * view, snapshot image and transparent overlay image through getters. It adds no behaviour of its
 * own, so callers set up playback and images on the returned views.
 */
package com.evvalio.unlock.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.utils.FullScreenVideoView;

/**
 * 锁屏video的左侧截图界面（主要显示ImgView）
 */
public class VideoLockPlayView extends RelativeLayout {
    private FullScreenVideoView videoView;
    private ImageView video_lock_img;
    private ImageView video_lock_transparent_bg;

    private Context context;

    public VideoLockPlayView(Context context) {
        super(context);
        // context is stored before initView because inflation reads it.
        this.context = context;
        initView();
    }

    public VideoLockPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }



    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.video_lock_jpg_layout, this, true);
        videoView = (FullScreenVideoView)view.findViewById(R.id.video_lock_videoview);
        video_lock_img = (ImageView)view.findViewById(R.id.video_lock_img);
        video_lock_transparent_bg = (ImageView)view.findViewById(R.id.video_lock_transparent_bg);
    }
    public ImageView getVideo_lock_img() {
        return video_lock_img;
    }
    public FullScreenVideoView getVideoView() {
        return videoView;
    }
    public ImageView getVideo_lock_transparent_bg() {
        return video_lock_transparent_bg;
    }
}
