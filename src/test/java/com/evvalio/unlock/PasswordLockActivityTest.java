package com.evvalio.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.unlock.sqlite.SqliteDataManaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PasswordLockActivityTest {

    @Before
    public void someOtherAppIsHome() {
        // the settings store's singletons would carry the database of an earlier test
        ReflectionHelpers.setStaticField(DataBaseInfoManager.class, "dbim", null);
        SqliteDataManaUtils.mSqliteDataManaUtils = null;
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.launcher";
        info.activityInfo.name = "com.example.launcher.Home";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(home, info);
    }

    /**
     * Types on the keypad. Robolectric's activity keeps its own current-focus field, so each key
     * press first hands it the view the window really has focused.
     */
    private static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
            int id = activity.getResources().getIdentifier("password_key_" + c, "id", activity.getPackageName());
            activity.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static String header(Activity activity) {
        return ((TextView) activity.findViewById(R.id.header_textV)).getText().toString();
    }

    @Test
    public void setsAPasswordTwiceThenChecksIt() {
        ActivityController<PasswordLockActivity> setting = Robolectric.buildActivity(PasswordLockActivity.class).setup();
        PasswordLockActivity activity = setting.get();
        assertEquals(activity.getString(R.string.lock_password_new), header(activity));

        type(activity, "1357");
        assertEquals(activity.getString(R.string.lock_password_again), header(activity));
        type(activity, "1357");

        DataBaseInfoManager db = DataBaseInfoManager.getInstance(activity);
        assertEquals("1357", db.getValueByKeyFromSqlite("lock_password_value", ""));
        assertTrue(db.getBoolValueByKeyFromSqlite("lock_password_set", "false"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNotNull(activity.mshowDialog);
        assertTrue(activity.mshowDialog.isShowing());
        activity.mshowDialog.findViewById(R.id.password_sure).performClick();
        assertEquals(HomeLocked.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        PasswordLockActivity checking = Robolectric.buildActivity(PasswordLockActivity.class).setup().get();
        assertEquals(checking.getString(R.string.lock_password_enter), header(checking));
        type(checking, "2468");
        assertEquals(checking.getString(R.string.lock_password_wrong), header(checking));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        type(checking, "1357");
        assertEquals(checking.getString(R.string.lock_password_new), header(checking));
    }

    @Test
    public void aDigitTappedJustAfterTheFourthDoesNotConfirmTheNewPassword() {
        PasswordLockActivity activity = Robolectric.buildActivity(PasswordLockActivity.class).setup().get();

        type(activity, "13579");

        assertEquals(activity.getString(R.string.lock_password_again), header(activity));
        assertEquals("", DataBaseInfoManager.getInstance(activity).getValueByKeyFromSqlite("lock_password_value", ""));
    }
}
