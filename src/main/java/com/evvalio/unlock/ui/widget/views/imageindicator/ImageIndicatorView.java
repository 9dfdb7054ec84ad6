package com.evvalio.unlock.ui.widget.views.imageindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播: 一个 ViewPager 加底部的页码圆点, 每页可点击
 */
public class ImageIndicatorView extends RelativeLayout {

    private ViewPager viewPager;
    private LinearLayout indicateLayout;
    private List<View> viewList = new ArrayList<View>();
    private OnItemClickListener onItemClickListener;
    /** 最后一次换页的时间 */
    private long refreshTime = 0L;

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    public ImageIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public ImageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        viewPager.setId(R.id.image_indicator_view_pager);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicateLayout = new LinearLayout(context);
        indicateLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicateLayout.setGravity(Gravity.CENTER);
        LayoutParams indicateParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        indicateParams.addRule(ALIGN_PARENT_BOTTOM);
        indicateParams.bottomMargin = dp(6);
        addView(indicateLayout, indicateParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshTime = System.currentTimeMillis();
                refreshIndicator(position);
            }
        });
    }

    /**
     * 添加一页
     */
    public void addViewItem(View view) {
        final int position = viewList.size();
        viewList.add(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 显示已添加的各页和页码圆点
     */
    public void show() {
        indicateLayout.removeAllViews();
        for (int index = 0; index < viewList.size(); index++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(7), dp(7));
            dotParams.leftMargin = dp(3);
            dotParams.rightMargin = dp(3);
            indicateLayout.addView(dot, dotParams);
        }
        viewPager.setAdapter(new ImagePagerAdapter());
        refreshTime = System.currentTimeMillis();
        refreshIndicator(viewPager.getCurrentItem());
    }

    private void refreshIndicator(int position) {
        for (int index = 0; index < indicateLayout.getChildCount(); index++) {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            gd.setColor(index == position ? Color.WHITE : Color.argb(0x80, 0x80, 0x80, 0x80));
            indicateLayout.getChildAt(index).setBackgroundDrawable(gd);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getTotalCount() {
        return viewList.size();
    }

    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewList.get(position);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
