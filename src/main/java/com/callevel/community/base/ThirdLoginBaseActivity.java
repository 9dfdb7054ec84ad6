/*
 * Base for login screens that offer three third-party login icons. Once the top-bar base has
 * installed the subclass's view, it finds the two texts, the hint and the three icons by id. It
 * fills the texts from subclass hooks and routes every icon click through one onClick to the
 * matching abstract click method.
 */
package com.callevel.community.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalio.unlock.R;

public abstract class ThirdLoginBaseActivity extends TopBaseActivity implements
		View.OnClickListener {
	private ImageView login_sina, login_qq, login_wechat;
	private TextView login_top, login_bottom_tv, login_hint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must run first: the base onCreate sets the content view and attaches the child
		// view, and before that these lookups would find nothing.
		super.onCreate(savedInstanceState);
		// The child view supplies the hint texts and the three login icons by these ids.
		login_top = (TextView) findViewById(R.id.login_top);
		login_bottom_tv = (TextView) findViewById(R.id.login_bottom_tv);
		login_hint = (TextView) findViewById(R.id.login_hint);
		login_sina = (ImageView) findViewById(R.id.login_sina);
		login_qq = (ImageView) findViewById(R.id.login_qq);
		login_wechat = (ImageView) findViewById(R.id.login_wechat);
		login_top.setText(InitHintText());// 登录向上提示的文字
		login_bottom_tv.setText(InitBottomText());// 登录向下提示文字
		// The subclass gets the hint TextView itself, so it can set both its text and any click
		// handling.
		InitClickText(login_hint);
		BindListen();
	}

	private void BindListen() {
		login_sina.setOnClickListener(this);
		login_qq.setOnClickListener(this);
		login_wechat.setOnClickListener(this);
	}

	public abstract String InitHintText();

	public abstract String InitBottomText();

	public abstract void InitClickText(TextView hint);

	public abstract void sinaLoginClick();

	public abstract void qqLoginClick();

	public abstract void wechatLoginClick();

	@Override
	public void onClick(View v) {
		// Only the three icons are registered with this listener, and any other id falls through
		// with no action.
		switch (v.getId()) {
		case R.id.login_sina:
			sinaLoginClick();
			break;
		case R.id.login_qq:
			qqLoginClick();
			break;
		case R.id.login_wechat:
			wechatLoginClick();
			break;
		}
	}
}
