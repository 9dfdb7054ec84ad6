package com.evvalio.unlock.utils;

import android.content.Context;

import com.evvalio.unlock.TTApplication;

/**
 * 服务器返回的错误状态码的处理
 */
public class CtrAsyncHttpResponseResult {

    /** 账号已失效(在别处登录或token过期), 需要重新登录 */
    public static final int STATUS_ACCOUNT_OFFLINE = 401;

    public static void HandleResult(Context context, int statusCode) {
        if (statusCode == STATUS_ACCOUNT_OFFLINE) {
            TTApplication.showUnLineDialog(context);
        }
    }
}
