package com.evvalio.unlock.ui.tab;

import android.view.View;

/**
 * 底部tab的一项: 图标, 标题和点击事件
 */
public class ThumbItem {

    private int icon;
    private String title;
    private View.OnClickListener onClickListener;

    public ThumbItem(int icon, String title, View.OnClickListener onClickListener) {
        this.icon = icon;
        this.title = title;
        this.onClickListener = onClickListener;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
