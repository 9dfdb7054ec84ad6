package com.evvalio.unlock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.evvalio.unlock.ui.activity.NewHotActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.model.net.TTNetOperator;
import com.evvalio.unlock.phonenumregister.PhoneNumsBindActivity;
import com.evvalio.unlock.phonenumregister.PhoneNumsConfirmVerifyCodeActivity;
import com.evvalio.unlock.phonenumregister.PhoneNumsEnterPasswordActivity;
import com.evvalio.unlock.phonenumregister.PhoneNumsLoginActivity;
import com.evvalio.unlock.service.HttpJsonService;
import com.evvalio.unlock.utils.UserUtil;
import com.obvelia.common.model.net.NetStringOperator;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class AccountTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * A request an earlier test left in flight (its answer went to that test's main looper, which the
     * host clears) is never finished, and Volley holds every later request to its address behind it:
     * the launcher's registration kept this test's from going out. Each test starts on a new queue.
     */
    @Before
    public void newRequestQueue() throws Exception {
        for (Class<?> type : new Class<?>[] {NetStringOperator.class, TTNetOperator.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Activity logIn(String mobile, String password) throws Exception {
        final LoginHomeActivity login = Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
        type(login, R.id.login_home_enter_phone_edit, mobile);
        type(login, R.id.login_home_enter_verifi_edit, password);
        login.findViewById(R.id.login_home_login).performClick();
        // the answer, accepted or refused, closes the loading dialog
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return login;
    }

    /** Robolectric hands bindService no binder of its own: give it the real service's. */
    private static void bindHttpJsonService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HttpJsonService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), HttpJsonService.class),
                Robolectric.buildService(HttpJsonService.class, intent).create().get().onBind(intent));
    }

    @Test
    public void registerLogInChangeTheNicknameAndLogOut() throws Exception {
        bindHttpJsonService();
        UserUtil.InitUser(RuntimeEnvironment.getApplication());
        waitFor(UserUtil::isCompleteUser);
        assertTrue(UserUtil.isCompleteUser());
        final String mobile = "138" + (10000000 + new Random().nextInt(90000000));

        // register: the code the server issues, then the password twice
        Intent regis = new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class).putExtra("type", "regis");
        final LoginRegisterActivity register = Robolectric.buildActivity(LoginRegisterActivity.class, regis).setup().get();
        type(register, R.id.login_regis_enter_phone_edit, mobile);
        register.findViewById(R.id.login_regis_enter_verifi_text).performClick();
        final File sms = new File("target/server/sms/" + mobile + ".txt");
        waitFor(sms::isFile);
        type(register, R.id.login_regis_enter_verifi_edit, new String(Files.readAllBytes(sms.toPath()), StandardCharsets.UTF_8));
        type(register, R.id.login_regis_setpass_edit, "secret7");
        type(register, R.id.login_regis_setpass_again_edit, "secret7");
        register.findViewById(R.id.login_regis_commit).performClick();
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(MineInfoActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals(mobile, UserUtil.getUserFromLocal(register).getMobile());
        String uid = UserUtil.getUid();

        // a wrong password is refused
        UserUtil.EmptyLocalSettingValue();
        Activity refused = logIn(mobile, "wrong77");
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertNull(UserUtil.getUserFromLocal(refused).getId());

        // the right one logs in, and the new nickname is kept by the server
        Activity login = logIn(mobile, "secret7");
        assertEquals(MineInfoActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(uid, UserUtil.getUid());
        final MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        info.findViewById(R.id.info_item_view_bg).performClick();
        type(info, R.id.info_item_view_change, "snowfox");
        info.findViewById(R.id.nickname_bg).performClick();
        waitFor(() -> "snowfox".equals(UserUtil.getUserFromLocal(info).getNickname()));
        assertEquals("snowfox", ((TextView) info.findViewById(R.id.info_item_view_content)).getText().toString());

        // logout clears the user; after logging in again (as after a restart) the nickname is back
        info.findViewById(R.id.info_exit_button).performClick();
        assertNull(UserUtil.getUserFromLocal(info).getId());
        assertEquals("false", TTApplication.getProcessDataSPOperator().getValueByKey("USER_IS_LOGIN", ""));
        logIn(mobile, "secret7");
        assertNotNull(UserUtil.getUid());
        MineInfoActivity again = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        assertEquals("snowfox", ((TextView) again.findViewById(R.id.info_item_view_content)).getText().toString());
    }

    @Test
    public void theProfileStaysClosedUntilAPhoneIsBound() throws Exception {
        bindHttpJsonService();
        UserUtil.InitUser(RuntimeEnvironment.getApplication());
        waitFor(UserUtil::isCompleteUser);
        assertEquals("", UserUtil.getUserFromLocal(RuntimeEnvironment.getApplication()).getMobile());

        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        info.findViewById(R.id.info_item_view_bg).performClick();
        assertEquals(android.view.View.GONE, info.findViewById(R.id.info_item_view_change).getVisibility());
    }

    /** Waits for the screen to start the next one and builds it from the intent. */
    private static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theOlderPhoneScreensBindAPhoneWithTheSmsCodeThenLogInWithIt() throws Exception {
        bindHttpJsonService();
        UserUtil.InitUser(RuntimeEnvironment.getApplication());
        waitFor(UserUtil::isCompleteUser);
        String mobile = "139" + (10000000 + new Random().nextInt(90000000));

        PhoneNumsBindActivity bind = Robolectric.buildActivity(PhoneNumsBindActivity.class).setup().get();
        type(bind, R.id.edit_password, mobile);
        bind.findViewById(R.id.text_get_verify_code).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.dialog_button_one).performClick();

        PhoneNumsConfirmVerifyCodeActivity confirm = next(bind, PhoneNumsConfirmVerifyCodeActivity.class);
        File sms = new File("target/server/sms/" + mobile + ".txt");
        type(confirm, R.id.edit_verify_code, new String(Files.readAllBytes(sms.toPath()), StandardCharsets.UTF_8));
        confirm.findViewById(R.id.text_next_step).performClick();

        PhoneNumsEnterPasswordActivity password = next(confirm, PhoneNumsEnterPasswordActivity.class);
        type(password, R.id.edit_enter_pw, "secret8");
        type(password, R.id.edit_confirm_pw, "secret8");
        password.findViewById(R.id.text_next_step).performClick();
        waitFor(() -> shadowOf(password).peekNextStartedActivity() != null);
        assertEquals(MineInfoActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());
        assertEquals(mobile, UserUtil.getBindMobile());
        String uid = UserUtil.getUid();

        UserUtil.EmptyLocalSettingValue();
        assertNull(UserUtil.getUserFromLocal(password).getId());
        final PhoneNumsLoginActivity login = Robolectric.buildActivity(PhoneNumsLoginActivity.class).setup().get();
        type(login, R.id.edit_account, mobile);
        type(login, R.id.edit_password, "secret8");
        login.findViewById(R.id.text_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(uid, UserUtil.getUid());
    }
}
