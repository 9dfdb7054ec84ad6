/*
 * Phone-number login screen. It accepts an 11-digit number starting with "1" and a non-empty
 * password, allows one submit per five seconds, and posts the number with an Md5Utils string of
 * the password to the login endpoint. On a "000" result it parses the "user" object, calls
 * ActivityManageFinish.exit, stores the user and the typed phone number, clears the stored
 * task-execution markers, broadcasts a task refresh and closes. The forgotten-password link opens
 * PhoneNumsRetrivePasswordActivity.
 */
package com.evvalio.unlock.phonenumregister;

import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.constants.Config;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.obj.User;
import com.evvalio.unlock.utils.ActivityManageFinish;
import com.evvalio.unlock.utils.AnyscParamsUtils;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.evvalio.unlock.utils.UserUtil;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.Md5Utils;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.common.utils.StringUtils;
import com.obvelia.common.views.dialog.AnyscHttpLoadingShow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [手机号码注册登陆页面]
 */
public class PhoneNumsLoginActivity extends  PhoneNumsBaseActivity implements View.OnClickListener {
    private final static String TAG = PhoneNumsLoginActivity.class.getSimpleName();
    private EditText edit_account;
    private EditText edit_password;
    private TextView text_account;
    private TextView text_password;
    private TextView rl_text_forgotphonenums;
    private TextView text_login;
    /**
     * Set in findViews from the application; the toasts in onClick, the validator and the
     * callbacks rely on findViews having run first.
     */
    private PhoneUtils mPhoneUtils = null;
    /**
     * Time of the last accepted login attempt in milliseconds; 0 lets the first tap through.
     */
    long Clicktime = 0l;

    public PhoneNumsLoginActivity() {
        super("", R.layout.phone_nums_login);
    }

    public void initData() {
        super.initData();
        if (Config.__DEBUG_3_5_0__) {
            Log.e(TAG, "fromType: " + getFromType());
        }
    }

    public void findViews() {
        mPhoneUtils = TTApplication.getPhoneUtils();
        setLeftTxt(getString(R.string.phone_nums_login));
        edit_account = (EditText) this.findViewById(R.id.edit_account);
        edit_password = (EditText) this.findViewById(R.id.edit_password);
        text_account = (TextView) this.findViewById(R.id.text_account);
        text_password = (TextView) this.findViewById(R.id.text_password);
        rl_text_forgotphonenums = (TextView) this.findViewById(R.id.rl_text_forgot_password);
        text_login = (TextView) this.findViewById(R.id.text_login);
        gettxtTopNavBalanceValue().setVisibility(View.GONE);
    }

