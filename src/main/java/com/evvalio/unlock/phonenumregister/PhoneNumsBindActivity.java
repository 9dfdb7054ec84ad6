/*
 * Screen where the user enters a mobile number to bind, or, when the open type is replace_pn, a
 * new number to replace the bound one, and then asks the server for a verify code. Setup is spread
 * across findViews, initViews and bindListener, which share the view fields, so findViews must run
 * before the other two use them. The verify-code button is enabled only while the field holds
 * exactly 11 characters. A tap validates the number, sets linkurl and shows a confirm dialog.
 * Confirming passes a five-second throttle, posts the request, and on success opens the
 * confirm-code screen with the open type, bind source and number.
 */
package com.evvalio.unlock.phonenumregister;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.constants.Config;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.upgrade.showDialog;
import com.evvalio.unlock.utils.AnyscParamsUtils;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.evvalio.unlock.utils.LogUtils;
import com.evvalio.unlock.utils.UserUtil;
import com.evvalio.unlock.utils.Utils;

import org.json.JSONObject;

public class PhoneNumsBindActivity extends PhoneNumsBaseActivity implements OnClickListener {
	
	private RelativeLayout ll_suozaidi;
	/**
	 * Time in milliseconds of the last request sent. It starts at 0 so the first confirm always
	 * passes the five-second check, and a failed request resets it to 0.
	 */
	private long Clicktime;
	private TextView text_addr,text_addr_type,rl_text_login,rl_text_past,text_get_verify_code,text_phonenums;
	private EditText edit_phone_nums;
	/**
	 * Set in onClick before the confirm dialog opens and read by CommitToServer. It stays empty
	 * until the first valid tap.
	 */
	private String linkurl="";
	/**
	 * Dialog returned by showAlert. listener_get_verify_code dismisses it, so it must be assigned
	 * before any of its buttons fire.
	 */
	private showDialog mshowDialog;
	private Utils mUtils = new Utils(this);
	private TextView text_title;
	private static final String TAG = PhoneNumsBindActivity.class.getSimpleName();
	public PhoneNumsBindActivity() {
		// Passes an empty title and the register layout to the base class.
		super("",R.layout.phone_nums_register);
	}
	@Override
	public void initData() {
		super.initData();
		if(Config.__DEBUG_3_5_0__) Log.e(TAG, "fromType: "+getFromType());
		LogUtils.getInstance().LogDebug(TAG, "bindMobilefromType: "+getFromType());
	}
	@Override
	public void findViews() {
		// In replace_pn mode the title changes and initHint is skipped. Every other open type,
		// null included, gets the bind title and the hint panel.
		if(this.getOpenType()!=null&&this.getOpenType().equals("replace_pn")){
			this.setLeftTxt(getString(R.string.phone_bind_replace));
			
		}else{
			this.setLeftTxt(getString(R.string.phone_bind));	
			initHint();
		}
		ll_suozaidi = (RelativeLayout) findViewById(R.id.ll_suozaidi);
		text_addr = (TextView) findViewById(R.id.text_addr);
		text_addr_type = (TextView) findViewById(R.id.text_addr_type);
		rl_text_login = (TextView) findViewById(R.id.rl_text_login);
		rl_text_past = (TextView) findViewById(R.id.rl_text_past);
		text_get_verify_code = (TextView) findViewById(R.id.text_get_verify_code);
		text_phonenums = (TextView) findViewById(R.id.text_phonenums);
		// The number field uses the edit_password ID from the layout.
		edit_phone_nums = (EditText) findViewById(R.id.edit_password);
		gettxtTopNavBalanceValue().setVisibility(View.GONE);
		// When replacing a number, the login and skip links become INVISIBLE, so they keep their
		// space, and the label asks for the new number.
		if(this.getOpenType()!=null&&this.getOpenType().equals("replace_pn")){
			rl_text_login.setVisibility(View.INVISIBLE);
			rl_text_past.setVisibility(View.INVISIBLE);
			text_phonenums.setText(getString(R.string.phone_new_num));
		}
		
	}
	@Override
	public void initViews() {
		LayoutParams titleParams=new LayoutParams(getScale(560), LayoutParams.WRAP_CONTENT);
		titleParams.topMargin =getScale(20);
		titleParams.gravity = Gravity.CENTER_HORIZONTAL;
		titleParams.bottomMargin = getScale(20);
		
		// In replace_pn mode, prefills the field with the existing number when one is known.
		if(this.getOpenType()!=null&&this.getOpenType().equals("replace_pn")){
			if(this.getPhonenum()!=null)edit_phone_nums.setText(this.getPhonenum());
		}else{
			if(""!=null&&!"".equals(""))
			{
				
			}
		}
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,getScale(102));
		ll_suozaidi.setLayoutParams(llParams);
		
