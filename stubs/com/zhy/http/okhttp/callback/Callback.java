/*
 * Replacement for the okhttputils library (com.zhy.http.okhttp), over okhttp 3. The base of a request's callback.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** Progress of the answer's body, 0 to 1, on the main thread. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Turns the answer into the result; runs on the network thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
