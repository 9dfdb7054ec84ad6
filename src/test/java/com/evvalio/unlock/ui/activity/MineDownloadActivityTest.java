package com.evvalio.unlock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.mvp.view.loadData.LoadDataRecyclerView;
import com.evvalio.unlock.obj.LockItem;
import com.evvalio.unlock.ui.fragments.LocalContentFragment;
import com.evvalio.unlock.utils.FileHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class MineDownloadActivityTest {

    private static void theme(String name) throws Exception {
        File dir = new File(Constant.FILE_UXLOCK_UX + name);
        dir.mkdirs();
        new File(dir, name + ".ux").createNewFile();
    }

    @Test
    public void deletingALocalThemeRemovesItFromTheList() throws Exception {
        FileHelper.deleteDir(Constant.FILE_UXLOCK_UX);
        theme("Rain Lock");
        theme("Snow Lock");
        ActivityController<MineDownloadActivity> controller = Robolectric.buildActivity(MineDownloadActivity.class).setup();
        LocalContentFragment local = null;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LocalContentFragment) {
                local = (LocalContentFragment) fragment;
            }
        }
        LoadDataRecyclerView<LockItem> list = local.getLockItemRecyclerView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getDataList().size());

        LockItem rain = list.getAdapter().getDataList().get(0).getTitle().equals("Rain Lock")
                ? list.getAdapter().getDataList().get(0) : list.getAdapter().getDataList().get(1);
        list.getLoadDataPresenterModel().itemClick(rain);
        Intent details = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LocalDetailsActivity.class.getName(), details.getComponent().getClassName());
        controller.pause();
        LocalDetailsActivity detailsActivity = Robolectric.buildActivity(LocalDetailsActivity.class, details).setup().get();
        detailsActivity.findViewById(R.id.ll_details_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_one).performClick();
        assertFalse(new File(Constant.FILE_UXLOCK_UX + "Rain Lock").exists());

        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getDataList().size());
        assertEquals("Snow Lock", list.getAdapter().getDataList().get(0).getTitle());
    }

    @Test
    public void aThemeAppliedOnItsDetailsScreenIsNotDeletedThere() throws Exception {
        theme("Sun Lock");
        Intent details = new Intent(TTApplication.getTTApplication(), LocalDetailsActivity.class).putExtra("currNameForZh", "Sun Lock");
        LocalDetailsActivity detailsActivity = Robolectric.buildActivity(LocalDetailsActivity.class, details).setup().get();
        detailsActivity.findViewById(R.id.btn_bottom_center).performClick();
        detailsActivity.findViewById(R.id.ll_details_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_one).performClick();
        assertTrue(new File(Constant.FILE_UXLOCK_UX + "Sun Lock").exists());
    }
}
