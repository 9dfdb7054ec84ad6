/*
 * Maps each animation resource name to its int id, for calls that load or apply an animation by
 * id. The fields are static final int constants, so Java copies their values into every class that
 * reads them. The values must match the packaged resource table, and a value changed here reaches
 * callers only once those callers are rebuilt.
 */
package com.evvalio.unlock;

public final class R$anim {
    /**
     * Ids share the 0x7f04 high half, and the low 16 bits rise by one in name order, so
     * dialog_push_up_in is entry 0 and zoom_exit, the 36th name, is entry 0x23.
     */
    public static final int dialog_push_up_in=0x7f040000;
    public static final int dialog_push_up_out=0x7f040001;
    public static final int fade_in=0x7f040002;
    public static final int fade_out=0x7f040003;
    public static final int floatingwindow_rote=0x7f040004;
    public static final int funnav_bottom_in=0x7f040005;
    public static final int funnav_bottom_out=0x7f040006;
    public static final int funnav_custom_progress_doalog_animation=0x7f040007;
    public static final int funnav_top_in=0x7f040008;
    public static final int funnav_top_out=0x7f040009;
    public static final int funnav_top_out_fast=0x7f04000a;
    public static final int in=0x7f04000b;
    public static final int in_from_left=0x7f04000c;
    public static final int in_from_right=0x7f04000d;
    public static final int left_in=0x7f04000e;
    public static final int left_out=0x7f04000f;
    public static final int out_to_left=0x7f040010;
    public static final int out_to_right=0x7f040011;
    public static final int progress_loading=0x7f040012;
    public static final int progress_round=0x7f040013;
    public static final int push_left_in=0x7f040014;
    public static final int push_left_out=0x7f040015;
    public static final int push_right_in=0x7f040016;
    public static final int push_right_out=0x7f040017;
    public static final int push_up_in=0x7f040018;
    public static final int push_up_out=0x7f040019;
    public static final int right_in=0x7f04001a;
    public static final int right_out=0x7f04001b;
    public static final int speed_shortcard_process_clear_enlarge=0x7f04001c;
    public static final int speed_shortcard_process_clear_fade=0x7f04001d;
    public static final int speed_shortcard_process_clear_rotate=0x7f04001e;
    public static final int to_large=0x7f04001f;
    public static final int to_small=0x7f040020;
    public static final int transparent=0x7f040021;
    public static final int zoom_enter=0x7f040022;
    public static final int zoom_exit=0x7f040023;
}
