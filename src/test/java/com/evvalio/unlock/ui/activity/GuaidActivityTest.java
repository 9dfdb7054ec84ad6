package com.evvalio.unlock.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.obvelia.common.utils.PhoneUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class GuaidActivityTest {

    /** The launcher shows the guide while this version's flag is unset; the guide sets it, so it shows once. */
    @Test
    public void theGuideSetsTheVersionsFlagAndItsLastPageCloses() {
        String version = PhoneUtils.getInstance(RuntimeEnvironment.getApplication()).getCurrVersion();
        assertFalse(TTApplication.getProcessDataSPOperator().getValueByKey(version, false));

        ActivityController<GuaidActivity> guide = Robolectric.buildActivity(GuaidActivity.class).setup();
        assertTrue(TTApplication.getProcessDataSPOperator().getValueByKey(version, false));

        View enter = guide.get().findViewById(R.id.guaid_enter);
        assertFalse(enter.getVisibility() == View.VISIBLE);
        ViewPager pages = (ViewPager) guide.get().findViewById(R.id.guaid_vp);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        enter.performClick();
        assertTrue(guide.get().isFinishing());
    }
}
