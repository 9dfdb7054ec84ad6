/*
 * Gathers the values the rest of the app shares: remote endpoint addresses, request paths with no
 * host, preference and database key names, broadcast action strings, integer codes and file paths
 * on external storage. Every member is static, so callers read the fields directly. Every field
 * except CESSHO is final. Most values are compile-time constants, which the Java compiler copies
 * into each class that reads them. The storage paths are instead built once, in declaration order,
 * when the class is first initialised, starting from the external storage directory Android
 * reports and, for three download folders, from Md5Utils digests. The one method builds a purchase
 * path from an order id.
 */
package com.evvalio.unlock;

import android.os.Environment;

import com.obvelia.common.utils.Md5Utils;

import java.io.File;

/**
 * 项目中使用到的常量值
 */
public class Constant {

    /**
     * The only field not declared final and not a compile-time constant, so any class can reassign
     * it at run time and readers get the current value rather than a copy made when they were
     * compiled.
     */
    public static String CESSHO = "";

    // 捕鱼天堂岛线上服务器地址
    public static final String CLIENT_NET_PREFIX = "http://www.lockhub.example/ums3-client2";

    //夸克智能相机线上服务器地址
    public static final String VIDEO_URL_PREFIX = "http://www.lockhub.example/ums3-client2/";
    /**
     * Both suffixes include the leading dot, so appending one to a bare name gives a whole file
     * name: FM_FILENAME plus TXT_SUFFIX is "fm.txt", the same text as the name part of fmfile.
     */
    public static final String TXT_SUFFIX = ".txt";
    public static final String PRE_SUFFIX = ".jpg";
    //分享动态壁纸的常量
    public static final String SHARE_USE_SETTING = "is_using_setting";
    public static final String SHARE_RING = "ring";
    public static final String SHARE_WALLPAPER = "wallpaper";
    public static final String IDLE = "idle";
    public static final String CALLLOG = "calllog";
    public static final String MESSAGE = "message";
    public static final String PHONEBOOK = "phonebook";
    public static final String CAMERA = "camera";
    public static final String PREFIX = "↓";
    public static final String FM_FILENAME = "fm";
    //影幕上下载量次数
    public static final String XIAZAILIANGCISHU = "http://www.lockhub.example/ums3-client3/logCountStore/totalDown.json";
    public static final String VIDEOXIAZAILIANGCISHU = "http://www.lockhub.example/store2/spfile/totalDownload.json";

