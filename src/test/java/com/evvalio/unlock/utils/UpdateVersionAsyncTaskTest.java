package com.evvalio.unlock.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class UpdateVersionAsyncTaskTest {

    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The stand-in server on a copy of its data whose client.json names the given version. */
    private void serveClientVersion(String version) throws Exception {
        Path data = Files.createTempDirectory("server-data");
        Path from = new File("stubs/server/data").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Path client = data.resolve("update/client.properties");
        String text = new String(Files.readAllBytes(client), StandardCharsets.UTF_8);
        Files.write(client, text.replaceAll("(?m)^version=.*$", "version=" + version).getBytes(StandardCharsets.UTF_8));
        server = Server.start(0, data.toFile(), new File("target/server"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void runCheck() throws Exception {
        UpdateVersionAsyncTask task = new UpdateVersionAsyncTask(RuntimeEnvironment.getApplication(), true);
        task.execute();
        for (int i = 0; i < 200 && task.getStatus() != android.os.AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offersANewerVersion() throws Exception {
        serveClientVersion("9.0.0");
        runCheck();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.ttupdate_desc)).getText().length() > 0);
    }

    @Test
    public void offersNothingWhenTheServerHasThisVersion() throws Exception {
        serveClientVersion(TTApplication.getPhoneUtils().getPhoneAppVersion());
        runCheck();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
