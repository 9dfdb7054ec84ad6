package com.evvalio.unlock.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.FunlockerClient;
import com.evvalio.unlock.R;
import com.evvalio.utils.UxResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyMadingActivityTest {

    private static File png(String path, int w, int h, int color) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private static DiyMadingActivity openEditor() throws Exception {
        png(Constant.FILE_UXLOCK_UX + "cat/photo/tu1.png", 480, 854, Color.TRANSPARENT);
        new File(Constant.FILE_UXLOCK_UX + "cat/cat.ux").createNewFile();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DiyMadingActivity.class)
                .putExtra("diy_template_name", "cat").putExtra("after_production_name", "catDIY1");
        return Robolectric.buildActivity(DiyMadingActivity.class, start).setup().get();
    }

    @Test
    public void backAsksBeforeLeavingTheEditor() throws Exception {
        DiyMadingActivity activity = openEditor();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        activity.mshowDialog.findViewById(R.id.mbutton_one).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTemplateOfAnotherSizeClosesTheEditor() throws Exception {
        png(Constant.FILE_UXLOCK_UX + "dog/photo/tu1.png", 100, 100, Color.TRANSPARENT);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DiyMadingActivity.class)
                .putExtra("diy_template_name", "dog").putExtra("after_production_name", "dogDIY1");
        assertTrue(Robolectric.buildActivity(DiyMadingActivity.class, start).setup().get().isFinishing());
    }

    @Test
    public void aThemeMadeFromAChosenPictureIsSavedAsALocalTheme() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        String content = Constant.FILE_UXLOCK_UX;
        File picture = png(RuntimeEnvironment.getApplication().getCacheDir() + "/pick.png", 300, 400, Color.RED);
        DiyMadingActivity activity = openEditor();

        activity.findViewById(R.id.diy_menu_folder_btn).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        activity.findViewById(R.id.diy_menu_photo_edit_btn).performClick();
        activity.findViewById(R.id.diy_menu_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent client = shadowOf(activity).getNextStartedActivity();
        assertEquals(FunlockerClient.class.getName(), client.getComponent().getClassName());
        assertTrue(client.getBooleanExtra("diyover", false));
        assertEquals("catDIY1", client.getStringExtra("after_production_name"));
        // the older client's local theme list, with image/<name>.png as each theme's preview
        assertTrue(new UxResourceUtils(activity).listUxNames().contains("catDIY1"));
        assertTrue(new File(content + "catDIY1/image/catDIY1.png").length() > 0);
        assertTrue(new File(content + "catDIY1/photo/diy_tu1.jpg").length() > 0);
    }
}
