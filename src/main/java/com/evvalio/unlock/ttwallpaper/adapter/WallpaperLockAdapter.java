package com.evvalio.unlock.ttwallpaper.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 壁纸锁屏的页: 每页一个视图(视频锁屏的VideoPagerAdapter同样)
 */
public class WallpaperLockAdapter extends PagerAdapter {

    private List<? extends View> lists;
    private Context context;

    public WallpaperLockAdapter(List<? extends View> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = lists.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
