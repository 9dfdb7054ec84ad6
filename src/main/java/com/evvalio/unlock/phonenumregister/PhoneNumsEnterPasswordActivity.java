/*
 * Collects a new password twice, validates it on the client, and posts it to one of two account
 * endpoints chosen by the open type inherited from PhoneNumsBaseActivity. The setup overrides
 * (initData, findViews, initViews, bindListener) prepare the screen. A tap on the next-step button
 * validates input, stores the endpoint in LinkUrl, and passes through a five-second throttle
 * before CommitPasswordToServer runs. On a "000" result the retrieval flow replaces the stored
 * user. The binding flow instead posts a notification, credits coins, records the phone number and
 * opens the profile screen. Both flows then finish this activity with a slide-out animation.
 */
package com.evvalio.unlock.phonenumregister;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.constants.Config;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.obj.HandyRegisterReturn;
import com.evvalio.unlock.obj.User;
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.evvalio.unlock.ui.activity.MineInfoActivity;
import com.evvalio.unlock.utils.AnyscParamsUtils;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.evvalio.unlock.utils.LogUtils;
import com.evvalio.unlock.utils.UserUtil;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.Md5Utils;
import com.obvelia.common.views.dialog.AnyscHttpLoadingShow;
import com.obvelia.common.views.notification.NotiCallback;
import com.obvelia.common.views.notification.NotiType;
import com.obvelia.common.views.notification.NotificationUtils;

import org.json.JSONObject;

/**
 * [输入密码]
 */
public class PhoneNumsEnterPasswordActivity extends PhoneNumsBaseActivity implements View.OnClickListener {
    private final static String TAG = PhoneNumsEnterPasswordActivity.class.getSimpleName();
    private EditText edit_enter_pw;
    private EditText edit_confirm_pw;
    private TextView text_next_step;
    private TextView text_top_tips;
    private TextView text_bottom_tips;

    private TextView text_enter_pw;
    private TextView text_confirm_pw;
    /**
     * Endpoint for the next submit, set in onClick just before the throttle, so
     * CommitPasswordToServer always reads the value chosen for the current tap.
     */
    private String LinkUrl="";//http请求的路径
    /**
     * Time in milliseconds of the last accepted submit; starting at 0 lets the first tap through,
     * because the current time minus 0 is far above 5000.
     */
    long Clicktime = 0;
    /**
     * Read once when the instance is constructed; initViews uses only its mobile to pick the
     * button label.
     */
    private User user = UserUtil.getUserFromLocal(this);
    /**
     * Hands an empty title and this screen's layout to the base activity.
     */
    public PhoneNumsEnterPasswordActivity() {
        super("", R.layout.phone_nums_enter_password);
    }

    public void initData() {
        super.initData();
        if (Config.__DEBUG_3_5_0__) {
            Log.e(TAG, "fromType: " + getFromType());
        }
    }

    /**
     * Besides binding the views, hides the balance value in the shared top bar.
     */
    public void findViews() {
        setLeftTxt(getString(R.string.input_password));
        edit_enter_pw = (EditText) this.findViewById(R.id.edit_enter_pw);
        edit_confirm_pw = (EditText) this.findViewById(R.id.edit_confirm_pw);
        text_next_step = (TextView) this.findViewById(R.id.text_next_step);
        text_top_tips = (TextView) this.findViewById(R.id.text_top_tips);
        text_bottom_tips = (TextView) this.findViewById(R.id.text_bottom_tips);
        text_enter_pw = (TextView) this.findViewById(R.id.text_enter_pw);
        text_confirm_pw = (TextView) this.findViewById(R.id.text_confirm_pw);
        gettxtTopNavBalanceValue().setVisibility(View.GONE);
    }