    //影幕上统计次数
    public static final String TONGJICISHU = "http://www.lockhub.example/ums3-client3/logCountStore/totalVisit.json";
    /**
     * Unlike TONGJICISHU above, this holds only a path that starts with a slash and has no scheme
     * or host, so it forms a request only after being joined to a base address that has no
     * trailing slash.
     */
    public static final String VIDEOTONGJICISHU = "/logCountStore/totalVisit.json";
    //要刷新任务列表的广播
    public static final String ACTION_BROCAST_REFRESH_TASK = "action.brocase.REFRESH_TASK";
    /**
     * Android matches broadcast actions by exact string equality, so sender and receiver must both
     * use these fields; any change to the text, spelling included, breaks delivery unless both
     * sides are rebuilt.
     */
    public static final String BROADCAST_HAVE_GET_TASK = "BROADCAST_HAVE_GET_TASK";
    //快速点击间隔
    public static final int CLICK_DELAY_TIME = 5000;
    public static final int D = 101;
    public static final int E = 102;
    public static final int W = 103;
    //首次启动是否在前台杀死
    public static final String KILL_FLAG = "kill_flag";
    /**
     * The three kill flags are 0, 1 and 2, all distinct, so a stored number maps back to exactly
     * one of them.
     */
    public static final int FLAG_FIRSTKILL = 0;
    public static final int FLAG_DEFAULTKILL = 1;
    public static final int FLAG_UNKILL = 2;
    public static final String MOB_SEARCH_DATA_NUMBER = "MOB_SEARCH_DATA_NUMBER";
    public static final String TRIM_VIDEO_PROGRESS_CLICK_HOME = "TRIM_VIDEO_PROGRESS_CLICK_HOME";
    public static final String SHARED_VIBRATE = "vibrate";
    public static final int I = 100;
    /**
     * The three voice actions are 257, 258 and 259. The unrelated string declared between them
     * makes no difference, because constant values don't depend on declaration order.
     */
    public static final int ACTION_VOICE_SILENCE = 257;
    public static final String BOSS_LOCK_APP_ID = "com.evvalio.unlock.boss";
    public static final int ACTION_VOICE_NORMAL = 258;
    public static final int ACTION_VOICE_FISH = 259;
    /**
     * The same "/image/" segment appears again as a separate literal in FILE_UXLOCK_IMG, so
     * changing one does not change the other.
     */
    public static final String FILE_PRE_FILE_NAME = "/image/";
    //天天锁屏类型标签
    public static final String TTLOCK_TYPE = "TTLOCK_TYPE";
    /**
     * Adding XML_SUFFIX to this name gives "con_list.xml", which CONLIST_FILEPATH spells out as
     * its own literal; the two must be edited together.
     */
    public static final String CONTENT_LIST_FILENAME = "con_list";
    public static final String ONEKEYLOCKPACKAGE = "com.evvalio.onekeylock";
    public static final String CONSTANT_APP = "constantApps";
    /**
     * Adding XML_SUFFIX gives "current.xml", which CURRENT_FILEPATH repeats as a separate literal.
     */
    public static final String CURRENT_FILENAME = "current";
    public static final String TIANTIANVIDEOWALLPAPER = "TIANTIANVIDEOWALLPAPER";
    public static final String WALLPAPER_DOWNLOAD = "WALLPAPER_DOWNLOAD";
    public static final String SHARED_IS_USING_WIFI_AUTO_DOWNLOAD = "is_using_wifi_auto_download";
    public static final String CURR_USE = "curr_use";
    public static final String KEYGUARD_UNLOCK_ENABLED = "lockscreen.keyguard_unlock_enabled";
    public static final String LOCKSCREEN_PASSWORD_TYPE = "lockscreen.password_type";
    public static final String KILL_LOCK_BROADCAST = "com.evvalio.unlock.upgrade.CheckSafeLock.kill";
    public static final String KILL_LOCK_OPPO = "android.intent.action.HOME_MODE_CHANGE";
    public static final String AUTHOR_VIRSTOR = "http://lockhub.example/ums3-log/store/uservisitor";
    public static final int MODEL_HVGA = 16;
    public static final int MODEL_WVGA = 32;
    /**
     * Set to MODEL_HVGA, so it equals 16. Pointing it at MODEL_WVGA would make it 32. As a
     * compile-time constant, its value is copied into every class that reads it, so those classes
     * must be recompiled after a change.
     */
    public static final int UX_FORMAT = MODEL_HVGA;
    //广播操作和它的相关常量
    public static final String ACTION = "action";
    public static final String ACTION_HTTP_JSON_SERVICE = "com.evvalio.unlock.httpjsonservice.action";
    //上传信息到服务器
    public static final String UPLOAD_DATA_TO_SERVER = "http://www.lockhub.example/bossLocker-store/search/save.json";
    public static final String SEARCH_HOT_DATA = "http://www.lockhub.example/bossLocker-store/search/hottest.json";
    public static final String DB_KEY_HIDE_TITLE_UNLOCK = "db_key_hide_title_unlock";
    public static final String SHARED_IS_USING_UNLOCK_MAKE_MONEY = "is_using_unlock_make_money";
    public static final String ISSTATUSBARCOLOR = "ISSTATUSBARCOLOR";
    public static final String SHARED_FULLSCREEN = "is_FullScreen";
    public static final String VIDEOTAG = "videotag";
    public static final String VIDEOISFISH = "videoisfish";
    public static final String SHARE_USE_UNLOCK_FILE = "share_use_unlock_2_9_6";
    public static final String OPEN_CLIENT = "http://lockhub.example/ums3-log/client/activate";
    public static final String DEBLOCK = "deblock";
    /**
     * Each maker name from here down to ZTE_PKGNAME is followed by the package name of that
     * maker's app store. The pairs are linked only by being declared next to each other, so adding
     * a maker means adding both fields. The names mix upper and lower case, so an exact comparison
     * must match their case.
     */
    public static final String LENOVO = "lenovo";
    public static final String LENOVO_PKGNAME = "com.lenovo.leos.appstore";
    public static final String BBK = "vivo";
    public static final String BBK_PKGNAME = "com.bbk.appstore";
    public static final String HW = "Huawei";
    public static final String HW_PKGNAME = "com.huawei.appmarket";
    public static final String OPPO = "OPPO";
    public static final String OPPO_PKGNAME = "com.oppo.market";
    public static final String JINLI = "GIONEE";
    public static final String JINLI_PKGNAME = "com.gionee.aora.market";
    public static final String ZTE = "ZTE";
    public static final String ZTE_PKGNAME = "zte.com.market";
    public static final String LOCK_CONTENT_DOWNLOAD = "http://lockhub.example/ums3-log/store/detaildown";
    public static final String ICON_SOUND = "ICON_SOUND";
    //vidoeWallper
    public static final String VIDEO_LOCKER_SHOW_NAME = "VIDEO_LOCKER_SHOW_NAME";
    public static final String WALLPAPER_LOCKER_SHOW = "WALLPAPER_LOCKER_SHOW";
    public static final String WALLPAPER_LOCKER_HEIGHT = "WALLPAPER_LOCKER_HEIGHT";
    public static final String WALLPAPER_LOCKER_OR_WEBVIEW = "WALLPAPER_LOCKER_OR_WEBVIEW";
    public static final String TTWALLPAPER = "https://api.9idudu.com/v3/message/list?appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&channelId=YOUR_CHANNEL_ID&pageSize=100&dup=true";
    public static final String VIDEO_PARAMS_CONTROL_ACTION = "com.uichange.videowallpager";
    public static final String VIDEO_ICON_SOUND = "VIDEO_ICON_SOUND";
    public static final String VIDEO_LOCKER_SHOW_ID = "VIDEO_LOCKER_SHOW_ID";
    public static final String VIDEO_LOCKER_PLAYBACK_ITEM_ID = "VIDEO_LOCKER_PLAYBACK_ITEM_ID";
    public static final String MIDDLE_PAGE_AD_LIST_URL = "http://www.lockhub.example/huodong/tiantiansuoping/middlepage.json";

