/*
 * Pages a list of caller-supplied views in a ViewPager, one page per view at its index. The
 * adapter keeps the caller's list reference, so after changing that list the caller must call
 * notifyDataSetChanged.
 */
package com.evvalio.unlock.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 视频播放的Viewpager适配器
 */
@SuppressWarnings("ALL")
public class LockVideoVPadapter extends PagerAdapter {

    private List<View> mlists;
    private Context context;

    public LockVideoVPadapter(Context context, List<View> lists) {
        super();
        this.context = context;
        this.mlists = lists;
    }

    @Override
    public int getCount() {
        // Equals the list size; an empty list gives 0 pages.
        return mlists.size() > 0 ? mlists.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mlists.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        container.addView(mlists.get(position));
        return mlists.get(position);
    }


}
