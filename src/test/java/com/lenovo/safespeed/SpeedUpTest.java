package com.lenovo.safespeed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Debug;

import com.lenovo.safespeed.whitelist.WhiteListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeedUpTest.MemoryShadow.class)
public class SpeedUpTest {

    /** Robolectric's activity manager reports no per-process memory; a device does. */
    @Implements(ActivityManager.class)
    public static class MemoryShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
            }
            return infos;
        }
    }

    private static ActivityManager.RunningAppProcessInfo background(String pkg, int pid) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[] { pkg });
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        return info;
    }

    @Test
    public void speedUpKillsTheBackgroundAppsThatAreNotProtected() {
        Context context = RuntimeEnvironment.getApplication();
        for (String pkg : new String[] { "com.example.notes", "com.example.game" }) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
        WhiteListManager whiteList = new WhiteListManager(context);
        whiteList.initWhiteListDatabase();
        HashMap<String, int[]> protect = new HashMap<String, int[]>();
        protect.put("com.example.notes", new int[] { 1 });
        whiteList.updateWhiteListDatabase(protect);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        running.add(background("com.example.notes", 101));
        running.add(background("com.example.game", 102));
        shadowOf(am).setProcesses(running);

        SpeedUp.get(context).speedUp();

        assertEquals(1, new Controller(context).getKillingProcessResult()[0]);
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
    }
}
