package com.evvalio.unlock.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evvalio.unlock.R;
import com.evvalio.unlock.ui.fragments.FindFragment402;

/**
 * 锁屏专题列表页面, 内容为 FindFragment402 (其返回键结束本页面)
 */
public class FindActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.find_activity_content, new FindFragment402()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
