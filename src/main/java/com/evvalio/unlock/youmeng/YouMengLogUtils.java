package com.evvalio.unlock.youmeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计事件(下载, 任务, 开屏和红包广告); 事件id为方法名
 */
public class YouMengLogUtils {

    public static void adpage_click(Context context, String type) {
        MobclickAgent.onEvent(context, "adpage_click");
    }

    public static void comm_open_main(Context context) {
        MobclickAgent.onEvent(context, "comm_open_main");
    }

    public static void comm_open_shequ(Context context) {
        MobclickAgent.onEvent(context, "comm_open_shequ");
    }

    public static void cpa_httpconn_download_error(Context context) {
        MobclickAgent.onEvent(context, "cpa_httpconn_download_error");
    }

    public static void downloadLockScreenError(Context context, int reason, String title, String size) {
        MobclickAgent.onEvent(context, "downloadLockScreenError");
    }

    public static void downloadLockScreenStart(Context context) {
        MobclickAgent.onEvent(context, "downloadLockScreenStart");
    }

    public static void get_task_new_begin(Context context) {
        MobclickAgent.onEvent(context, "get_task_new_begin");
    }

    public static void get_task_new_error(Context context, String error) {
        MobclickAgent.onEvent(context, "get_task_new_error");
    }

    public static void get_task_new_success(Context context) {
        MobclickAgent.onEvent(context, "get_task_new_success");
    }

    public static void openad_click(Context context) {
        MobclickAgent.onEvent(context, "openad_click");
    }

    public static void openad_new_get(Context context) {
        MobclickAgent.onEvent(context, "openad_new_get");
    }

    public static void red_ad_click(Context context) {
        MobclickAgent.onEvent(context, "red_ad_click");
    }

    public static void red_ad_view(Context context) {
        MobclickAgent.onEvent(context, "red_ad_view");
    }
}
