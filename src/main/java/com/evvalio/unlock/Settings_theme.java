/*
 * Shows the theme settings screen: a styled title bar, a screen-timeout item, a wallpaper-restore
 * item and a "dailyup" toggle. Each item's touch listener shows a pressed background on
 * ACTION_DOWN and acts on ACTION_UP, which falls through to ACTION_CANCEL to restore the normal
 * background. Tapping the timeout item opens a settingTimedialog with the seven labels from
 * getItemForTime. The chosen row's position indexes values, that timeout is written, and
 * setTimeoutText shows it. Wallpaper restore runs on a worker thread and is given
 * wallpaperHandler, whose message codes choose the toast.
 */
package com.evvalio.unlock;

import android.app.Activity;
import android.app.Service;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.unlock.preference.SettingItemLayout;
import com.evvalio.unlock.upgrade.settingTimedialog;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.ScreenAdapter;
import com.evvalio.utils.WallpaperUtils;

public class Settings_theme extends Activity implements View.OnClickListener, View.OnTouchListener {

    protected static final String TAG = "Settings_theme";

    private RelativeLayout Settings_theme_title;

    private ImageView Settings_theme_logo;

    private TextView Settings_theme_title_txt;

    private RelativeLayout Settings_theme_top_up;

    private SettingItemLayout restorewallpaper;

    /**
     * Reference width in pixels; getScale derives the factor used for the bar backgrounds and the
     * title font from it.
     */
    private final int screenWidth = 480;

    private final int screenHeight = 800;

    private final float titleFontSize = 26;

    private final int titleFontColor = 0xffffffff;

    /**
     * Created in onCreate and used for scaling, toasts, and reading and writing the screen
     * timeout, so nothing that uses it can run earlier.
     */
    PhoneUtils layoutHelper;

    DataBaseInfoManager mDataBaseInfoManager;

