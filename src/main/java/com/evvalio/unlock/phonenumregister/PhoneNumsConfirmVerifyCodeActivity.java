/*
 * Drives the screen where the user enters an SMS verification code for a phone number. On open it
 * starts a one-second countdown that keeps the resend control gray and disabled. It also watches
 * the SMS provider so that a new message containing the app name can fill in the code. Tapping
 * next posts the code to an endpoint chosen by the open type. For "replace_pn" a success stores
 * the new number in the local user and closes the screen; any other open type moves on to
 * PhoneNumsEnterPasswordActivity. The countdown runnable, the tap timestamp and the SMS observer
 * are shared state: initData starts them and onDestroy stops them.
 */
package com.evvalio.unlock.phonenumregister;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.constants.Config;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.obj.ConfirmVerifyNumReturn;
import com.evvalio.unlock.obj.User;
import com.evvalio.unlock.utils.AnyscParamsUtils;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.evvalio.unlock.utils.UserUtil;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.StringUtils;
import com.obvelia.common.views.dialog.AnyscHttpLoadingShow;

import org.json.JSONObject;

/**
 * The open type from the base class picks both the resend and confirm endpoints and the response
 * field that decides success.
 */
public class PhoneNumsConfirmVerifyCodeActivity extends PhoneNumsBaseActivity implements View.OnClickListener {
	
	private TextView title;
	private RelativeLayout ll_phonenums;
	private TextView text_next_step;
	private TextView text_phonenums;
	private EditText edit_verify_code;
	private TextView text_repeat;
	
	private static final String TAG = PhoneNumsConfirmVerifyCodeActivity.class.getSimpleName();
	
	// countdown in seconds before the verify code can be requested again
	private int TotalTime = 60; 
	/**
	 * Millisecond time of the last accepted tap; resend and confirm share it, so a tap on either
	 * within 5000 ms of an accepted tap on the other is refused, and failure paths set it to 0 so
	 * the next tap passes at once.
	 */
	private long Clicktime = 0;
	
	/**
	 * Set in onClick just before CheckShortestClickevent and read later by CommitToServer.
	 */
	private String linkUrlCheck = "";
	private String linkUrlRegister = "";
	
	public PhoneNumsConfirmVerifyCodeActivity() {
		super("", R.layout.phone_nums_confirm_verify_code);
	}
	
