package com.evvalio.unlock.ttwallpaper.cuntom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 壁纸锁屏的翻页: setIsCanScroll(false) 时不能用手指翻页
 */
public class WallPaperViewPager extends ViewPager {

    private boolean isCanScroll = true;

    public WallPaperViewPager(Context context) {
        super(context);
    }

    public WallPaperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
