/*
 * Activity that receives the WeChat SDK's callbacks after a share. onCreate registers the app and
 * hands the launching intent to handleIntent, which calls back onReq or onResp on this object.
 */
package com.evvalio.unlock.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	public static final String TAG = "WXEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        IWXAPI api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        
        api.handleIntent(getIntent(), this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = null ;
		// errCode -4 gets a share-failed message, -2 a cancelled message and 0 a success message;
		// any other code is reported as a network error.
		switch (resp.errCode) {
		case -4:
			result= "分享失败！";
			break;
		case -2:
			result = "已取消分享！";
			break;
		case 0:
			result = "分享成功！";
			break;
		default:
			result = "网络异常！";
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        // Finishing right away keeps this entry activity from staying on screen behind the toast.
        finish();
	}
}
