/*
 * Maps dimension resource names to ids. Each int names a size resource that must be resolved into
 * a measured value; it is not itself a size in pixels.
 */
package com.evvalio.unlock;

public final class R$dimen {
    public static final int common_listview_divider_height=0x7f060001;
    public static final int content_title_bar_tab_width=0x7f060002;
    public static final int dialog_button_hight=0x7f060005;
    public static final int dialog_button_with=0x7f060004;
    public static final int dialog_title_font_size=0x7f060006;
    public static final int gallery_spacing=0x7f060003;
    public static final int nav_controls_margin_parent_top=0x7f060007;
    public static final int photo_grid_column_width=0x7f060000;
    public static final int speed_clear_shortcute_toast_left_length=0x7f060008;
}
