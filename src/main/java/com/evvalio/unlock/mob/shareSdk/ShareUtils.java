package com.evvalio.unlock.mob.shareSdk;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享和第三方登录（QQ、QQ空间、微信、朋友圈），经 ShareSDK 发出。
 * 分享内容取 TpShareScheduling.getlist 给出的第一条：文字、本地图片、链接。
 */
public class ShareUtils {

    public interface ThirdLoginCallBack {
        void onSuccess(String id, String name, String img);

        void OnFail();
    }

    private Context context;
    private List<String> content;
    private List<String> imageUrl;
    private List<String> url;
    private List<String> flag;

    private ShareUtils(Context context, List<String> content, List<String> imageUrl, List<String> url, List<String> flag) {
        this.context = context;
        this.content = content;
        this.imageUrl = imageUrl;
        this.url = url;
        this.flag = flag;
        ShareSDK.initSDK(context);
    }

    public static ShareUtils getInstance(Context context) {
        return new ShareUtils(context, null, null, null, null);
    }

    public static ShareUtils getInstance(Context context, List<String> content, List<String> imageUrl, List<String> url, List<String> flag) {
        return new ShareUtils(context, content, imageUrl, url, flag);
    }

    public void showShareToQQ() {
        share("QQ");
    }

    public void showShareToQZone() {
        share(QZone.NAME);
    }

    public void showShareToWechat() {
        share("Wechat");
    }

    public void showShareToWechatpyq() {
        share(WechatMoments.NAME);
    }

    public void loginByQQ(final ThirdLoginCallBack callBack) {
        Platform platform = ShareSDK.getPlatform("QQ");
        platform.setPlatformActionListener(new PlatformActionListener() {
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
        platform.showUser(null);
    }

    public void loginByWechat() {
        ShareSDK.getPlatform("Wechat").showUser(null);
    }

    private void share(String name) {
        Platform.ShareParams params = new Platform.ShareParams();
        if (content != null && content.size() > 0) {
            params.setTitle(content.get(0));
            params.setText(content.get(0));
        }
        if (imageUrl != null && imageUrl.size() > 0) {
            params.setImageUrl(imageUrl.get(0));
        }
        if (url != null && url.size() > 0) {
            params.setTitleUrl(url.get(0));
            params.setSiteUrl(url.get(0));
        }
        ShareSDK.getPlatform(name).share(params);
    }
}
