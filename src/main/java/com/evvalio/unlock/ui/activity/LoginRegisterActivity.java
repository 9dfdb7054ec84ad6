/*
 * Runs one screen that either registers a phone account or resets its password through an SMS
 * code, chosen by the "type" extra ("setpassword" by default, or "regis"). The user first enters a
 * valid phone number to request a code, which starts a 60-second countdown on the request button.
 * Commit validates the phone, code and both password fields, then makes two chained requests: one
 * checks the code, and only if the server confirms it does uploadAllToServer send the MD5 of the
 * password and update the stored user. After a "000" result the screen opens MineInfoActivity and
 * exits the activities grouped in LoginActivityFinish. The type field picks the endpoints and the
 * commit label, and two separate timestamps throttle the code request and the commit to one every
 * 5 seconds.
 */
package com.evvalio.unlock.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.base.ActivityUtils;
import com.evvalio.unlock.custom.ThirdLoginView;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.obj.ConfirmVerifyNumReturn;
import com.evvalio.unlock.obj.HandyRegisterReturn;
import com.evvalio.unlock.obj.User;
import com.evvalio.unlock.utils.AndroidWorkaround;
import com.evvalio.unlock.utils.AnyscParamsUtils;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.evvalio.unlock.utils.LoginActivityFinish;
import com.evvalio.unlock.utils.UserUtil;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.Md5Utils;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.common.utils.StringUtils;
import com.obvelia.common.views.dialog.AnyscHttpLoadingShow;

import org.json.JSONObject;

public class LoginRegisterActivity extends Activity {
	private static final int VERIFY_CODE_SUCCESS = 10001;

	private RelativeLayout login_regis_enter_phone_bg;
	private ImageView login_regis_enter_phone_img;
	private EditText login_regis_enter_phone_edit;
	private ImageView login_regis_enter_phone_line;

	private RelativeLayout login_regis_enter_verifi_bg;
	private ImageView login_regis_enter_verifi_img;
	private RelativeLayout login_regis_enter_verifi_inner_bg;
	private EditText login_regis_enter_verifi_edit;
	private TextView login_regis_enter_verifi_text;
	private ImageView login_regis_enter_verifi_okimg;
	private ImageView login_regis_enter_verifi_line;

	private RelativeLayout login_regis_setpass_bg;
	private ImageView login_regis_setpass_img;
	private EditText login_regis_setpass_edit;
	private ImageView login_regis_setpass_line;

	private RelativeLayout login_regis_setpass_again_bg;
	private ImageView login_regis_setpass_again_img;
	private EditText login_regis_setpass_again_edit;
	private ImageView login_regis_setpass_again_line;

	private TextView login_regis_commit;
	private TextView login_regis_cancel;

	private RelativeLayout login_regis_close_bg;
	private ImageView login_regis_close;
	private ThirdLoginView login_regis_sharesdk;
	private PhoneUtils phoneUtils;

	/**
	 * Time in milliseconds of the last commit that passed the 5-second throttle in
	 * uploadVerifyCodeToServer; it starts at 0, so the first commit always passes.
	 */
	private long Clicktime;
	/**
	 * Read from the intent in onCreate before initLayout runs. Only "setpassword" and "regis" are
	 * matched when picking endpoints, labels and failure handling.
	 */
	private String type = "setpassword";// 用于标注进入这个界面是修改密码还是注册
	/**
	 * Only the value "bind" is checked, and it forces the commit label to the submit text whatever
	 * type is.
	 */
	private String bind = "";
	/**
	 * Time of the last code request that passed the throttle in getPhoneVerifyCode, kept apart
	 * from Clicktime so the two buttons do not block each other.
	 */
	private long mClicktime = 0;

	/**
	 * Seconds left on the code-request countdown. timeDownRunnable decrements it and resets it to
	 * 60 when it reaches 0, and a successful code request sets it to 60 again.
	 */
	private int TotalTime = 60;
	/**
	 * Endpoint for requesting an SMS code, chosen from type on each request.
	 */
	private String linkUrlRegister;
	/**
	 * Endpoint for checking the entered code, chosen from type on each commit.
	 */
	private String linkUrlCheck = "";
	/**
	 * Endpoint for the final password or mobile submission, chosen in uploadAllToServer.
	 */
	private String LinkUrl;

