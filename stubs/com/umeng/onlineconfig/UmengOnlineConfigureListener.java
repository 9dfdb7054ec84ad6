/*
 * Stand-in for the Umeng online-config listener type
 * (com.umeng.onlineconfig.UmengOnlineConfigureListener).
 */
package com.umeng.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {

    void onDataReceived(JSONObject jsonObject);
}
