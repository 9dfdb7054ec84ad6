/*
 * Debug and log switches of the older client. Every flag only guards extra logging, toasts or
 * debug-only branches, so all stay off in a normal build.
 */
package com.evvalio.config;

public class AppConfig {
    public static final boolean DEBUG = false;
    public static final boolean DEBUG_AD = false;
    public static final boolean DEBUG_BROADCAST = false;
    public static final boolean DEBUG_BROADCAST_EVENT = false;
    public static final boolean DEBUG_FILE = false;
    public static final boolean DEBUG_FM = false;
    public static final boolean DEBUG_IMAGE = false;
    public static final boolean DEBUG_IS_UPDATE = false;
    public static final boolean DEBUG_LOG = false;
    public static final boolean DEBUG_MAC = false;
    public static final boolean DEBUG_NEED_TO_SHOW = false;
    public static final boolean DEBUG_NETWORK = false;
    public static final boolean DEBUG_NET_ERROR = false;
    public static final boolean DEBUG_NET_RESULT = false;
    public static final boolean DEBUG_SHARE = false;
    public static final boolean DEBUG_SQLITE = false;
    public static final boolean DEBUG_TIME_UNCHANGED = false;
    public static final boolean DEBUG_TOAST = false;
    public static final boolean DEBUG_WALLPAPER = false;
    public static final boolean DEBUG_WEB = false;
    public static final boolean LOG_CLIENT = false;
    public static final boolean LOG_DECODE = false;
    public static final boolean LOG_ERROR = false;
    public static final boolean LOG_GALLERY = false;
    public static final boolean LOG_NAVI = false;
    public static final boolean LOG_NET = false;
    public static final boolean LOG_UI = false;
    public static final boolean LOG_UPDATE = false;
    public static final boolean LOG_UPDATE_CONTENT = false;
    public static final boolean LOG_VERBOSE = false;
    public static final boolean LOG_XML = false;
    public static final boolean SHOW_DOWNLOAD_NOTIFICATION = false;
    public static final boolean SHOW_DOWNLOAD_NOTIFY = false;
    public static final boolean VERBOSE = false;
    public static final boolean VERBOSE_LOG = false;
    public static final boolean debug = false;
    public static final boolean debugLoadTime = false;
    public static final boolean debugMode = false;
    public static final boolean debugNotice = false;
    public static final boolean debugPackage = false;
    public static final boolean debugProgress = false;
    public static final boolean debugWebUrl = false;
    public static final boolean logData = false;
    public static final boolean logDebug = false;
    public static final boolean logDetail = false;
    public static final boolean logError = false;
    public static final boolean logInfo = false;
    public static final boolean logList = false;
    public static final boolean logPackage = false;
    public static final boolean logVerbose = false;
    public static final boolean logVersion = false;
    public static final boolean naviDebugMode = false;
}
