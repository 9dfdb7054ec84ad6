/*
 * Stand-in for the Umeng push SDK (com.umeng.message.PushAgent). Push is not rebuilt: the agent
 * keeps its enabled switch per app, registers nothing and never delivers a message to the handler.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

public class PushAgent {

    private static PushAgent instance;

    private final SharedPreferences prefs;
    private UHandler messageHandler;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void enable() {
        prefs.edit().putBoolean("enabled", true).apply();
    }

    public void disable() {
        prefs.edit().putBoolean("enabled", false).apply();
    }

    public boolean isEnabled() {
        return prefs.getBoolean("enabled", false);
    }

    public void setMessageHandler(UHandler handler) {
        messageHandler = handler;
    }
}
