/*
 * The home pager of the navigator; while the shortcut grid is being edited it does not swipe, so
 * a drag moves the tile instead of the page.
 */
package com.gallevel.funnavi.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MainViewPager extends ViewPager {
	private boolean editMode = false;

	public MainViewPager(Context context) {
		super(context);
	}

	public MainViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !editMode && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !editMode && super.onTouchEvent(ev);
	}
}
