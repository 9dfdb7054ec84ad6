/*
 * Shows a full-screen four-digit PIN pad and reports the outcome to the owning UXLock through
 * onPasswordResult. Each keypad click writes a digit into the EditText slot that has focus and
 * moves focus to the next slot, so the focused slot works as the input cursor. A digit in the
 * fourth slot sends a message to inputFinishHandler, which runs the check 200 ms later against the
 * password read from the SQLite-backed settings. A match reports true and dismisses; a miss shows
 * a red error label that the handler restores after one second, and all slots are cleared in both
 * cases. Hardware key handling adds cancel on Back, optional volume control and, when an emergency
 * setting is on, a Back plus volume-up chord that unlocks. onCreate must run before any handler
 * fires, because it builds the settings manager and binds every view the handlers touch.
 */
package com.evvalio.unlock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.utils.BitmapCache;
import com.callevel.lockview.UXLock;

/**
 * Acts as both click and touch listener for all twelve keypad views (digits 0 to 9, cancel and
 * delete), so onClick and onTouch both dispatch on the view id.
 */
public class UnlockPasswordDilog extends Dialog implements View.OnClickListener,
        View.OnTouchListener {
    /**
     * Prompt label, switched between the input_code text in white and the input_error text in red.
     */
    private TextView inputTextV = null;
    /**
     * The four slots only display digits; whichever one has focus marks where the next digit goes.
     */
    EditText passwordText1 = null;
    EditText passwordText2 = null;
    EditText passwordText3 = null;
    EditText passwordText4 = null;
    /**
     * Keypad keys; each is bound in initviw and handled in onClick and onTouch.
     */
    private TextView password_key_1 = null;
    private TextView password_key_2 = null;
    private TextView password_key_3 = null;
    private TextView password_key_4 = null;
    private TextView password_key_5 = null;
    private TextView password_key_6 = null;
    private TextView password_key_7 = null;
    private TextView password_key_8 = null;
    private TextView password_key_9 = null;
    private ImageView password_key_cancel = null;
    private TextView password_key_0 = null;
    private ImageView password_key_delete = null;

    /**
     * Digit strings compared by keyInputFinish; only setKeyNumber writes them, and they keep their
     * values after a check until the next entry overwrites them.
     */
    private String passwordSt1 = null;
    private String passwordSt2 = null;
    private String passwordSt3 = null;
    private String passwordSt4 = null;
    /**
     * Created in onCreate; every key handler reads settings through it.
     */
    DataBaseInfoManager mDataBaseInfoManager;

    /**
     * The owning lock screen, used both as the Context and as the receiver of onPasswordResult.
     */
    UXLock mcontext;
    private View password_space;
    private LinearLayout password_layout;
    /**
     * Message codes that inputFinishHandler turns into delayed runnables.
     */
    private static final int CHECK_PASSWORD_MSG = 0;
    private static final int RESET_INFO_MSG = 1;
    /**
     * Screen width, height and status bar height; only the five-argument constructor sets them,
     * otherwise they stay 0, and onCreate sizes the window from them.
     */
    private int widthPhone, heightPhone, statueBarHPhone;
    /**
     * Arm the emergency chord: keyBackFlag is set while Back is down, volUpFlag while volume up is
     * down, so the chord is detected in either press order.
     */
    private boolean keyBackFlag = false, volUpFlag = false;
    private AudioManager audio;
    /**
     * Settings key and default read in onKeyDown; with the default, the chord and all emergency
     * key handling stay off until the stored value is true.
     */
    private static String IS_UNLOCK_EMERGENCY_KEY="is_unlock_Emergency";
    private static String IS_UNLOCK_EMERGENCY_VALUE="false";
    

    public UnlockPasswordDilog(UXLock context) {
        super(context);
        mcontext = context;
    }

    /**
     * The window is sized in onCreate as full width and height minus the status bar.
     */
    public UnlockPasswordDilog(UXLock context, int theme, int w, int h, int s) {
        super(context, theme);
        mcontext = context;
        widthPhone = w;
        heightPhone = h;
        statueBarHPhone = s;
    }

    /**
     * The focused slot is the next empty one, so this clears the slot before it and moves focus
     * back there; for example, after typing 5 and 7 focus is on slot 3, and delete clears slot 2
     * and focuses it. The passwordSt fields are left as they are and are overwritten when that
     * slot is filled again.
     */
    private void deleteKeyNumber() {
        View view = getCurrentFocus();

        if (view == passwordText1) {
            // nothing to delete before the first digit
        } else if (view == passwordText2) {
            passwordText1.setText(null);
            passwordText1.setFocusable(true);
            passwordText1.requestFocus();
        } else if (view == passwordText3) {
            passwordText2.setText(null);
            passwordText2.setFocusable(true);
            passwordText2.requestFocus();
        } else if (view == passwordText4) {
            passwordText3.setText(null);
            passwordText3.setFocusable(true);
            passwordText3.requestFocus();
        }
    }

    /**
     * Looked up again on every check, so a password changed elsewhere applies to the next attempt.
     */
    private String getPasswordCord() {
        String lock_pw_str = mDataBaseInfoManager.getValueByKeyFromSqlite("lock_password_value", "");
        return lock_pw_str;
    }

    /**
     * Must run after setContentView in onCreate, since every findViewById here reads the inflated
     * layout.
     */
    private void initviw() {
        password_space = findViewById(R.id.password_space);
        password_space.setVisibility(View.GONE);
        password_layout = (LinearLayout) findViewById(R.id.password_layout);
        // Panel background comes from the shared BitmapCache.
        password_layout.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(mcontext)
                .getResourceBitmap(R.drawable.unlock_input_panel_bg_bottom)));

        inputTextV = (TextView) this.findViewById(R.id.inputText);
        inputTextV.setText(R.string.input_code);
        inputTextV.setTextColor(Color.WHITE);
        inputTextV.setVisibility(View.VISIBLE);
        passwordText1 = (EditText) this.findViewById(R.id.passWordEt1);
        // Slot 1 starts with focus so the first digit entered lands there.
        passwordText1.setFocusable(true);
        passwordText1.requestFocus();
        // Touching a slot hides the soft keyboard and returns true to consume the touch, so digits
        // can only be entered through the on-screen keypad.
        passwordText1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) mcontext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(passwordText1.getWindowToken(), 0);
                return true;
            }
        });
        passwordText2 = (EditText) this.findViewById(R.id.passWordEt2);
        passwordText2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) mcontext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(passwordText2.getWindowToken(), 0);
                return true;
            }
        });
        passwordText3 = (EditText) this.findViewById(R.id.passWordEt3);
        passwordText3.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) mcontext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(passwordText3.getWindowToken(), 0);
                return true;
            }
        });
        passwordText4 = (EditText) this.findViewById(R.id.passWordEt4);
        passwordText4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) mcontext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(passwordText4.getWindowToken(), 0);
                return true;
            }
        });

        // Every key gets its normal background and this dialog as both touch and click listener;
        // onTouch returns false, so the click still reaches onClick.
        password_key_1 = (TextView) this.findViewById(R.id.password_key_1);
        password_key_1.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(mcontext)
                .getResourceBitmap(R.drawable.unlock_input_key_bg_normal)));
        password_key_1.setOnTouchListener(this);
        password_key_1.setOnClickListener(this);

        password_key_2 = (TextView) this.findViewById(R.id.password_key_2);
        password_key_2.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(mcontext)
                .getResourceBitmap(R.drawable.unlock_input_key_bg_normal)));
        password_key_2.setOnTouchListener(this);
        password_key_2.setOnClickListener(this);

        password_key_3 = (TextView) this.findViewById(R.id.password_key_3);
        password_key_3.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(mcontext)
                .getResourceBitmap(R.drawable.unlock_input_key_bg_normal)));
        password_key_3.setOnTouchListener(this);
        password_key_3.setOnClickListener(this);

        password_key_4 = (TextView) this.findViewById(R.id.password_key_4);
        password_key_4.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(mcontext)
                .getResourceBitmap(R.drawable.unlock_input_key_bg_normal)));
        password_key_4.setOnTouchListener(this);
        password_key_4.setOnClickListener(this);

        password_key_5 = (TextView) this.findViewById(R.id.password_key_5);
        password_key_5.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(mcontext)
                .getResourceBitmap(R.drawable.unlock_input_key_bg_normal)));
        password_key_5.setOnTouchListener(this);
        password_key_5.setOnClickListener(this);

        password_key_6 = (TextView) this.findViewById(R.id.password_key_6);
        password_key_6.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(mcontext)
                .getResourceBitmap(R.drawable.unlock_input_key_bg_normal)));
        password_key_6.setOnTouchListener(this);
        password_key_6.setOnClickListener(this);

        password_key_7 = (TextView) this.findViewById(R.id.password_key_7);
        password_key_7.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(mcontext)
                .getResourceBitmap(R.drawable.unlock_input_key_bg_normal)));
        password_key_7.setOnTouchListener(this);
        password_key_7.setOnClickListener(this);

        password_key_8 = (TextView) this.findViewById(R.id.password_key_8);
        password_key_8.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(mcontext)
                .getResourceBitmap(R.drawable.unlock_input_key_bg_normal)));
        password_key_8.setOnTouchListener(this);
        password_key_8.setOnClickListener(this);

        password_key_9 = (TextView) this.findViewById(R.id.password_key_9);
        password_key_9.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(mcontext)
                .getResourceBitmap(R.drawable.unlock_input_key_bg_normal)));
        password_key_9.setOnTouchListener(this);
        password_key_9.setOnClickListener(this);

        password_key_cancel = (ImageView) this.findViewById(R.id.password_key_cancel);
        password_key_cancel.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(
                mcontext).getResourceBitmap(R.drawable.unlock_input_cencel_bg_normal)));
        password_key_cancel.setOnTouchListener(this);
        password_key_cancel.setOnClickListener(this);

        password_key_0 = (TextView) this.findViewById(R.id.password_key_0);
        password_key_0.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(mcontext)
                .getResourceBitmap(R.drawable.unlock_input_key_bg_normal)));
        password_key_0.setOnTouchListener(this);
        password_key_0.setOnClickListener(this);

        password_key_delete = (ImageView) this.findViewById(R.id.password_key_delete);
        password_key_delete.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(
                mcontext).getResourceBitmap(R.drawable.unlock_input_delete_bg_normal)));
        password_key_delete.setOnTouchListener(this);
        password_key_delete.setOnClickListener(this);

    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, so the
     * check and the label reset run on that thread.
     */
    Handler inputFinishHandler = new Handler() {
        private final Runnable saveImageReview = new Runnable() {
            @Override
            public void run() {
                keyInputFinish();
            }
        };
        private final Runnable resetInputInfo = new Runnable() {
            @Override
            public void run() {
                resetInputTextInfo();
            }
        };

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHECK_PASSWORD_MSG:
                    // The 200 ms delay lets the fourth digit show before keyInputFinish clears
                    // every slot.
                    inputFinishHandler.postDelayed(saveImageReview, 200);
                    break;
                case RESET_INFO_MSG:
                    // Keeps the error label visible for one second before resetInputTextInfo
                    // restores the prompt.
                    inputFinishHandler.postDelayed(resetInputInfo, 1000);
                    break;
            }
        }
    };

    /**
     * Checks the entered digits against the stored password.
     */
    final void keyInputFinish() {
        // Joins the four digits in slot order; for example 1, 2, 3, 4 give "1234", which must
        // equal the stored string exactly.
        StringBuilder strBuild = new StringBuilder(String.valueOf(passwordSt1));
        strBuild.append(passwordSt2);
        strBuild.append(passwordSt3);
        strBuild.append(passwordSt4);

        String passwordStr = getPasswordCord();
        if (strBuild.toString().equals(passwordStr)) {
            // The result is reported before dismiss, so the lock receives true while the dialog is
            // still showing.
            mcontext.onPasswordResult(true);
            dismiss();
        } else {
            try {
                inputTextV.setText(R.string.input_error);
                inputTextV.setTextColor(Color.RED);
                // Starts the one-second timer that turns the red error label back into the prompt.
                inputFinishHandler.sendEmptyMessage(RESET_INFO_MSG);
            } catch (Exception e) {
            }
        }
        // Runs after both outcomes: empties all four slots and returns focus to slot 1 so the next
        // attempt starts at the first digit; exceptions are swallowed.
        try {
            passwordText1.setText(null);
            passwordText2.setText(null);
            passwordText3.setText(null);
            passwordText4.setText(null);
            passwordText1.setFocusable(true);
            passwordText1.requestFocus();
        } catch (Exception e) {
        }
    }

    /**
     * Restores the white prompt; posted one second after a failed check.
     */
    final void resetInputTextInfo() {
        try {
            inputTextV.setText(R.string.input_code);
            inputTextV.setTextColor(Color.WHITE);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the digit both in the passwordSt field and in the focused slot, then moves focus one
     * slot on, which is how the next press finds its position.
     */
    private void setKeyNumber(int number) {
        View view = getCurrentFocus();

        if (view == passwordText1) {
            passwordSt1 = Integer.toString(number);
            passwordText1.setText(Integer.toString(number));
            passwordText2.setFocusable(true);
            passwordText2.requestFocus();
        } else if (view == passwordText2) {
            passwordSt2 = Integer.toString(number);
            passwordText2.setText(Integer.toString(number));
            passwordText3.setFocusable(true);
            passwordText3.requestFocus();
        } else if (view == passwordText3) {
            passwordSt3 = Integer.toString(number);
            passwordText3.setText(Integer.toString(number));
            passwordText4.setFocusable(true);
            passwordText4.requestFocus();
        } else if (view == passwordText4) {
            passwordSt4 = Integer.toString(number);
            passwordText4.setText(Integer.toString(number));
            // Focus stays on slot 4 with the cursor after its digit; another press while it has
            // focus overwrites digit 4 and sends another check.
            passwordText4.setSelection(1);
            inputFinishHandler.sendEmptyMessage(CHECK_PASSWORD_MSG);
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each key id to a digit; cancel and delete take separate paths.
        switch (v.getId()) {
            case R.id.password_key_1:
                setKeyNumber(1);
                break;

            case R.id.password_key_2:
                setKeyNumber(2);
                break;

            case R.id.password_key_3:
                setKeyNumber(3);
                break;

            case R.id.password_key_4:
                setKeyNumber(4);
                break;

            case R.id.password_key_5:
                setKeyNumber(5);
                break;

            case R.id.password_key_6:
                setKeyNumber(6);
                break;

            case R.id.password_key_7:
                setKeyNumber(7);
                break;

            case R.id.password_key_8:
                setKeyNumber(8);
                break;

            case R.id.password_key_9:
                setKeyNumber(9);
                break;

            case R.id.password_key_cancel:
                /**
                 * cancel input password
                 */
                mcontext.onPasswordResult(false);
                // Cancel reports false and closes the dialog without checking any digits.
                dismiss();
                 break;

            case R.id.password_key_0:
                setKeyNumber(0);
                break;

            case R.id.password_key_delete:
                deleteKeyNumber();
                break;
        }
    }

    /**
     * Order matters: layout first, then window size, then the settings manager, then initviw,
     * which needs both the layout and mcontext.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlock_password_input);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Height excludes the status bar; for example a 1920 px screen with a 72 px bar gives a
        // 1848 px window.
        params.height = heightPhone - statueBarHPhone;
        params.width = widthPhone;
        getWindow().setAttributes(params);

        // Has to exist before any key event reaches onKeyDown or keyInputFinish.
        mDataBaseInfoManager = new DataBaseInfoManager(mcontext);
        initviw();

    }

    /**
     * With the emergency setting off, every key returns false so the dialog does not consume it.
     * With it on, this finishes the Back plus volume-up chord in either order, arms the flag for
     * the first key of the chord, and optionally changes music volume.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean state = true;
        boolean isEmergency=mDataBaseInfoManager.getBoolValueByKeyFromSqlite(IS_UNLOCK_EMERGENCY_KEY,
        		IS_UNLOCK_EMERGENCY_VALUE);
        // The setting is read from storage on every key press, so changing it takes effect at
        // once.
        if(!isEmergency)
            return false;
        // Back is already down and volume up arrives: report success and dismiss.
        if (keyBackFlag && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Clearing the flag stops the later Back release in onKeyUp from reporting a cancel
            // after this unlock.
            keyBackFlag = false;
            mcontext.onPasswordResult(true);
            dismiss();
        } else if (volUpFlag && keyCode == KeyEvent.KEYCODE_BACK) {
            volUpFlag = false;
            mcontext.onPasswordResult(true);
            dismiss();
            return true;
        }
        // The AudioManager is fetched once and then reused.
        if(audio==null){
            audio=(AudioManager)mcontext.getSystemService(Context.AUDIO_SERVICE);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back down only arms the chord; the cancel happens in onKeyUp if volume up never
                // came.
                keyBackFlag = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                volUpFlag = true;
                // Volume changes on the music stream only when the ring setting is "true";
                // otherwise false hands the key back to the system, with volUpFlag still armed.
                if (audio != null
                        && mDataBaseInfoManager.getValueByKeyFromSqlite("ring", "false")
                                .equals("true"))
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                else
                    return false;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (audio != null
                        && mDataBaseInfoManager.getValueByKeyFromSqlite("ring", "false")
                                .equals("true"))
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                else
                    return false;
                break;

        }
        // Keys not handled above, and the handled ones that fall through, are reported as consumed
        // while the emergency setting is on.
        return state;
    }

    /**
     * Runs without checking the emergency setting and returns true unless a volume key meets the
     * ring "false" check.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Releasing volume up disarms that side of the chord.
                volUpFlag = false;
                // With ring "false" the volume release goes back to the system, matching
                // onKeyDown.
                if (mDataBaseInfoManager.getValueByKeyFromSqlite("ring", "false").equals("false"))
                    return false;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mDataBaseInfoManager.getValueByKeyFromSqlite("ring", "false").equals("false"))
                    return false;
                break;
            case KeyEvent.KEYCODE_BACK:
                // back released without volume up in between cancels the input
                if (keyBackFlag) {
                    mcontext.onPasswordResult(false);
                    dismiss();
                }
                // Cleared on every Back release; only onKeyDown arms it, and only with the
                // emergency setting on, so otherwise releasing Back cancels nothing here.
                keyBackFlag = false;
                break;
        }
        return true;
    }

    /**
     * Swaps each key between pressed and normal bitmaps on ACTION_DOWN and ACTION_UP; other
     * actions leave the background unchanged.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.password_key_1:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        password_key_1.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_key_bg_press)));
                        break;
                    case MotionEvent.ACTION_UP:
                        password_key_1.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_key_bg_normal)));
                        break;
                }
                break;
            case R.id.password_key_2:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        password_key_2.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_key_bg_press)));
                        break;
                    case MotionEvent.ACTION_UP:
                        password_key_2.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_key_bg_normal)));
                        break;
                }
                break;
            case R.id.password_key_3:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        password_key_3.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_key_bg_press)));
                        break;
                    case MotionEvent.ACTION_UP:
                        password_key_3.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_key_bg_normal)));
                        break;
                }
                break;
            case R.id.password_key_4:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        password_key_4.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_key_bg_press)));
                        break;
                    case MotionEvent.ACTION_UP:
                        password_key_4.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_key_bg_normal)));
                        break;
                }
                break;
            case R.id.password_key_5:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        password_key_5.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_key_bg_press)));
                        break;
                    case MotionEvent.ACTION_UP:
                        password_key_5.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_key_bg_normal)));
                        break;
                }
                break;
            case R.id.password_key_6:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        password_key_6.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_key_bg_press)));
                        break;
                    case MotionEvent.ACTION_UP:
                        password_key_6.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_key_bg_normal)));
                        break;
                }
                break;
            case R.id.password_key_7:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        password_key_7.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_key_bg_press)));
                        break;
                    case MotionEvent.ACTION_UP:
                        password_key_7.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_key_bg_normal)));
                        break;
                }
                break;
            case R.id.password_key_8:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        password_key_8.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_key_bg_press)));
                        break;
                    case MotionEvent.ACTION_UP:
                        password_key_8.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_key_bg_normal)));
                        break;
                }
                break;
            case R.id.password_key_9:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        password_key_9.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_key_bg_press)));
                        break;
                    case MotionEvent.ACTION_UP:
                        password_key_9.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_key_bg_normal)));
                        break;
                }
                break;
            case R.id.password_key_cancel:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        password_key_cancel.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_cencel_bg_press)));
                        break;
                    case MotionEvent.ACTION_UP:
                        password_key_cancel.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_cencel_bg_normal)));
                        break;
                }
                break;
            case R.id.password_key_0:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        password_key_0.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_key_bg_press)));
                        break;
                    case MotionEvent.ACTION_UP:
                        password_key_0.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_key_bg_normal)));
                        break;
                }
                break;
            case R.id.password_key_delete:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        password_key_delete.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_delete_bg_press)));
                        break;
                    case MotionEvent.ACTION_UP:
                        password_key_delete.setBackgroundDrawable(new BitmapDrawable(BitmapCache
                                .getInstance(mcontext).getResourceBitmap(
                                        R.drawable.unlock_input_delete_bg_normal)));
                        break;

                }
                break;

        }
        // Returning false leaves the event unconsumed, so the click listener still receives the
        // tap.
        return false;
    }

    /**
     * On every focus change, gained or lost, this broadcasts ACTION_CLOSE_SYSTEM_DIALOGS, which
     * asks temporary system dialogs to close.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        mcontext.sendBroadcast(new Intent(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Only asks the runtime to collect garbage; no views or listeners are released here.
     */
    public void release() {
        System.gc();

    }

}
