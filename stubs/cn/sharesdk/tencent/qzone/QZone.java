/*
 * Stand-in for ShareSDK (cn.sharesdk.*), a share service that is not rebuilt. The QZone platform's name.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
