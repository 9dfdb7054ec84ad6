package com.obvelia.common.model.net;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Sends requests through one Volley queue and hands back the response body as text (UTF-8 unless
 * the server names another charset). The parameters go in the form body of a POST or PUT and in
 * the query of any other method.
 */
public class NetStringOperator implements NetOperator<Map<String, String>, String> {

    private static NetStringOperator instance;
    private final RequestQueue requestQueue;

    private NetStringOperator(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized NetStringOperator getInstance(Context context) {
        if (instance == null) {
            instance = new NetStringOperator(context);
        }
        return instance;
    }

    @Override
    public void request(int method, String url, final Map<String, String> params,
                        final NetResponseCallback<String> callback) {
        boolean inBody = method == Request.Method.POST || method == Request.Method.PUT;
        if (!inBody && params != null && !params.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.build().toString();
        }
        requestQueue.add(new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure(String.valueOf(error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    return Response.success(new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers, "UTF-8")),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return super.parseNetworkResponse(response);
                }
            }
        });
    }
}
