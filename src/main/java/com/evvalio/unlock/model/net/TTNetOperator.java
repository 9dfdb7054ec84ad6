/*
 * Sends HTTP requests through a shared string-based Volley operator, choosing the HTTP method and
 * whether parameters are encrypted from a RequestType. A call goes from request to
 * requestByVolley, which asks the HttpResponseCallback for its JSON parameters through onCreate,
 * wraps them with InitRequestParams and sends them. A success goes through handleSuccessResult to
 * CtrAsyncHttpResponse together with the same callback, while a failure goes straight to the
 * callback's onFailure. Both outcomes log the URL, parameters and elapsed milliseconds to Logcat
 * when the debug flag is set, and to the "log_file_lock" log when the LogUtils switch is on.
 */
package com.evvalio.unlock.model.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request.Method;
import com.evvalio.constants.Config;
import com.evvalio.unlock.enumobj.LogType;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.evvalio.unlock.utils.LogUtils;
import com.obvelia.common.model.net.NetOperator;
import com.obvelia.common.model.net.NetResponseCallback;
import com.obvelia.common.model.net.NetStringOperator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p/>
 * TT项目网络请求，通过请求方式（请求类型）来选择使用Volley发起请求
 *
 */
public class TTNetOperator {
    private static final String TAG = TTNetOperator.class.getSimpleName();

    private static TTNetOperator instance;
    private Context context;
    private NetOperator<Map<String, String>, String> netStringOperator;

    /**
     * Lazily creates one shared instance; contexts passed on later calls are ignored, so the first
     * caller's context is kept, both here and inside the string operator, for as long as the
     * static field holds it.
     */
    public static TTNetOperator getInstance(Context context) {
        if (null == instance) {
            instance = new TTNetOperator(context);
        }
        return instance;
    }

    private TTNetOperator() {
    }

    private TTNetOperator(Context context) {
        this.context = context;
        netStringOperator = NetStringOperator
                .getInstance(context);
    }

    /**
     * Maps each of the six RequestType values to a Volley method plus an encryption flag; for
     * example POST_ENCRYPTION becomes Method.POST with encryption on. Any other value, including
     * null, matches no branch: nothing is sent and the callback is never called.
     */
    public void request(RequestType requestType, String url,
                        HttpResponseCallback responseCallback) {

        if (RequestType.GET.equals(requestType)) {
            // GET方式请求，不加密
            requestByVolley(Method.GET, url, false, responseCallback);
        } else if (RequestType.POST.equals(requestType)) {
            // POST方式请求，不加密
            requestByVolley(Method.POST, url, false, responseCallback);
        } else if (RequestType.DELETE.equals(requestType)) {
            // DELETE方式请求
            requestByVolley(Method.DELETE, url, false, responseCallback);
        } else if (RequestType.GET_ENCRYPTION.equals(requestType)) {
            // GET方式请求，加密
            requestByVolley(Method.GET, url, true, responseCallback);
        } else if (RequestType.POST_ENCRYPTION.equals(requestType)) {
            // POST方式请求，加密
            requestByVolley(Method.POST, url, true, responseCallback);
        } else if (RequestType.DELETE_ENCRYPTION.equals(requestType)) {
            // DELETE方式请求，加密
            requestByVolley(Method.DELETE, url, true,
                    responseCallback);
        }
    }

