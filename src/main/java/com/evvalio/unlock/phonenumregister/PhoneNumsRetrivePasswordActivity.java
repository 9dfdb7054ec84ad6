package com.evvalio.unlock.phonenumregister;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.utils.AnyscParamsUtils;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.evvalio.unlock.utils.UserUtil;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.views.dialog.AnyscHttpLoadingShow;

import org.json.JSONObject;

/**
 * [找回密码] 向已注册的手机号发验证码, 再到验证码页面确认
 */
public class PhoneNumsRetrivePasswordActivity extends PhoneNumsBaseActivity implements View.OnClickListener {
    private EditText edit_phone_nums;
    private TextView text_get_verify_code;
    private long Clicktime = 0;

    public PhoneNumsRetrivePasswordActivity() {
        super("", R.layout.phone_nums_retrive_password);
    }

    @Override
    public void findViews() {
        setLeftTxt(getString(R.string.retrive_password));
        edit_phone_nums = (EditText) findViewById(R.id.edit_phone_nums);
        text_get_verify_code = (TextView) findViewById(R.id.text_get_verify_code);
        gettxtTopNavBalanceValue().setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        edit_phone_nums.setTextSize(getScaleSize720(28));
        text_get_verify_code.setTextSize(getScaleSize720(35));
    }

    @Override
    public void bindListener() {
        text_get_verify_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_get_verify_code && UserUtil.CheckPhoneNumsIsVaild(edit_phone_nums)) {
            if (System.currentTimeMillis() - Clicktime > 5000L) {
                Clicktime = System.currentTimeMillis();
                CommitToServer();
            } else {
                TTApplication.getPhoneUtils().DisplayToast(getString(R.string.verify_code_get_waiting));
            }
        }
    }

    public void CommitToServer() {
        AnyscHttpLoadingShow.showLoadingDialog(this, getString(R.string.loading_tips));
        CtrAsyncHttpResponse.ExecuteHttpRequest(this, "http://api.lockscreen.example/boss-locker/account/verify/update.json",
                RequestType.POST_ENCRYPTION, new HttpResponseCallback() {

                    @Override
                    public void onSuccess(String jsondata) {
                        AnyscHttpLoadingShow.dismissLoadingDialog();
                        if (GsonUtils.getResult(jsondata).equals("000")) {
                            Intent intent = new Intent(PhoneNumsRetrivePasswordActivity.this, PhoneNumsConfirmVerifyCodeActivity.class);
                            intent.putExtra("open_type", "verify_confirm_for_find_password");
                            intent.putExtra("keyBindType", getFromType());
                            intent.putExtra("phonenum", edit_phone_nums.getText().toString());
                            startActivity(intent);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            finish();
                        } else {
                            Clicktime = 0;
                            TTApplication.getPhoneUtils().DisplayToast(getString(R.string.phone_nums_not_registered));
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Clicktime = 0;
                        AnyscHttpLoadingShow.dismissLoadingDialog();
                    }

                    @Override
                    public JSONObject onCreate() {
                        return AnyscParamsUtils.pramsGetVerifyCode(edit_phone_nums.getText().toString());
                    }
                });
    }
}
