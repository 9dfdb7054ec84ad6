/*
 * Stand-in for the Umeng community SDK (com.umeng.comm.*), a sign-in and social service that is
 * not rebuilt. The answer to a community config fetch; the stand-in's answer is empty, so parsing
 * it leaves the unread counts at zero.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

public class ConfigResponse {

    private final JSONObject json;

    public ConfigResponse(JSONObject json) {
        this.json = json;
    }

    public void parseJsonResult() {
    }
}
