/*
 * Lets the user sign in with a phone number and password, and leads to registration or password
 * reset. onCreate styles the system bars, inflates the layout and registers the activity with
 * LoginActivityFinish. It then runs initView to bind the views, initLayout to size them through
 * PhoneUtils.get720WScale, and initData to attach the click handlers. A login click must pass
 * phone validation, a non-empty password check and a five-second repeat guard before
 * commitToServer posts an encrypted request whose parameters carry the phone and the password
 * after Md5Utils.getMD5String. On a "000" result the returned user is stored locally,
 * MineInfoActivity is opened and LoginActivityFinish.exit is called; any other outcome shows a
 * toast and rearms the button.
 */
package com.evvalio.unlock.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.base.ActivityUtils;
import com.evvalio.unlock.custom.ThirdLoginView;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.obj.User;
import com.evvalio.unlock.utils.AndroidWorkaround;
import com.evvalio.unlock.utils.AnyscParamsUtils;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.evvalio.unlock.utils.LoginActivityFinish;
import com.evvalio.unlock.utils.UserUtil;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.Md5Utils;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.common.utils.StringUtils;
import com.obvelia.common.views.dialog.AnyscHttpLoadingShow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录主界面
 */
public class LoginHomeActivity extends Activity {

    private RelativeLayout login_home_enter_phone_bg;
    private ImageView login_home_enter_phone_img;
    private EditText login_home_enter_phone_edit;
    private ImageView login_home_enter_phone_line;

    private RelativeLayout login_home_enter_verifi_bg;
    private ImageView login_home_enter_verifi_img;
    private RelativeLayout login_home_enter_verifi_inner_bg;
    private EditText login_home_enter_verifi_edit;
    private TextView login_home_enter_verifi_text;
    private ImageView login_home_enter_verifi_line;

    private TextView login_home_login;
    private TextView login_home_regis;

    private RelativeLayout login_home_close_bg;
    private ImageView login_home_close;

    private ThirdLoginView login_home_sharesdk;

    /**
     * Obtained in onCreate before initLayout, which uses it for every size and text size.
     */
    private PhoneUtils phoneUtils;

