package com.evvalio.unlock.youmeng;

import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * 友盟推送的初始化
 */
public class UmengPushUtils {

    private static UmengPushUtils instance;

    public static synchronized UmengPushUtils getInstance() {
        if (instance == null) {
            instance = new UmengPushUtils();
        }
        return instance;
    }

    public void init(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.enable();
        pushAgent.onAppStart();
    }
}
