package com.evvalio.unlock.mob.shareSdk;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 第三方登录（QQ / 微信），经 ShareSDK 取用户信息
 */
public class ShareUtils {

    public interface ThirdLoginCallBack {
        void onSuccess(String id, String name, String img);

        void OnFail();
    }

    private final Context context;

    private ShareUtils(Context context) {
        this.context = context;
    }

    public static ShareUtils getInstance(Context context) {
        return new ShareUtils(context);
    }

    public void loginByQQ(final ThirdLoginCallBack callBack) {
        ShareSDK.initSDK(context);
        Platform qq = ShareSDK.getPlatform("QQ");
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                callBack.onSuccess(String.valueOf(res.get("id")), String.valueOf(res.get("nickname")), String.valueOf(res.get("figureurl_qq_2")));
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                callBack.OnFail();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                callBack.OnFail();
            }
        });
        qq.showUser(null);
    }

    public void loginByWechat() {
        ShareSDK.initSDK(context);
        Platform wechat = ShareSDK.getPlatform("Wechat");
        wechat.showUser(null);
    }
}
