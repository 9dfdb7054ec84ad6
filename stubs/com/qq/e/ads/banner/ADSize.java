/*
 * Stand-in for the GDT (Tencent) ad SDK (com.qq.e.*), an ad service that is not rebuilt. Banner sizes.
 */
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
