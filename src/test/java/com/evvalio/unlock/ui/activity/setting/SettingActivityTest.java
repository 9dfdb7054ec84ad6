package com.evvalio.unlock.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ui.widget.view.setting.SettingItemLayout;
import com.obvelia.lock.funlocker.system.FunLockerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class SettingActivityTest {

    @Test
    public void theLockSwitchGoesOffAndOnAgainWithTheThemeInUse() {
        Application app = RuntimeEnvironment.getApplication();
        TTApplication.getProcessDataSPOperator().putValue("curr_use", "Ocean Lock");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingItemLayout lock = (SettingItemLayout) activity.findViewById(R.id.is_using);
        assertTrue(lock.isChecked());

        lock.findViewById(R.id.checkbox1).performClick();
        assertFalse(lock.isChecked());
        assertFalse(TTApplication.getProcessDataSPOperator().getValueByKey("is_using", true));
        while (shadowOf(app).getNextStartedService() != null) {
        }

        lock.findViewById(R.id.checkbox1).performClick();
        assertTrue(lock.isChecked());
        assertTrue(TTApplication.getProcessDataSPOperator().getValueByKey("is_using", false));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(FunLockerService.class.getName(), service.getComponent().getClassName());
    }
}
