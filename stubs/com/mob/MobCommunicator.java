/*
 * Stand-in for the Mob SDK core (com.mob.*), as far as the app and its copy of the Mob CMS client
 * (com.mob.cms) call it. The CMS client's transport. The Mob transport's own encryption is not
 * rebuilt (the key material the constructor takes is unused): a request is sent as plain JSON in
 * the body of an HTTP POST (Content-Type application/json) to the given URL, through the JVM's
 * proxy settings, and the answer's body is read as JSON: an object comes back as a HashMap, an
 * array as an ArrayList. An HTTP status other than 2xx is thrown as an error carrying the body.
 */
package com.mob;

import com.mob.tools.utils.Hashon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class MobCommunicator {

    public static abstract class Callback<T> {

        public abstract void onResultOk(T result);

        public abstract void onResultError(Throwable t);
    }

    private static final int TIMEOUT = 30000;

    private final Hashon hashon = new Hashon();

    public MobCommunicator(int keySize, String modulus, String publicKey) {
    }

    public void request(final HashMap<String, Object> params, final String url, final boolean zip,
            final Callback<Object> callback) {
        new Thread() {
            public void run() {
                Object result;
                try {
                    result = requestSynchronized(params, url, zip);
                } catch (Throwable t) {
                    if (callback != null) {
                        callback.onResultError(t);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onResultOk(result);
                }
            }
        }.start();
    }

    public Object requestSynchronized(HashMap<String, Object> params, String url, boolean zip) throws Throwable {
        return requestSynchronized(hashon.fromHashMap(params), url, zip);
    }

    public Object requestSynchronized(String json, String url, boolean zip) throws Throwable {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] body = (json == null ? "{}" : json).getBytes("UTF-8");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 200 && status < 300 ? conn.getInputStream() : conn.getErrorStream();
            String text = in == null ? "" : readText(in);
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + ": " + text);
            }
            return parse(text);
        } finally {
            conn.disconnect();
        }
    }

    private Object parse(String text) {
        String t = text.trim();
        if (t.length() == 0) {
            return null;
        }
        if (t.startsWith("[")) {
            return hashon.fromJson("{\"list\":" + t + "}").get("list");
        }
        return hashon.fromJson(t);
    }

    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
