/*
 * Shows the one-key-lock settings screen and keeps its switch in step with the separate
 * "com.evvalio.onekeylock" package. onCreate styles the title bar with scaled drawables, then
 * checks whether that package is installed. If it is not, the stored "one_key_lock" flag is forced
 * to false and the switch is unchecked. If it is, the stored flag is handed to the package's
 * OneLock activity, whose answer comes back as a broadcast to the onekey receiver, which stores
 * the new flag and updates both setting items. The receiver is registered in onCreate and removed
 * in onDestroy.
 */
package com.evvalio.unlock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.unlock.preference.SettingItemLayout;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.ScreenAdapter;

public class Settings_OneKey extends Activity implements View.OnClickListener, View.OnTouchListener {

    protected static final String TAG = "Settings_OneKey";

    private RelativeLayout Settings_OneKey_title;
    private ImageView Settings_OneKey_logo;
    private TextView Settings_OneKey_title_txt;
    private RelativeLayout Settings_onekey_top_up;

    /**
     * Reference width in pixels the layout was designed for; it is passed to getScale to size the
     * bar backgrounds and the title font.
     */
    private final int screenWidth = 480;
    private final int screenHeight = 800;
    private final float titleFontSize = 26;
    private final int titleFontColor = 0xffffffff;

    private PhoneUtils layoutHelper;

    /**
     * Holds the "one_key_lock" flag; it is created in onCreate from the application context and is
     * read or written both there and in the receiver.
     */
    DataBaseInfoManager mDataBaseInfoManager;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back logo has a click handler here; it leaves with the reverse slide
            // animation, the same as the Back key.
            case R.id.Settings_OneKey_logo:
                this.finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_onekey);
        layoutHelper = new PhoneUtils(this);
        mDataBaseInfoManager = new DataBaseInfoManager(getApplicationContext());
        Settings_OneKey_title = (RelativeLayout) findViewById(R.id.Settings_OneKey_title);
        Settings_OneKey_logo = (ImageView) findViewById(R.id.Settings_OneKey_logo);
        Settings_OneKey_title_txt = (TextView) findViewById(R.id.Settings_OneKey_title_txt);
        Settings_onekey_top_up = (RelativeLayout) findViewById(R.id.Settings_onekey_top_up);

        // Both size arguments get the same width-based scale, so the bar background keeps its
        // proportions.
        Settings_OneKey_title.setBackgroundDrawable(layoutHelper.getScaledDrawable(R.drawable.theme_mybar_bg,
                layoutHelper.getScale(screenWidth), layoutHelper.getScale(screenWidth)));
        // These params replace any set in the layout XML; WRAP_CONTENT with CENTER_VERTICAL keeps
        // the back icon at its natural size, centred in the bar's height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        Settings_OneKey_logo.setLayoutParams(params);
        Settings_OneKey_logo.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(R.drawable.mybar_back_selector));
        Settings_OneKey_logo.setOnClickListener(this);

        // The title spans the full bar width, so Gravity.CENTER centres the text across the whole
        // bar regardless of the icon beside it.
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        Settings_OneKey_title_txt.setPadding(0, 0, 0, 0);
        Settings_OneKey_title_txt.setLayoutParams(params);
        Settings_OneKey_title_txt.setGravity(Gravity.CENTER);
        // The size is 26 times the width scale before getTextSize converts it; for example, a
        // scale of 1.5 gives 39.
        Settings_OneKey_title_txt.setTextSize(layoutHelper.getTextSize(titleFontSize * layoutHelper.getScale(screenWidth)));
        Settings_OneKey_title_txt.setTextColor(titleFontColor);
        Settings_OneKey_title_txt.setText(getString(R.string.settings_oneKey));
        Settings_onekey_top_up.setBackgroundDrawable(layoutHelper.getScaledDrawable(R.drawable.theme_set_top_bobomlayer,
                layoutHelper.getScale(screenWidth), layoutHelper.getScale(screenWidth)));

        // Registered before OneLock can be launched below, so its answer is not missed; onekey is
        // already set because field initialisers run before onCreate.
        registerReceiver(onekey, new IntentFilter("com.evvalio.unlock.upgrade.CheckSafeLock.kill"));

        // null when the one-key-lock app is not installed
        String c = layoutHelper.getInstalledVersion("com.evvalio.onekeylock");
        PhoneUtils.log(TAG, 102, "com.evvalio.onekeylock" + (c == null ? "null" : c));
        // Without the package, the switch cannot stay on, so the stored flag is reset and nothing
        // is launched.
        if (c == null) {
            mDataBaseInfoManager.updateValueByKeyToSqlite("one_key_lock", false);
            SettingItemLayout one_key_lock = (SettingItemLayout) findViewById(R.id.one_key_lock);
            one_key_lock.setChecked(false);
        } else {
            // The stored flag is read as a string, defaulting to "false", and passed on unchanged;
            // the resulting state arrives later through onekey.
            startActivityPackage(mDataBaseInfoManager.getValueByKeyFromSqlite("one_key_lock", "false"));
        }

    }

    /**
     * Receives the kill action and acts on its "flag" extra: "onEnabled" stores true, checks
     * one_key_lock and enables oneKey_notify, while "onDisabled" does the reverse. A missing flag
     * or any other value changes nothing.
     */
    private BroadcastReceiver onekey = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            PhoneUtils.log(TAG, 102, "-----------------onReceive:" + intent.getAction());
            String flag = intent.getStringExtra("flag");
            PhoneUtils.log(TAG, 102, "-----------------onReceive flag:" + flag);
            // The null test comes first, so an intent without the extra is ignored instead of
            // throwing.
            if (flag != null && flag.equals("onEnabled")) {
                mDataBaseInfoManager.updateValueByKeyToSqlite("one_key_lock", true);
                SettingItemLayout one_key_lock = (SettingItemLayout) findViewById(R.id.one_key_lock);
                one_key_lock.setChecked(true);
                one_key_lock = (SettingItemLayout) findViewById(R.id.oneKey_notify);
                one_key_lock.setEnabled(true);
            } else if (flag != null && flag.equals("onDisabled")) {
                mDataBaseInfoManager.updateValueByKeyToSqlite("one_key_lock", false);
                SettingItemLayout one_key_lock = (SettingItemLayout) findViewById(R.id.one_key_lock);
                one_key_lock.setChecked(false);
                one_key_lock = (SettingItemLayout) findViewById(R.id.oneKey_notify);
                one_key_lock.setEnabled(false);
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver in onCreate; it must run on every destroy, or the
        // receiver would keep the activity alive.
        unregisterReceiver(onekey);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed so that the reverse slide animation plays; all other keys get
            // default handling.
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch (v.getId()) {
                    case R.id.Settings_OneKey_logo:
                        Settings_OneKey_logo.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(
                                R.drawable.mybar_back_selected));
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                switch (v.getId()) {
                    case R.id.Settings_OneKey_logo:
                        Settings_OneKey_logo.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(
                                R.drawable.mybar_back_selector));
                        break;
                }
        }

        return false;
    }

    /**
     * Starts OneLock in the one-key-lock package by explicit component, with flag as the "flag"
     * string extra. startActivity throws if that activity is absent, which is why onCreate calls
     * this only after finding an installed version.
     */
    public void startActivityPackage(String flag) {
        String packageName = "com.evvalio.onekeylock";
        String className = packageName + "." + "OneLock";
        Intent intent = new Intent();
        ComponentName cn = new ComponentName(packageName, className);
        intent.putExtra("flag", flag);
        intent.setComponent(cn);
        startActivity(intent);
    }
}