		RelativeLayout.LayoutParams txtleftParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		txtleftParams.leftMargin = getScale(60);
		txtleftParams.addRule(RelativeLayout.CENTER_VERTICAL);
		txtleftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		text_addr.setLayoutParams(txtleftParams);
		text_addr.setTextSize(getScaleSize720(32));
		
		RelativeLayout.LayoutParams txtRightParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		txtRightParams.rightMargin = getScale(60);
		txtRightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		txtRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		text_addr_type.setLayoutParams(txtRightParams);
		text_addr_type.setTextSize(getScaleSize720(32));
		
		// The label is 220 wide and the field 380, each set 60 in from its edge, so together they
		// span 60 + 220 + 380 + 60 = 720 scaled units.
		RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(
				getScale(220),LayoutParams.WRAP_CONTENT);
		txtParams.leftMargin = getScale(60);
		txtParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		txtParams.addRule(RelativeLayout.CENTER_VERTICAL);
		text_phonenums.setLayoutParams(txtParams);
		text_phonenums.setTextSize(getScaleSize720(32));
		
		RelativeLayout.LayoutParams edtParams = new RelativeLayout.LayoutParams(
				getScale(380),getScale(77));
		// setMargins sets the right margin to 0, so the 60 right margin has to be applied after
		// it, as it is two lines below.
		edtParams.setMargins(0, getScale(25), 0, getScale(25));
		edtParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		edtParams.rightMargin = getScale(60);
		edtParams.addRule(RelativeLayout.CENTER_VERTICAL);
		edit_phone_nums.setPadding(getScale(20), 0, 0, 0);
		edit_phone_nums.setLayoutParams(edtParams);
		edit_phone_nums.setTextSize(getScaleSize720(28));
		edit_phone_nums.setHintTextColor(getResources().getColor(R.color.edit_hint));
		
		rl_text_login.setTextSize(getScaleSize720(32));
		rl_text_past.setTextSize(getScaleSize720(32));
		// setFlags replaces all paint flags with the underline flag alone, which is why
		// anti-aliasing is switched back on right after each call.
		rl_text_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		rl_text_login.getPaint().setAntiAlias(true);
		rl_text_past.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		rl_text_past.getPaint().setAntiAlias(true);
		
