/*
 * Stand-in for the Umeng online-config SDK (com.umeng.onlineconfig.OnlineConfigAgent). There is
 * no online service: parameters come from a local settings file that ships with the app,
 * assets/umeng_online_config.json (a JSON object of key to string value, empty by default, so the
 * code's own defaults hold). A run can set a key in the shared preferences file
 * "umeng_online_config"; a key set there wins over the shipped file. A missing key answers "",
 * as the service does.
 */
package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

public class OnlineConfigAgent {

    public static final String SETTINGS_ASSET = "umeng_online_config.json";
    public static final String SETTINGS_PREFS = "umeng_online_config";

    private static OnlineConfigAgent instance;

    private UmengOnlineConfigureListener listener;

    public static synchronized OnlineConfigAgent getInstance() {
        if (instance == null) {
            instance = new OnlineConfigAgent();
        }
        return instance;
    }

    /** Reads the settings; when they hold any key, the listener hears of them, as after a fetch. */
    public void updateOnlineConfig(Context context) {
        final JSONObject settings = readSettings(context);
        if (settings.length() == 0) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDataReceived(settings);
                }
            }
        });
    }

    public void setOnlineConfigListener(UmengOnlineConfigureListener listener) {
        this.listener = listener;
    }

    public String getConfigParams(Context context, String key) {
        return readSettings(context).optString(key, "");
    }

    private JSONObject readSettings(Context context) {
        JSONObject settings = new JSONObject();
        try {
            InputStream in = context.getAssets().open(SETTINGS_ASSET);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                String text = out.toString("UTF-8").trim();
                if (text.length() > 0) {
                    settings = new JSONObject(text);
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // no shipped settings: every key keeps the code's default
        }
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
        try {
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                settings.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        } catch (Exception e) {
            // a key that cannot be stored is left out
        }
        return settings;
    }
}