    public static final String WIFI_AUTO_DOWNLOAD_APK_DONE_TIME = "WIFI_AUTO_DOWNLOAD_APK_DONE_TIME";
    //商城服务器的URL
    public static final String VIDEO_HOME_KINDS = VIDEO_URL_PREFIX + "spfile" + "/allParentTypes" + ".json";
    //二级页面，banner 某个标签下的详细
    public static final String VIDEO_KINDS_DETAIK = VIDEO_URL_PREFIX + "spfile" + "/getChildrenTypes" + "/info";
    public static final String SHARED_USE = "is_using";
    public static final String SHARE_UNLOCK_EMERGENCY = "is_unlock_Emergency";
    public static final String VIDEO_HOME_MOB_TUIJAIN = "http://www.lockhub.example/ums3-client3/home/getHPFeatured.json";//推荐图
    // 壁纸分区中的专题接口
    public static final String VIDEO_ALL_ZHUANTI = VIDEO_URL_PREFIX + "sptopic/show/home.json";//首页中得专题
    /**
     * VIDEO_URL_PREFIX ends with a slash, so suffixes joined to it, here and in the fields above,
     * start without one. This one becomes that prefix followed by "sptopic/seek/one.json".
     */
    public static final String VIDEO_SEEK_ZHUANTI = VIDEO_URL_PREFIX + "sptopic/seek/one.json"; //查看一个专题
    //友盟热更新
    public static final String UMENG_ONLINE_CONFIG_PACKING_CONFIG = "packing_config";
    //影幕锁屏
    public static final String VIDEO_HOME_BANNER = "http://www.lockhub.example/ums3-client3/app/sphome.json"; // 首页banner
    /**
     * CLIENT_NET_PREFIX has the same text as VIDEO_URL_PREFIX minus the trailing slash, so
     * suffixes joined to it begin with a slash. Pairing either prefix with the other style of
     * suffix would give a doubled or missing slash.
     */
    public static final String VIDEO_HOME_TUIJAIN = CLIENT_NET_PREFIX + "/app/sprecommend.json"; // 首页推荐
    public static final String VIDEO_HOME_ZHUANTI = CLIENT_NET_PREFIX + "/app/sptopic.json"; // 首页专题
    //商城服务器的URL
    public static final String VIDEO_CHILD_KINDS = VIDEO_URL_PREFIX + "spfile" + "/getChildrenTypes" + "/pid";
    /**
     * This and VIDEO_NEWS_ALL end in "p" with no extension, so more text must be appended before
     * they form a full request, unlike VIDEO_NEWS_ALL_SIX, which is a complete .json path.
     */
    public static final String VIDEO_HOTS_ALL = VIDEO_URL_PREFIX + "spfile/hottest/p"; // 最热
    public static final String VIDEO_NEWS_ALL = VIDEO_URL_PREFIX + "spfile/newest/p"; // 最新
    public static final String VIDEO_NEWS_ALL_SIX = VIDEO_URL_PREFIX + "spfile/recommend/all.json"; // 最新
    /**
     * Ends with a slash, so a file name is appended directly.
     */
    public static final String VIDEO_PIC_PREFIX = VIDEO_URL_PREFIX + "files/"; // 视频资源
    /**
     * BASIC_SCREEN_WIDTH further down is also 480 but is written as its own literal, so changing
     * model_Width leaves it unchanged.
     */
    public static final int model_Width = 480, model_height = 640;
    public static final String IS_SILENCE = "is_silence";
    public static final String UX_SUFFIX = ".ux";
    public static final String XML_SUFFIX = ".xml";
    /**
     * From here through CLIENT_UPDATE the values are paths with no scheme or host, each starting
     * with a slash, so a request needs a base address without a trailing slash in front of them.
     */
    public static final String LOCK_SCREEN_MAKE_MONKEY_TASK_LIST_LINKURL = "/task/view";// 启动时的任务列表
    public static final String URL_GET_TASK_DATE_SEARCH = "/task/data/search"; // 搜索数据
    public static final String URL_GET_TASK_DATE_DEPTH_TASKS = "/task/data/deepTasks"; // 深度任务
    public static final String COMMIT_LOG_FOR_COMPLETE_TASK_LINK_URL = "/task/commit";// 提交完成的任务
    public static final String COMMIT_FOR_SEARCH_COIN = "/coin/search";
    public static final String COMMIT_FOR_SEARCH_AVAIL_COIN = "/coin/search/avail";
    //用户信息
    public static final String COMMIT_FOR_USER_INFO_CHANGE = "/account/info/modifybyttsp";
    public static final String COMMIT_FOR_CHANGE_PASSWORD = "/account/pwd/change";
    public static final String MODIFY_USER_PHONENUM = "/account/mobile/change";
    public static final String USER_TO_IMPROVE_THE_PERSONAL_INFORMATION = "/account/info/complete";
    public static final String COMMIT_FOR_BING_THIRD_ACCOUNT = "/account/info/commitbyttsp";
    public static final String GET_USER_INFO = "/account/info/userbyttsp";//查看个人信息详细
    //notice
    public static final String COMMIT_FOR_GET_NOTICE_LIST = "/notice/list/p_";
    public static final String COMMIT_FOR_NOTICE_DETAILS = "/notice/detail";
    //order
    public static final String COMMIT_FOR_GET_ORDER_LIST = "/order/list/p_";
    //version
    public static final String CLIENT_UPDATE = "/update/version/35";
    /**
     * From here the account endpoints are absolute addresses ending in full .json names, so they
     * are used as they stand, with nothing joined in front.
     */
    public static final String GET_PHONE_VERIFY_NUMS_FOR_REGISTER = "http://www.lockhub.example/boss-locker/account/verify/registerbyttsp.json";
    public static final String CONFIRM_PHONE_VERIFY_NUMS_FOR_REGISTER = "http://www.lockhub.example/boss-locker/account/verify/check/registerbyttp.json";
    public static final String HANDY_REGISTER_FOR_TIANHAO = "http://www.lockhub.example/boss-locker/account/tpadbyttsp/handy-register.json";
    public static final String LOGIN_BY_PHONE = "http://www.lockhub.example/boss-locker/account/mobile/login.json";
    public static final String LOGIN_BY_SHARESDK = "http://www.lockhub.example/boss-locker/account/mobile/thirdLogin.json";
    public static final String GET_PHONE_VERIFY_NUMS_FOR_REPLACE_PHONE = "http://www.lockhub.example/boss-locker/account/verify/update.json";
    public static final String CONFIRM_PHONE_VERIFY_NUMS_REPLACE_PHONE = "http://www.lockhub.example/boss-locker/account/verify/check/updatebyttsp.json";
    public static final String CONFIRM_PHONE_PASSWORD_NUMS = "http://www.lockhub.example/boss-locker/account/mobile/setup.json";
    public static final String COMMIT_PHONE_PASSWORD_NUMS_FOR_RETRIVE_PASSWORD = "http://www.lockhub.example/boss-locker/account/pwd/retrieve.json";
    public static final String USER_IS_LOGIN = "USER_IS_LOGIN";
    public static final String USER_CENTER_MAKE_MONEY_MIJI = "http://mp.weixin.qq.com/s?__biz=YOUR_BIZ_ID&mid=YOUR_MID&idx=1&sn=YOUR_SN#rd";
    public static final String SETTING_CURR_USER_TIANHAO = "curr_user_tianhao";
    public static final String SETTIMG_CURR_USER_TOKEN = "curr_user_token_value";
    public static final String SETTING_CURR_PHONENUMS = "setting_curr_user_phone_nums";
    public static final String SETTING_CURR_UID = "curr_user_uid";
    public static final String SHARED_FIR_INSTALL_DATE_FOR_LOG = "fir_install_date_for_log";
    /**
     * Ends with a slash. The log endpoints below repeat its text in full instead of being built
     * from it, so changing this field does not move them.
     */
    public static final String LOG_PREFIX = "http://lockhub.example/ums3-log/";
    public static final String FIR_INSTALL_CLIENT = "http://lockhub.example/ums3-log/client/install";
    public static final String PRODUCT_OPEN_NUMS = "http://lockhub.example/ums3-log/store/workvisitor"; // 作品开屏次数
    /**
     * The trailing question mark means query parameters are appended to form the request; the
     * download log address below ends the same way.
     */
    public static final String CLIENT_CPA_ACCESS_LOG = "http://lockhub.example/ums3-log/store/cpataskvisitor?"; // CPA无效点击
    public static final String CLIENT_CPA_DOWNLOAD_LOG = "http://lockhub.example/ums3-log/store/cpataskdown?";
    public static final String OPEN_ONLINE_PAGE = "http://lockhub.example/ums3-log/store/detail";
    //request Code
    public static final int ALBUM_REQUEST = 12321;//相册
    //download Message
    public static final int DOWNLOAD_DIY_MODE_PROGRESS = 100001;
    public static final int DOWNLOAD_DIY_MODE_SUCCESS = 100002;
    public static final int DOWNLOAD_DIY_MODE_FAIL = 100003;
    public static final String SP_IS_DEL_CACHE_FILE = "sp_is_del_cache_file";
    public static final String MARKET_CONFIG_FILENAME = "market_config";
    public static final String SP_KEY_IS_SHOW_EXIT_ADVIEW = "sp_key_is_show_exit_adview";
    public static final String SP_KEY_IS_SHOW_BANNER_ADVIEW = "sp_key_is_show_banner_adview";
    public static final String SP_KEY_IS_AUTO_DOWNLOAD_READY = "auto_download_ready";
    public static final String SP_KEY_AUTO_DOWNLOAD_ALLOW_STORAGE = "auto_download_allow_storage";
    public static final String SP_KEY_SHARED_LOCKSCREEN_MAKE_MONEY_FIR_TIPS_SHOW_FLAG = "sp_key_shared_lockscreen_make_money_fir_tips_show_flag";
    public static final String SQLITE_FIR_INSTALL_CLIENT_DATE = "sqlite_fir_install_client_data";
    public static final String SQLITE_KEY_FIR_INSTALL_MIN_SEC = "sqlite_key_fir_install_min_sec";
    //key for sqlite
    public static final String SQLITE_TASK_SHOW_START_TIME = "sqlite_task_show_start_time";
    public static final String SQLITE_TASK_SHOW_END_TIME = "sqlite_task_show_end_time";
    public static final String SP_KEY_OBJ_USER = "sp_key_obj_user";
    public static final String SQLITE_KEY_WEIXIN_TASK_ID = "sqlite_key_weixin_task_id";
    public static final String SQLITE_TASK_CPA_LIST = "sqlite_task_cap_list";
    //CPA Key
    public static final String PREFIX_SERIAL_OPEN = "serial_open_";
    public static final String SQLITE_TASK_ALREADY_EXEC_CPA_PKNAME = "sqlite_task_already_exec_cpa_pkname";
    public static final String DB_SERIAL_TASK_ALREADY_EXEC_CPA_PKNAME = "db_serial_task_already_exec_cpa_pkname";
    public static final String SQLITE_TASK_DEPTH_CPA_LIST = "sqlite_task_depth_cap_list";
    public static final String MOB_HOMEHOT = "MOB_HOMEHOT";
    public static final String MOB_KIND = "MOB_KIND";
    public static final String MOB_MORE_HOTNEW = "MOB_MORE_HOTNEW";
    public static final String MOB_KIND_HOTNEW = "MOB_KIND_HOTNEW";
    //Tag
    public static final String UX_CLASSIFY_HOTNEW_TYPE = "UX_CLASSIFY_HOTNEW_TYPE";
    public static final String CLIENT_ICON_NET = "http://www.lockhub.example";
    /**
     * Both are built from CLIENT_NET_PREFIX, so they follow any change to it; the suffixes start
     * with a slash because that prefix has none.
     */
    public static final String UPLOAD_IOCN = CLIENT_NET_PREFIX + "/heads/upload";
    public static final String DOWNLOAD_IOCN = CLIENT_NET_PREFIX + "/heads/download";
    public static final String ICON_URL_USER_HEAD_ICON = "http://www.lockhub.example/public/account/user/icon/";
    /**
     * A fixed absolute path, not derived from ALBUM_PATH like the storage paths further down, so
     * it does not follow the storage directory Android reports.
     */
    public static final String FILE_DAILYLOCK_IMAGE_USER_ICON = "/sdcard/TTHead/";
    /**
     * CLIENT_ICON_NET has no trailing slash, so the suffix supplies one. The result ends in a
     * slash, ready for a file name.
     */
    public static final String DAILYSHOP_LIST_ICON_URL = CLIENT_ICON_NET + "/public/trade/goods/icon/";
    /**
     * Ends in "home_", so further text is appended directly to complete the address.
     */
    public static final String CLIENT_NET_BOUTIQUE_LIST = "http://www.lockhub.example/ums3-client3/app/home_";
    public static final String CLIENT_MAKE_MONEY_MODE = CLIENT_NET_PREFIX + "/account/info/mode.json";
    public static final String CLIENT_NET_FIND_LIST = "http://www.lockhub.example/ums3-client3/app/f/topic.json";// 发现入口
    /**
     * Has neither a trailing slash nor an extension, so whatever is appended must supply its own
     * separator.
     */
    public static final String CLIENT_NET_FIND_DETAIL_PREFIX = CLIENT_NET_PREFIX + "/app/f/topic/tid";// 发现详情前缀
    /**
     * Joining the voice name and this suffix gives "voice.mp3"; the saved name gives
     * "playvoice.mp3".
     */
    public static final String FILE_UX_VOICE_MP3_SUFFIX = ".mp3";
    public static final String FILE_UX_VOICE_NAME = "voice";
    public static final String FILE_UX_VOICE_NAME_SAVE = "playvoice";
    public static final String FILE_UX_WALLPAPER_FILE_NAME = "/wallpaper/";
    public static final String FILE_UX_OLD_WALLPAPER_FILE = "oldwallpaper";
    public static final String FILE_UX_BROADCAST_IMG_FILE_NAME = "bc";
    public static final String SP_SHOWED_MIDDLE_PAGE_GUIDE = "showed_middle_page_guide";
    public static final String SP_KEY_CURR_EXEC_INDEX = "curr_exec_index";
    public static final String SP_KEY_CURR_EXEC_INDEX_CPA = "curr_exec_index_cpa";
    public static final String SP_KEY_CURR_EXEC_INDEX_CPC = "curr_exec_index_cpc";
    public static final String SP_KEY_MID_PAGE = "key_mid_page";
    public static final String LOCKSCREEN_SCREENLOCKENABLED = "lockscreen.screenlockenabled";
    public static final String LOCK_PATTERN_AUTOLOCK = "lock_pattern_autolock";
    public static final String LOCKAD_DRAWER_IMAGE_NAME = "lockad_drawer";
    public static final String LOCKAD_NAVI_IMAGE_NAME = "lockad_navi";
    /**
     * Calls Environment.getExternalStorageDirectory during class initialisation, so this path and
     * every path built from it stay fixed for the life of the process and are read at run time
     * rather than copied into callers. If the call throws, class initialisation fails and every
     * later use of Constant fails with it. Static fields are initialised in textual order, and a
     * qualified reference such as Constant.X to a later field compiles but reads null. Each path
     * must therefore stay below the paths it uses.
     */
    public static final String ALBUM_PATH = Environment.getExternalStorageDirectory().toString();
    /**
     * Has no trailing slash, so the folders below add one. For a storage root R this is
     * R/CHANGEUnlock, and FILE_UXLOCK_UX becomes R/CHANGEUnlock/content/.
     */
    public static final String FILE_UXLOCK_PATH = Constant.ALBUM_PATH + "/CHANGEUnlock";
    public static final String FILE_UXLOCK_UX = Constant.FILE_UXLOCK_PATH + "/content/";
    //影幕锁屏所有文件位置
    public static final String FILE_UXLOCK_WALLPAPER = Constant.FILE_UXLOCK_PATH + "/wallpaper/";
    public static final String FILE_UXLOCK_VIDEO = Constant.FILE_UXLOCK_PATH + "/TTVIDEO/";
    /**
     * Holds the same string as FILE_UXLOCK_VIDEO, which is initialised on the line before, so it
     * is never read as null here.
     */
    public static final String FILE_LOCSL_WORKS_VIDEO = Constant.FILE_UXLOCK_VIDEO;// 本地存储的视频
    public static final String FILE_UXLOCK_VIDEO_MEDIAL = Constant.FILE_UXLOCK_PATH + "/videodownload/";
    public static final String FILE_UXLOCK_IMG = Constant.FILE_UXLOCK_PATH + "/image/";
    public static final String FILE_COMMUNITY_IMG = Constant.FILE_UXLOCK_IMG + "/community/";
    public static final String FILE_TTSP_SHARE = Constant.FILE_UXLOCK_PATH + "/tpshareimage/";
    /**
     * Ends with a slash, so CURRENT_FILEPATH, fmfile and the other config files append bare file
     * names.
     */
    public static final String FILE_UXLOCK_CONFIG = Constant.FILE_UXLOCK_PATH + "/config/";
    public static final String FILE_UXLOCK_CONFIG_LOG = Constant.FILE_UXLOCK_CONFIG + "/log/";
    public static final String FILE_UXLOCK_CRASH_LOG = Constant.FILE_UXLOCK_CONFIG + "/crash/";
    /**
     * Both flag paths name files directly under the root folder rather than directories, so they
     * carry no trailing slash; the relogin flag has no extension.
     */
    public static final String FILE_FOR_WECHAT_FLAG_PATH = Constant.FILE_UXLOCK_PATH + "/flag.txt";
    public static final String FILE_FOR_RELOGIN_FLAG_PATH = Constant.FILE_UXLOCK_PATH + "/relogin_flag";
    public static final String FILE_UXLOCK_AD = Constant.FILE_UXLOCK_PATH + "/ad/";
    /**
     * Ends with a slash, so each Md5Utils digest of "cpa", "image" or "html" below is joined
     * straight on as a folder name. Those folders have no trailing slash, so paths inside them
     * need File.separator, as the apk save paths add.
     */
    public static final String FILE_UXLOCK_APK = Constant.FILE_UXLOCK_PATH + "/download/";
    public static final String FILE_UXLOCK_DOWNLOAD_CPA = Constant.FILE_UXLOCK_APK + Md5Utils.getMD5String("cpa");
    public static final String FILE_DOWNLOAD_TASK_IMAGE = Constant.FILE_UXLOCK_APK + Md5Utils.getMD5String("image");
    public static final String FILE_DOWNLOAD_TASK_HTML = Constant.FILE_UXLOCK_APK + Md5Utils.getMD5String("html");
    //声音文件
    public static final String FILE_VOICE_PATH = Constant.FILE_UXLOCK_PATH + "/voice/";
    public static final String FILE_DIY_USER_IMG_FOULDER = Constant.FILE_UXLOCK_PATH + "/album/";
    /**
     * The name part equals CURRENT_FILENAME plus XML_SUFFIX, but is spelled out, so the two must
     * be kept in step by hand.
     */
    public static final String CURRENT_FILEPATH = Constant.FILE_UXLOCK_CONFIG + "current.xml";
    /**
     * The name part equals FM_FILENAME plus TXT_SUFFIX, spelled out here as its own literal.
     */
    public static final String fmfile = Constant.FILE_UXLOCK_CONFIG + "fm.txt";
    //older client: theme list, saved ad list, market package name, design width of its layouts
    public static final String CONLIST_FILEPATH = Constant.FILE_UXLOCK_CONFIG + "con_list.xml";
    /**
     * FILE_UXLOCK_AD ends with a slash, so the file name joins directly.
     */
    public static final String FILE_UXLOCK_AD_LOCAL_INFO = Constant.FILE_UXLOCK_AD + "ads.dat";
    public static final String FILE_PKGNAME_PATH = Constant.FILE_UXLOCK_CONFIG + "pkgname.txt";
    public static final int BASIC_SCREEN_WIDTH = 480;
    public static final String FILE_USER_HEAD_IMG = "login_icon.png";
    public static final String SHAKE = "shake";
    //连诗网络显示限制广告
    public static final String CONNECT_NET_TO_SHOW_ADVIEW = "http://lockhub.example/huodong/cpmad1.txt";
    public static final String PRESET_INFO = "presetInfo";
    public static final String SP_CAN_SHOW_GUIDE_GAME_LOCK = "can_show_guide_game_lock";
    public static final String SP_CAN_SHOW_GUIDE_BOSS_LOCK = "can_show_guide_boss_lock";