    /**
     * Time in ms of the last login request sent. 0 means none, so the first click always passes
     * the five-second check, and a failed login resets it to 0 so the user can retry at once.
     */
    private long Clicktime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These window calls come before super.onCreate and setContentView and apply only from
        // Lollipop, where setStatusBarColor and setNavigationBarColor exist. Content is laid out
        // behind the bars, the status bar gets the app color and the navigation bar is
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusbar_color));
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_three);
        // Because the layout extends under the navigation bar, devices that have one get their
        // content view adjusted by AndroidWorkaround.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        // Registers this screen, so the LoginActivityFinish.exit call after a successful login
        // covers this activity too.
        LoginActivityFinish.getInstance(this).addActivity(this);
        phoneUtils = PhoneUtils.getInstance(this);
        // Order matters: initLayout and initData use the fields that initView assigns.
        initView();
        initLayout();
        initData();

    }

    private void initView() {
        login_home_enter_phone_bg = (RelativeLayout) findViewById(R.id.login_home_enter_phone_bg);
        login_home_enter_phone_img = (ImageView) findViewById(R.id.login_home_enter_phone_img);
        login_home_enter_phone_edit = (EditText) findViewById(R.id.login_home_enter_phone_edit);
        login_home_enter_phone_line = (ImageView) findViewById(R.id.login_home_enter_phone_line);

        login_home_enter_verifi_bg = (RelativeLayout) findViewById(R.id.login_home_enter_verifi_bg);
        login_home_enter_verifi_img = (ImageView) findViewById(R.id.login_home_enter_verifi_img);
        login_home_enter_verifi_inner_bg = (RelativeLayout) findViewById(R.id.login_home_enter_verifi_inner_bg);
        login_home_enter_verifi_edit = (EditText) findViewById(R.id.login_home_enter_verifi_edit);
        login_home_enter_verifi_text = (TextView) findViewById(R.id.login_home_enter_verifi_text);
        login_home_enter_verifi_line = (ImageView) findViewById(R.id.login_home_enter_verifi_line);

        login_home_login = (TextView) findViewById(R.id.login_home_login);
        login_home_regis = (TextView) findViewById(R.id.login_home_regis);
        login_home_close_bg = (RelativeLayout) findViewById(R.id.login_home_close_bg);
        login_home_close = (ImageView) findViewById(R.id.login_home_close);
        login_home_sharesdk = (ThirdLoginView) findViewById(R.id.login_home_sharesdk);
    }

    private void initLayout() {
        // Every size here passes through get720WScale, so the 540 by 60 units of this row are
        // scaled to the screen rather than used as raw pixels.
        LinearLayout.LayoutParams phone_bg = new LinearLayout.LayoutParams(phoneUtils.get720WScale(540), phoneUtils.get720WScale(60));
        phone_bg.topMargin = phoneUtils.get720WScale(160);
        login_home_enter_phone_bg.setLayoutParams(phone_bg);

        RelativeLayout.LayoutParams phone_img = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(41), phoneUtils.get720WScale(52));
        phone_img.addRule(RelativeLayout.CENTER_VERTICAL);
        login_home_enter_phone_img.setLayoutParams(phone_img);
        login_home_enter_phone_img.setBackgroundResource(R.drawable.login_enter_phone);

        RelativeLayout.LayoutParams phone_edit = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        phone_edit.addRule(RelativeLayout.CENTER_VERTICAL);
        // The edit is offset 70 units from the left, past the 41-unit-wide icon, while the
        // underline below starts at 63.
        phone_edit.leftMargin = phoneUtils.get720WScale(70);
        login_home_enter_phone_edit.setLayoutParams(phone_edit);
        login_home_enter_phone_edit.setHint(R.string.enter_phone);
        login_home_enter_phone_edit.setHintTextColor(ContextCompat.getColor(this, R.color.login_hint_color));
        login_home_enter_phone_edit.setTextColor(ContextCompat.getColor(this, R.color.login_normal_color));
        // This only selects the numeric keypad; the number is still validated in
        // checkPhoneNumsIsVaild.
        login_home_enter_phone_edit.setInputType(InputType.TYPE_CLASS_NUMBER);//弹出数字键盘
        login_home_enter_phone_edit.setSingleLine(true);

        RelativeLayout.LayoutParams phone_line = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(2));
        phone_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        phone_line.leftMargin = phoneUtils.get720WScale(63);
        login_home_enter_phone_line.setLayoutParams(phone_line);

        LinearLayout.LayoutParams verifi_bg = new LinearLayout.LayoutParams(phoneUtils.get720WScale(540), phoneUtils.get720WScale(60));
        verifi_bg.topMargin = phoneUtils.get720WScale(70);
        login_home_enter_verifi_bg.setLayoutParams(verifi_bg);

        RelativeLayout.LayoutParams verifi_img = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(41), phoneUtils.get720WScale(52));
        verifi_img.addRule(RelativeLayout.CENTER_VERTICAL);
        login_home_enter_verifi_img.setLayoutParams(verifi_img);
        login_home_enter_verifi_img.setBackgroundResource(R.drawable.login_setpassword);

        // The inner container holds both the password edit and the right-aligned forgot-password
        // text, offset 70 units like the phone edit, so the two share one row.
        RelativeLayout.LayoutParams inner_bg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        inner_bg.leftMargin = phoneUtils.get720WScale(70);
        login_home_enter_verifi_inner_bg.setLayoutParams(inner_bg);

        RelativeLayout.LayoutParams verifi_edit = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        verifi_edit.addRule(RelativeLayout.CENTER_VERTICAL);
        login_home_enter_verifi_edit.setLayoutParams(verifi_edit);
        login_home_enter_verifi_edit.setHint(R.string.enter_password);
        login_home_enter_verifi_edit.setHintTextColor(ContextCompat.getColor(this, R.color.login_hint_color));
        login_home_enter_verifi_edit.setTextColor(ContextCompat.getColor(this, R.color.login_normal_color));
        login_home_enter_verifi_edit.setTextSize(phoneUtils.getScaleTextSize(30));
        login_home_enter_verifi_edit.setSingleLine(true);
        // Masks the typed characters; setInputType is not used on this field.
        login_home_enter_verifi_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        RelativeLayout.LayoutParams verifi_text = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        verifi_text.addRule(RelativeLayout.CENTER_VERTICAL);
        verifi_text.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        verifi_text.rightMargin = phoneUtils.get720WScale(10);
        login_home_enter_verifi_text.setLayoutParams(verifi_text);
        login_home_enter_verifi_text.setTextColor(ContextCompat.getColor(this, R.color.login_normal_color));
        login_home_enter_verifi_text.setTextSize(phoneUtils.getScaleTextSize(30));
        // This text is the forgot-password link, which is wired in initData.
        login_home_enter_verifi_text.setText(R.string.fogot_password);

        RelativeLayout.LayoutParams verifi_line = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(2));
        verifi_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        verifi_line.leftMargin = phoneUtils.get720WScale(63);
        login_home_enter_verifi_line.setLayoutParams(verifi_line);

        LinearLayout.LayoutParams login_btn = new LinearLayout.LayoutParams(phoneUtils.get720WScale(540), phoneUtils.get720WScale(90));
        login_btn.topMargin = phoneUtils.get720WScale(110);
        login_home_login.setLayoutParams(login_btn);
        login_home_login.setBackgroundResource(R.drawable.login_commit_btn_bg);
        login_home_login.setTextSize(phoneUtils.getScaleTextSize(36));
        login_home_login.setTextColor(ContextCompat.getColor(this, R.color.white));
        login_home_login.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams regis_btn = new LinearLayout.LayoutParams(phoneUtils.get720WScale(540), phoneUtils.get720WScale(90));
        regis_btn.topMargin = phoneUtils.get720WScale(30);
        login_home_regis.setLayoutParams(regis_btn);
        login_home_regis.setBackgroundResource(R.drawable.login_back_btn_bg);
        login_home_regis.setTextSize(phoneUtils.getScaleTextSize(36));
        login_home_regis.setTextColor(ContextCompat.getColor(this, R.color.login_normal));
        login_home_regis.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams close_bg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(100));
        login_home_close_bg.setLayoutParams(close_bg);
        RelativeLayout.LayoutParams home_close = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(60), phoneUtils.get720WScale(60));
        home_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        home_close.addRule(RelativeLayout.CENTER_VERTICAL);
        home_close.rightMargin = phoneUtils.get720WScale(20);
        login_home_close.setLayoutParams(home_close);

        LinearLayout.LayoutParams sharesdk = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(350));
        sharesdk.topMargin = phoneUtils.get720WScale(170);
        login_home_sharesdk.setLayoutParams(sharesdk);
    }

    private void initData() {
        // Opens LoginRegisterActivity with type "setpassword"; the register button below opens the
        // same activity with "regis", so this extra is the only difference between the two.
        login_home_enter_verifi_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginHomeActivity.this, com.evvalio.unlock.ui.activity.LoginRegisterActivity.class);
                intent.putExtra("type", "setpassword");
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        login_home_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: phone format, then a
                // non-empty password, then the repeat guard.
                if (checkPhoneNumsIsVaild()) {
                    // Only emptiness is checked here; the password value is hashed in
                    // commitToServer.
                    if (login_home_enter_verifi_edit.getText() != null && login_home_enter_verifi_edit.getText().toString().length() != 0) {
                        checkShortestClickevent();//登录按钮点击事件
                    } else {
                        TTApplication.showToast(getString(R.string.password_is_not_valid_null));
                    }
                }
            }
        });
        login_home_regis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginHomeActivity.this, com.evvalio.unlock.ui.activity.LoginRegisterActivity.class);
                intent.putExtra("type", "regis");
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        // Close uses the same exit animation as onBackPressed.
        login_home_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHomeActivity.this.finish();
                overridePendingTransition(R.anim.in_from_bg, R.anim.out_to_top);
            }
        });
    }

    /**
     * Returns false and shows one toast on the first rule that fails. The input must be all digits
     * and start with "1", or the invalid-number toast appears; a value that passes must then be
     * exactly 11 characters long, or the length toast appears. Empty input fails startsWith and
     * gets the invalid toast. "1" followed by ten digits passes, while "1" followed by nine digits
     * gets the length toast.
     */
    private boolean checkPhoneNumsIsVaild() {
        boolean result = true;
        if (StringUtils.isNumeric(login_home_enter_phone_edit.getText().toString()) && login_home_enter_phone_edit.getText().toString().startsWith("1")) {
            if (login_home_enter_phone_edit.getText().length() != 11) {
                TTApplication.showToast(getString(R.string.phone_nums_too_long_or_small));
                result = false;
            }
        } else {
            TTApplication.showToast(getString(R.string.phone_nums_is_not_valid));
            result = false;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same slide toward the top as the close button.
        finish();
        overridePendingTransition(R.anim.in_from_bg, R.anim.out_to_top);
    }

    /**
     * 5s连续点击检测事件 保证登录按钮具有原子特性
     */
    private void checkShortestClickevent() {
        // For example, after a request sent at time t, clicks until t+5000 ms only show a toast,
        // and a click at t+6000 sends again. The timestamp is set before the request, so taps
        // during it are rejected.
        if (System.currentTimeMillis() - Clicktime > 5000) {
            Clicktime = System.currentTimeMillis();
            commitToServer();
        } else {
            TTApplication.showToast(getString(R.string.login_waiting));
        }
    }

    /**
     * 提交服务器登录
     */
    private void commitToServer() {
        // The loading dialog is dismissed in both onSuccess and onFailure.
        AnyscHttpLoadingShow.showLoadingDialog(this, getString(R.string.loading_tips));
        // The POST_ENCRYPTION request type is passed to CtrAsyncHttpResponse, which takes the
        // request parameters from this callback's onCreate.
        CtrAsyncHttpResponse.ExecuteHttpRequest(this, "http://www.lockapp-host.example/boss-locker/account/mobile/login.json", RequestType.POST_ENCRYPTION, new HttpResponseCallback() {
            @Override
            public void onSuccess(String jsondata) {
                AnyscHttpLoadingShow.dismissLoadingDialog();
                // "000" is the only code treated as success; any other result rearms the button by
                // clearing Clicktime.
                if (GsonUtils.getResult(jsondata).equals("000")) {
                    try {

                        // The user object sits under the "user" key of the response. If parsing
                        // throws, the exception is only printed and Clicktime stays set, so the
                        // button stays blocked for the rest of the five seconds.
                        String resultUser = new JSONObject(jsondata).getString("user");
                        User user = GsonUtils.loadAs(resultUser, User.class); //1:解析服务器数据
                        UserUtil.setUserToLocal(user); //2：保存本地数据
                        ActivityUtils.startActivity(LoginHomeActivity.this, MineInfoActivity.class);//3：登录成功后跳转到个人信息界面
                        // Called after MineInfoActivity is started, with this activity, which was
                        // registered in onCreate.
                        LoginActivityFinish.getInstance(LoginHomeActivity.this).exit(LoginHomeActivity.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Clicktime = 0;
                    TTApplication.showToast("登录失败");
                }
            }

            @Override
            public void onFailure(String error) {
                AnyscHttpLoadingShow.dismissLoadingDialog();
                // A network failure also rearms the button at once.
                Clicktime = 0;
                TTApplication.showToast("登录失败");
            }

            @Override
            public JSONObject onCreate() {
                // Builds the parameters from the field text at the time the request is created:
                // the phone number as typed and the password after Md5Utils.getMD5String. The raw
                // password is not passed here.
                return AnyscParamsUtils.pramsLoginUserInfo(login_home_enter_phone_edit.getText().toString(), Md5Utils.getMD5String(login_home_enter_verifi_edit.getText().toString()));
            }
        });
    }
}
