package com.evvalio.unlock.interfaces;

import org.json.JSONObject;

/**
 * HTTP请求回调
 */
public interface HttpResponseCallback {

    /** 请求的参数, 没有参数时返回 null */
    JSONObject onCreate();

    void onSuccess(String result);

    void onFailure(String error);
}