		LinearLayout.LayoutParams verifyParams=new LinearLayout.LayoutParams(getScale(580), LayoutParams.WRAP_CONTENT);
		verifyParams.topMargin =getScale(48);
		verifyParams.gravity = Gravity.CENTER_HORIZONTAL;
		text_get_verify_code.setLayoutParams(verifyParams);
		text_get_verify_code.setTextSize(getScaleSize720(35));
		
	}
	
	/**
	 * Shows the hint panel and builds its text in three parts, with only the middle part colored
	 * app_money_red through a ForegroundColorSpan. append keeps that span when the plain text
	 * after it is added.
	 */
	private void initHint(){
		findViewById(R.id.rl_hint).setVisibility(View.VISIBLE);
		TextView hint_title = (TextView) findViewById(R.id.hint_title);
		TextView hint_dec = (TextView) findViewById(R.id.hint_dec);
		hint_title.setTextSize(getScaleSize720(28));
		hint_dec.setTextSize(getScaleSize720(24));
		hint_dec.setPadding(0, getScale(20), 0, 0);
		hint_dec.setText("手机号是您找回账号、兑换奖励的重要凭证；请在\n");
		SpannableString spanString = new SpannableString("一个月");  
		spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_money_red)),0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		hint_dec.append(spanString);
		hint_dec.append("内绑定手机号，否则邀请码就会过期；过期\n后您赚的所有钱就都木有了哦~小主只能重新申请\n新的邀请码赚钱了呢！一定要绑定手机号哦~");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with a slide-out animation but still hands the event to the
		// superclass rather than consuming it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void bindListener() {
		rl_text_login.setOnClickListener(this);
		rl_text_past.setOnClickListener(this);
		text_get_verify_code.setOnClickListener(this);
		
		// The initial state follows the field's current length. For example, an 11-character
		// prefilled number enables the button, while 10 or 12 characters leave it gray and not
		// clickable.
		if(edit_phone_nums.getText().length()==11){
			text_get_verify_code.setClickable(true);
			text_get_verify_code.setBackgroundResource(R.drawable.ps_button_lockscreen_cpa_bottombtn);
		}else{
			text_get_verify_code.setClickable(false);
			text_get_verify_code.setBackgroundResource(R.drawable.ps_button_gray);
		}
		
		edit_phone_nums.addTextChangedListener(new TextWatcher(){  
		    @Override  
		       public void onTextChanged(CharSequence s, int start, int before,  
		               int count) {
			  
		    		// Rechecks on every edit. The length counts characters, not digits, so any 11
		    		// characters enable the button, and CheckPhoneNumsIsVaild does the actual
		    		// check on tap.
		    		if(edit_phone_nums.getText().length()==11){
		    			text_get_verify_code.setClickable(true);
		    			text_get_verify_code.setBackgroundResource(R.drawable.ps_button_lockscreen_cpa_bottombtn);
		    		}else{
		    			text_get_verify_code.setClickable(false);
		    			text_get_verify_code.setBackgroundResource(R.drawable.ps_button_gray);
		    		}
		    }  
		   
		    @Override  
		       public void beforeTextChanged(CharSequence s, int start, int count,  
		               int after) {  
		     }
		       
		    @Override  
		       public void afterTextChanged(Editable s) {
		    }
		           
		});  
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_get_verify_code:
			// For an invalid number nothing further happens here: no URL is set and no dialog is
			// shown.
			boolean isVaild =  UserUtil.CheckPhoneNumsIsVaild(edit_phone_nums);
			if(isVaild){
				if(this.getOpenType()!=null&&this.getOpenType().equals("replace_pn")){
					linkurl = "http://www.lockapp.example/boss-locker/account/verify/registerbyttsp.json";
					String bindMobile = UserUtil.getBindMobile();
					Log.e(TAG, "bindMobile: "+bindMobile);
					// In replace_pn mode the trimmed input must differ from the currently bound
					// number. A match shows a toast and stops before the dialog appears.
					if(bindMobile!=null&&bindMobile.equals(edit_phone_nums.getText().toString().trim())){
						Toast.makeText(this, getString(R.string.new_phone_can_not_same_old_phone), Toast.LENGTH_SHORT).show();
						return;
					}
					
				}else{
					linkurl = "http://www.lockapp.example/boss-locker/account/verify/registerbyttsp.json";
				}
				// The confirm text includes the entered number. Only the dialog's first button
				// goes on to send the request.
				mshowDialog = mUtils.showAlert(R.string.download_tip, getString(R.string.send_verify_code_msg)+getString(R.string.phone_prefix)+edit_phone_nums.getText(), R.string.ok, R.string.cancel, listener_get_verify_code);
			}
			break;
		case R.id.rl_text_login:
			// Opens the login screen, passing the bind source along under keyBindType, and
			// finishes this one.
			Intent intentUserCenter = new Intent(this, PhoneNumsLoginActivity.class);
			intentUserCenter.putExtra("keyBindType", getFromType());
			startActivity(intentUserCenter);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			finish();
			break;
		case R.id.rl_text_past:
			// Skipping triggers the lock-screen tip only for the two make-money bind sources; any
			// other source, or a null one, just finishes.
			if(getFromType()!=null&&(getFromType().equals("bindFromOpenMakeMoney") || 
					getFromType().equals("bindFromMakeMoneyDialog"))){
				UserUtil.OpenLockScreenFirMakemoneyShowTips(PhoneNumsBindActivity.this);
			}
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Handles the confirm dialog. Buttons two and three only dismiss it; button one dismisses it
	 * and then goes through the send throttle.
	 */
	OnClickListener listener_get_verify_code=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) 
			{
			case R.id.dialog_button_three:
				mshowDialog.dismiss();
				break;
			case R.id.dialog_button_two:
				mshowDialog.dismiss();
				break;
			case R.id.dialog_button_one:
				mshowDialog.dismiss();
				CheckShortestClickevent();
				break;
			}
		}
	};

	
	// sends at most one verify code request every 5 seconds
	public void CheckShortestClickevent()
	{
	  // Worked example: with Clicktime at 0, durtime equals the full current time, so the first
	  // confirm sends. A second confirm 3000 ms later gives a durtime of 3000, which is not above
	  // 5000, so only a waiting toast shows.
	  long durtime = System.currentTimeMillis()-Clicktime;
	  if(durtime>5000)
	  {
		  Clicktime = System.currentTimeMillis();
		  
		  CommitToServer();
	  }
	  else
	  {
		  TTApplication.getPhoneUtils().DisplayToast(getString(R.string.verify_code_get_waiting));
	  }
	}
	public void CommitToServer() {
		Log.e("phonelogin", "获取验证码>>>>>>>>>>>>>url>>>>>>>>>>>>" + linkurl);
		// Posts to linkurl with encryption. The request body is built in onCreate from the field
		// text as it reads at that moment.
		CtrAsyncHttpResponse.ExecuteHttpRequest(this, linkurl, RequestType.POST_ENCRYPTION, new HttpResponseCallback() {

			@Override
			public void onSuccess(String jsondata) {
				if(Config.__DEBUG_3_5_0__)  	Log.e(TAG, "手机验证码请求成功！！！"+jsondata);
				Log.e("phonelogin", "获取验证码>>>>>>>>>>>>>onSuccess>>>>>>>>>>>>" + jsondata);
				OPenVerifyConfirmActivity();
			}

			@Override
			public void onFailure(String error) {
				if(Config.__DEBUG_3_5_0__)  	Log.e(TAG, "手机获取验证码失败"+error);
				Log.e("phonelogin", "获取验证码>>>>>>>>>>>>>onFailure>>>>>>>>>>>>" + error);
				// Resetting to 0 lets the user retry at once instead of waiting out the five
				// seconds.
				Clicktime = 0;
			}

			@Override
			public JSONObject onCreate() {
				Log.e("phonelogin", "获取验证码>>>>>>>>>>>>>onCreate>>>>>>>>>>>>" + AnyscParamsUtils.pramsGetVerifyCode(edit_phone_nums.getText().toString()));
				return AnyscParamsUtils.pramsGetVerifyCode(edit_phone_nums.getText().toString());
			}
		});
	}

	public void OPenVerifyConfirmActivity()
	{	
		Log.e("phonelogin", "获取验证码>>>>>>>>>>>>>getOpenType()>>>>>>>>>>>>" + this.getOpenType());
		Intent intent = new Intent(this,PhoneNumsConfirmVerifyCodeActivity.class);
		// Passes the open type, the bind source and the untrimmed field text to the confirm
		// screen, then finishes this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("open_type", this.getOpenType());
		intent.putExtra("keyBindType", getFromType());
		intent.putExtra("phonenum", edit_phone_nums.getText().toString());
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		finish();
	}

}