    /**
     * Both edit boxes share one RelativeLayout params object and both labels share another, so
     * changing either object moves both rows; sizes go through getScale and getScaleSize720, so
     * the numbers are in the units those helpers take.
     */
    @SuppressWarnings("deprecation")
    public void initViews() {
        RelativeLayout.LayoutParams edtParams = new RelativeLayout.LayoutParams(getScale(380),
                getScale(77));
        edtParams.setMargins(0, getScale(25), 0, getScale(25));
        edtParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        edtParams.rightMargin = getScale(70);
        edtParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        edit_enter_pw.setPadding(getScale(20), 0, 0, 0);
        edit_enter_pw.setLayoutParams(edtParams);
        edit_enter_pw.setTextSize(getScaleSize720(28));
        edit_confirm_pw.setPadding(getScale(20), 0, 0, 0);
        edit_confirm_pw.setLayoutParams(edtParams);
        edit_confirm_pw.setTextSize(getScaleSize720(28));

        RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(getScale(180),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        txtParams.leftMargin = getScale(70);
        txtParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        txtParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        text_enter_pw.setLayoutParams(txtParams);
        text_confirm_pw.setLayoutParams(txtParams);
        text_enter_pw.setTextSize(getScaleSize720(32));
        text_confirm_pw.setTextSize(getScaleSize720(32));

        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(getScale(560),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Params.topMargin = getScale(20);
        Params.gravity = Gravity.CENTER_HORIZONTAL;
        text_top_tips.setLayoutParams(Params);
        text_bottom_tips.setLayoutParams(Params);
        text_next_step.setLayoutParams(Params);
        text_top_tips.setTextSize(getScaleSize720(27));
        // Only the retrieval flow swaps the top tip to the new-password text; any other open type
        // keeps the layout's own text.
        if(getOpenType()!=null&&getOpenType().equals("verify_confirm_for_find_password")){
            text_top_tips.setText(getString(R.string.new_password_entry_info));
        }
        text_bottom_tips.setTextSize(getScaleSize720(24));
        // A locally stored user with a non-empty mobile gets the completion label on the button; a
        // missing user or empty mobile gets the next-step label.
        if(null!=user&&user.getMobile()!=null && !user.getMobile().equals("")){
            text_next_step.setText(getString(R.string.step_cpmplete));
        }else {
            text_next_step.setText(getString(R.string.step_next));
        }
        text_next_step.setTextSize(getScaleSize720(35));
    }

    public void bindListener() {
        text_next_step.setOnClickListener(this);
    }

    /**
     * Dismisses a loading dialog a pending request may have left open, then leaves with the
     * slide-right animation that mirrors the entry.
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
        // The checks run in order and only the first failure shows a toast: "12345"/"12345" stops
        // at the length check although both match, while "123456"/"123457" reaches the mismatch
        // toast. Length is checked on the first field only, but equality forces the confirmation
        // to match it.
        switch (v.getId()) {
            case R.id.text_next_step:
                if (edit_enter_pw.getText().toString().equals("")) {
                    showToast(getString(R.string.password_is_not_valid_null));
                } else if (edit_confirm_pw.getText().toString().equals("")) {
                    showToast(getString(R.string.password_is_not_valid_null_confirm));
                } else if (edit_enter_pw.getText().length() < 6) {
                    showToast(getString(R.string.password_length_is_not_enouth));
                } else if (edit_enter_pw.getText().toString().equals(edit_confirm_pw.getText().toString())) {
                if(getOpenType()!=null&&getOpenType().equals("verify_confirm_for_find_password")){//从找回密码进来，就调用密码更改的http
                    LinkUrl="http://www.lockerservice.example/boss-locker/account/pwd/retrieve.json";
                }else {
                    LinkUrl="http://www.lockerservice.example/boss-locker/account/mobile/setup.json";
                }
                    CheckShortestClickevent();
                } else {
                    showToast(getString(R.string.two_input_password_must_be_consistent));
                }
                break;
        }
    }

    /**
     * Accepts at most one submit per five seconds, and the timestamp moves only on accepted taps.
     * Example: accepted at t=10000, a tap at 14000 gives 4000 and a waiting toast, while a tap at
     * 15001 gives 5001 and submits.
     */
    public void CheckShortestClickevent() {
        long clicktime = System.currentTimeMillis() - Clicktime;
        if (clicktime > 5000) {
            Clicktime = System.currentTimeMillis();
            CommitPasswordToServer();
        } else {
            TTApplication.getPhoneUtils().DisplayToast(getString(R.string.password_commit_waiting));
        }
    }

    /**
     * The loading dialog shown here is dismissed by both onSuccess and onFailure. The request body
     * comes from the onCreate callback, so it reads the password field when the helper calls it.
     */
    public void CommitPasswordToServer() {
        AnyscHttpLoadingShow.showLoadingDialog(PhoneNumsEnterPasswordActivity.this,
                getString(R.string.loading_tips));
        Log.e("wjklogin","输入密码>>>>>>>>>>>>>>url>>>>>>>>>>>"+LinkUrl);
        Log.e("wjklogin","输入密码>>>>>>>>>>>>>getOpenType()>>>>>>>>>>>>"+getOpenType());
        CtrAsyncHttpResponse.ExecuteHttpRequest(this, LinkUrl, RequestType.POST_ENCRYPTION,
                new HttpResponseCallback() {

                    @Override
                    public void onSuccess(String jsondata) {
                        Log.e("wjklogin","输入密码>>>>>>>>>>>>>>onSuccess>>>>>>>>>>>"+jsondata);
                        AnyscHttpLoadingShow.dismissLoadingDialog();
                        LogUtils.getInstance().LogDebug(TAG, "输入密码返回成功 " + jsondata);
                        // Only the result string "000" counts as success; anything else shows the
                        // save-error toast and keeps the screen open for another try after the
                        // throttle window.
                        if (GsonUtils.getResult(jsondata).equals("000")) {
                        if(getOpenType()!=null&&getOpenType().equals("verify_confirm_for_find_password")){//如果从找回密码进来的，就将User直接刷新
                            try {
                                HandyRegisterReturn mHandyRegisterReturn = GsonUtils.loadAs(jsondata,HandyRegisterReturn.class);
                                // The parsed integer result must be 0 before the stored user is
                                // replaced. Otherwise the stored user is left as is, but the
                                // activity still finishes below.
                                if (mHandyRegisterReturn.getResult() == 0) {
                                    User newuser=mHandyRegisterReturn.getUser();
                                    //并且将老的图像保留
                                    User localUser = UserUtil.getUserFromLocal(PhoneNumsEnterPasswordActivity.this);
                                    // The returned user takes the locally stored icon URL whenever
                                    // one exists, so the retrieval response cannot replace the
                                    // avatar.
                                    if(localUser!=null&&localUser.getIconUrl()!=null){
                                        newuser.setIconUrl(localUser.getIconUrl());
                                    }
                                    UserUtil.setUserToLocal(newuser);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }else {
                            // Binding flow order: notification and coin credit, then the local
                            // mobile update, then the profile screen is launched before this one
                            // finishes.
                            startNoti();
                            updateLocalUser();
                            startActivity();
                        }
                            // Runs for both flows once the result is "000".
                            finish();
                            overridePendingTransition(R.anim.in_from_left,
                                    R.anim.out_to_right);
                        } else {
                            TTApplication.getPhoneUtils().DisplayToast(
                                    getString(R.string.password_save_error));
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Log.e("wjklogin","输入密码>>>>>>>>>>>>>>onFailure>>>>>>>>>>>"+error);
                        AnyscHttpLoadingShow.dismissLoadingDialog();
                        if (Config.__DEBUG_3_5_0__) {
                            Log.e(TAG, "密码保存失败 error is : " + error);
                        }
                        LogUtils.getInstance().LogDebug(TAG, "输入密码返回失败 " + error);
                    }

                    @Override
                    public JSONObject onCreate() {
                        if(getOpenType()!=null&&getOpenType().equals("verify_confirm_for_find_password")){
                            Log.e("wjklogin","输入密码>>>>>>>>>>>>>>onCreate>>>>>>>>>>>");
                        return AnyscParamsUtils.pramsConfirmPassword(getPhoneVerifyNum(), getPhonenum(),
                                Md5Utils.getMD5String(edit_confirm_pw.getText().toString()));
                        }else {
                            Log.e("wjklogin","输入密码>>>>>>>>>>>>>>onCreate>>>>>>>>>>>");
                        return AnyscParamsUtils.pramsConfirmPassword(getPhoneVerifyNum(), getPhonenum(),
                                Md5Utils.getMD5String(edit_confirm_pw.getText().toString()));
                        }
                    }
                });
    }

    /**
     * The notification's tap intent opens the main activity in a new task with lock_to_client
     * true, push_guide false and an empty bc_link_adr. After posting it, 500 coins are added to
     * the local balance.
     */
    public void startNoti() {
        NotificationUtils mNotifyUtils = new NotificationUtils(PhoneNumsEnterPasswordActivity.this,
                R.drawable.ic_launcher);
        mNotifyUtils.showNotification(NotiType.TYPE_SHOW_S,
                getString(R.string.app_name), getString(R.string.have_bind_mobile_msg), new NotiCallback() {
                    @Override
                    public Intent OnClickCallBack() {
                        Intent intent = new Intent(PhoneNumsEnterPasswordActivity.this, DailyLockerMainActivity.class);
                        intent.putExtra("lock_to_client", true);
                        intent.putExtra("push_guide", false);
                        intent.putExtra("bc_link_adr", "");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        return intent;
                    }
                });
        UserUtil.addAvailCoinToLocal(500);
    }

    /**
     * Passes the phone number and the from type to the profile screen under the keys "phonenum"
     * and "keyBindType".
     */
    public void startActivity() {
        Intent intent = new Intent(getApplicationContext(), MineInfoActivity.class);
        intent.putExtra("phonenum", getPhonenum());
        intent.putExtra("keyBindType", getFromType());
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void showToast(String string) {
        Toast.makeText(getApplicationContext(), string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Re-reads the stored user instead of using the field, sets its mobile to the verified phone
     * number and writes it back.
     */
    public void updateLocalUser() { // 更新本地缓存
        User user = UserUtil.getUserFromLocal(PhoneNumsEnterPasswordActivity.this);
        user.setMobile(getPhonenum());
        UserUtil.setUserToLocal(user);
        if (Config.__DEBUG_3_5_0__) {
            Log.e(TAG, "更新后User SHI : " + user);
        }
    }

}
