/*
 * Looks up the phone's location by its IP address on the lock server: source 1 asks the Sina-style
 * look-up, 2 the Taobao-style one. The JSON answer (province, country, ...) goes to
 * Callback.onSuccess, any failure to onFailure, both on the main thread.
 */
package com.callevel.gaode_navilbs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class IpLocationUtils {

    private static final String IP_LOOKUP_URL = "http://www.lockhub.example/iplookup/";

    private static IpLocationUtils instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onSuccess(String result);

        void onFailure(String error);
    }

    private IpLocationUtils(Context c) {
    }

    public static IpLocationUtils getInstance(Context c) {
        if (instance == null) {
            instance = new IpLocationUtils(c);
        }
        return instance;
    }

    public void getLocationByIp(final Callback callback, final int source) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                String error = null;
                try {
                    result = read(IP_LOOKUP_URL + (source == 1 ? "sina" : "taobao") + "?format=json");
                } catch (IOException e) {
                    error = e.toString();
                }
                final String answer = result;
                final String failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer != null) {
                            callback.onSuccess(answer);
                        } else {
                            callback.onFailure(failure);
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn.getResponseCode() != 200) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
