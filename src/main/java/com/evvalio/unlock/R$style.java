/*
 * Maps each style and theme name to its int id, for setTheme, dialog constructors and similar
 * calls that take a style id. The ids run from 0x7f0a0000 to 0x7f0a001d, but not in listed order.
 */
package com.evvalio.unlock;

public final class R$style {
    /**
     * AppBaseTheme and AppTheme hold the two highest ids, 0x1c and 0x1d, even though they are
     * listed first.
     */
    public static final int AppBaseTheme=0x7f0a001c;
    public static final int AppTheme=0x7f0a001d;
    public static final int CustomDialog=0x7f0a0018;
    public static final int CustomProgressDialog=0x7f0a0019;
    public static final int FunNavAppTheme=0x7f0a0001;
    public static final int MyTheme_CustomDialog=0x7f0a0005;
    public static final int MyTheme_CustomDialogNoDim=0x7f0a0006;
    public static final int PswDialog=0x7f0a000f;
    public static final int Theme_ALLTransparent=0x7f0a0014;
    public static final int Theme_DefineActivity=0x7f0a0013;
    public static final int Theme_DiyEditText=0x7f0a0017;
    public static final int Theme_Translucent=0x7f0a0010;
    public static final int Theme_clientActivity=0x7f0a0011;
    public static final int Theme_screenActivity=0x7f0a0012;
    public static final int Theme_showdialog=0x7f0a0016;
    public static final int anim_menu_bottombar=0x7f0a0004;
    public static final int dilog_Animation=0x7f0a001a;
    public static final int fred_edittext_style=0x7f0a001b;
    /**
     * list_dialog_style is entry 0 of the style type.
     */
    public static final int list_dialog_style=0x7f0a0000;
    public static final int noAnimation=0x7f0a0002;
    public static final int progressBarHorizontal_color=0x7f0a0003;
    public static final int pushupStyle=0x7f0a0015;
    public static final int speed_dialog=0x7f0a0007;
    public static final int speed_dialog_button=0x7f0a000e;
    public static final int speed_dialog_button_layout=0x7f0a000d;
    public static final int speed_dialog_content=0x7f0a000a;
    public static final int speed_dialog_layout=0x7f0a0008;
    public static final int speed_dialog_title=0x7f0a0009;
    public static final int speed_dialog_title_text=0x7f0a000b;
    /**
     * speed_dialog_msg_text, 0x0c, sits after speed_dialog_title_text, 0x0b, breaking name order;
     * together the speed_dialog styles fill 0x07 to 0x0e.
     */
    public static final int speed_dialog_msg_text=0x7f0a000c;
}
