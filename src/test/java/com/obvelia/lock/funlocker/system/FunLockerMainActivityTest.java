package com.obvelia.lock.funlocker.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.custom.VideoLockerView;
import com.evvalio.unlock.ttwallpaper.cuntom.WallpaperLockView;
import com.evvalio.unlock.ttwallpaper.logic.WallpaperPicLogic;
import com.evvalio.unlock.ttwallpaper.obj.WallPaperLock;
import com.evvalio.unlock.ui.activity.LockInitSettingActivity;
import com.obvelia.lock.plugs.unlocker.ux.UxUnlocker;
import com.obvelia.lock.plugs.widget.battery.BatteryView;
import com.obvelia.ux.funlocker.RenderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class FunLockerMainActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private FunLockerMainActivity open(String lockType, boolean firstApply) {
        Intent intent = new Intent(app, FunLockerMainActivity.class);
        intent.putExtra("lock_type", lockType);
        intent.putExtra("firstApply", firstApply);
        return Robolectric.buildActivity(FunLockerMainActivity.class, intent).setup().get();
    }

    private void applyTheme(String name) throws IOException {
        File dir = new File(Constant.FILE_UXLOCK_UX + name);
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".ux"));
        out.write(new byte[]{1, 2, 3, 4});
        out.close();
        TTApplication.getProcessDataSPOperator().putValue("curr_use", name);
    }

    private static View childOfType(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theAppliedThemeShowsAndItsUnlockGestureUnlocks() throws IOException {
        applyTheme("rain");
        FunLockerMainActivity activity = open("ux", false);

        ViewGroup layoutMain = (ViewGroup) activity.findViewById(R.id.layout_main);
        UxUnlocker unlocker = (UxUnlocker) childOfType(layoutMain, UxUnlocker.class);
        assertTrue(unlocker != null);
        assertTrue(childOfType(layoutMain, BatteryView.class) != null);
        assertEquals("ux", TTApplication.getProcessDataSPOperator().getValueByKey("TTLOCK_TYPE", ""));

        // the theme's unlock command comes back from the renderer and unlocks
        View renderView = childOfType(unlocker, RenderView.class);
        long now = SystemClock.uptimeMillis();
        renderView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutThemeFilesTheUxLockUnlocksAtOnce() {
        TTApplication.getProcessDataSPOperator().putValue("curr_use", "gone");
        assertTrue(open("ux", false).isFinishing());
    }

    @Test
    public void theWallpaperLockShowsTheWallpaperView() {
        FunLockerMainActivity activity = open("wallpaper", false);
        ViewGroup bg = (ViewGroup) activity.findViewById(R.id.tt_wallpaper_locker_bg);
        assertEquals(View.VISIBLE, bg.getVisibility());
        assertTrue(childOfType(bg, WallpaperLockView.class) != null);
    }

    @Test
    public void aHalfWrittenWallpaperEntryLeavesTheOthersOnTheWallpaperLock() throws IOException {
        File sea = writeWallpaper("sea", "{\"title\":\"sea\",\"content\":\"Blue\",\"time\":2}");
        File rain = writeWallpaper("rain", "{\"title\":\"rain\",\"cont");
        try {
            List<WallPaperLock> shown = WallpaperPicLogic.getInstance(app).getWallInFile("lock");
            boolean seaShown = false;
            for (WallPaperLock item : shown) {
                seaShown |= "sea".equals(item.getTitle());
            }
            assertTrue(seaShown);
        } finally {
            new File(sea, "sea.txt").delete();
            sea.delete();
            new File(rain, "rain.txt").delete();
            rain.delete();
        }
    }

    private static File writeWallpaper(String title, String info) throws IOException {
        File dir = new File(Constant.FILE_UXLOCK_WALLPAPER + title);
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, title + ".txt"));
        out.write(info.getBytes("UTF-8"));
        out.close();
        return dir;
    }

    @Test
    public void theVideoLockShowsTheVideoView() {
        FunLockerMainActivity activity = open("video", false);
        ViewGroup bg = (ViewGroup) activity.findViewById(R.id.tt_video_locker_bg);
        assertEquals(View.VISIBLE, bg.getVisibility());
        assertTrue(childOfType(bg, VideoLockerView.class) != null);
    }

    @Test
    public void theUnlockButtonUnlocksAndTheFirstApplyOpensTheSetupChecklist() {
        FunLockerMainActivity activity = open("wallpaper", true);
        activity.findViewById(R.id.btn_unlock).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(LockInitSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theApplyBroadcastUnlocksAShownLock() {
        FunLockerMainActivity activity = open("wallpaper", false);
        app.sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
