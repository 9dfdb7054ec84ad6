package com.evvalio.unlock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.mvp.model.LockInitSettingItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class LockInitSettingActivityTest {

    @Test
    public void aTappedStepOpensItsSystemScreenAndCountsAsDone() {
        LockInitSettingActivity activity = Robolectric.buildActivity(LockInitSettingActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        assertEquals(3, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(TTApplication.getProcessDataSPOperator().getValueByKey(
                LockInitSettingItemModel.KEY_CLOSE_SYSTEM_LOCK, false));
    }
}
