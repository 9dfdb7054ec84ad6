package com.evvalio.unlock.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evvalio.unlock.custom.VideoLockPlayView;

import java.util.List;

/**
 * 视频锁屏的竖向翻页: 每页一个视频/图片
 */
public class VideoPagerAdapter extends PagerAdapter {

    private List<VideoLockPlayView> mlists;
    private Context context;

    public VideoPagerAdapter(List<VideoLockPlayView> mlists, Context context) {
        this.mlists = mlists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mlists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mlists.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
