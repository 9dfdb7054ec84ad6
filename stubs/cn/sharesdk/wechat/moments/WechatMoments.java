/*
 * Stand-in for ShareSDK (cn.sharesdk.*), a share service that is not rebuilt. The WeChat Moments platform's name.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
