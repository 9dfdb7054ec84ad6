package com.gallevel.funnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evvalio.unlock.ui.activity.NewHotActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.gallevel.funnavi.config.AppDataConfig;
import com.gallevel.funnavi.domain.FunResources;
import com.gallevel.funnavi.domain.NaviChannel;
import com.gallevel.funnavi.domain.News;
import com.gallevel.funnavi.service.FunNavService;
import com.gallevel.funnavi.util.ResIdFinder;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import net.tsz.afinal.FinalDb;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.Server;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class FunNavMainActivityTest {

    /** The navigator's channels come from the server replacement (www.navsite.example, data/nav). */
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void homeShowsTheFetchedChannelsWithTheirIconsAndTheGuideCell() throws Exception {
        FunNavMainActivity activity = Robolectric.buildActivity(FunNavMainActivity.class).setup().get();
        Intent refresh = shadowOf(activity).getNextStartedService();
        assertEquals(FunNavService.class.getName(), refresh.getComponent().getClassName());
        Robolectric.buildIntentService(FunNavService.class, refresh).create().handleIntent();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        GridView channels = activity.findViewById(ResIdFinder.getR(activity, "R.id.grid_xiaoyu"));
        assertEquals(8, channels.getAdapter().getCount());

        FunResources first = FinalDb.create(activity, AppDataConfig.databaseName, false)
                .findAllByWhere(FunResources.class, "id = \"channel1\"").get(0);
        assertTrue(new File(first.getIcon()).isFile());

        shadowOf(channels).performItemClick(7);
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(FunNavXiaoWen.class.getName(), guide.getComponent().getClassName());

        // The guide's info section: each of its five site lists as a header and four sites.
        FunNavXiaoWen sections = Robolectric.buildActivity(FunNavXiaoWen.class, guide).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        GridView info = sections.findViewById(ResIdFinder.getR(sections, "R.id.grid_info"));
        assertEquals(25, info.getAdapter().getCount());
        assertEquals("要闻", ((TextView) info.getAdapter().getView(1, null, info)
                .findViewById(ResIdFinder.getR(sections, "R.id.text_gird_tiem"))).getText().toString());

        // a tapped cell goes to the navigator's click log
        File log = new File("target/server/logs/nav-click.log");
        log.delete();
        GridView cells = sections.findViewById(ResIdFinder.getR(sections, "R.id.grid_xiaowen"));
        shadowOf(cells).performItemClick(0);
        Callable<Boolean> logged = () -> log.isFile() && new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("name=游戏");
        waitFor(logged);
        assertTrue(logged.call());
    }

    @Test
    public void aBlankCellOfTheAddAppPanelAddsNothing() throws Exception {
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);
        FunNavMainActivity activity = Robolectric.buildActivity(FunNavMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        int tiles = activity.apps.size();

        // one app to add fills cell 0 of the panel's page; cells 1 to 19 are blank
        activity.click_add_apps();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        activity.app_frame_is_loading = false; // the panel has slid in
        ViewPager pages = activity.apps_frame.findViewById(ResIdFinder.getR(activity, "R.id.apps_viewpager"));
        shadowOf((GridView) pages.getChildAt(0)).performItemClick(5);
        assertEquals(tiles, activity.apps.size());
    }

    @Test
    public void anIconThatDoesNotDecodeLosesNoChannelAndNoSite() throws Exception {
        // the first site of channel1 and of site list 1 (category 0) send an icon that is no picture
        Path nav = new File("target/nav-bad-icon/nav").toPath();
        Files.createDirectories(nav);
        for (File f : new File("stubs/server/data/nav").listFiles()) {
            Files.copy(f.toPath(), nav.resolve(f.getName()), StandardCopyOption.REPLACE_EXISTING);
        }
        Files.write(nav.resolve("bad.png"), "no picture".getBytes(StandardCharsets.UTF_8));
        ShadowBitmapFactory.setAllowInvalidImageData(false); // it decodes to null, as on a device
        String sites = new String(Files.readAllBytes(nav.resolve("sites.tsv")), StandardCharsets.UTF_8);
        Files.write(nav.resolve("sites.tsv"), sites.replace("美图精选\t每天更新的高清美图\tmeitu.png", "美图精选\t每天更新的高清美图\tbad.png")
                .replace("要闻\t今天的头条要闻\tinfo.png", "要闻\t今天的头条要闻\tbad.png").getBytes(StandardCharsets.UTF_8));
        HttpServer http = Server.start(0, nav.getParent().toFile(), new File("target/server"));
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        try {
            Robolectric.buildIntentService(FunNavService.class, new Intent()).create().handleIntent();
        } finally {
            http.stop(0);
        }

        FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication(), AppDataConfig.databaseName, false);
        assertEquals(7, db.findAll(NaviChannel.class).size());
        assertEquals(2, db.findAllByWhere(FunResources.class, "id = \"channel1\"").size());
        assertEquals(4, db.findAllByWhere(News.class, "category = 0").size());
    }
}