    /**
     * Both edit boxes share one RelativeLayout params object and both labels share another, so
     * editing either object shifts both rows together.
     */
    @SuppressWarnings("deprecation")
    public void initViews() {
        RelativeLayout.LayoutParams edtParams = new RelativeLayout.LayoutParams(getScale(380),
                getScale(77));
        edtParams.setMargins(0, getScale(25), 0, getScale(25));
        edtParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        edtParams.rightMargin = getScale(60);
        edtParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        edit_account.setPadding(getScale(20), 0, 0, 0);
        edit_account.setLayoutParams(edtParams);
        edit_account.setTextSize(getScaleSize720(28));
        edit_password.setPadding(getScale(20), 0, 0, 0);
        edit_password.setLayoutParams(edtParams);
        edit_password.setTextSize(getScaleSize720(28));

        RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(getScale(180),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        txtParams.leftMargin = getScale(60);
        txtParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        txtParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        text_account.setLayoutParams(txtParams);
        text_password.setLayoutParams(txtParams);
        text_account.setTextSize(getScaleSize720(32));
        text_password.setTextSize(getScaleSize720(32));

        rl_text_forgotphonenums.setTextSize(getScaleSize720(26));
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // switched back on in the next step.
        rl_text_forgotphonenums.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rl_text_forgotphonenums.getPaint().setAntiAlias(true);

        LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(getScale(580),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        loginParams.topMargin = getScale(60);
        loginParams.gravity = Gravity.CENTER_HORIZONTAL;
        text_login.setLayoutParams(loginParams);
        text_login.setTextSize(getScaleSize720(35));
    }

    public void bindListener() {
        rl_text_forgotphonenums.setOnClickListener(this);
        text_login.setOnClickListener(this);
    }

    /**
     * Dismisses any loading dialog left by a pending login before leaving with the slide-right
     * animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnyscHttpLoadingShow.dismissLoadingDialog();
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_text_forgot_password:
                startActivity(new Intent(getApplicationContext(),PhoneNumsRetrivePasswordActivity.class));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.text_login:
                // The number is validated first, so a bad number and an empty password give only
                // the number toast.
                if (CheckPhoneNumsIsVaild()) {
                    if (edit_password.getText() == null || edit_password.getText().toString().length() == 0) {
                        mPhoneUtils.DisplayToast(getString(R.string.password_is_not_valid_null));
                    } else {
                        CheckShortestClickevent();
                    }
                }
                break;
        }
    }

    /**
     * Shows exactly one toast on failure. Non-numeric text, or text not starting with "1", gets
     * the invalid-number toast. An empty field fails startsWith("1") and lands there too. A
     * numeric value starting with "1" but not 11 characters long, such as "1380013" (7), gets the
     * length toast.
     */
    public boolean CheckPhoneNumsIsVaild(){
        boolean result = true;
        if (!StringUtils.isNumeric(edit_account.getText().toString())||edit_account.getText().toString().startsWith("1") == false){
            mPhoneUtils.DisplayToast(getString(R.string.phone_nums_is_not_valid));
            result = false;
        }else {
            if(edit_account.getText().length() != 11) {
                mPhoneUtils.DisplayToast(getString(R.string.phone_nums_too_long_or_small));
                result = false;
            }
        }
        return result;
    }

    /**
     * Same five-second gate as the password screen: a tap 4000 ms after an accepted one shows the
     * waiting toast, and the window is not extended by rejected taps.
     */
    public void CheckShortestClickevent() {
        long clicktime = System.currentTimeMillis() - Clicktime;
        if (clicktime > 5000) {
            Clicktime = System.currentTimeMillis();
            CommitToServer();
        } else {
            TTApplication.getPhoneUtils().DisplayToast(getString(R.string.login_waiting));
        }
    }

    /**
     * The dialog shown here is dismissed first in both callbacks; credentials are read only when
     * the helper calls onCreate.
     */
    public void CommitToServer(){
        AnyscHttpLoadingShow.showLoadingDialog(this, getString(R.string.loading_tips));
        CtrAsyncHttpResponse.ExecuteHttpRequest(this, "http://www.lockerservice.example/boss-locker/account/mobile/login.json", RequestType.POST_ENCRYPTION,
                new HttpResponseCallback() {
                    @Override
                    public void onSuccess(String jsondata) {
                        Log.e("wjklogin",">>>>>>>>>>>>>onSuccess>>>>>>>>>>>>"+jsondata);
                        AnyscHttpLoadingShow.dismissLoadingDialog();
                        if (GsonUtils.getResult(jsondata).equals("000")) {
                            try {
                                // The "user" value is taken as a raw JSON string and parsed with
                                // GsonUtils; a missing key throws JSONException, which is caught
                                // below and leaves the screen open with the dialog already gone.
                                String resultUser = new JSONObject(jsondata).getString("user");
                                ActivityManageFinish mActivityManageFinish = ActivityManageFinish
                                        .getInstance(PhoneNumsLoginActivity.this);
                                // exit runs before the new user is stored. If parsing fails after
                                // this point, the exit has already happened.
                                mActivityManageFinish.exit(PhoneNumsLoginActivity.this);
                                User user = null;
                                user = GsonUtils.loadAs(resultUser, User.class);
                                // 储存登陆过的手机号码
                                TTApplication.getFileSpUtils().setKeyToSetting("setting_curr_user_phone_nums",
                                        edit_account.getText().toString());
                                UserUtil.setUserToLocal(user);
                                if(getFromType()!=null && getFromType().equals("loginFromThirdLogin")){
                                }else if(getFromType()!=null && getFromType().equals("bindFromCreateWork")){
                                }else if(getFromType()==null ){

                                }
                                //这里需要把任务置为初始状态
                                TTApplication.getProcessDataSPOperator().putValue("sqlite_task_already_exec_cpa_pkname","");
                                TTApplication.getProcessDataDBOperator().delValueByKey("db_serial_task_already_exec_cpa_pkname");
                                sendBroadcast(new Intent("action.brocase.REFRESH_TASK"));
                                PhoneNumsLoginActivity.this.finish();
                                PhoneNumsLoginActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any result other than "000" shows a fixed login-failed toast and
                            // keeps the screen open.
                            mPhoneUtils.DisplayToast("登录失败");
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Log.e("wjklogin",">>>>>>>>>>>>>onFailure>>>>>>>>>>>>"+error);
                        AnyscHttpLoadingShow.dismissLoadingDialog();
                    }

                    @Override
                    public JSONObject onCreate() {
                        Log.e("wjklogin",">>>>>>>>>>>>>onCreate>>>>>>>>>>>>");
                        return AnyscParamsUtils.pramsLoginUserInfo(edit_account.getText()
                                .toString(), Md5Utils.getMD5String(edit_password.getText().toString()));
                    }
                });
    }

}
