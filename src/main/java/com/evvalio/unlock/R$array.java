/*
 * Holds the single array resource id, send_img_item, as a constant.
 */
package com.evvalio.unlock;

public final class R$array {
    public static final int send_img_item=0x7f0c0000;
}
