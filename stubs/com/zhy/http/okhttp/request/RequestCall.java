/*
 * Replacement for the okhttputils library (com.zhy.http.okhttp), over okhttp 3. A built request: execute runs it on okhttp's dispatcher and hands the
 * outcome to the callback (onBefore, then the callback's own parsing with progress, then
 * onResponse or onError, then onAfter), all on the main thread.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final int id = 0;
        utils.post(new Runnable() {
            public void run() {
                callback.onBefore(request, id);
            }
        });
        final Call call = utils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                fail(utils, callback, c, e, id);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    utils.post(new Runnable() {
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    fail(utils, callback, c, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void fail(OkHttpUtils utils, final Callback<T> callback, final Call call,
            final Exception e, final int id) {
        utils.post(new Runnable() {
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }
}