    /**
     * Fetched lazily on the first key press handled while the "ring" flag is "true".
     */
    private AudioManager audio;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Settings_theme_logo:
                this.finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_theme);
        layoutHelper = new PhoneUtils(this);
        mDataBaseInfoManager = new DataBaseInfoManager(getApplicationContext());

        Settings_theme_title = (RelativeLayout) findViewById(R.id.Settings_theme_title);
        Settings_theme_logo = (ImageView) findViewById(R.id.Settings_theme_logo);
        Settings_theme_title_txt = (TextView) findViewById(R.id.Settings_theme_title_txt);
        Settings_theme_top_up = (RelativeLayout) findViewById(R.id.Settings_theme_top_up);

        Settings_theme_title.setBackgroundDrawable(layoutHelper.getScaledDrawable(R.drawable.theme_mybar_bg,
                layoutHelper.getScale(screenWidth), layoutHelper.getScale(screenWidth)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        Settings_theme_logo.setLayoutParams(params);
        Settings_theme_logo.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(R.drawable.mybar_back_selector));
        Settings_theme_logo.setOnClickListener(this);
        // Both listeners are set: onTouch swaps the pressed image and returns false, so the click
        // still reaches onClick.
        Settings_theme_logo.setOnTouchListener(this);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        Settings_theme_title_txt.setLayoutParams(params);
        Settings_theme_title_txt.setPadding(0, 0, 0, 0);
        Settings_theme_title_txt.setGravity(Gravity.CENTER);
        Settings_theme_title_txt.setTextSize(layoutHelper.getTextSize(titleFontSize * layoutHelper.getScale(screenWidth)));
        Settings_theme_title_txt.setTextColor(titleFontColor);
        Settings_theme_title_txt.setText(getString(R.string.settings_theme));

        Settings_theme_top_up.setBackgroundDrawable(layoutHelper.getScaledDrawable(R.drawable.theme_set_top_bobomlayer,
                layoutHelper.getScale(screenWidth), layoutHelper.getScale(screenWidth)));

        // timeout_title is the title view inside the timeout item; setTimeoutText writes into it,
        // so it must be found here before onResume runs.
        timeout = (SettingItemLayout) findViewById(R.id.timeout);
        timeout_title = (TextView) timeout.findViewById(R.id.preference_item_title);

        // Returns true for every event, so the item never gets a click; the dialog is opened from
        // ACTION_UP instead.
        timeout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        v.setBackgroundResource(R.drawable.setting_item_top_bg_pressed);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                        // The current system timeout becomes a row index so the dialog can mark
                        // it, or -1 if the value is not in the list. With no break, UP also runs
                        // the CANCEL branch and clears the pressed look.
                        showScreenTimeOut(getItemIdByTimeOut(layoutHelper.getScreenTimeout()));
                    case MotionEvent.ACTION_CANCEL:

                        v.setBackgroundResource(R.drawable.setting_item_top_bg);
                        break;
                }

                return true;
            }

        });

        restorewallpaper = (SettingItemLayout) this.findViewById(R.id.restorewallpaper);
        // Must run after restorewallpaper is found, because it attaches the listener to that view.
        setWallPaperPress();

        findViewById(R.id.ring).setOnTouchListener(new View.OnTouchListener() {

            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean b = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        v.setBackgroundResource(R.drawable.setting_item_middle_bg_pressed);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                        // Flips "dailyup": the stored boolean (default false) is read, its inverse
                        // is stored and shown, and the current time is saved under "time". For
                        // example, a stored false becomes true and the item is checked.
                        SettingItemLayout ring = (SettingItemLayout) v;
                        ring.setChecked(false);
                        b = mDataBaseInfoManager.getBoolValueByKeyFromSqlite("dailyup", "false");
                        mDataBaseInfoManager.updateValueByKeyToSqlite("dailyup", !b);
                        ring.setChecked(!b);
                        mDataBaseInfoManager.updateValueByKeyToSqlite("time", layoutHelper.getCurrentTime());
                    case MotionEvent.ACTION_CANCEL:

                        v.setBackgroundResource(R.drawable.setting_item_middle_bg);

                        break;
                }

                return true;
            }

        });

    }

    /**
     * Set in onCreate and filled by setTimeoutText on each resume and after each choice.
     */
    private TextView timeout_title = null;

    /**
     * Hides the item's left image and gives it the restore behaviour on release.
     */
    private void setWallPaperPress() {
        restorewallpaper.findViewById(R.id.preference_item_image_l).setVisibility(View.GONE);
        restorewallpaper.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        v.setBackgroundResource(R.drawable.setting_item_middle_bg_pressed);

                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                        // restore the old wallpaper in the background, at most once every 3 seconds
                        if (System.currentTimeMillis() - wallpaperTime > 3000) {

                            // Message 2 shows the in-progress toast at once. wallpaperTime is
                            // stamped before the thread starts, so a second tap 2500 ms later does
                            // nothing. The field starts at 0, so the first tap always passes.
                            wallpaperHandler.sendEmptyMessage(2);
                            wallpaperTime = System.currentTimeMillis();

                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    // The handler was created with the activity on the main
                                    // thread, so messages sent to it from this worker are handled
                                    // on the main thread, where toasts can be shown.
                                    WallpaperUtils.getInstance(Settings_theme.this).setOldWallpaper(wallpaperHandler);
                                }
                            }).start();
                        }

                    case MotionEvent.ACTION_CANCEL:

                        v.setBackgroundResource(R.drawable.setting_item_middle_bg);
                        break;
                }

                return true;
            }

        });

    }

    /**
     * Maps message codes to toasts: 0 is success, 1 is failure and 2 is in progress. Other codes
     * are ignored.
     */
    Handler wallpaperHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    layoutHelper.showToast(R.string.option_set_wallpaper_success);

                    break;
                case 1:
                    layoutHelper.showToast(R.string.option_set_wallpaper_failed);
                    break;
                case 2:
                    layoutHelper.showToast(R.string.option_set_wallpaper_deal);

                default:
                    break;
            }
        }

    };

    /**
     * Time in milliseconds of the last accepted restore tap; 0 until the first one.
     */
    long wallpaperTime;

    private SettingItemLayout timeout;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed so the reverse slide animation plays; other keys continue below.
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                return true;
        }
        // Volume keys change only the music stream, and only while the stored "ring" string equals
        // "true", showing the volume panel and a feedback sound. Otherwise they fall to default
        // handling.
        boolean ring = mDataBaseInfoManager.getValueByKeyFromSqlite("ring", "false").equals("true") ? true : false;
        if (ring) {
            if (audio == null) {
                audio = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (audio != null) {
                        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                                AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                        return true;
                    } else {
                        return false;
                    }
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (audio != null) {
                        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                                AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                        return true;
                    } else {
                        return false;
                    }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the seven labels in the same order as values, from 15 seconds to 30 minutes. The
     * dialog's row position indexes values directly, so both arrays must stay aligned. The extra
     * space after single-digit numbers pads them to the width of two-digit ones.
     */
    public String[] getItemForTime() {
        StringBuffer s = new StringBuffer();
        s.append("15 ").append(getString(R.string.activity_unlock_Second));
        StringBuffer s1 = new StringBuffer();
        s1.append("30 ").append(getString(R.string.activity_unlock_Second));
        StringBuffer s2 = new StringBuffer();
        s2.append("1  ").append(getString(R.string.activity_unlock_minute));
        StringBuffer s3 = new StringBuffer();
        s3.append("2  ").append(getString(R.string.activity_unlock_minutes));
        StringBuffer s4 = new StringBuffer();
        s4.append("5  ").append(getString(R.string.activity_unlock_minutes));
        StringBuffer s5 = new StringBuffer();
        s5.append("10 ").append(getString(R.string.activity_unlock_minutes));
        StringBuffer s6 = new StringBuffer();
        s6.append("30 ").append(getString(R.string.activity_unlock_minutes));
        return new String[] { s.toString(), s1.toString(), s2.toString(), s3.toString(), s4.toString(), s5.toString(), s6.toString() };
    }

    /* 设置屏幕提示 */
    final void setTimeoutText() {
        if (AppConfig.DEBUG_LOG) {
            Log.e("Settings_theme", "onResume");
        }
        StringBuffer timeout_msg = new StringBuffer();
        // Whole seconds decide the unit: below 60 shows seconds, exactly 60 shows the singular
        // minute word, and above 60 shows whole minutes. For example, 300000 ms shows 5 and 90000
        // ms shows 1 with the plural word.
        int timeout = layoutHelper.getScreenTimeout() / 1000;
        timeout_msg.append(getString(R.string.activity_unlock_screen_wait)).append("   (");
        if (timeout < 60) {
            timeout_msg.append(layoutHelper.getScreenTimeout() / 1000).append(getString(R.string.activity_unlock_Second));
        } else if (timeout == 60) {
            timeout_msg.append(layoutHelper.getScreenTimeout() / (1000 * 60)).append(getString(R.string.activity_unlock_minute));
        } else {
            timeout_msg.append(layoutHelper.getScreenTimeout() / (1000 * 60)).append(getString(R.string.activity_unlock_minutes));
        }
        timeout_msg.append(")");
        timeout_title.setText(timeout_msg.toString());
    }

    /**
     * Timeouts in milliseconds, aligned with getItemForTime: 15 s, 30 s, then 1, 2, 5, 10 and 30
     * minutes.
     */
    final int[] values = new int[] { 15000, 30000, 60000, 120000, 300000, 600000, 1800000 };

    /**
     * Inverse of values: returns the position of an exact match, so 60000 gives 2, and any other
     * value, such as 45000, gives -1.
     */
    public int getItemIdByTimeOut(int time) {
        switch (time) {
            case 15000:
                return 0;
            case 30000:
                return 1;
            case 60000:
                return 2;
            case 120000:
                return 3;
            case 300000:
                return 4;
            case 600000:
                return 5;
            case 1800000:
                return 6;
        }
        return -1;
    }

    @Override
    protected void onResume() {
        // Refreshed on every resume, so a timeout changed elsewhere while this screen was hidden
        // is shown.
        setTimeoutText();
        super.onResume();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch (v.getId()) {
                    case R.id.Settings_theme_logo:
                        Settings_theme_logo.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(
                                R.drawable.mybar_back_selected));
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                switch (v.getId()) {
                    case R.id.Settings_theme_logo:
                        Settings_theme_logo.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(
                                R.drawable.mybar_back_selector));
                        break;
                }
        }

        return false;
    }

    /**
     * Each call builds a new dialog and stores it in timedialog, which both listeners dismiss;
     * index is the row to mark as current.
     */
    public void showScreenTimeOut(int index) {

        String items[] = getItemForTime();
        timedialog = new settingTimedialog(this, R.style.MaterialDialogSheet, R.string.activity_unlock_cancel,
                R.string.activity_unlock_title, items, index, listener, butListener);
        timedialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        timedialog.show();
    }

    settingTimedialog timedialog;

    /**
     * The cancel button only closes the dialog and leaves the timeout unchanged.
     */
    public View.OnClickListener butListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            timedialog.dismiss();
        }
    };

    /**
     * position indexes values directly, so this depends on the rows being exactly the seven labels
     * from getItemForTime. The timeout is written, the title refreshed, and then the dialog is
     * closed.
     */
    public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            int timeout = values[position];
            layoutHelper.setScreenTimeout(timeout);
            setTimeoutText();
            timedialog.dismiss();
        }

    };
}
