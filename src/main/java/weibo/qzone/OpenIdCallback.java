/*
 * Holds the share arguments while the openId is pending. On success it records the openId on the
 * owning QzoneShare, caches it in preferences and starts the share. On error it reports a message
 * code to the handler.
 */
package weibo.qzone;

import android.content.Context;
import android.os.Handler;

import weibo.Utils;

/**
 * 使用access token 获取openId 返回的 回调
 * 
 */
class OpenIdCallback implements com.tencent.a.b.f {
    
    final QzoneShare owner;
    private final String comment;
    private final String url;
    private final String title;
    private final Handler handler;
    private final Context context;

    OpenIdCallback(QzoneShare owner, Context context, String comment, String url, String title, Handler handler) {
        this.owner = owner;
        this.context = context;
        this.comment = comment;
        this.url = url;
        this.title = title;
        this.handler = handler;
    }
    
    /**
     * 在程序运行过程中出现错误时的回调函数
     */
    @Override
    public void a(int ret, String msg) {
        Utils.log(owner.logTag, 102, "ret:" + ret);
        Utils.log(owner.logTag, 102, "msg:" + msg);
        // Codes 100013 to 100016 send message 11, the same message ShareCallback sends for them;
        // any other code sends 13.
        switch (ret) {
        case 100013:
        case 100014:
        case 100015:
        case 100016:
            handler.sendEmptyMessage(11);
            break;
        default:
            handler.sendEmptyMessage(13);
            break;
        }
    }

    /**
     * 成功获取openId的回调函数
     */
    @Override
    public void a(Object response) {
        owner.openId = ((com.tencent.a.a.a) response).a();
        // Saving under the key the QzoneShare constructor reads lets later shares skip this
        // callback.
        Utils.savePreference(context, "tencentSpOpenId", owner.openId);
        owner.share(comment, url, title);
    }
    
}
