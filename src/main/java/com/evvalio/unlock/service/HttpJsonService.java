package com.evvalio.unlock.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;

/**
 * 绑定后提供服务器 json 请求的服务
 */
public class HttpJsonService extends Service {

    public class HttpJsonServiceBind extends Binder {
        public HttpJsonService getService() {
            return HttpJsonService.this;
        }
    }

    private final HttpJsonServiceBind binder = new HttpJsonServiceBind();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * @param path 服务器地址或相对路径(如 "/account/info/modifybyttsp")
     */
    public void getNetworkJsonData(Context context, String path, RequestType type, HttpResponseCallback callback) {
        CtrAsyncHttpResponse.ExecuteHttpRequest(context, path, type, callback);
    }
}
