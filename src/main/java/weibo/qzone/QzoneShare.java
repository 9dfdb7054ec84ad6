/*
 * Posts a share to the graph.qq.com add_share endpoint using an access token and an openId. The
 * constructor first reads a cached openId from preferences. If none is stored, it passes an
 * OpenIdCallback to com.tencent.a.a_2.a, and that callback's success path saves the openId and
 * calls share. Results reach the caller only as empty messages sent by the callbacks on the
 * supplied Handler.
 */
package weibo.qzone;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import weibo.Utils;

public class QzoneShare {
    String logTag = "SentTencentQzone";
    Handler handler;
    private String accessToken;
    private String comment;
    String openId;

    /**
     * Purpose: 根据access token , 获取openid。 sharemessage 会需要comment url
     * 
     * @param context
     * @param accessToken
     * @param comment
     * @param url
     * @param handler
     */
    public QzoneShare(Context context, String accessToken,
            final String comment, final String url, final String title,
            Handler handler) {
        this.accessToken = accessToken;
        this.comment = comment;
        this.handler = handler;
        this.openId = Utils.getPreference(context, "tencentSpOpenId"); // 先从配置里获取openid
        // Both null and empty cached values take the callback path; otherwise sharing starts at
        // once inside the constructor.
        if (null == openId || openId.equals("")) {
            // 如果配置里没有，用AccessToken 来获取代表用户身份的OpenId
            // Supply a AccessToken obj and a callback listener, and get your
            // openId from the callback
            com.tencent.a.a_2.a(accessToken,
                    new OpenIdCallback(this, context, comment, url, title,
                            handler));
        } else {
            share(comment, url, title);
        }
    } // ~QzoneShare

    /**
     * Purpose: 分享消息
     * 
     * @param comment
     */
    public void share(String comment, String url, String title) {
        Bundle params = new Bundle();
        // 如果是从微博导出的内容，那么url后面添加当前时间的时间戳
        if (null != url && url.contains("f=share")) {
            url = url + "&sharetime=" + System.currentTimeMillis();
        }
        params.putString("access_token", accessToken);
        params.putString("oauth_consumer_key", "QQ_APP_ID");
        // openId must already be set before share runs, either by the constructor's preference
        // read or by OpenIdCallback.
        params.putString("openid", openId);
        params.putString("title", title);
        params.putString("url", url);
        params.putString("comment", comment);
        params.putString("site", "FUN主题");
        params.putString("fromurl", "http://theme-site.example/UMS/home.action");
        params.putString("nswb", "1");
        params.putString("fromurl", "http://theme-site.example/UMS/home.action");
        params.putString("format", "json");
        Utils.log( logTag, 102,
                "params:" + params.keySet().toString());
        // The response or failure goes to ShareCallback, which reports to the handler given in the
        // constructor.
        new com.tencent.a.b.a_2().a("https://graph.qq.com/share/add_share",
                params, new ShareCallback(this));
    } // ~share()

} // ~QzoneShare
