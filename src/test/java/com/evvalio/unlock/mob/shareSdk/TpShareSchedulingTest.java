package com.evvalio.unlock.mob.shareSdk;

import static com.evvalio.unlock.ui.activity.NewHotActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.TTApplication;
import com.obvelia.common.model.net.NetImageOperator;
import com.obvelia.common.utils.Md5Utils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class TpShareSchedulingTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** The start (DailyLockerMainActivity) caches the share_pupil pictures that the share sheets list. */
    @Test
    public void theStartCachesTheSharePicturesTheShareSheetsList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TpShareScheduling share = new TpShareScheduling(app);
        final List<String> pictures = new ArrayList<>();
        share.getlist(0, app, new TpShareScheduling.GetDataCallBack() {
            @Override
            public void onSuccess(List<String> content, List<String> imageUrl, List<String> url, List<String> flag) {
                pictures.addAll(imageUrl);
            }

            @Override
            public void onError(String error) {
            }
        });
        assertEquals(2, pictures.size());
        // the share_pupil icon, which the start caches beside the picture (its request toasts a failure);
        // what an earlier start cached goes, so the files tell when this start's requests are done
        final File icon = new File(Constant.FILE_TTSP_SHARE + Md5Utils.getMD5String("http://www.share-site.example/ums3-share/icon.png" + 0));
        icon.delete();
        new File(pictures.get(0)).delete();
        // a launcher test may have left these addresses in flight on the image queue (see AccountTest)
        Field queue = NetImageOperator.class.getDeclaredField("instance");
        queue.setAccessible(true);
        queue.set(null, null);
        share.saveShareImg();
        // both requests end in this test: a late failure toast would land in the next one
        waitFor(() -> new File(pictures.get(0)).isFile() && icon.isFile() || ShadowToast.shownToastCount() > 0);
        assertTrue(new File(pictures.get(1)).isFile());
        assertTrue(icon.isFile());
        assertFalse(ShadowToast.showedToast("网络错误"));
    }

    /** Without the share_pupil parameter the share sheets are told of an error, so their loading dialog closes. */
    @Test
    public void aMissingShareConfigReportsAnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("umeng_online_config", 0).edit().putString("share_pupil", "").commit();
        final List<String> errors = new ArrayList<>();
        new TpShareScheduling(app).getlist(0, app, new TpShareScheduling.GetDataCallBack() {
            @Override
            public void onSuccess(List<String> content, List<String> imageUrl, List<String> url, List<String> flag) {
            }

            @Override
            public void onError(String error) {
                errors.add(error);
            }
        });
        assertEquals(1, errors.size());
    }
}
