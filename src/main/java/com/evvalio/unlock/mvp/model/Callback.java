package com.evvalio.unlock.mvp.model;

/**
 * 列表数据加载回调
 */
public interface Callback {

    /** 加载成功 */
    int STATUS_SUCCESS = 0;
    /** 加载失败 */
    int STATUS_FAIL = 1;

    /**
     * @param status STATUS_SUCCESS 或 STATUS_FAIL
     * @param data   成功时为返回的json数据, 失败时为错误信息
     */
    void onComplete(int status, String data);
}
