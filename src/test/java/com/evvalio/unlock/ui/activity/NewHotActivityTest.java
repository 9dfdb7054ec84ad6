package com.evvalio.unlock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.mvp.view.loadData.LoadDataRecyclerView;
import com.evvalio.unlock.obj.LockItem;
import com.evvalio.unlock.ui.fragments.HomeHotLocksFragment;

import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class NewHotActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** Runs the main looper until the condition holds; the ceiling (30 s) is for a busy machine. */
    public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        }
    }

    @Test
    public void theHotListPagesInTheNextPageFromTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHotActivity.class).putExtra("newhot", "hot");
        NewHotActivity activity = Robolectric.buildActivity(NewHotActivity.class, intent).setup().get();
        HomeHotLocksFragment hot = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeHotLocksFragment) {
                hot = (HomeHotLocksFragment) fragment;
            }
        }
        final LoadDataRecyclerView<LockItem> list = hot.getLockItemRecyclerView();
        waitFor(() -> list.getAdapter().getDataList().size() >= 12 && !list.isLoading());
        assertEquals(12, list.getAdapter().getDataList().size());

        list.loadMore();
        waitFor(() -> list.getAdapter().getDataList().size() > 12 && !list.isLoading());

        assertEquals(2, list.getPageIndex());
        assertEquals(24, list.getAdapter().getDataList().size());
        Set<String> ids = new HashSet<>();
        for (LockItem item : list.getAdapter().getDataList()) {
            ids.add(item.getId());
        }
        assertTrue("page 2 holds other locks than page 1", ids.size() == 24);
    }
}
