package com.evvalio.unlock;

/**
 * Lists the ids of the custom XML attributes that the R$styleable arrays hold by value, one id per
 * attribute name.
 */
public final class R$attr {
    public static final int buttonBarButtonStyle=0x7f010010;
    public static final int buttonBarStyle=0x7f01000f;
    public static final int delay=0x7f010004;
    public static final int fatherKey=0x7f010009;
    public static final int flag=0x7f01000b;
    public static final int key=0x7f010006;
    public static final int positionflag=0x7f01000c;
    public static final int src=0x7f010003;
    public static final int srcc=0x7f01000d;
    public static final int srcdown=0x7f01000e;
    public static final int startactivitypackage=0x7f01000a;
    public static final int stop=0x7f010005;
    public static final int summary=0x7f010008;
    /**
     * Ids are not in name order here: text has 0x7f010000, the lowest, which is why LabelView's
     * array in R$styleable starts with it.
     */
    public static final int text=0x7f010000;
    public static final int textColor=0x7f010001;
    public static final int textSize=0x7f010002;
    public static final int title=0x7f010007;
}
