/*
 * Pairs each attribute array, as passed to obtainStyledAttributes, with constants giving each
 * attribute's index in that array and so in the returned TypedArray.
 */
package com.evvalio.unlock;

public final class R$styleable {
    /**
     * buttonBarStyle is index 0 because the array lists its R$attr id, 0x7f01000f, before
     * buttonBarButtonStyle's 0x7f010010.
     */
    public static final int[] ButtonBarContainerTheme={0x7f01000f,0x7f010010};
    public static final int ButtonBarContainerTheme_buttonBarButtonStyle=1;
    public static final int ButtonBarContainerTheme_buttonBarStyle=0;
    /**
     * Gallery1 and TogglePrefAttrs hold ids with a 0x01 high byte, which are platform attributes
     * rather than this package's 0x7f ones.
     */
    public static final int[] Gallery1={0x0101004c};
    public static final int Gallery1_android_galleryItemBackground=0;
    public static final int[] LabelView={0x7f010000,0x7f010001,0x7f010002};
    public static final int LabelView_text=0;
    public static final int LabelView_textColor=1;
    public static final int LabelView_textSize=2;
    public static final int[] MyImageView={0x7f01000d,0x7f01000e};
    public static final int MyImageView_srcc=0;
    public static final int MyImageView_srcdown=1;
    /**
     * Setting_fatherKey is 3, and index 3 of Setting is 0x7f010009, which is R$attr.fatherKey;
     * indexes follow array position, not the order in which the constants are declared.
     */
    public static final int[] Setting={0x7f010006,0x7f010007,0x7f010008,0x7f010009,0x7f01000a,0x7f01000b,0x7f01000c};
    public static final int Setting_fatherKey=3;
    public static final int Setting_flag=5;
    public static final int Setting_key=0;
    public static final int Setting_positionflag=6;
    public static final int Setting_startactivitypackage=4;
    public static final int Setting_summary=2;
    public static final int Setting_title=1;
    public static final int[] TogglePrefAttrs={0x01010094};
    public static final int TogglePrefAttrs_android_preferenceLayoutChild=0;
    public static final int[] gifView={0x7f010003,0x7f010004,0x7f010005};
    public static final int gifView_delay=1;
    public static final int gifView_src=0;
    public static final int gifView_stop=2;
}
