package com.evvalio.unlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalio.unlock.service.DownloadUXService;
import com.evvalio.unlock.service.HttpJsonService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import server.Server;

/**
 * The start command (README "Start"), not a test: starts the stand-in server (stubs/server) and
 * points the JVM proxy at it, then starts the launcher activity of src/main/AndroidManifest.xml
 * with its Application, lets the looper run, prints the texts on screen and writes a PNG of the
 * window to target/start/. -Dstart.activity=<class> opens another activity, -Dstart.extra.<key>=<value>
 * adds string extras, -Dstart.config.<key>=<value> sets an online-config parameter (stubs' OnlineConfigAgent),
 * -Dstart.seconds=<n> sets how long it runs (default 5).
 * Run: mvn -q -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        HttpServer server = Server.startAsProxy();
        // external storage mounted, with free space, as on a phone
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // Robolectric hands bindService no binder of its own: give it the real services'.
        for (Class<? extends Service> bound : Arrays.asList(DownloadUXService.class, HttpJsonService.class)) {
            Intent service = new Intent(RuntimeEnvironment.getApplication(), bound);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(service,
                    new ComponentName(RuntimeEnvironment.getApplication(), bound),
                    Robolectric.buildService(bound, service).create().get().onBind(service));
        }

        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("start.config.")) {
                RuntimeEnvironment.getApplication().getSharedPreferences("umeng_online_config", 0).edit()
                        .putString(key.substring("start.config.".length()), System.getProperty(key)).commit();
            }
        }
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), activityName());
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("start.extra.")) {
                intent.putExtra(key.substring("start.extra.".length()), System.getProperty(key));
            }
        }
        if (intent.getComponent().getClassName().endsWith(".WallpaperLockActivity") && !intent.hasExtra("url")) {
            intent.putExtra("url", "http://www.lockscreen-app.example/ums3-client3/app/home_1.json");
        }
        System.out.println("start: " + intent.getComponent().getClassName() + " " + intent.getExtras()
                + " in " + RuntimeEnvironment.getApplication().getClass().getName());

        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 5);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        View window = activity.getWindow().getDecorView();
        System.out.println("texts on screen:");
        printTexts(window);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog on top:");
            printTexts(dialog.getWindow().getDecorView());
        }
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + next.getComponent());
        }

        File png = new File("target/start/" + type.getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window: " + png.getAbsolutePath());
        server.stop(0);
    }

    /** -Dstart.activity, else the manifest's MAIN/LAUNCHER activity. */
    private static String activityName() {
        String name = System.getProperty("start.activity");
        if (name != null) {
            return name;
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        return launchers.get(0).activityInfo.name;
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
