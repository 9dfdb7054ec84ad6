/*
 * Lets the logged-in user change their community nickname. Setup runs before the base class builds
 * the screen, so the edit box can be filled with the current name. The submit button reads the
 * text, rejects an empty value, and sends the changed user object through the data layer. On
 * success the new name is passed on to the registered user info handler. On failure a toast is
 * shown, with a separate message for one error code.
 */
package com.callevel.community.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evvalio.unlock.R;
import com.callevel.community.base.TopBaseActivity;
import com.callevel.community.control.CommunityAPI;
import com.callevel.community.control.CommunityDataDao;
import com.callevel.community.imp.CallBack;
import com.callevel.community.imp.CommunityDataImp;
import com.callevel.community.imp.UpdateUserCallBack;
import com.callevel.community.obj.CommunityUser;

/**
 * 更改昵称
 */
public class UpdateUserInfoActivity extends TopBaseActivity {

	private CommunityDataImp communityDataImp;
	private View childView;
	private EditText update_edt;
	private Button update_commite;
	private String nickName;
	private CommunityUser user;
	private boolean canCommit = true;
	private CommunityAPI communityAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The data layer and the logged-in user must be ready before super.onCreate.
		// TopBaseActivity.onCreate calls initView, and initView reads user.getName().
		communityDataImp = new CommunityDataDao(this);
		communityAPI =  CommunityAPI.getInstance(this);
		user = communityDataImp.getLoginUser();
		super.onCreate(savedInstanceState);
	}

	@Override
	public String setTopTitle() {
		return "昵称";
	}

	public View setChildView(LayoutInflater inflater) {
		childView = inflater.inflate(R.layout.community_update_nick_layout,null);
		return childView;
	}

	@Override
	public void initView() {
		update_edt = (EditText) childView.findViewById(R.id.update_edt);
		// The views are looked up on childView, not on the activity, because the base class adds
		// the child view to the window only after initView returns.
		update_edt.setText(user.getName());
		update_commite = (Button) childView.findViewById(R.id.update_commite);

		update_edt.setTextSize(getPhoneScreenUtil().getNormalTextSize());
		update_commite.setTextSize(getPhoneScreenUtil().getNormalTextSize());

		update_commite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commit();
			}
		});
	}

	private void commit() {
			// Only an exactly empty string is rejected. The name is set on the in-memory user
			// before the server call, so that object keeps the new name even if the update fails.
			nickName = update_edt.getText().toString();
			if (nickName != null && !nickName.equals("")) {
				// 设置用户名
				user.setName(nickName);
				updateUserInfo();
			} else {
				Toast.makeText(this, "不能提交空的昵称", Toast.LENGTH_SHORT).show();
			}
	}

	private void updateUserInfo() {
		communityDataImp.updateUserInfo(user, new CallBack<CommunityUser>() {

			@Override
			public void onSuccess(String callBackId, CommunityUser t) {
				// The nickname is forwarded to the host's UserInfoImp with -1 as the third
				// argument. An empty callback is passed, so the result is ignored.
				CommunityAPI.getUserInfoImp().updateUserInfo(UpdateUserInfoActivity.this, nickName, -1, new UpdateUserCallBack() {});
			}

			@Override
			public void onFailed(String error) {
				if (CommunityAPI.isDebugModel()) Log.e("UpdateUserInfo","error : " + error);
				// An error string of exactly "10013" gets the name-already-taken message. Any
				// other error gets the generic retry message.
				if (error.equals("10013")) {
					Toast.makeText(UpdateUserInfoActivity.this, "该昵称已被占用，请更换昵称！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(UpdateUserInfoActivity.this, "昵称更改失败，请重试!", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish is called after super.onBackPressed, and then the finishing animation is played
		// through CommunityAPI's shared ActivityAnimImp.
		finish();
		communityAPI.finishActivityAnim(this);
	}
}
