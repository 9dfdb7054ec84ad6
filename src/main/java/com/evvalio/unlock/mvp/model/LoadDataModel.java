package com.evvalio.unlock.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.obvelia.common.utils.CacheUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 分页列表model基类: 每页的网址, 数据解析, 点击事件和首页缓存
 */
public abstract class LoadDataModel<T> {

    private Activity activity;
    private String cacheName;
    private boolean loadOver;

    public LoadDataModel(Activity activity, String cacheName) {
        this.activity = activity;
        this.cacheName = cacheName;
    }

    /**
     * @param pageIndex 页码, 从1开始
     */
    public abstract String getUrl(int pageIndex);

    public abstract List<T> analysisData(String jsonData);

    public abstract void itemClick(T data);

    /**
     * 从网络加载一页数据
     */
    public void loadData(Context context, String url, final Callback callback) {
        CtrAsyncHttpResponse.ExecuteHttpRequest(context, url, RequestType.GET, new HttpResponseCallback() {
            @Override
            public JSONObject onCreate() {
                return null;
            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onComplete(Callback.STATUS_SUCCESS, result);
                }
            }

            @Override
            public void onFailure(String error) {
                if (callback != null) {
                    callback.onComplete(Callback.STATUS_FAIL, error);
                }
            }
        });
    }

    public String getJsonDataFromCache() {
        if (TextUtils.isEmpty(cacheName) || activity == null) {
            return null;
        }
        return CacheUtils.getDataFromCache(activity, cacheName);
    }

    public void saveJsonDataToCache(String jsonData) {
        if (!TextUtils.isEmpty(cacheName) && activity != null) {
            CacheUtils.saveDataToCache(activity, cacheName, jsonData);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isLoadOver() {
        return loadOver;
    }

    public void setLoadOver(boolean loadOver) {
        this.loadOver = loadOver;
    }
}
