package com.evvalio.unlock.mob.shareSdk;

import android.view.View;

/**
 * 分享面板的一项: 图标, 名称和点击事件
 */
public class ShareItemBean {

    private int icon;
    private String title;
    private View.OnClickListener onClickListener;

    public ShareItemBean(int icon, String title, View.OnClickListener onClickListener) {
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
