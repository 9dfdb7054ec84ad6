/*
 * Pages a fixed list of prebuilt views. Each page's key object is the view itself, added on
 * instantiate and removed on destroy. Because of that, isViewFromObject compares by identity. No
 * state is saved.
 */
package com.gallevel.funnavi.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    private List views;

    public MyPagerAdapter(List views) {
        this.views = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) views.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Null means there is no page state to save; restoreState ignores its input.
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }

}
