/*
 * Sends the client's HTTP requests and interprets their replies. ExecuteHttpRequest checks
 * connectivity, completes the address with initUrl and hands the request to the network operator.
 * TTwallpaperrequest and getDataByVolley instead put GET requests straight onto one Volley queue
 * that is created lazily and shared by the whole class. handleSuccessResult turns a raw reply into
 * onSuccess or onFailure on the caller's callback. It first decrypts the reply with the encoder
 * and decoder pair defined here when asked, and passes non-success status codes to
 * CtrAsyncHttpResponseResult.
 */
package com.evvalio.unlock.utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evvalio.constants.Config;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.LogType;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.model.net.TTNetOperator;
import com.obvelia.common.utils.DESCoder;
import com.obvelia.common.utils.Encodes;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.PhoneUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 网络请求服务器返回json数据解析
 */
public class CtrAsyncHttpResponse {

    private static final String TAG = CtrAsyncHttpResponse.class.getSimpleName();

    /**
     * Retry settings for both direct Volley requests: a 5000 ms initial timeout and up to 3
     * retries, using Volley's default backoff multiplier.
     */
    private static int DEFAULT_TIMEOUT_MS = 5000;
    private static int DEFAULT_MAX_RETRIES = 3;

    /**
     * Shared queue, created on first use and held in a static field from then on.
     */
    private static RequestQueue sQueue;

