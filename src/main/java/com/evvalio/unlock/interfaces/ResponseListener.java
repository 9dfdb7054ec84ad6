package com.evvalio.unlock.interfaces;

/**
 * 提交结果回调
 */
public interface ResponseListener {

    void onSuccess(String result);

    void onFailure(String error);
}
