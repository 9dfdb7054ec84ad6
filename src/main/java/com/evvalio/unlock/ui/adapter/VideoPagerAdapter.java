package com.evvalio.unlock.ui.adapter;

import android.content.Context;

import com.evvalio.unlock.custom.VideoLockPlayView;
import com.evvalio.unlock.ttwallpaper.adapter.WallpaperLockAdapter;

import java.util.List;

/**
 * 视频锁屏的竖向翻页: 每页一个视频/图片
 */
public class VideoPagerAdapter extends WallpaperLockAdapter {

    public VideoPagerAdapter(List<VideoLockPlayView> mlists, Context context) {
        super(mlists, context);
    }
}
