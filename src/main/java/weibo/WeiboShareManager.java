/*
 * Holds the share accounts of DiyShareDialog and starts each share. The QQ account (a token from
 * the QQ login page, OAuthActivity) serves both Tencent Weibo and QQ Zone; the Sina account comes
 * from the Sina login page (WeiboActivity). A finished login is announced with the broadcast
 * com.evvalio.sendweibo and its FLAG, which DiyShareDialog turns into a resend. Results come back
 * to the caller's handler as the codes of the share classes (1x QQ Zone, 2x Tencent Weibo, 3x
 * Sina, 5x Renren). The onXxxShared calls follow the x1 codes, which the share classes send when
 * the account's token is refused, and forget that token so the next share logs in again. Renren
 * has no login here: it reports cancelled.
 */
package weibo;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.evvalio.unlock.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.weibo.sdk.android.WeiboActivity;
import com.weibo.sdk.android.api.StatusesAPI;

import weibo.callback.WeiboResultHandler;
import weibo.qzone.OAuthActivity;
import weibo.qzone2.QzoneShare;

public class WeiboShareManager {
	public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
	public static final String SINA_REDIRECT_URI = "http://theme-site.example/sina_callback";
	public static final String TENCENT_TOKEN = "tencentSpToken";
	public static final String TENCENT_OPENID = "tencentSpOpenId";
	public static final String SINA_TOKEN = "sinaSpToken";
	public static final String ACTION_USER = "com.evvalio.sendweibo";

	private final Context context;

	public WeiboShareManager(Context context) {
		this.context = context;
	}

	public static void sendUserBroadcast(Context context, String flag) {
		context.sendBroadcast(new Intent(ACTION_USER).putExtra("FLAG", flag));
	}

	private boolean has(String key) {
		String token = Utils.getPreference(context, key);
		return token != null && !token.equals("");
	}

	public IWXAPI getWxApi(Context ctx) {
		IWXAPI api = WXAPIFactory.createWXAPI(ctx, WX_APP_ID, true);
		api.registerApp(WX_APP_ID);
		return api;
	}

	public boolean hasTencentUser() {
		return has(TENCENT_TOKEN);
	}

	public void getTencentUser() {
		Intent intent = new Intent(context, OAuthActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void sendTencentWeibo(Context ctx, String imgPath, String text, Handler handler) {
		new QzoneShare(ctx, Utils.getPreference(context, TENCENT_TOKEN), imgPath, text, handler);
	}

	public boolean hasQzoneUser() {
		return hasTencentUser();
	}

	public void getQzoneUser() {
		getTencentUser();
	}

	public void sendQzone(Context ctx, String imgPath, String text, String url, String iconName, Handler handler) {
		new weibo.qzone.QzoneShare(ctx, Utils.getPreference(context, TENCENT_TOKEN), text, url, iconName, handler);
	}

	public boolean hasSinaUser() {
		return has(SINA_TOKEN);
	}

	public void getSinaUser() {
		Intent intent = new Intent(context, WeiboActivity.class);
		intent.putExtra("webViewUrl", "https://api.weibo.com/oauth2/authorize?client_id=" + SINA_APP_KEY
				+ "&response_type=token&display=mobile&redirect_uri=" + SINA_REDIRECT_URI);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void sendSinaWeibo(String imgPath, String text, Handler handler) {
		new StatusesAPI(Utils.getPreference(context, SINA_TOKEN)).upload(text, imgPath, new WeiboResultHandler(handler));
	}

	public boolean hasRenrenUser() {
		return false;
	}

	public void getRenrenUser() {
		Toast.makeText(context, R.string.diy_share_renren_cancle, Toast.LENGTH_SHORT).show();
	}

	public void sendRenren(String imgPath, String text, Handler handler) {
		handler.sendEmptyMessage(53);
	}

	public void onQzoneShared() {
		forgetTencent();
	}

	public void onShared() {
		forgetTencent();
	}

	public void onSinaShared() {
		Utils.savePreference(context, SINA_TOKEN, "");
	}

	private void forgetTencent() {
		Utils.savePreference(context, TENCENT_TOKEN, "");
		Utils.savePreference(context, TENCENT_OPENID, "");
	}
}
