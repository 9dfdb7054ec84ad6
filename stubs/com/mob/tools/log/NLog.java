/*
 * Stand-in for the Mob SDK tools (com.mob.tools.*), as far as the copy of the Mob CMS client
 * (com.mob.cms) calls them. An SDK's logger; it writes to the Android log under the SDK's tag.
 */
package com.mob.tools.log;

import android.util.Log;

import com.mob.commons.logcollector.LogsCollector;

import java.util.HashMap;

public abstract class NLog {

    private static final HashMap<String, NLog> loggers = new HashMap<String, NLog>();

    private LogsCollector collector;

    protected NLog() {
    }

    protected abstract String getSDKTag();

    public static synchronized NLog getInstanceForSDK(final String tag, boolean create) {
        NLog log = loggers.get(tag);
        if (log == null && create) {
            log = new NLog() {
                @Override
                protected String getSDKTag() {
                    return tag;
                }
            };
            loggers.put(tag, log);
        }
        return log;
    }

    public static synchronized void setCollector(String tag, LogsCollector collector) {
        NLog log = getInstanceForSDK(tag, true);
        log.collector = collector;
    }

    public void w(Throwable t) {
        Log.w(tagOrDefault(), t);
    }

    private String tagOrDefault() {
        String tag = getSDKTag();
        return tag == null || tag.length() == 0 ? "MobSDK" : tag;
    }
}
