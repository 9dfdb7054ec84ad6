package com.evvalio.unlock.phonenumregister;

import android.view.View;

import com.evvalio.unlock.ui.activity.dailyTask.MakeMoneyCPABaseActivity;

/**
 * [手机号码页面的基类] 顶部导航条与缩放取自 MakeMoneyCPABaseActivity, 另读手机号码流程传递的参数
 */
public abstract class PhoneNumsBaseActivity extends MakeMoneyCPABaseActivity {

    public PhoneNumsBaseActivity(String leftTxt, int viewGroupCenterId) {
        super(leftTxt, viewGroupCenterId);
    }

    /**
     * 从哪个界面进来的绑定/登录
     */
    public String getFromType() {
        return getIntent().getStringExtra("keyBindType");
    }

    public String getPhonenum() {
        return getIntent().getStringExtra("phonenum");
    }

    public String getPhoneVerifyNum() {
        return getIntent().getStringExtra("phone_verifynum");
    }

    @Override
    public void findViews(View rootView) {
        findViews();
    }

    /**
     * 子类查找View
     */
    public abstract void findViews();
}
