/*
 * Receives the result of the openid lookup QzoneShare starts when none is cached. On success it
 * stores the openid in QzoneShare and shared preferences, so later shares skip the lookup, then
 * continues with publish. On failure it sends 21 for return codes 100013 to 100016 and 23 for
 * anything else.
 */
package weibo.qzone2;

import android.content.Context;
import android.os.Handler;

import com.tencent.a.b.f;

import weibo.Utils;

class OpenIdCallback implements f
{
	final QzoneShare owner;
	private final Context context;
	private final String img_path;
	private final String content;
	private final Handler handler;

	OpenIdCallback(QzoneShare weixinAPI, Context context, String img_path, String content, Handler handler) {
		this.owner = weixinAPI;
		this.context = context; 
		this.img_path = img_path; 
		this.content = content; 
		this.handler = handler; 
	}

	@Override
	public void a(int ret, String msg) 
	{
		Utils.log(owner.tag, 102, "ret:" + ret);
		Utils.log(owner.tag, 102, "msg:" + msg);
		switch(ret)
		{
		case 100013:
		case 100014:
		case 100015:
		case 100016:
			handler.sendEmptyMessage(21);
			break;
		default:
			handler.sendEmptyMessage(23);
			break;
		}
	}

	@Override
	public void a(Object o)
	{
		owner.openId = ((com.tencent.a.a.a)o).a();
		Utils.putSharedString(context, "tencentSpOpenId", owner.openId);
		owner.publish(img_path, content);
	}
}
