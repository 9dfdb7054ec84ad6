package com.evvalio.unlock.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

import com.evvalio.unlock.R;
import com.obvelia.common.utils.PhoneUtils;

/**
 * 界面主题尺寸: 以720宽的设计稿为准, 数值在 integer 资源里, 按屏幕宽度缩放
 */
public class AppThemeUtil {

    private static AppThemeUtil instance;
    private PhoneUtils phoneUtils;

    public static synchronized AppThemeUtil getInstance() {
        if (instance == null) {
            instance = new AppThemeUtil();
        }
        return instance;
    }

    public AppThemeUtil init(PhoneUtils phoneUtils) {
        this.phoneUtils = phoneUtils;
        return this;
    }

    private PhoneUtils getPhoneUtils(Context context) {
        if (phoneUtils == null) {
            phoneUtils = PhoneUtils.getInstance(context);
        }
        return phoneUtils;
    }

    /**
     * @param resId 720宽设计稿上的像素值(integer 资源)
     * @return 当前屏幕上的像素值
     */
    public int get720WScale(Context context, int resId) {
        return getPhoneUtils(context).get720WScale(context.getResources().getInteger(resId));
    }

    private int getFont(Context context, int resId) {
        return getPhoneUtils(context).getScaleTextSize(context.getResources().getInteger(resId));
    }

    public int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    public int getAppMarginLarge(Context context) {
        return get720WScale(context, R.integer.app_margin_large);
    }

    public int getAppMarginLarger(Context context) {
        return get720WScale(context, R.integer.app_margin_larger);
    }

    public int getFilletRadius(Context context) {
        return get720WScale(context, R.integer.app_fillet_radius);
    }

    public int getFontSmall(Context context) {
        return getFont(context, R.integer.app_font_small);
    }

    public int getFontNormal(Context context) {
        return getFont(context, R.integer.app_font_normal);
    }

    public int getFontLarge(Context context) {
        return getFont(context, R.integer.app_font_large);
    }

    public int getFontLarger(Context context) {
        return getFont(context, R.integer.app_font_larger);
    }

    public int getNavHeight(Context context) {
        return get720WScale(context, R.integer.app_nav_height);
    }

    public int getTabHeight(Context context) {
        return get720WScale(context, R.integer.app_tab_height);
    }

    public int getTopTabHeight(Context context) {
        return get720WScale(context, R.integer.app_top_tab_height);
    }

    public int getIndicatorHeight(Context context) {
        return get720WScale(context, R.integer.app_indicator_height);
    }

    /**
     * 锁屏卡片宽度: 屏幕宽度减去两边和中间的间距后三等分
     */
    public int getLockItemWidth(Context context) {
        int screenWidth = getPhoneUtils(context).getPhoneScreen().widthPixels;
        int spacing = get720WScale(context, R.integer.app_lock_item_horizontal_spacing);
        return (screenWidth - spacing * 4) / 3;
    }

    /**
     * 锁屏卡片高度: 按预览图 9:16 的比例
     */
    public int getLockItemHeight(Context context) {
        return getLockItemWidth(context) * 16 / 9;
    }

    public int getLockItemShadeHeight(Context context) {
        return get720WScale(context, R.integer.app_lock_item_shade_height);
    }

    /**
     * 设置四个角的圆角半径: 左上, 右上, 右下, 左下
     */
    public static void setCornerRadii(GradientDrawable gd, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        gd.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
    }

    @SuppressWarnings("deprecation")
    public static void setBackground(GradientDrawable gd, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(gd);
        } else {
            view.setBackgroundDrawable(gd);
        }
    }
}
