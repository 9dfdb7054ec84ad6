package com.evvalio.unlock.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evvalio.unlock.AboutActivity;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.base.TopBaseWhiteActivity;
import com.evvalio.unlock.logic.MakeMoneyShowLogic;
import com.evvalio.unlock.logic.ShowGuideTheMaskLogic;
import com.evvalio.unlock.service.TodoService;
import com.evvalio.unlock.ui.activity.LockInitSettingActivity;
import com.evvalio.unlock.Settings_theme;
import com.evvalio.unlock.ui.widget.view.setting.SettingItemLayout;
import com.evvalio.unlock.ui.widget.views.ToggleButton;
import com.evvalio.unlock.utils.FileSpUtils;
import com.evvalio.unlock.utils.UpdateVersionAsyncTask;
import com.obvelia.common.model.processData.ProcessDataOperator;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.lock.funlocker.system.FunLockerService;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置界面
 */
public class SettingActivity extends TopBaseWhiteActivity implements
        OnTouchListener {
    private static final String TAG = SettingActivity.class.getSimpleName();

    private SettingItemLayout is_using;
    private SettingItemLayout Set_home_locked;
    private SettingItemLayout theme_setting;
    private SettingItemLayout is_unlock_Emergency;
    private SettingItemLayout set_feed_back;
    private SettingItemLayout set_about;
    private SettingItemLayout updata;
    // 是否使用锁屏的状态
    private boolean toogleStatus;
    private AudioManager audio;
    private ToggleButton toggleBtn;
    private static ProcessDataOperator processDataSPOperator;
    private static ProcessDataOperator processDataDBOperator;
    private PhoneUtils pu;
    private FileSpUtils fsu;
    private View view;
    private ShowGuideTheMaskLogic showGuideTheMaskLogic;
    private boolean canShowMakeMoney;
    /**
     * Built with the no-argument constructor, so it is bound to the thread that creates the
     * activity; message 100 posted from the make-money callback is handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    if (!canShowMakeMoney) {
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public String setTopTitle() {
        return "设置";
    }

    @Override
    public View setChildView(LayoutInflater layoutInflater) {
        // Inflated with no parent and kept in the field, because findViewById looks every row up
        // in this view rather than in the window.
        view = layoutInflater.inflate(R.layout.setting_main, null);
        return view;
    }

    @Override
    public void initView() {
        // Sets the helpers before findViewById runs; the listeners and initToogleStatus use pu,
        // fsu and processDataSPOperator later, so all three must be set by then.
        pu = TTApplication.getPhoneUtils();
        fsu = TTApplication.getFileSpUtils();
        processDataSPOperator = TTApplication.getProcessDataSPOperator();
        findViewById();
    }

    /**
     * 初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The row fields are read right after this call, so they must already be filled by
        // initView during super.onCreate, or the next two calls fail on null rows.
        super.onCreate(savedInstanceState);
        // 初始化状态
        initToogleStatus();
        // 设置事件
        handleOnTouchListener();
    }

    private void showGuideTheMask() {
        // Creates the mask helper only once and reuses it on later calls.
        showGuideTheMaskLogic = showGuideTheMaskLogic == null ? new ShowGuideTheMaskLogic(this) : showGuideTheMaskLogic;
        if (MakeMoneyShowLogic.getInstance().isShowMakeMoney()) {
            // When the make-money entry is shown, the first image gets a click handler that swaps
            // it for the second image, making a two-step guide; otherwise only the first image is
            // shown.
            showGuideTheMaskLogic.showView(getWindow().getDecorView(), R.drawable.bg_guide_the_mask_of_setting_1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showGuideTheMaskLogic.updateView(R.drawable.bg_guide_the_mask_of_setting_2);
                }
            });
        } else {
            showGuideTheMaskLogic.showView(getWindow().getDecorView(), R.drawable.bg_guide_the_mask_of_setting_1);
        }
    }

    /**
     * 页面初始化
     */
    private void findViewById() {
        is_using = (SettingItemLayout) view
                .findViewById(R.id.is_using);
        Set_home_locked = (SettingItemLayout) view.findViewById(R.id.Set_home_locked);
        theme_setting = (SettingItemLayout) view.findViewById(R.id.theme_setting);
        is_unlock_Emergency = (SettingItemLayout) view.findViewById(R.id.is_unlock_Emergency);
        set_feed_back = (SettingItemLayout) view.findViewById(R.id.set_feed_back);
        set_about = (SettingItemLayout) view.findViewById(R.id.set_about);
        updata = (SettingItemLayout) view
                .findViewById(R.id.updata);

        // Fetches the flag asynchronously; the callback stores it and posts message 100 to the
        // handler so any follow-up runs on the handler's thread.
        MakeMoneyShowLogic.getInstance().getShowMakeMoneyFlag(SettingActivity.this, new MakeMoneyShowLogic.Callback() {
            @Override
            public void onComplete(boolean isShowMakeMoney, boolean isShowAd) {
                SettingActivity.this.canShowMakeMoney = isShowMakeMoney;
                handler.sendEmptyMessage(100);
            }
        });
    }

    /**
     * 设置事件
     */
    private void handleOnTouchListener() {
        // Row presses go through onTouch; the checkbox inside the row gets its own click listener
        // below.
        is_using.setOnTouchListener(SettingActivity.this);

        is_using.findViewById(R.id.checkbox1).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Reads the state before the click: if unchecked, the user is turning the lock
                // screen on.
                if (!is_using.isChecked()) {
                    String useString = fsu.getCurrUseUnlockName();
                    // Falls back to the "curr_use" key with an empty-string default when the file
                    // store has no current unlock name.
                    if (useString == null) {
                        useString = processDataSPOperator.getValueByKey(
                                "curr_use", "");
                    }
                    // Turning the lock screen on is allowed only when a non-empty unlock name
                    // exists; with null or "" the state stays off and a toast asks the user to set
                    // one first.
                    if (useString != null && !useString.equals("")) {
                        processDataSPOperator.putValue("is_using", true);
                        // Starts the locker through its own helper, but the off branch below stops
                        // it with a plain stopService on FunLockerService.
                        FunLockerService.startLockerService(SettingActivity.this);
                        startService(new Intent(SettingActivity.this,
                                TodoService.class));
                        is_using.setChecked(true);
                    } else {
                        // 请先设置停用密码
                        pu.DisplayToast(R.string.Set_exelock_tip);
                    }
                } else {
                    // Turning off needs no precondition: it saves false, stops both services and
                    // unchecks the row.
                    processDataSPOperator.putValue("is_using", false);
                    stopService(new Intent(SettingActivity.this,
                            FunLockerService.class));
                    stopService(new Intent(SettingActivity.this,
                            TodoService.class));
                    is_using.setChecked(false);
                }
            }
        });

        Set_home_locked.setOnTouchListener(SettingActivity.this);
        theme_setting.setOnTouchListener(SettingActivity.this);
        // 设置紧急解锁的
        is_unlock_Emergency.setOnTouchListener(SettingActivity.this);
        // Works like the lock-screen toggle but only flips the stored flag, with no service or
        // precondition.
        is_unlock_Emergency.findViewById(R.id.checkbox1).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!is_unlock_Emergency.isChecked()) {
                    processDataSPOperator.putValue("is_unlock_Emergency", true);
                    is_unlock_Emergency.setChecked(true);
                } else {
                    processDataSPOperator.putValue("is_unlock_Emergency", false);
                    is_unlock_Emergency.setChecked(false);
                }
            }
        });
        set_feed_back.setOnTouchListener(SettingActivity.this);
        set_about.setOnTouchListener(SettingActivity.this);
        updata.setOnTouchListener(SettingActivity.this);

    }

    private void initToogleStatus() {
        // A missing "is_using" key counts as enabled (default true), while a missing emergency key
        // below counts as disabled (default false).
        boolean status = processDataSPOperator.getValueByKey("is_using", true);
        if (status) {
            is_using.setChecked(true);
        } else {
            is_using.setChecked(false);
        }
        // 紧急解锁
        boolean status1 = processDataSPOperator.getValueByKey("is_unlock_Emergency", false);
        if (status1) {
            is_unlock_Emergency.setChecked(true);
        } else {
            is_unlock_Emergency.setChecked(false);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The row's id picks one of three backgrounds, top, bottom or center, in both its pressed
        // and normal forms.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // For example, pressing set_about matches neither id list, so it gets
                // setting_item_center_down.
                if (v.getId() == R.id.is_using || v.getId() == R.id.theme_setting) {
                    v.setBackgroundResource(R.drawable.setting_item_top_down);
                } else if (v.getId() == R.id.updata || v.getId() == R.id.is_using_unlock_make_money || v.getId() == R.id.Set_home_locked) {
                    v.setBackgroundResource(R.drawable.setting_item_bottom_down);
                } else {
                    v.setBackgroundResource(R.drawable.setting_item_center_down);
                }
                // Returning true on down claims the rest of the gesture, so up or cancel also
                // arrive here.
                return true;

            case MotionEvent.ACTION_UP:
                // Only a full press and release opens a page; cancel skips this branch and just
                // restores the background.
                if (v.getId() == R.id.Set_home_locked) {
                    startActivity(LockInitSettingActivity.class);
                } else if (v.getId() == R.id.theme_setting) {
                    startActivity(Settings_theme.class);
                } else if (v.getId() == R.id.set_feed_back) {
                    FeedbackAPI.openFeedbackActivity();
                } else if (v.getId() == R.id.set_about) {
                    startActivity(AboutActivity.class);
                } else if (v.getId() == R.id.updata) {
                    if (pu.isPhoneCurrWifiOpen()
                            || pu.isPhoneCurrNetworkOpen(this)) {
                        new UpdateVersionAsyncTask(this, true)
                                .execute("");
                    } else {
                        pu.DisplayToast(R.string.connect_net_tip);
                    }
                }
                break;

            // A cancelled press falls through to the background restore without opening anything.
            case MotionEvent.ACTION_CANCEL:
                break;

            default:
                // Other actions such as move return at once and keep the pressed background.
                return true;
        }
        // Puts back the normal background that matches the pressed one chosen on down, e.g.
        // set_about goes from setting_item_center_down back to setting_item_center.
        if (v.getId() == R.id.is_using || v.getId() == R.id.theme_setting) {
            v.setBackgroundResource(R.drawable.setting_item_top);
        } else if (v.getId() == R.id.updata || v.getId() == R.id.is_using_unlock_make_money || v.getId() == R.id.Set_home_locked) {
            v.setBackgroundResource(R.drawable.setting_item_bottom);
        } else {
            v.setBackgroundResource(R.drawable.setting_item_center);
        }
        return true;

    }

    /**
     * 页面跳转的
     *
     * @param classname
     */
    public void startActivity(Class<?> classname) {
        // Overload used by onTouch so every page opened from here slides in from the right.
        Intent intent = new Intent(SettingActivity.this, classname);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isAdd;
        switch (keyCode) {
            // 返回键
            case KeyEvent.KEYCODE_BACK:
                // The back key is consumed here, so super.onKeyDown is not called for it.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                isAdd = true;
                break;

            default:
                // The volume keys are handled only while the "ring" flag is on (default true);
                // otherwise every key goes to super.
                if (processDataSPOperator.getValueByKey("ring", true)) {

                    // Gets the AudioManager on first use and keeps it for later key presses.
                    if (audio == null) {
                        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    }
                    switch (keyCode) {
                        // 声音加上键
                        case KeyEvent.KEYCODE_VOLUME_UP:
                            if (audio != null) {
                                audio.adjustStreamVolume(
                                        AudioManager.STREAM_MUSIC,
                                        AudioManager.ADJUST_RAISE,
                                        AudioManager.FLAG_SHOW_UI
                                                | AudioManager.FLAG_PLAY_SOUND
                                );
                                // Returning true stops the default volume handling from running as
                                // well.
                                return true;
                            }
                            return false;

                        case KeyEvent.KEYCODE_VOLUME_DOWN:
                            if (audio != null) {
                                audio.adjustStreamVolume(
                                        AudioManager.STREAM_MUSIC,
                                        AudioManager.ADJUST_LOWER,
                                        AudioManager.FLAG_SHOW_UI
                                                | AudioManager.FLAG_PLAY_SOUND
                                );
                                return true;
                            }
                            return false;

                        default:
                            break;
                    }
                }
                // Keys that are neither back nor a handled volume key get the default Activity
                // behaviour.
                isAdd = super.onKeyDown(keyCode, event);
                break;
        }

        return isAdd;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics library can track each session on this
        // screen.
        MobclickAgent.onResume(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the runtime for a garbage collection after teardown; the runtime may ignore the
        // request.
        System.gc();
    }

    @Override
    public void onBackPressed() {
        // Finishes and plays the reverse slide, mirroring the back-key branch of onKeyDown.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