	/**
	 * Sets the click timestamps and endpoint strings to their empty starting values; the endpoints
	 * are assigned per request from type.
	 */
	public LoginRegisterActivity() {
		Clicktime = 0;
		linkUrlRegister = "";
		linkUrlCheck = "";
		LinkUrl = "";

	}

	/**
	 * The no-argument Handler binds to the looper of the thread building the activity, which is
	 * the main thread, so the countdown posted to it can update views directly.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case VERIFY_CODE_SUCCESS:
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Each tick lowers the counter by one second and either reposts itself or restores the button.
	 * Trace: a successful request sets 60 and posts the first tick after 1 s, which shows 59 and
	 * disables the button; the sixtieth tick reaches 0, turns the button blue and clickable with
	 * the re-get text, and resets the counter to 60.
	 */
	private Runnable timeDownRunnable = new Runnable() {

		@Override
		public void run() {
			// The decrement comes before the check, so the displayed number is always one below
			// the value held before the tick.
			TotalTime--;

			if (TotalTime <= 0) {

				login_regis_enter_verifi_text.setBackgroundResource(R.drawable.phone_verify_code_blue);
				login_regis_enter_verifi_text.setClickable(true);
				login_regis_enter_verifi_text.setText(getString(R.string.reget_verify_code));
				// Resetting here means a later request starts from a full minute even if the
				// success callback did not reset it.
				TotalTime = 60;
			} else {
				login_regis_enter_verifi_text.setBackgroundResource(R.drawable.phone_verify_code_grey);
				login_regis_enter_verifi_text.setClickable(false);
				login_regis_enter_verifi_text.setText(getString(R.string.receive_verify_wait_prefix) + TotalTime + getString(R.string.Alert_sec));
				// Reposting is the only thing that keeps the countdown going; removeCallbacks in
				// onDestroy stops it.
				handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before any layout work because initLayout uses type and bind to set
		// the commit label.
		if (getIntent().hasExtra("type")) {
			type = getIntent().getStringExtra("type");
		}
		if (getIntent().hasExtra("bind")) {
			bind = getIntent().getStringExtra("bind");
		}

		// Window.setStatusBarColor and setNavigationBarColor exist only from API 21, so the status
		// and navigation bar styling is applied only on those versions. It runs before
		// super.onCreate and setContentView so the decor view gets the flags first.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusbar_color));
			window.setNavigationBarColor(Color.TRANSPARENT);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_register);

		// The content view is handed to AndroidWorkaround.assistActivity only when
		// AndroidWorkaround reports that the device has a navigation bar.
		if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {

			AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
		}

		// Registers this screen with the shared LoginActivityFinish instance, whose exit() is
		// called on close, back and successful submission.
		LoginActivityFinish.getInstance(this).addActivity(this);
		phoneUtils = PhoneUtils.getInstance(this);

		// The order matters: initLayout and initData use the view fields that initView fills, and
		// initView needs the content view set above.
		initView();
		initLayout();
		initData();
	}

	/**
	 * Looks up every view from activity_login_register. It must run after setContentView, since
	 * findViewById searches the current content view.
	 */
	private void initView() {
		login_regis_enter_phone_bg = (RelativeLayout) findViewById(R.id.login_regis_enter_phone_bg);
		login_regis_enter_phone_img = (ImageView) findViewById(R.id.login_regis_enter_phone_img);
		login_regis_enter_phone_edit = (EditText) findViewById(R.id.login_regis_enter_phone_edit);
		login_regis_enter_phone_line = (ImageView) findViewById(R.id.login_regis_enter_phone_line);

		login_regis_enter_verifi_bg = (RelativeLayout) findViewById(R.id.login_regis_enter_verifi_bg);
		login_regis_enter_verifi_img = (ImageView) findViewById(R.id.login_regis_enter_verifi_img);
		login_regis_enter_verifi_inner_bg = (RelativeLayout) findViewById(R.id.login_regis_enter_verifi_inner_bg);
		login_regis_enter_verifi_edit = (EditText) findViewById(R.id.login_regis_enter_verifi_edit);
		login_regis_enter_verifi_text = (TextView) findViewById(R.id.login_regis_enter_verifi_text);
		login_regis_enter_verifi_okimg = (ImageView) findViewById(R.id.login_regis_enter_verifi_okimg);
		login_regis_enter_verifi_line = (ImageView) findViewById(R.id.login_regis_enter_verifi_line);

		login_regis_setpass_bg = (RelativeLayout) findViewById(R.id.login_regis_setpass_bg);
		login_regis_setpass_img = (ImageView) findViewById(R.id.login_regis_setpass_img);
		login_regis_setpass_edit = (EditText) findViewById(R.id.login_regis_setpass_edit);
		login_regis_setpass_line = (ImageView) findViewById(R.id.login_regis_setpass_line);

		login_regis_setpass_again_bg = (RelativeLayout) findViewById(R.id.login_regis_setpass_again_bg);
		login_regis_setpass_again_img = (ImageView) findViewById(R.id.login_regis_setpass_again_img);
		login_regis_setpass_again_edit = (EditText) findViewById(R.id.login_regis_setpass_again_edit);
		login_regis_setpass_again_line = (ImageView) findViewById(R.id.login_regis_setpass_again_line);

		login_regis_commit = (TextView) findViewById(R.id.login_regis_commit);
		login_regis_cancel = (TextView) findViewById(R.id.login_regis_cancel);

		login_regis_close_bg = (RelativeLayout) findViewById(R.id.login_regis_close_bg);
		login_regis_close = (ImageView) findViewById(R.id.login_regis_close);

		login_regis_sharesdk = (ThirdLoginView) findViewById(R.id.login_regis_sharesdk);
	}

	/**
	 * Sizes and styles every row in code rather than in XML. Each pixel value is passed through
	 * phoneUtils.get720WScale and each text size through getScaleTextSize, so the form scales with
	 * the device. Each input row is 540 by 60 with its icon, edit field and bottom line, and rows
	 * are spaced by top margins of 70 for the first and 30 for the rest.
	 */
	private void initLayout() {
		LinearLayout.LayoutParams enterphoneBgParam = new LinearLayout.LayoutParams(phoneUtils.get720WScale(540), phoneUtils.get720WScale(60));
		enterphoneBgParam.topMargin = phoneUtils.get720WScale(70);
		login_regis_enter_phone_bg.setLayoutParams(enterphoneBgParam);

		RelativeLayout.LayoutParams enterphoneimgParam = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(41), phoneUtils.get720WScale(52));
		enterphoneimgParam.addRule(RelativeLayout.CENTER_VERTICAL);
		login_regis_enter_phone_img.setLayoutParams(enterphoneimgParam);
		login_regis_enter_phone_img.setBackgroundResource(R.drawable.login_enter_phone);

		RelativeLayout.LayoutParams enterphoneparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		enterphoneparam.addRule(RelativeLayout.CENTER_VERTICAL);
		enterphoneparam.leftMargin = phoneUtils.get720WScale(70);
		login_regis_enter_phone_edit.setLayoutParams(enterphoneparam);
		login_regis_enter_phone_edit.setHint(R.string.enter_phone);
		login_regis_enter_phone_edit.setHintTextColor(ContextCompat.getColor(this, R.color.login_hint_color));
		login_regis_enter_phone_edit.setTextColor(ContextCompat.getColor(this, R.color.login_normal_color));
		// A numeric input type brings up the number keypad. It does not replace
		// checkPhoneNumsIsVaild, which still checks the content on each click.
		login_regis_enter_phone_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		login_regis_enter_phone_edit.setSingleLine(true);

		RelativeLayout.LayoutParams enterphoneLineParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(2));
		enterphoneLineParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The 63 left margin starts the underline just before the edit field's 70 margin, so the
		// line runs under the text but not under the icon.
		enterphoneLineParam.leftMargin = phoneUtils.get720WScale(63);
		login_regis_enter_phone_line.setLayoutParams(enterphoneLineParam);