    /**
     *
     * @param requestType
     *            请求方式
     * @param url
     *            请求地址
     * @param isEncryption
     *            true为加密，false为未加密
     * @param responseCallback
     *            响应回调
     */
    private void requestByVolley(int requestType, String url,
                                 boolean isEncryption, HttpResponseCallback responseCallback) {
        if (Config.__DEBUG_3_5_8__) {
            Log.e("url", "url>>>>>>>>>>>>>" + url);
        }
        // The callback supplies the request body here, before sending; a null result means the
        // request goes out with a null parameter map.
        final JSONObject params = responseCallback.onCreate();
        if (Config.__DEBUG_3_5_8__ && params != null) {
            Log.e("lyqrequest", params.toString());
        }
        // Copies to final locals so the anonymous response callback can capture them.
        final String finalUrl = url;
        final HttpResponseCallback finalResponseCallback = responseCallback;
        // The start time is taken just before sending, so the logged durations cover the network
        // round trip.
        final long startRequestTime = System.currentTimeMillis();
        final boolean finalIsEncryption = isEncryption;
        netStringOperator.request(requestType, url,
                InitRequestParams(params, isEncryption),
                new NetResponseCallback<String>() {
                    @Override
                    public void onSuccess(String responseResult) {
                        handleSuccessResult(startRequestTime, finalUrl, params,
                                responseResult, finalIsEncryption,
                                finalResponseCallback);
                    }

                    @Override
                    public void onFailure(String error) {
                        // Failures skip the response handling entirely; the callback only receives
                        // the error text prefixed with "error: ".
                        finalResponseCallback.onFailure("error: " + error);
                        if (Config.__DEBUG_3_5_8__) {
                            Log.e(TAG,
                                    "url: " + finalUrl
                                            + "\r\n" + "params: " + params
                                            + "\r\n" + "error: " + error
                                            + "\r\n" + "耗时: "
                                            + (System.currentTimeMillis() - startRequestTime)
                                            + "毫秒");
                        }
                        if (LogUtils.isLogSwitch()) {
                            LogUtils.getInstance().printf(
                                    "log_file_lock",
                                    TAG, "request", LogType.ERROR,
                                    "url: " + finalUrl,
                                    "params: " + params,
                                    "error: " + error,
                                    "耗时: "
                                            + (System.currentTimeMillis() - startRequestTime)
                                            + "毫秒");
                        }
                    }
                });
    }

    /**
     * 处理请求的参数
     *
     * @param params 参数
     * @param isEncryption 是否加密参数
     * @return 参数
     */
    private Map<String, String> InitRequestParams(JSONObject params,
                                                  boolean isEncryption) {
        // Null params give a null map rather than an empty one. Otherwise the whole JSON object
        // becomes a single field named "params", either as its plain string or, when encryption is
        // on, as the output of DesedeBase64URLEncoder; for example {"a":1} unencrypted is sent as
        // params={"a":1}.
        HashMap<String, String> temp = null;
        if (null == params) {
            temp = null;
        } else {
            temp = new HashMap<String, String>();
            if (isEncryption) {
                temp.put("params",
                        CtrAsyncHttpResponse.DesedeBase64URLEncoder(params
                                .toString())); // 加密方式
            } else {
                temp.put("params", params.toString()); // 不加密方式
            }
        }
        return temp;
    }

    /**
     * 处理请求成功的结果
     *
     * @param startRequestTime 开始发起请求时
     * @param url 请求地址
     * @param params 请求参数
     * @param responseResult 响应结果
     * @param isEncryption 是否解密，false表示不解密，true表示解密
     * @param callback 响应回调
     */
    private void handleSuccessResult(long startRequestTime, String url,
                                     JSONObject params, String responseResult, boolean isEncryption,
                                     HttpResponseCallback callback) {
        // The end time is read before the response is handed on, so the logged duration excludes
        // the callback's own processing time.
        long endRequstTime = System.currentTimeMillis();
        // Decryption and dispatch to the callback happen inside CtrAsyncHttpResponse, using the
        // same isEncryption flag the request was sent with.
        CtrAsyncHttpResponse.handleSuccessResult(context, responseResult,
                isEncryption, callback);
        if (Config.__DEBUG_3_5_8__) {
            Log.e(TAG,
                    "url: " + url + "\r\n" + "params: " + params + "\r\n"
                            + "responseResult: "
                            + CtrAsyncHttpResponse.DesedeBase64URLDecoder(responseResult)
                            + "\r\n" + "耗时: " + (endRequstTime - startRequestTime)
                            + "毫秒");
        }
        if (LogUtils.isLogSwitch()) {
            LogUtils.getInstance().printf(
                    "log_file_lock",
                    TAG, "request", LogType.INFO, "url: " + url,
                    "params: " + params,
                    "responseResult: "
                            + CtrAsyncHttpResponse.DesedeBase64URLDecoder(responseResult),
                    "耗时: " + (endRequstTime - startRequestTime) + "毫秒");
        }
    }

}
