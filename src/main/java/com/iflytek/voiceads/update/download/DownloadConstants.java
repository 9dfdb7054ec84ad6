/*
 * Shared constants for the download module. KEY_ values serve both as intent extra keys in
 * DownloadBroadcaster and as column names in DownloadTaskDao's table. ACTION_ values name the
 * broadcast actions, and STATUS_ values are task states.
 */
package com.iflytek.voiceads.update.download;

public class DownloadConstants {

    /**
     * Each KEY_ value that names a column must equal the name in DownloadTaskDao's CREATE TABLE
     * text; changing one without the other makes getColumnIndexOrThrow throw.
     */
    public static final String KEY_MIME_TYPE = "mime_type";

    public static final String KEY_STATUS = "status";

    public static final String KEY_ERROR_CODE = "error_code";

    public static final String KEY_VIEW = "view";

    public static final String KEY_VISIBILITY = "visibility";

    public static final String KEY_FOREGROUND = "foreground";

    public static final String KEY_TYPE = "type";

    public static final String KEY_TITLE = "title";

    public static final String KEY_COVER = "cover";

    public static final String KEY_RANGE = "range";

    public static final String KEY_ETAG = "etag";

    public static final String KEY_ADDITIONAL_INFO = "additional_info";

    public static final String KEY_RETRY_CNT = "retry_cnt";

    public static final String KEY_DELETE_DB = "delete_db";

    public static final String KEY_SPECIFIED_PATH = "specified_path";

    public static final int MAX_RETRY_CNT = 3;

    public static final String PATH_DOWNLOAD = "/download";

    public static final int MAX_DOWNLOAD_COUNT = 100;

    public static final int NOTIFICATION_ID = 1001;

    /**
     * ContentValues stores booleans as 1 or 0, so the DAO reads a flag column as true only when it
     * equals this.
     */
    public static final int FLAG_ONE = 1;

    public static final String ACTION_DOWNLOAD = "com.iflytek.download.action";

    // 下载状态
    public static final int STATUS_WAITING = 0;

    public static final int STATUS_PENDING = 1;

    public static final int STATUS_RUNNING = 2;

    /**
     * Finished (3) and error (5) have no constant here; DownloadBroadcaster and DownloadInfo use
     * the bare numbers.
     */
    public static final int STATUS_PAUSED = 4;

    // 广播 action
    public static final String ACTION_WAITING = "com.iflytek.download.waiting";

    /**
     * Receivers must register for these exact strings.
     */
    public static final String ACTION_PENDING = "com.iflytek.download.pendding";

    public static final String ACTION_STARTED = "com.iflytek.download.started";

    public static final String ACTION_RUNNING = "com.iflytek.download.running";

    public static final String ACTION_ERROR = "com.iflytek.download.error";

    public static final String ACTION_FINISHED = "com.iflytek.download.finished";

    public static final String ACTION_STOPPED = "com.iflytek.download.stopped";

    public static final String ACTION_REMOVED = "com.iflytek.download.removed";

    public static final String ACTION_ALL_STOPPED = "com.iflytek.download.allstopped";

    public static final String ACTION_ALL_REMOVED = "com.iflytek.download.allremoved";


    // 广播及数据库字段 key
    public static final String KEY_EMPTY = "";

    /**
     * KEY_URL is also the column getDownloadByUrl filters on.
     */
    public static final String KEY_URL = "url";

    public static final String KEY_POST_DATA = "post_data";

    public static final String KEY_FILE_PATH = "file_path";

    public static final String KEY_TOTAL_LENGTH = "total_length";

    public static final String KEY_CURRENT_LENGTH = "current_length";

    public static final String KEY_DOWNLOAD_PERCENT = "download_percent";
}