	// get the verify code again
	public void reGetVerifyNums() {
		
		text_repeat.setText(getString(R.string.reget_verify_code));
		// Setting a listener makes the view clickable again, undoing the setClickable(false) the
		// countdown applied.
		text_repeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: last accepted tap at t=10000 ms, new tap at 14000 gives a gap of 4000,
				// which is not above 5000, so only the wait toast appears.
				if (System.currentTimeMillis() - Clicktime > 5000L) {
					Clicktime = System.currentTimeMillis();
					
					// The find-password flow requests its code from the update endpoint;
					// "replace_pn" and every other type use the register endpoint.
					if (getOpenType() != null && getOpenType().equals("verify_confirm_for_find_password")) {
						linkUrlRegister = "http://api.lockscreen.example/boss-locker/account/verify/update.json";
					} else if (getOpenType() != null && getOpenType().equals("replace_pn")) {
						
						linkUrlRegister = "http://api.lockscreen.example/boss-locker/account/verify/registerbyttsp.json";
					} else {
						linkUrlRegister = "http://api.lockscreen.example/boss-locker/account/verify/registerbyttsp.json";
					}
					
					AnyscHttpLoadingShow.showLoadingDialog(PhoneNumsConfirmVerifyCodeActivity.this, getString(R.string.loading_tips));
					Log.e("devlogin", "获取验证码"+">>>>>>>>>>>>>"+"url"+">>>>>>>>>>>>"+linkUrlRegister);
					Log.e("devlogin", "获取验证码"+">>>>>>>>>>>>>"+"getOpenType()"+">>>>>>>>>>>>"+getOpenType());
					CtrAsyncHttpResponse.ExecuteHttpRequest(PhoneNumsConfirmVerifyCodeActivity.this, linkUrlRegister, RequestType.POST_ENCRYPTION,
							new HttpResponseCallback() {

						@Override
						public void onSuccess(String jsondata) {
							Log.e("devlogin", "获取验证码"+">>>>>>>>>>>>>"+"onSuccess"+">>>>>>>>>>>>"+jsondata);
							if (Config.__DEBUG_3_5_0__) {
								Log.e(TAG, "手機獲取驗證碼成功" + jsondata);
							}
							AnyscHttpLoadingShow.dismissLoadingDialog();
							// Restarting the countdown here disables resend for another minute;
							// the next-step button is enabled only once a code has been requested.
							TotalTime = 60;
							handler.postDelayed(runnable, 1000);
							text_next_step.setBackgroundResource(R.drawable.ps_button_lockscreen_cpa_bottombtn);
							text_next_step.setClickable(true);
						}

						@Override
						public void onFailure(String error) {
							Log.e("devlogin", "获取验证码"+">>>>>>>>>>>>>"+"onFailure"+">>>>>>>>>>>>"+error);
							if (Config.__DEBUG_3_5_0__) {
								Log.e(TAG, "手机获取验证码失败" + error);
							}
							AnyscHttpLoadingShow.dismissLoadingDialog();
							// This path does not restart the countdown; the error toast appears
							// and the resend listener is installed again so the user can retry.
							HandleConfirmVerifyError();
						}

						@Override
						public JSONObject onCreate() {
							// The request body carries only the phone number from the base class.
							return AnyscParamsUtils.pramsGetVerifyCode(getPhonenum());
						}
					});
				} else {
					TTApplication.getPhoneUtils().DisplayToast(
							getString(R.string.phone_verify_nums_waitting_for_get));
				}
			}
		});
	}
	;
	
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the activity, so the
	 * runnable's view updates run there.
	 */
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// countdown
			TotalTime -= 1;
			// At zero the runnable does not repost itself, which ends the countdown; the button is
			// restyled and the resend listener is installed.
			if (TotalTime <= 0) {
				text_repeat.setBackgroundResource(R.drawable.ps_button_lockscreen_cpa_bottombtn);
				AnyscHttpLoadingShow.dismissLoadingDialog();
				reGetVerifyNums();
			} else {
				text_repeat.setBackgroundResource(R.drawable.ps_button_gray);
				text_repeat.setClickable(false);
				text_repeat.setText(getString(R.string.receive_verify_wait_prefix) + TotalTime
						+ getString(R.string.Alert_sec));
				// Reposting itself once a second is what drives the countdown; removeCallbacks in
				// onDestroy stops the chain.
				handler.postDelayed(this, 1000);
			}
		}
	};
	
	@Override
	public void findViews() {
		setLeftTxt(getString(R.string.confirm_verify));
		
		text_repeat = (TextView)findViewById(R.id.text_repeat);
		title = (TextView)findViewById(R.id.title);
		ll_phonenums = (RelativeLayout)findViewById(R.id.ll_phonenums);
		text_next_step = (TextView)findViewById(R.id.text_next_step);
		text_phonenums = (TextView)findViewById(R.id.text_phonenums);
		edit_verify_code = (EditText)findViewById(R.id.edit_verify_code);
		gettxtTopNavBalanceValue().setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		super.initData();
		Log.e(TAG, "fromType: " + getFromType());
		// The first countdown starts when the screen opens, so resend is unavailable for the first
		// minute.
		handler.postDelayed(runnable, 1000);
		
		// The observer is given a Handler on this thread so onChange runs where it may write to
		// the code field; with notifyForDescendants true, a change anywhere under the SMS URI
		// triggers it.
		content = new SmsContent(new Handler());
		this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);
	}

	private SmsContent content;

	@Override
	protected void onDestroy() {
		// Both the observer and pending ticks are removed, so neither calls into views after the
		// activity is gone.
		getContentResolver().unregisterContentObserver(content);
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initViews() {
		LinearLayout.LayoutParams LayoutParams_title = new LinearLayout.LayoutParams(
				getScale(560),LinearLayout.LayoutParams.WRAP_CONTENT);
		LayoutParams_title.gravity = Gravity.CENTER_HORIZONTAL;
		LayoutParams_title.topMargin = getScale(20);
		title.setLayoutParams(LayoutParams_title);
		
		
		LinearLayout.LayoutParams LayoutParams_ll_phonenums = new LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.FILL_PARENT,getScale(220));
		ll_phonenums.setLayoutParams(LayoutParams_ll_phonenums);
		
		RelativeLayout.LayoutParams RelativeLayoutParams_text_phonenums = new RelativeLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayoutParams_text_phonenums.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayoutParams_text_phonenums.setMargins(0, getScale(25), 0, 0);
		RelativeLayoutParams_text_phonenums.leftMargin = getScale(60);
		text_phonenums.setLayoutParams(RelativeLayoutParams_text_phonenums);
		text_phonenums.setTextSize(getScaleSize720(32));
		
		RelativeLayout.LayoutParams RelativeLayoutParams_edit_verify_code = new RelativeLayout.LayoutParams(
				getScale(400),getScale(90));
		RelativeLayoutParams_edit_verify_code.topMargin = getScale(25);
		RelativeLayoutParams_edit_verify_code.leftMargin = getScale(60);
		RelativeLayoutParams_edit_verify_code.bottomMargin = getScale(25);
		RelativeLayoutParams_edit_verify_code.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayoutParams_edit_verify_code.addRule(RelativeLayout.BELOW, R.id.text_phonenums);
		edit_verify_code.setPadding(getScale(20), 0, 0, 0);
		edit_verify_code.setLayoutParams(RelativeLayoutParams_edit_verify_code);
		edit_verify_code.setTextSize(getScaleSize720(28));
		edit_verify_code.setHintTextColor(getResources().getColor(R.color.edit_hint));
		
		RelativeLayout.LayoutParams RelativeLayoutParams_text_repeat = new RelativeLayout.LayoutParams(
				getScale(110),android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayoutParams_text_repeat.rightMargin = getScale(20);
		RelativeLayoutParams_text_repeat.leftMargin = getScale(30);
		RelativeLayoutParams_text_repeat.topMargin = getScale(30);
		RelativeLayoutParams_text_repeat.bottomMargin = getScale(25);
		text_repeat.setTextSize(getScaleSize720(24));
		text_repeat.setPadding(getScale(20), 0, 0, 0);
		RelativeLayoutParams_text_repeat.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayoutParams_text_repeat.addRule(RelativeLayout.BELOW, R.id.text_phonenums);
		RelativeLayoutParams_text_repeat.addRule(RelativeLayout.RIGHT_OF, R.id.edit_verify_code);
		text_repeat.setLayoutParams(RelativeLayoutParams_text_repeat);
		// Resend starts gray and unclickable and stays that way until the countdown reaches zero.
		text_repeat.setBackgroundResource(R.drawable.ps_button_gray);
		text_repeat.setClickable(false);

		android.widget.LinearLayout.LayoutParams LinearLayoutParams_text_next_step = new android.widget.LinearLayout.LayoutParams(
				getScale(560), LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayoutParams_text_next_step.topMargin = getScale(20);
		LinearLayoutParams_text_next_step.gravity = Gravity.CENTER_HORIZONTAL;
		text_next_step.setLayoutParams(LinearLayoutParams_text_next_step);
		text_next_step.setTextSize(getScaleSize720(35));
		
		// The number is shown with a fixed "+86 " prefix whatever the stored value.
		text_phonenums.setText("+86 " + getPhonenum());
	}

	@Override
	public void bindListener() {
		text_next_step.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			  case R.id.text_next_step:
					// Empty input gets a toast and no request is made.
					if (!edit_verify_code.getText().toString().equals("") && edit_verify_code.getText().length() >= 1) {
						// Confirm endpoints follow the same open-type split as resend, but
						// "replace_pn" gets its own path.
						if (getOpenType() != null && getOpenType().equals("verify_confirm_for_find_password")) {
							linkUrlCheck = "http://api.lockscreen.example/boss-locker/account/verify/check/updatebyttsp.json";
						} else if (getOpenType() != null && getOpenType().equals("replace_pn")) {
							
							linkUrlCheck = "/account/mobile/change";
						} else {
							
							linkUrlCheck = "http://api.lockscreen.example/boss-locker/account/verify/check/registerbyttp.json";
						}
						// The request goes through the shared 5-second throttle rather than
						// straight to CommitToServer.
						CheckShortestClickevent();
					} else {
						TTApplication.getPhoneUtils().DisplayToast(
								getString(R.string.phone_verifycode_is_not_allow_null));
					}
					break;
		  default:
			  break;
		}
	}
	
	/**
	 * Runs on every SMS provider change, not only on incoming messages, and always rereads the
	 * newest inbox row.
	 */
	class SmsContent extends ContentObserver{

		public SmsContent(Handler handler) {
			super(handler);
		}
		
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			if (Config.__DEBUG_3_5_0__) {
				Log.e(TAG, "收件箱發生變化！！！");
			}
			
			Cursor cursor = null;
			try {
				// Sorting by date descending lets moveToFirst pick the most recent message; a
				// failed query leaves cursor null and nothing happens.
				cursor = getContentResolver().query(Uri.parse("content://sms/inbox"),
						new String[] { "_id", "address", "body", "read" }, 
						null, null, "date desc");
			}catch(Exception e) {
				
			}
			
			if (cursor != null && cursor.moveToFirst()) {
				String smsbody = cursor.getString(cursor.getColumnIndex("body"));
				if (Config.__DEBUG_3_5_0__ && smsbody != null) {
					Log.e(TAG, "短信内容是 ： " + smsbody.toString());
				}
				// Only a message whose body contains the app name string is used;
				// StringUtils.getNumbers turns its body into the text written into the code field,
				// replacing whatever the user typed.
				if (smsbody != null && smsbody.contains(getString(R.string.app_name))) {
					String str2 = StringUtils.getNumbers(smsbody.toString());
					if (Config.__DEBUG_3_5_0__) {
						Log.e(TAG, "截取后的短信内容是 ： " + str2);
					}
					edit_verify_code.setText(str2);
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		
	}
	
	//避免用户多次点击下一步按钮
	public void CheckShortestClickevent() {
		// The loading dialog is shown here, before the request, and every callback path dismisses
		// it.
		if (System.currentTimeMillis() - Clicktime > 5000L) {
			Clicktime = System.currentTimeMillis();
			AnyscHttpLoadingShow.showLoadingDialog(PhoneNumsConfirmVerifyCodeActivity.this, getString(R.string.loading_tips));
			CommitToServer();
		} else {
			TTApplication.getPhoneUtils().DisplayToast(getString(R.string.verify_code_confirm_waiting));
		}
	}

	public void CommitToServer() {
		Log.e("devlogin", "确认验证码"+">>>>>>>>>>>>>"+"url"+">>>>>>>>>>>>" + linkUrlCheck);
		Log.e("devlogin", "确认验证码"+">>>>>>>>>>>>>"+"getOpenType()"+">>>>>>>>>>>>" + getOpenType());
		CtrAsyncHttpResponse.ExecuteHttpRequest(PhoneNumsConfirmVerifyCodeActivity.this,
				linkUrlCheck,
				RequestType.POST_ENCRYPTION,
				new HttpResponseCallback(){

					@Override
					public void onSuccess(String jsondata){
						Log.e("devlogin", "确认验证码"+">>>>>>>>>>>>>"+"onSuccess"+">>>>>>>>>>>>"+jsondata);
						if (Config.__DEBUG_3_5_0__) {
							Log.e(TAG, "手机验证码的确认成功"+"jsondata is : " + jsondata);
						}
						AnyscHttpLoadingShow.dismissLoadingDialog();
						// An empty response only dismisses the dialog and leaves Clicktime set, so
						// the next tap waits out the 5 seconds.
						if(!jsondata.equals("")){
							try { 
								// A parse failure jumps to the catch block, which resets the
								// throttle and shows a confirm-error toast.
								ConfirmVerifyNumReturn vertifyResult = GsonUtils.loadAs(jsondata, ConfirmVerifyNumReturn.class);
								if (getOpenType() != null && getOpenType().equals("replace_pn")) {
									
									// For a number change, a result of 0 counts as success; other
									// open types read the boolean check field instead.
									if (vertifyResult.getResult() == 0) {
										
										updateLocalUser();
										TTApplication.getPhoneUtils().DisplayToast(
												getString(R.string.bind_phone_nums_success));
										overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
										finish();
									} else {
										// Resetting the timestamp lets the user correct the code
										// and resubmit at once.
										Clicktime = 0;
										TTApplication.getPhoneUtils()
												.DisplayToast(getString(R.string.input_error_verify_code));
									}
								} else {
									
									if(vertifyResult.getCheck()){
										// The next screen is started before finish so this
										// activity's data is still available for the intent
										// extras.
										StartEnterPasswordActivity();
										finish();
									}else{
										Clicktime = 0;
										AnyscHttpLoadingShow.dismissLoadingDialog();
										TTApplication.getPhoneUtils()
												.DisplayToast(getString(R.string.input_error_verify_code));
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								Clicktime = 0;
								TTApplication.getPhoneUtils()
										.DisplayToast(getString(R.string.phone_verify_nums_confirm_error));
							}
						}
					}

					@Override
					public void onFailure(String error) {
						Log.e("devlogin", "确认验证码"+">>>>>>>>>>>>>"+"onFailure"+">>>>>>>>>>>>"+error);
						// A transport failure shows no toast; it only clears the throttle and the
						// dialog.
						Clicktime = 0;
						AnyscHttpLoadingShow.dismissLoadingDialog();
					}

					@Override
					public JSONObject onCreate() {
						// The code is read when the request is built, so any autofill that arrived
						// before the tap is included.
						return AnyscParamsUtils.pramsConfirmVerifyCode(edit_verify_code.getText().toString(),getPhonenum());
					}

				});
	}
	
	// 更新本地用户的绑定手机号
	public void updateLocalUser() {
		
		// The stored user is read, its mobile is set to the verified number, and it is written
		// back.
		User user = UserUtil.getUserFromLocal(this);
		user.setMobile(getPhonenum());
		UserUtil.setUserToLocal(user);
		if (Config.__DEBUG_3_5_0__) {
			Log.e(TAG, "更新后User SHI : " + user);
		}
	}
	
	/**
	 * Called only when requesting a new code fails.
	 */
	public void HandleConfirmVerifyError() {
		TTApplication.getPhoneUtils().DisplayToast(
										getString(R.string.phone_verify_nums_confirm_error));
		reGetVerifyNums();
	}
	
	public void StartEnterPasswordActivity() {
		Log.e("devlogin", "输入密码>>>>>>>>>>>>>>open_type>>>>>>>>>>>"+getOpenType());
		Intent intent = new Intent(getApplicationContext(),
				PhoneNumsEnterPasswordActivity.class);
		// The password screen receives the phone number, open type, from type and the typed code.
		intent.putExtra("phonenum", getPhonenum());
		intent.putExtra("open_type", getOpenType());
		intent.putExtra("keyBindType", getFromType());
		intent.putExtra("phone_verifynum",edit_verify_code.getText().toString());
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

}
