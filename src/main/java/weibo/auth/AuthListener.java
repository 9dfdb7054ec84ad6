/*
 * Receives the outcome of the Sina Weibo login page. A token is stored for WeiboShareManager and
 * announced with the com.evvalio.sendweibo broadcast (FLAG SinaSpUser), which resumes the share
 * waiting in DiyShareDialog. A cancelled or failed login is told to the user.
 */
package weibo.auth;

import android.os.Bundle;
import android.widget.Toast;

import com.evvalio.unlock.R;
import com.weibo.sdk.android.WeiboActivity;
import com.weibo.sdk.android.f;
import com.weibo.sdk.android.g;

import weibo.Utils;
import weibo.WeiboShareManager;

public class AuthListener implements f {

	private final WeiboActivity activity;

	public AuthListener(WeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Bundle values) {
		String token = values.getString("access_token");
		if (token == null) {
			a();
			return;
		}
		Utils.savePreference(activity, WeiboShareManager.SINA_TOKEN, token);
		WeiboShareManager.sendUserBroadcast(activity, "SinaSpUser");
	}

	@Override
	public void a() {
		Toast.makeText(activity, R.string.diy_share_xinlang_cancle, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(g error) {
		Utils.log("AuthListener", 102, "sina login error: " + error);
		Toast.makeText(activity, R.string.diy_share_failed, Toast.LENGTH_SHORT).show();
	}
}
