/*
 * Integer codes for download outcomes: 0 for success and 900 to 907 for request, server, file
 * write, full disk, timeout, pause, cancellation and unknown cases.
 */
package com.iflytek.voiceads.update.download;

import com.iflytek.voiceads.update.common.error.BaseErrorCodes;

public class DownloadErrorCodes implements BaseErrorCodes {

    public static final int SUCCESS = 0;

    public static final int ERROR_REQUEST_FAILED = 900;

    public static final int ERROR_SERVER = 901;

    public static final int ERROR_FILE_WRITE = 902;

    public static final int ERROR_DISK_FULL = 903;

    public static final int ERROR_TIMEOUT = 904;

    public static final int ERROR_CANCELLED = 907;

    public static final int ERROR_PAUSED = 905;

    public static final int ERROR_UNKNOWN = 906;

}
