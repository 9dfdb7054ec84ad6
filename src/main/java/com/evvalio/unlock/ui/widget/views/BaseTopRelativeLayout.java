package com.evvalio.unlock.ui.widget.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.ui.widget.view.PagerSlidingTabStrip;

/**
 * 顶部标题栏: 左边返回按钮, 中间标题, 右边按钮
 */
public class BaseTopRelativeLayout extends RelativeLayout {

    private Button topLeft;
    private TextView topTitle;
    private Button topRight;
    private PagerSlidingTabStrip topTab;
    private ViewPager viewPager;

    public BaseTopRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseTopRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        topLeft = new Button(context);
        topLeft.setText(R.string.base_top_back);
        topLeft.setTextColor(Color.BLACK);
        topLeft.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(topLeft, leftParams);
        topLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        topTitle = new TextView(context);
        topTitle.setTextColor(Color.BLACK);
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        topTitle.setGravity(Gravity.CENTER);
        topTitle.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(topTitle, titleParams);

        topRight = new Button(context);
        topRight.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(topRight, rightParams);
    }

    public void setTitle(String title) {
        topTitle.setText(title);
    }

    public Button getTopLeft() {
        return topLeft;
    }

    public Button getTopRight() {
        return topRight;
    }

    public void setBacKClickListen(OnClickListener listener) {
        topLeft.setOnClickListener(listener);
    }

    /**
     * 中间的标签条, 在 showTabs 之前可先设置样式
     */
    public PagerSlidingTabStrip getTopTab() {
        if (topTab == null) {
            topTab = new PagerSlidingTabStrip(getContext());
        }
        return topTab;
    }

    public void showTabs(ViewPager pager, PagerAdapter adapter, ViewPager.OnPageChangeListener listener) {
        LayoutParams tabParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabParams.addRule(CENTER_IN_PARENT);
        showTabs(tabParams, pager, adapter, listener);
    }

    /**
     * 标签条代替标题显示在中间, 与 pager 的页面联动
     */
    public void showTabs(LayoutParams tabParams, ViewPager pager, PagerAdapter adapter, ViewPager.OnPageChangeListener listener) {
        viewPager = pager;
        pager.setAdapter(adapter);
        PagerSlidingTabStrip tab = getTopTab();
        tab.setOnPageChangeListener(listener);
        tab.setViewPager(pager);
        if (tab.getParent() == null) {
            addView(tab, tabParams);
        }
        topTitle.setVisibility(GONE);
    }

    public void setSelectedPage(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }
}