		LinearLayout.LayoutParams verifibgParam = new LinearLayout.LayoutParams(phoneUtils.get720WScale(540), phoneUtils.get720WScale(60));
		verifibgParam.topMargin = phoneUtils.get720WScale(30);
		login_regis_enter_verifi_bg.setLayoutParams(verifibgParam);

		RelativeLayout.LayoutParams verifiimgParam = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(41), phoneUtils.get720WScale(52));
		verifiimgParam.addRule(RelativeLayout.CENTER_VERTICAL);
		login_regis_enter_verifi_img.setLayoutParams(verifiimgParam);
		login_regis_enter_verifi_img.setBackgroundResource(R.drawable.login_enter_verifi);

		RelativeLayout.LayoutParams verifiinnerbgParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		verifiinnerbgParam.leftMargin = phoneUtils.get720WScale(70);
		login_regis_enter_verifi_inner_bg.setLayoutParams(verifiinnerbgParam);

		RelativeLayout.LayoutParams verifieditParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		verifieditParam.addRule(RelativeLayout.CENTER_VERTICAL);
		login_regis_enter_verifi_edit.setLayoutParams(verifieditParam);
		login_regis_enter_verifi_edit.setHint(R.string.enter_verification);
		login_regis_enter_verifi_edit.setHintTextColor(ContextCompat.getColor(this, R.color.login_hint_color));
		login_regis_enter_verifi_edit.setTextColor(ContextCompat.getColor(this, R.color.login_normal_color));
		login_regis_enter_verifi_edit.setTextSize(phoneUtils.getScaleTextSize(30));
		login_regis_enter_verifi_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		login_regis_enter_verifi_edit.setSingleLine(true);

		RelativeLayout.LayoutParams verifitextParam = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(150), phoneUtils.get720WScale(50));
		verifitextParam.addRule(RelativeLayout.CENTER_VERTICAL);
		verifitextParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		verifitextParam.rightMargin = phoneUtils.get720WScale(5);
		login_regis_enter_verifi_text.setLayoutParams(verifitextParam);
		login_regis_enter_verifi_text.setTextColor(ContextCompat.getColor(this, R.color.white));
		login_regis_enter_verifi_text.setTextSize(phoneUtils.getScaleTextSize(27));
		login_regis_enter_verifi_text.setText(R.string.get_verification);
		login_regis_enter_verifi_text.setBackgroundResource(R.drawable.phone_verify_code_blue);
		// The code button starts clickable; timeDownRunnable disables it during a countdown and
		// enables it again at zero.
		login_regis_enter_verifi_text.setClickable(true);
		login_regis_enter_verifi_text.setGravity(Gravity.CENTER);

		RelativeLayout.LayoutParams verifiokimgParam = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(34), phoneUtils.get720WScale(34));
		verifiokimgParam.addRule(RelativeLayout.CENTER_VERTICAL);
		verifiokimgParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		login_regis_enter_verifi_okimg.setLayoutParams(verifiokimgParam);
		login_regis_enter_verifi_okimg.setBackgroundResource(R.drawable.login_verifi_okimg);
		login_regis_enter_verifi_okimg.setVisibility(View.GONE);

		RelativeLayout.LayoutParams verifilineParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(2));
		verifilineParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		verifilineParam.leftMargin = phoneUtils.get720WScale(63);
		login_regis_enter_verifi_line.setLayoutParams(verifilineParam);

		LinearLayout.LayoutParams setpassbgParam = new LinearLayout.LayoutParams(phoneUtils.get720WScale(540), phoneUtils.get720WScale(60));
		setpassbgParam.topMargin = phoneUtils.get720WScale(30);
		login_regis_setpass_bg.setLayoutParams(setpassbgParam);

		RelativeLayout.LayoutParams setpassimgParam = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(41), phoneUtils.get720WScale(52));
		setpassimgParam.addRule(RelativeLayout.CENTER_VERTICAL);
		login_regis_setpass_img.setLayoutParams(setpassimgParam);
		login_regis_setpass_img.setBackgroundResource(R.drawable.login_setpassword);

		RelativeLayout.LayoutParams setpasseditParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		setpasseditParam.addRule(RelativeLayout.CENTER_VERTICAL);
		setpasseditParam.leftMargin = phoneUtils.get720WScale(70);
		login_regis_setpass_edit.setLayoutParams(setpasseditParam);
		login_regis_setpass_edit.setHint(R.string.set_password);
		login_regis_setpass_edit.setHintTextColor(ContextCompat.getColor(this, R.color.login_hint_color));
		login_regis_setpass_edit.setTextColor(ContextCompat.getColor(this, R.color.login_normal_color));
		login_regis_setpass_edit.setTextSize(phoneUtils.getScaleTextSize(30));
		login_regis_setpass_edit.setSingleLine(true);
		// 隐藏密码输入内容
		login_regis_setpass_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());

		RelativeLayout.LayoutParams setpasslineParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(2));
		setpasslineParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		setpasslineParam.leftMargin = phoneUtils.get720WScale(63);
		login_regis_setpass_line.setLayoutParams(setpasslineParam);

		LinearLayout.LayoutParams setpassagainbgParam = new LinearLayout.LayoutParams(phoneUtils.get720WScale(540), phoneUtils.get720WScale(60));
		setpassagainbgParam.topMargin = phoneUtils.get720WScale(30);
		login_regis_setpass_again_bg.setLayoutParams(setpassagainbgParam);

		RelativeLayout.LayoutParams setpassagainimgParam = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(41), phoneUtils.get720WScale(52));
		setpassagainimgParam.addRule(RelativeLayout.CENTER_VERTICAL);
		login_regis_setpass_again_img.setLayoutParams(setpassagainimgParam);
		login_regis_setpass_again_img.setBackgroundResource(R.drawable.login_setpassword);

		RelativeLayout.LayoutParams setpassagaineditParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		setpassagaineditParam.addRule(RelativeLayout.CENTER_VERTICAL);
		setpassagaineditParam.leftMargin = phoneUtils.get720WScale(70);
		login_regis_setpass_again_edit.setLayoutParams(setpassagaineditParam);
		login_regis_setpass_again_edit.setHint(R.string.set_password_again);
		login_regis_setpass_again_edit.setHintTextColor(ContextCompat.getColor(this, R.color.login_hint_color));
		login_regis_setpass_again_edit.setTextColor(ContextCompat.getColor(this, R.color.login_normal_color));
		login_regis_setpass_again_edit.setTextSize(phoneUtils.getScaleTextSize(30));
		login_regis_setpass_again_edit.setSingleLine(true);
		// 隐藏密码输入内容
		login_regis_setpass_again_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());

		RelativeLayout.LayoutParams setpassagainlineParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(2));
		setpassagainlineParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		setpassagainlineParam.leftMargin = phoneUtils.get720WScale(63);
		login_regis_setpass_again_line.setLayoutParams(setpassagainlineParam);

		LinearLayout.LayoutParams cometbtnParamt = new LinearLayout.LayoutParams(phoneUtils.get720WScale(540), phoneUtils.get720WScale(90));
		cometbtnParamt.topMargin = phoneUtils.get720WScale(60);
		login_regis_commit.setLayoutParams(cometbtnParamt);
		login_regis_commit.setBackgroundResource(R.drawable.login_commit_btn_bg);
		login_regis_commit.setTextSize(phoneUtils.getScaleTextSize(36));
		login_regis_commit.setTextColor(ContextCompat.getColor(this, R.color.white));
		login_regis_commit.setGravity(Gravity.CENTER);
		// The label follows type: submit for "setpassword", register for "regis", and for any
		// other value it keeps the text from the layout. The bind check runs after it, so "bind"
		// overrides the register label.
		if (type.equals("setpassword")) {
			login_regis_commit.setText("提交");
		} else if (type.equals("regis")) {
			login_regis_commit.setText("注册");
		}
		if (bind.equals("bind")) {
			login_regis_commit.setText("提交");
		}

		LinearLayout.LayoutParams cancelbtnParamt = new LinearLayout.LayoutParams(phoneUtils.get720WScale(540), phoneUtils.get720WScale(90));
		cancelbtnParamt.topMargin = phoneUtils.get720WScale(30);
		login_regis_cancel.setLayoutParams(cancelbtnParamt);
		login_regis_cancel.setBackgroundResource(R.drawable.login_back_btn_bg);
		login_regis_cancel.setTextSize(phoneUtils.getScaleTextSize(36));
		login_regis_cancel.setTextColor(ContextCompat.getColor(this, R.color.login_normal));
		login_regis_cancel.setGravity(Gravity.CENTER);

		// The close bar spans the full width at a scaled height of 100, with the 60 by 60 close
		// icon aligned right and centred vertically inside it.
		LinearLayout.LayoutParams closebgParamt = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(100));
		login_regis_close_bg.setLayoutParams(closebgParamt);

		RelativeLayout.LayoutParams registercloseParamt = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(60), phoneUtils.get720WScale(60));
		registercloseParamt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		registercloseParamt.addRule(RelativeLayout.CENTER_VERTICAL);
		registercloseParamt.rightMargin = phoneUtils.get720WScale(20);
		login_regis_close.setLayoutParams(registercloseParamt);

		LinearLayout.LayoutParams sharesdkParamt = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(350));
		sharesdkParamt.topMargin = phoneUtils.get720WScale(170);
		login_regis_sharesdk.setLayoutParams(sharesdkParamt);
	}

	/**
	 * Attaches the click handlers that drive the whole flow; the only network calls start from the
	 * code button and the commit button.
	 */
	private void initData() {
		/* 获取短信验证码 */
		login_regis_enter_verifi_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A code is requested only for a phone number that passes validation; otherwise
				// the validator has already shown its toast.
				if (checkPhoneNumsIsVaild()) {
					getPhoneVerifyCode();
				}
			}

		});

		/* 提交按钮 */
		login_regis_commit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The checks run in order and stop at the first failure, each showing its own
				// toast, so only one message appears per click and the network is reached only
				// when all three pass.
				if (checkPhoneNumsIsVaild()) {
					if (checkVerifyCode()) {
						if (setPassword()) {
							uploadVerifyCodeToServer();
						}
					}
				}
			}
		});

		/* 取消按钮 */
		login_regis_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancel closes only this screen, with a slide-out-to-the-right transition.
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});

		/* 关闭按钮 */
		login_regis_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Close asks LoginActivityFinish to exit every screen registered with it, then
				// finishes this one as well.
				LoginActivityFinish.getInstance(LoginRegisterActivity.this).exit(LoginRegisterActivity.this);
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
	}

	/**
	 * Accepts a number that is numeric, starts with "1" and has exactly 11 characters. For
	 * example, "2388888888" shows the not-valid toast, while "1388888888" (10 digits) passes the
	 * first test but shows the length toast.
	 */
	private boolean checkPhoneNumsIsVaild() {
		boolean isCheckSuccess = true;
		if (StringUtils.isNumeric(login_regis_enter_phone_edit.getText().toString()) && login_regis_enter_phone_edit.getText().toString().startsWith("1")) {

			if (login_regis_enter_phone_edit.getText().length() != 11) {
				TTApplication.showToast(getString(R.string.phone_nums_too_long_or_small));
				isCheckSuccess = false;
			}
		} else {
			TTApplication.showToast(getString(R.string.phone_nums_is_not_valid));
			isCheckSuccess = false;
		}
		return isCheckSuccess;
	}

	/**
	 * 向服务器请求验证码
	 */

	private void getPhoneVerifyCode() {
		// Allows one code request per 5 seconds. The timestamp is saved before the request, so a
		// failed request still blocks retries for 5 seconds. The button stays clickable until the
		// first countdown tick one second after success, and this throttle covers that gap.
		if ((System.currentTimeMillis() - mClicktime) > 5000L) {
			mClicktime = System.currentTimeMillis();
			// For a type other than the two matched values, linkUrlRegister keeps whatever it held
			// before, which starts as the empty string.
			if (type.equals("setpassword")) {
				linkUrlRegister = "http://www.locker-api.example/boss-locker/account/verify/update.json";
			} else if (type.equals("regis")) {
				linkUrlRegister = "http://www.locker-api.example/boss-locker/account/verify/registerbyttsp.json";
			}

			CtrAsyncHttpResponse.ExecuteHttpRequest(LoginRegisterActivity.this, linkUrlRegister, RequestType.POST_ENCRYPTION, new HttpResponseCallback() {

				@Override
				public void onSuccess(String jsondata) {

					// The countdown starts only once the server accepts the request, and the first
					// tick runs one second later.
					TotalTime = 60;
					handler.postDelayed(timeDownRunnable, 1000);
					TTApplication.showToast("验证码发送成功");
				}

				@Override
				public void onFailure(String error) {
					// In password-reset mode a failure shows an error toast and puts the button
					// back in its blue, clickable re-get state.
					if (type.equals("setpassword")) {
						TTApplication.showToast(getString(R.string.phone_verify_nums_confirm_error));

						login_regis_enter_verifi_text.setText(getString(R.string.reget_verify_code));
						login_regis_enter_verifi_text.setBackgroundResource(R.drawable.phone_verify_code_blue);
						login_regis_enter_verifi_text.setClickable(true);
					} else if (type.equals("regis")) {
					}
				}

				@Override
				public JSONObject onCreate() {
					// Supplies the request body, built by AnyscParamsUtils from the phone text as
					// it is when this callback runs.
					return AnyscParamsUtils.pramsGetVerifyCode(login_regis_enter_phone_edit.getText().toString());
				}

			});
		} else {
			TTApplication.showToast("点击太过频繁，请等待一会儿再试~");
		}

	}

	/**
	 * Only rejects an empty code; its length and digits are left for the server check in
	 * uploadVerifyCodeToServer.
	 */
	private boolean checkVerifyCode() {
		boolean isCheckSuccess = true;
		if (login_regis_enter_verifi_edit.getText().toString().equals("")) {
			isCheckSuccess = false;
			TTApplication.showToast(getString(R.string.phone_verifycode_is_not_allow_null));
		} else if (login_regis_enter_verifi_edit.getText().length() < 1) {
			isCheckSuccess = false;
			TTApplication.showToast(getString(R.string.phone_verifycode_is_not_allow_null));
		}
		return isCheckSuccess;
	}

	/**
	 * Validates the two password fields without storing anything, and returns true only when every
	 * check passes. The checks run in order: first field empty, shorter than 6 characters,
	 * confirmation empty, then the two differing. For example, "abc12" fails on length, and
	 * "abcdef" with "abcdeg" fails on mismatch.
	 */
	private boolean setPassword() {
		boolean checkSuccess = false;
		if (login_regis_setpass_edit.getText().toString().equals("")) {
			TTApplication.showToast(getString(R.string.password_is_not_valid_null));
		} else if (login_regis_setpass_edit.getText().length() < 6) {
			TTApplication.showToast(getString(R.string.password_length_is_not_enouth));
		} else if (login_regis_setpass_again_edit.getText().toString().equals("")) {
			TTApplication.showToast(getString(R.string.password_is_not_valid_null_confirm));
		} else if (!login_regis_setpass_edit.getText().toString().equals(login_regis_setpass_again_edit.getText().toString())) {
			TTApplication.showToast(getString(R.string.two_input_password_must_be_consistent));
		} else {
			checkSuccess = true;
		}
		return checkSuccess;
	}

	/**
	 * 将验证码信息发送给服务器，验证通过后再提交密码
	 */
	private void uploadVerifyCodeToServer() {
		// Uses its own timestamp, so a commit is limited to once per 5 seconds regardless of code
		// requests. A second click within that window only shows a wait toast.
		if ((System.currentTimeMillis() - Clicktime) > 5000L) {
			Clicktime = System.currentTimeMillis();

			if (type.equals("setpassword")) {
				linkUrlCheck = "http://www.locker-api.example/boss-locker/account/verify/check/updatebyttsp.json";
			} else if (type.equals("regis")) {
				linkUrlCheck = "http://www.locker-api.example/boss-locker/account/verify/check/registerbyttp.json";
			}

			// The loading dialog opened here stays up through both chained requests. It is
			// dismissed on a failed check, a parse error or a request failure, or later in
			// uploadAllToServer.
			AnyscHttpLoadingShow.showLoadingDialog(LoginRegisterActivity.this, "正在提交数据，请稍等~");

			CtrAsyncHttpResponse.ExecuteHttpRequest(LoginRegisterActivity.this, linkUrlCheck, RequestType.POST_ENCRYPTION, new HttpResponseCallback() {

				@Override
				public void onSuccess(String jsondata) {
					// An empty response body is not parsed, and the flow stops here.
					if (!jsondata.equals("")) {
						try {

							ConfirmVerifyNumReturn result = GsonUtils.loadAs(jsondata, ConfirmVerifyNumReturn.class);
							// The password is sent only after the server confirms the code, by
							// calling uploadAllToServer from inside this callback.
							if (result.getCheck()) {
								uploadAllToServer();
							} else {
								AnyscHttpLoadingShow.dismissLoadingDialog();
								TTApplication.showToast(getString(R.string.input_error_verify_code));
							}

						} catch (Exception e) {
							e.printStackTrace();
							AnyscHttpLoadingShow.dismissLoadingDialog();
							TTApplication.showToast(getString(R.string.phone_verify_nums_confirm_error));
						}

					}

				}

				@Override
				public void onFailure(String error) {
					AnyscHttpLoadingShow.dismissLoadingDialog();
				}

				@Override
				public JSONObject onCreate() {
					// Sends the entered code together with the phone number so the server can
					// match them.
					return AnyscParamsUtils.pramsConfirmVerifyCode(login_regis_enter_verifi_edit.getText().toString(), login_regis_enter_phone_edit.getText().toString());
				}

			});
		} else {
			TTApplication.showToast("正在提交数据，请等待~");
		}
	}

	/**
	 * Reached only from a confirmed code check, so it has no throttle of its own and leaves the
	 * loading dialog for its own callbacks to dismiss. "setpassword" uses the reset endpoint, and
	 * any other type, "regis" included, uses the mobile setup endpoint.
	 */
	private void uploadAllToServer() {

		if (type.equals("setpassword")) {
			LinkUrl = "http://www.locker-api.example/boss-locker/account/pwd/retrieve.json";
		} else {
			LinkUrl = "http://www.locker-api.example/boss-locker/account/mobile/setup.json";
		}
		CtrAsyncHttpResponse.ExecuteHttpRequest(this, LinkUrl, RequestType.POST_ENCRYPTION, new HttpResponseCallback() {

			@Override
			public void onSuccess(String jsondata) {
				// The dialog is dismissed before the result is inspected, so it closes on both the
				// success and the error result.
				AnyscHttpLoadingShow.dismissLoadingDialog();
				// "000" is the outer success code; in reset mode the parsed body's own result must
				// also be 0 before the stored user is replaced.
				if (GsonUtils.getResult(jsondata).equals("000")) {

					if (type.equals("setpassword")) {
						try {
							HandyRegisterReturn mHandyRegisterReturn = GsonUtils.loadAs(jsondata, HandyRegisterReturn.class);
							if (mHandyRegisterReturn.getResult() == 0) {
								User newuser = mHandyRegisterReturn.getUser();
								// The server's user replaces the local one, but a locally stored
								// icon URL is copied onto it first so a non-null one is kept.
								if (UserUtil.getUserFromLocal(LoginRegisterActivity.this).getIconUrl() != null) {
									newuser.setIconUrl(UserUtil.getUserFromLocal(LoginRegisterActivity.this).getIconUrl());
								}

								UserUtil.setUserToLocal(newuser);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// Outside reset mode the stored user is updated in place with the phone
						// number just confirmed.
						User user = UserUtil.getUserFromLocal(LoginRegisterActivity.this);
						user.setMobile(login_regis_enter_phone_edit.getText().toString());
						UserUtil.setUserToLocal(user);
					}

					// On success the user moves to MineInfoActivity, and every screen registered
					// with LoginActivityFinish is closed.
					ActivityUtils.startActivity(LoginRegisterActivity.this, MineInfoActivity.class);
					LoginActivityFinish.getInstance(LoginRegisterActivity.this).exit(LoginRegisterActivity.this);

				} else {
					TTApplication.showToast(getString(R.string.password_save_error));
				}
			}

			@Override
			public void onFailure(String error) {
				AnyscHttpLoadingShow.dismissLoadingDialog();

			}

			@Override
			public JSONObject onCreate() {
				// The password is hashed with MD5 before sending. The confirmation field is used,
				// which equals the first field because setPassword required them to match.
				return AnyscParamsUtils.pramsConfirmPassword(login_regis_enter_verifi_edit.getText().toString(), login_regis_enter_phone_edit.getText().toString(), Md5Utils.getMD5String(login_regis_setpass_again_edit.getText().toString()));
			}

		});

	}

	@Override
	protected void onDestroy() {
		// Removes any pending countdown tick so the runnable cannot touch views after the activity
		// is destroyed.
		handler.removeCallbacks(timeDownRunnable);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back behaves like the close button: besides the default finish, it exits every screen
		// registered with LoginActivityFinish, unlike cancel, which closes only this one.
		super.onBackPressed();
		LoginActivityFinish.getInstance(this).exit(this);
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

}
