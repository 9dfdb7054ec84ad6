/*
 * Stand-in for the Umeng push SDK's message (com.umeng.message.entity.UMessage): the raw JSON of
 * a pushed message. The push stand-in never delivers one.
 */
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
