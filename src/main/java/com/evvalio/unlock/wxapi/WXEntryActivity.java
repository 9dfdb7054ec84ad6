package com.evvalio.unlock.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.a;
import com.tencent.mm.sdk.openapi.b;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.n;

public class WXEntryActivity extends Activity implements f {
	public static final String TAG = "WXEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        e api = n.a(this,"YOUR_WECHAT_APP_ID", true);
        api.a("YOUR_WECHAT_APP_ID");
        
        api.a(getIntent(), this);
    }

	@Override
	public void onReq(a req) {
	}

	@Override
	public void onResp(b resp) {
		String result = null ;
		switch (resp.a) {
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
        finish();
	}
}
