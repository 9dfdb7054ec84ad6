package com.obvelia.common.model.net;

/**
 * A request sender: P are the request's parameters, R its result.
 */
public interface NetOperator<P, R> {

    /**
     * @param method a com.android.volley.Request.Method value
     */
    void request(int method, String url, P params, NetResponseCallback<R> callback);
}
