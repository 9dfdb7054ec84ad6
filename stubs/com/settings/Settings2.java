/*
 * Stand-in for the small settings/network library the older client reads server values with:
 * open() fetches the address by HTTP GET and getValue() gives the reply body, or null when the
 * request fails.
 */
package com.settings;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Settings2 {

    private final String value;

    private Settings2(String value) {
        this.value = value;
    }

    public static Settings2 open(Context context, String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new Settings2(null);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return new Settings2(out.toString("UTF-8"));
        } catch (IOException e) {
            return new Settings2(null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public String getValue() {
        return value;
    }
}
