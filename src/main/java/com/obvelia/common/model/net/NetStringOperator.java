package com.obvelia.common.model.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * Sends form requests through one Volley queue and hands back the response body as text.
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
        });
    }
}
