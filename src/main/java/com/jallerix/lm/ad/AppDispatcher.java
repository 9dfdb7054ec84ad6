/*
 * Static event bus. addListener stores one IEvent per event name, and dispatcher(String, ...)
 * looks that handler up and calls its excute. dispatcher(Class, ...) instead creates a fresh
 * instance of the class and calls it with the class name as the event. Both log through LogUtil.v
 * and return the handler used, or null.
 */
package com.jallerix.lm.ad;

import java.util.HashMap;

public final class AppDispatcher {

    private static final String logTag = AppDispatcher.class.getSimpleName();

    /**
     * Shared for the life of the process; registering under an existing name replaces the earlier
     * handler.
     */
    private static HashMap<String, IEvent> hashmap = new HashMap<String, IEvent>();

    public static void addListener(String eventType, IEvent command) {
        hashmap.put(eventType, command);
    }

    public static Object dispatcher(String eventType, Object data) {
        IEvent obj = null;
        try {
            obj = hashmap.get(eventType);
            if (obj != null) {
                obj.excute(eventType, data);
            }
        } catch (Exception e) {
            // A handler's exception is printed and swallowed, so the log line still runs and the
            // handler is still returned.
            e.printStackTrace();
        }

        LogUtil.v(logTag, "dispatcher:" + eventType + ":" + data);

        return obj;

    }

    public static Object dispatcher(Class command, Object data) {
        String eventType = command.getName();
        IEvent obj = null;
        try {
            // Needs an accessible no-argument constructor; a new instance is made on every call
            // and is never stored in hashmap.
            obj = (IEvent) command.newInstance();
            if (obj != null) {
                obj.excute(eventType, data);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        LogUtil.v(logTag, "dispatcher:" + eventType + ":" + data);

        return obj;

    }

    public static void removeAllListener() {
        hashmap.clear();
        LogUtil.v(logTag, "removeAllListener");
    }

}
