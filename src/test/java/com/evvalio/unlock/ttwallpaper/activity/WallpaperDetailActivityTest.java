package com.evvalio.unlock.ttwallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ttwallpaper.cuntom.WallpaperLockView;
import com.evvalio.unlock.ttwallpaper.obj.WallPaperBean;
import com.google.gson.Gson;
import com.obvelia.lock.funlocker.system.FunLockerMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class WallpaperDetailActivityTest {

    @Test
    public void applyingToTheLockScreenShowsTheWallpaperLock() {
        String img = "{\"url\":\"http://img.example/sea.jpg\"}";
        WallPaperBean bean = new Gson().fromJson("{\"title\":\"sea\",\"content\":\"blue\",\"url_click\":\"http://img.example/\","
                + "\"images\":[" + img + "," + img + "," + img + "," + img + "," + img + "]}", WallPaperBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperDetailActivity.class).putExtra("wallpaper", bean);
        WallpaperDetailActivity activity = Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup().get();

        activity.findViewById(R.id.wallpaper_bottom_text).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.wallpaper_detail_locker).performClick();

        Intent lock = shadowOf(activity).getNextStartedActivity();
        while (lock != null && !FunLockerMainActivity.class.getName().equals(lock.getComponent().getClassName())) {
            lock = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("wallpaper", lock.getStringExtra("lock_type"));
        assertEquals("sea", TTApplication.getProcessDataSPOperator().getValueByKey("WALLPAPER_LOCKER_SHOW", ""));

        // the lock screen started later without an extra shows the stored type
        Robolectric.buildActivity(FunLockerMainActivity.class, lock).setup();
        FunLockerMainActivity later = Robolectric.buildActivity(FunLockerMainActivity.class).setup().get();
        ViewGroup bg = (ViewGroup) later.findViewById(R.id.tt_wallpaper_locker_bg);
        assertEquals(View.VISIBLE, bg.getVisibility());
        assertTrue(bg.getChildAt(0) instanceof WallpaperLockView);
    }
}
