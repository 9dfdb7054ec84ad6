package com.evvalio.unlock.youmeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计事件(广告, DIY, 视频, 分享); 事件id由调用处传入
 */
public class YmengLogUtils {

    public static void banner_ad_click(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void banner_ad_show(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void diy_btn_click(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void diy_local_trim_video_apply(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void diy_make_video(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void diy_make_video_camera(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void diy_make_video_upload(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void diy_trim_video_adclick(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void diy_trim_video_adshow(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void diy_trim_video_apply(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void diy_trim_video_check_local(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void diy_trim_video_closeclick(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void diy_trim_video_share(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void diy_trim_video_success(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void exit_ad_click(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void exit_ad_show(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void home_banner_ad_click(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void home_banner_ad_show(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void home_video_tuijian_more(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void home_video_zhuanti_more(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void home_video_zuire_more(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void infoad_horizontal_click(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void infoad_horizontal_show(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void infoad_kind_newhot_vertical_click(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void infoad_kind_newhot_vertical_show(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void infoad_kind_vertical_click(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void infoad_kind_vertical_show(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void infoad_vertical_click(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void infoad_vertical_show(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void mob_detail_unlock_count(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void mob_kinds_more_click(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void share_btn_click(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void splash_ad_click(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void splash_ad_show(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void video_apply_locker(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void video_download_count(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void video_news_hots_count(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void video_request_count(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void video_sound_click(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void video_zhuanti_open(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void wallpaper_apply_lock(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void wallpaper_news_open(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
