package com.evvalio.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callevel.lockview.LockScreenService;
import com.evvalio.unlock.diy.DiyDialog;
import com.evvalio.unlock.diy.DiyShareDialog;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.unlock.sqlite.SqliteDataManaUtils;
import com.evvalio.unlock.ui.activity.NewHotActivityTest;
import com.evvalio.unlock.upgrade.HorizontalPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FunlockerClientTest {

    private Application app;

    private static void theme(String name) throws IOException {
        File dir = new File(Constant.FILE_UXLOCK_UX + name);
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".ux"));
        out.write(new byte[64]);
        out.close();
    }

    @Before
    public void freshInstallWithStorageMounted() {
        // the settings store's singletons would carry the database of an earlier test
        ReflectionHelpers.setStaticField(DataBaseInfoManager.class, "dbim", null);
        SqliteDataManaUtils.mSqliteDataManaUtils = null;
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private void themesOnStorageAfterAnEarlierRun() throws IOException {
        theme("Autumn");
        theme("Sea");
        DataBaseInfoManager db = DataBaseInfoManager.getInstance(app);
        db.updateValueByKeyToSqlite("fir_enter_client", true);
        db.updateValueByKeyToSqlite("curr_use", "Autumn");
    }

    private FunlockerClient openClient() {
        FunlockerClient client = startFromAppstart();
        for (int i = 0; i < 50 && client.getImageNameForUxList() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return client;
    }

    private FunlockerClient startFromAppstart() {
        Appstart start = Robolectric.buildActivity(Appstart.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(FunlockerClient.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        return Robolectric.buildActivity(FunlockerClient.class, next).setup().get();
    }

    @Test
    public void firstStartShowsTheFirstRunPagesThenTheClientWithThePresetThemeInUse() throws Exception {
        FunlockerClient client = startFromAppstart();
        DataBaseInfoManager db = DataBaseInfoManager.getInstance(app);
        NewHotActivityTest.waitFor(() -> db.getBoolValueByKeyFromSqlite("presetInfo", "false"));
        HorizontalPager pages = client.findViewById(R.id.realtabcontent);
        assertEquals(4, pages.getChildCount());
        pages.setCurrentPage(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View boy = client.findViewById(R.id.img_boy);
        assertTrue(boy.isShown() && boy.getGlobalVisibleRect(new Rect()));
        boy.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(client.getImageNameForUxList().contains("经典锁屏"));
        assertEquals("经典锁屏", db.getValueByKeyFromSqlite("curr_use", ""));
        assertEquals("经典锁屏", Settings.System.getString(app.getContentResolver(), "is_using_setting"));
        client.findViewById(R.id.imageView22).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View item = client.gallery.getSelectedView();
        assertEquals("经典锁屏", ((TextView) item.findViewById(R.id.ringName)).getText().toString());
        assertTrue(item.isShown() && item.getWidth() > client.gallery.getWidth() / 3);
    }

    @Test
    public void appstartOpensTheClientListingTheThemesOnStorage() throws IOException {
        themesOnStorageAfterAnEarlierRun();
        FunlockerClient client = openClient();
        List<?> listed = client.getImageNameForUxList();
        assertTrue(listed.containsAll(Arrays.asList("Autumn", "Sea")));
        for (Object name : listed) {
            assertTrue(new File(Constant.FILE_UXLOCK_UX + name, name + ".ux").exists());
        }
    }

    @Test
    public void applyingAThemeMarksItInUseAndStartsTheLock() throws IOException {
        themesOnStorageAfterAnEarlierRun();
        FunlockerClient client = openClient();
        int sea = client.getImageNameForUxList().indexOf("Sea");
        client.onItemSelected(client.gallery, null, sea, sea);
        client.onItemClick(client.gallery, null, sea, sea);
        client.pl.mshowDialog.findViewById(R.id.confirm).performClick();

        DataBaseInfoManager db = DataBaseInfoManager.getInstance(app);
        assertTrue(db.getBoolValueByKeyFromSqlite("is_using", "false"));
        assertEquals("Sea", db.getValueByKeyFromSqlite("curr_use", ""));
        assertEquals("Sea", Settings.System.getString(app.getContentResolver(), "is_using_setting"));
        boolean lockStarted = false;
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            lockStarted |= LockScreenService.class.getName().equals(started.getComponent().getClassName())
                    && started.getBooleanExtra("listener_confirm", false);
        }
        assertTrue(lockStarted);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharingAThemeShowsItsPictureAndSendsItToWeChatMoments() throws IOException {
        themesOnStorageAfterAnEarlierRun();
        Bitmap picture = Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF2E6DB4);
        new File(Constant.FILE_UXLOCK_UX + "Sea/image").mkdirs();
        FileOutputStream out = new FileOutputStream(Constant.FILE_UXLOCK_UX + "Sea/image/Sea.png");
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        FunlockerClient client = openClient();
        int sea = client.getImageNameForUxList().indexOf("Sea");
        client.onItemSelected(client.gallery, null, sea, sea);
        client.onItemClick(client.gallery, null, sea, sea);
        client.pl.mshowDialog.findViewById(R.id.cancel).performClick();

        DiyDialog diy = (DiyDialog) ShadowDialog.getLatestDialog();
        assertTrue(diy.isShowing());
        Bitmap shown = ((BitmapDrawable) diy.findViewById(R.id.show_image).getBackground()).getBitmap();
        assertEquals(48, shown.getWidth());
        assertEquals(0xFF2E6DB4, shown.getPixel(24, 40));

        diy.findViewById(R.id.hButton_one).performClick();
        ListView targets = ShadowDialog.getLatestDialog().findViewById(R.id.diy_share_list);
        targets.performItemClick(null, DiyShareDialog.WEIXIN_PYQ, DiyShareDialog.WEIXIN_PYQ);
        shadowOf(Looper.getMainLooper()).idle();
        // the thumbnail is made from the picture and the request reaches the WeChat stand-in, which has no client
        assertEquals(app.getString(R.string.share_weixin_friend_failed), ShadowToast.getTextOfLatestToast());
    }
}
