/*
 * Maps four integer resource names to ids; the configured numbers live in the resources, not in
 * these constants.
 */
package com.evvalio.unlock;

public final class R$integer {
    public static final int btn_backward_text_lines=0x7f0b0000;
    public static final int nav_controls_weight=0x7f0b0001;
    public static final int nav_homepage_last_update_interval=0x7f0b0002;
    public static final int nav_shake_sensor_delay=0x7f0b0003;
}
