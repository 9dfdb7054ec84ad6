package com.evvalio.unlock.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 带头部、下拉刷新和加载更多的列表（XRecyclerView）。
 */
public class InfoRecycleView extends XRecyclerView {

    public InfoRecycleView(Context context) {
        super(context);
    }

    public InfoRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