    /**
     * Synchronized so two threads cannot each create a queue. The application context is used so
     * that the queue does not hold on to an Activity.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    /**
     * Encrypts the bytes, Base64-encodes them, then URL-encodes the result as UTF-8. Only
     * UnsupportedEncodingException is caught, and in that case "" is returned.
     */
    private static String DesedeBase64URLEncoder(byte[] value){
        String result = "";
        try {
            result = URLEncoder.encode(Encodes.encodeBase64(DESCoder.encrypt(value)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 采用DESede对传递关键字加密
     */
    public static String DesedeBase64URLEncoder(String value) {
        // Encodes the value's bytes in the platform default charset. If any step throws, the trace
        // is printed and "" is returned.
        String s = "";
        try {
            s = URLEncoder.encode(Encodes.encodeBase64(DESCoder.encrypt(value.getBytes())), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 采用DESede对数据解密
     */
    public static String DesedeBase64URLDecoder(String s) {
        // Reverses the encoder, undoing its steps in the opposite order: URL-decode,
        // Base64-decode, then decrypt. The bytes become a String in the default charset, and any
        // failure is logged and returns "".
        String result = "";
        try {
            result = new String(DESCoder.decrypt(Encodes.decodeBase64(URLDecoder.decode(s, "UTF-8"))));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return result;
    }


    /** 统一请求的地方
     * @param context 上下文对象
     * @param url 传递的url地址
     * @param callback HTTP请求回调
     */
    public static void ExecuteHttpRequest(Context context, String url, RequestType type, HttpResponseCallback callback) {
        // Network gate: only when Wi-Fi and the mobile network both report closed does it show a
        // toast, call onFailure("无网络") and stop before any request.
        PhoneUtils pu = TTApplication.getPhoneUtils();
        if (!pu.isPhoneCurrWifiOpen()
                && !pu.isPhoneCurrNetworkOpen(TTApplication.getTTApplication())) {
            pu.DisplayToast(R.string.message_unnet);
            callback.onFailure("无网络");
            return;
        }

        // Completes the address first. callback.onCreate() supplies the parameter object, which
        // this method only logs when it is not null.
        String mUrl = initUrl(url);
        JSONObject callbackJSObj = callback.onCreate();
        LogUtils.getInstance().printf("log_file_task", TAG,
                "网址", LogType.INFO, mUrl);
        if (callbackJSObj != null) {
            if (Config.__DEBUG_3_5_7__) {
                Log.e(TAG, "callback" + callbackJSObj.toString());
                Log.e(TAG, "url is : " + mUrl);
            }
            LogUtils.getInstance().LogDebugUrl(TAG, "网址：" + mUrl);
            LogUtils.getInstance().LogDebug(TAG, "参数：" + callbackJSObj.toString());
            LogUtils.getInstance().printf("log_file_task", TAG,
                    "参数", LogType.INFO, callbackJSObj.toString());
        }
        // Passes type, the full URL and the callback to the network operator; the outcome comes
        // back through the callback.
        TTNetOperator.getInstance(context).request(type, mUrl, callback);
    }


        /**
         * GET to a fixed message-list address with page size 100. On success the JSON text goes to
         * onSuccess, and on error VolleyError.toString() goes to onFailure. Both are skipped when
         * the callback is null.
         */
        public static void TTwallpaperrequest(Context context,final HttpResponseCallback httpResponseCallback) {
        // 获取共享的请求队列
        RequestQueue mQueue = getRequestQueue(context);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                        "https://api.9idudu.com/v3/message/list?appId="+ "YOUR_APP_ID" +"&appSecret="+ "YOUR_APP_SECRET" +"&channelId="
                        +"YOUR_CHANNEL_ID"+"&pageSize="+"100"
                        +"&dup="+"true", new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (httpResponseCallback != null){
                            httpResponseCallback.onSuccess(response.toString());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (httpResponseCallback != null){
                            httpResponseCallback.onFailure(error.toString());
                        }
                    }
                });

        // The retry policy must be set before the request is added to the queue for it to take
        // effect.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,
                DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(jsonObjectRequest);
    }


    /**
     * GET to url with remark as the JSON body, where null means no body. Replies are handled the
     * same way as in TTwallpaperrequest.
     */
    public static void getDataByVolley(Context context, String url, JSONObject remark, final HttpResponseCallback httpResponseCallback){
        RequestQueue mQueue = getRequestQueue(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                                                                    url,
                                                                    remark,
                                                                    new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (httpResponseCallback != null){
                            httpResponseCallback.onSuccess(response.toString());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (httpResponseCallback != null){
                            httpResponseCallback.onFailure(error.toString());
                        }
                    }
                });

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,
                DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(jsonObjectRequest);
    }


    /**
     * 将相对地址补全为完整的请求地址，并保证以.json结尾
     *
     * @param url
     * @return
     */
    public static String initUrl(String url) {
        // The checks run in order, and each sees the result of the previous one.
        // "/account/info/modifybyttsp" gets the boss-locker base plus .json and then passes the
        // rest unchanged. "/a/b" gets the ums3-client2 base plus .json. "/a/b.json" only gets the
        // base at the third check. An absolute http address only gets .json appended, and one
        // ending in ".json?" is left as it is.
        if (url.equals("/account/info/modifybyttsp")) {
            url = "http://www.lockclient.example/boss-locker" + url + ".json";
        }

        if (!url.startsWith("http") && !url.endsWith(".json")) {
            url = "http://www.lockclient.example/ums3-client2" + url + ".json";
        }

        if (!url.startsWith("http")) {
            url = "http://www.lockclient.example/ums3-client2" + url;
        }

        if (!(url.endsWith(".json") || url.endsWith(".json?"))) {
            url = url + ".json";
        }

        return url;
    }

    /**  解析服务器返回json数据方法
     * @param context 上下文对象
     * @param responseResult 服务器返回JSON数据
     * @param isEncryption 判断是否加密数据
     * @param callback 请求回调
     */
    public static void handleSuccessResult(Context context, String responseResult,
                                           boolean isEncryption, HttpResponseCallback callback) {
        String result = "";
        // A null or empty reply fails at once, with the reply echoed in the message.
        if (responseResult == null || responseResult.equals("")) {
            callback.onFailure("返回值为空 is : " + responseResult);
            return;
        }

        // For an encrypted reply, one that contains the server-error text is passed to onFailure
        // without decoding; any other reply is decrypted first.
        if (isEncryption) {
            if(responseResult.contains("服务器开小差了")){
                callback.onFailure(responseResult);
                return;
            } else {
                result = DesedeBase64URLDecoder(responseResult);
                Log.e("lyqresult", result);
            }

            // The result code read from the decrypted JSON decides the outcome. "000" with
            // well-formed JSON succeeds, and "000" with malformed JSON fails with a format
            // message.
            String state_code = GsonUtils.getResult(result);
            if (state_code.equals("000")) {
                if (GsonUtils.isGoodJson(result)) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    callback.onFailure("JSON 格式错误");
                }

                return;
            } else {
                if (LogUtils.isLogSwitch()) {
                    LogUtils.getInstance().printf("log_file_task", TAG,
                            "服務器返回状态码输出", LogType.ERROR, result);
                }

                // 402, 502 and 503 fail with just the code and never reach
                // CtrAsyncHttpResponseResult.
                if (state_code.equals("402") || state_code.equals("502")
                        || state_code.equals("503")) {
                    callback.onFailure(state_code);
                    return;
                }

                // An empty code fails with the code read from the undecoded reply. Any other code
                // is parsed as an int for HandleResult before onFailure gets it: for example,
                // "401" calls HandleResult(context, 401) and then onFailure("401").
                if (GsonUtils.getResult(result).equals("")) {
                    callback.onFailure(GsonUtils.getResult(responseResult));
                }else{
                    int statuscode = Integer.parseInt(GsonUtils.getResult(result));
                    CtrAsyncHttpResponseResult.HandleResult(context, statuscode);

                    callback.onFailure(GsonUtils.getResult(result));
                }

                return;
            }

        } else {
            // For a plain reply, a result code of "000" succeeds with the reply unchanged.
            if (GsonUtils.getResult(responseResult) != null
                    && GsonUtils.getResult(responseResult).equals("000")) {
                callback.onSuccess(responseResult);
                return;
            }
            // 返回json正常但result为空时，按成功处理，交由上层解析
            else if ((GsonUtils.getResult(responseResult) != null && GsonUtils.getResult(responseResult).equals(""))) {
                callback.onSuccess(responseResult);
                return;
            }

            // Any other non-empty code is parsed as an int and handed to HandleResult. onFailure
            // then receives the code, which is null when getResult returned null.
            if (GsonUtils.getResult(responseResult) != null
                    && !GsonUtils.getResult(responseResult).equals("")) {

                int statuscode = Integer.parseInt(GsonUtils
                        .getResult(responseResult));
                CtrAsyncHttpResponseResult.HandleResult(context, statuscode);
            }

            callback.onFailure(GsonUtils.getResult(responseResult));

        }
    }

}
