package com.evvalio.unlock;

/**
 * Maps each color resource name to its int id. The value is an id in the 0x7f09 range, not an ARGB
 * color, so it must be resolved through resources before it is used as a color; using the raw
 * constant as a color would draw the id's own bits instead.
 */
public final class R$color {
    /**
     * The anyshare entries come first by name but hold the three highest ids, 0x48 to 0x4a, so the
     * listing order here says nothing about id order.
     */
    public static final int anyshare_bottom_button_text_color=0x7f090048;
    public static final int anyshare_titlebar_button_text_color=0x7f090049;
    public static final int anyshare_util_setting_text_color=0x7f09004a;
    public static final int black=0x7f090009;
    public static final int blue=0x7f09000a;
    public static final int client_download_green=0x7f090014;
    public static final int client_download_red=0x7f090015;
    public static final int darkgrey=0x7f09000c;
    public static final int diloag_bg=0x7f09001e;
    /**
     * funnav_black is entry 0x22, while funnav_black_overlay, listed right after it, is 0x1f, so
     * look up each id by name rather than assuming that neighbors are adjacent.
     */
    public static final int funnav_black=0x7f090022;
    public static final int funnav_black_overlay=0x7f09001f;
    public static final int funnav_blue_bar=0x7f090041;
    public static final int funnav_blue_bar2=0x7f090042;
    public static final int funnav_blue_dark=0x7f090025;
    public static final int funnav_blue_dark_press=0x7f090026;
    public static final int funnav_blue_light=0x7f090024;
    public static final int funnav_gray_4b=0x7f090031;
    public static final int funnav_gray_6a=0x7f090032;
    public static final int funnav_gray_79=0x7f09002c;
    public static final int funnav_gray_8d=0x7f090033;
    public static final int funnav_gray_90=0x7f09002b;
    public static final int funnav_gray_96=0x7f09002a;
    public static final int funnav_gray_app_bg=0x7f090035;
    public static final int funnav_gray_b7=0x7f090034;
    public static final int funnav_gray_c1=0x7f090030;
    public static final int funnav_gray_ca=0x7f09002f;
    /**
     * funnav_gray_cd at 0x44 and funnav_gray_e5 at 0x43 stand apart from the other grays, which
     * run from 0x29 to 0x36.
     */
    public static final int funnav_gray_cd=0x7f090044;
    public static final int funnav_gray_dark=0x7f090029;
    public static final int funnav_gray_e5=0x7f090043;
    public static final int funnav_gray_eb=0x7f09002e;
    public static final int funnav_gray_ef=0x7f09002d;
    public static final int funnav_gray_menu_word=0x7f090045;
    public static final int funnav_gray_menu_word_press=0x7f090046;
    public static final int funnav_gray_xuaozhu_text=0x7f090036;
    public static final int funnav_half_translate=0x7f090038;
    public static final int funnav_info_icon=0x7f09003b;
    public static final int funnav_info_icon_press=0x7f09003c;
    public static final int funnav_life_icon=0x7f09003d;
    public static final int funnav_life_icon_press=0x7f09003e;
    public static final int funnav_light_yellow=0x7f09003a;
    public static final int funnav_null=0x7f090037;
    public static final int funnav_search_hotwords=0x7f090047;
    public static final int funnav_top_bar_dark=0x7f090020;
    public static final int funnav_translate=0x7f090039;
    public static final int funnav_white=0x7f090021;
    public static final int funnav_white_f8=0x7f090027;
    public static final int funnav_white_fa=0x7f090028;
    public static final int funnav_white_gray=0x7f090023;
    public static final int funnav_yule_icon=0x7f09003f;
    public static final int funnav_yule_icon_press=0x7f090040;
    public static final int grey=0x7f09000b;
    public static final int item_bg=0x7f090003;
    public static final int lightgrey=0x7f09000e;
    public static final int lightransparent=0x7f090010;
    public static final int linecolor=0x7f090012;
    /**
     * list_selector2 and loading_bg take 0x02 and 0x01, among the lowest ids, even though they
     * sort in the middle of the list.
     */
    public static final int list_selector2=0x7f090002;
    public static final int loading_bg=0x7f090001;
    /**
     * The eight nav_ colors fill one contiguous block, 0x16 through 0x1d, though nav_grey and
     * nav_white, the lowest two, sort late by name.
     */
    public static final int nav_black=0x7f090018;
    public static final int nav_control_bar_bg_color=0x7f09001a;
    public static final int nav_dockbar_mask=0x7f09001d;
    public static final int nav_grey=0x7f090017;
    public static final int nav_recent_tasks_window_background=0x7f09001b;
    public static final int nav_title_bar_background=0x7f09001c;
    public static final int nav_transparent=0x7f090019;
    public static final int nav_white=0x7f090016;
    public static final int navpage=0x7f090011;
    public static final int red=0x7f090008;
    public static final int semitransparent=0x7f09000f;
    public static final int settingpreference_category_text=0x7f090013;
    public static final int text_color=0x7f090004;
    public static final int text_color_disable=0x7f090005;
    public static final int toasterro=0x7f09000d;
    /**
     * transparent is entry 0, the smallest id in this class; transparent_background is a separate
     * resource at 0x06.
     */
    public static final int transparent=0x7f090000;
    public static final int transparent_background=0x7f090006;
    /**
     * white closes the listing at 0x07, while the highest id, 0x4a, belongs to
     * anyshare_util_setting_text_color.
     */
    public static final int white=0x7f090007;
}
