/*
 * Pages a ViewPager through a fixed list of ready-made views. Each page's view is added to the
 * pager when it is instantiated and removed when it is destroyed. The view is returned as its own
 * key, which is why isViewFromObject compares by identity.
 */
package com.gallevel.funnavi.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
	private List mListViews;

	public MyPagerAdapter(List mListViews) {
		this.mListViews = mListViews;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) mListViews.get(position));
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) mListViews.get(position));
		return mListViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