    /**
     * Holds nine entries, where index i is the image numbered i + 1: index 0 gives 1.jpg and index
     * 8 gives 9.jpg. An index of 9 or above throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] INVITE_SHARE_DRAWABLE = new String[]{
            "http://www.lockhub.example/huodong/images/1.jpg",
            "http://www.lockhub.example/huodong/images/2.jpg",
            "http://www.lockhub.example/huodong/images/3.jpg",
            "http://www.lockhub.example/huodong/images/4.jpg",
            "http://www.lockhub.example/huodong/images/5.jpg",
            "http://www.lockhub.example/huodong/images/6.jpg",
            "http://www.lockhub.example/huodong/images/7.jpg",
            "http://www.lockhub.example/huodong/images/8.jpg",
            "http://www.lockhub.example/huodong/images/9.jpg"};
    /**
     * The cache names are bare file names with no folder, so the reader and writer of each cache
     * must join them to the same directory.
     */
    public static final String CACHE_Dailyshop_Qbi_Fragment_FILE_NAME = "cache_qbi_list.txt";
    public static final String CACHE_Dailyshop_huafei_Fragment_FILE_NAME = "cache_huafei_list.txt";
    public static final String CACHE_Dailyshop_liuliang_Fragment_FILE_NAME = "cache_liuliang_list.txt";
    public static final String CACHE_NOTICES_FILE_NAME = "cache_notices.txt";
    public static final String CACHE_Dailyshop_order_info_activity_FILE_NAME = "cache_order.txt";
    public static final String CACHE_Income_statement_activity_FILE_NAME = "cache_income.txt";
    //锁屏地址
    public static final String BOSS_LOCK_SAVE_PATH = Constant.FILE_UXLOCK_DOWNLOAD_CPA + File.separator + "老板锁屏.apk";
    /**
     * Like BOSS_LOCK_SAVE_PATH above, this joins the cpa download folder, File.separator and an
     * apk name. The three save paths differ only in the file name.
     */
    public static final String GAME_LOCK_SAVE_PATH = Constant.FILE_UXLOCK_DOWNLOAD_CPA + File.separator + "捕鱼天堂岛.apk";
    public static final String BOSS_LOCK_SAVE_YD = Constant.FILE_UXLOCK_DOWNLOAD_CPA + File.separator + "下载完成.apk";
    public static final String SP_KEY_SOON_GET_COIN = "sp_key_soon_get_coin";
    public static final String BOSS_LOCK_DOWNLOAD_URL = "http://www.lockhub.example/huodong/BossLocker/bosslocker-ttshare.apk";
    public static final String DB_KEY_HONG_BAO_TASK = "hongBaoTask";
    public static final String SP_KEY_CURRENT_LOCK_URL = "sp_key_current_lock_url";
    public static final String SP_KEY_SHARED_INFO_NAME_COMMIT = "sharedInfoNameCommit";
    public static final String SP_KEY_SHARED_INFO_ICON_COMMIT = "sharedInfoIconCommit";
    public static final String SP_KEY_UNLOCK_MAKEMONEY_COUNT_OF_DAY = "unlock_make_money_count_of_day";
    public static final String SP_KEY_UNLOCK_MAKEMONEY_COUNT_OF_DAY_FROM_SERVER = "unlock_make_money_count_of_day_from_server";
    public static final String SP_KEY_UNLOCK_MAKEMONEY_COUNT_OF_HOUR_FROM_SERVER = "unlock_make_money_count_of_hour_from_server";
    public static final String SP_KEY_UNLOCK_MAKEMONEY_COUNT_OF_HOUR_STR = "unlock_make_money_count_of_hour";
    public static final String SP_KEY_UNLOCK_MAKEMONEY_OF_DAY_CAN_COMMIT = "unlock_make_money_of_day_can_commit";
    public static final String SP_CURR_UNLOCK_NUMS = "sp_curr_unlock_nums";
    public static final String SP_CURR_IS_ALREADY_EXEC_ALL_CPA_TASK = "sp_curr_is_already_exec_all_cpa_task";
    public static final String SP_CPA_COUNT = "cpa_count";
    public static final String SP_KEY_IS_SETTING_AVAILABLE = "SP_KEY_IS_SETTING_AVAILABLE";
    public static final String SP_KEY_AVAIL_COIN = "sp_key_avail_coin";
    /**
     * The add and subtract coin actions are separate strings, and a receiver registered for one
     * gets only broadcasts sent with exactly that action.
     */
    public static final String ACTION_ADD_AVAIL_COIN = "action.add.avail.coin";
    public static final String ACTION_SUB_AVAIL_COIN = "action.sub.avail.coin";
    public static final String SQLITE_MAKE_MONEY_SWITCH_FLAG = "sqlite_make_money_switch";
    public static final String SQLITE_MAKE_MONEY_POPUP_SWITCH_FLAG = "sqlite_make_money_popup_switch";
    public static final String SP_KEY_UNLOCK_MAKEMONEY_TASK_ID = "unlock_make_money_task_id";
    public static final String SP_LOCAL_LOCKSCREEN_TASK_UPDATE = "sp_local_lockscreen_task_update_state";
    public static final String SQLITE_CURR_DATE_LOCKSCREEN_TASK_JSONDATE = "sqlite_curr_date_lockscreen_task_jsondata";
    public static final String SQLITE_MAKE_MONKEY_CPA_FIR_GUAID_TIPS = "sqlite_make_monkey_cpa_fir_guaid_tips";
    public final static String FLAVOR_SH_CHINA_UNICON = "sh_china_unicom";
    public final static String FLAVOR_BAIDU = "baidu";

    /**
     * Joins the order id between fixed text, so "42" gives "/trade/id_42/buyUnicom". A null id
     * becomes the text "null" through string concatenation, giving "/trade/id_null/buyUnicom"
     * instead of an exception. The result has no host and must be joined to a base address.
     */
    public static String SH_CHINA_UNICON_BUY_URL(String orderId) {
        return "/trade/id_" + orderId + "/buyUnicom";
    }
}
