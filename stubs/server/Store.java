/*
 * Stand-in server part (see Server): the lock-theme store and the client's update and ad-config
 * files. Lists, banners and topics come from the tables in stubs/server/data/store; a list is
 * sorted (newest by date, hottest by downloads), filtered by category and cut into pages of
 * PAGE_SIZE; the last page carries code "900", which LockItemModel reads as "no more pages".
 * A theme's details, its topic's and author's lists, the download and visit counters and the .ux
 * package itself (a zip built from the theme's row and picture: the theme file, the list and
 * preview pictures and txt/info.txt, as the app reads them after unzipping) come from the same
 * tables.
 */
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

final class Store {
    static final int PAGE_SIZE = 12;

    private final Server server;
    private final Records records;

    Store(Server server, Records records) {
        this.server = server;
        this.records = records;
    }

    void register() {
        // HomeRecommendFragment402 (client3) and the older HomeBoutiqueFragment (client2): banners.
        server.route(Server.CLIENT, "/ums3-client[23]/app/home_(\\d+)\\.json", this::home);
        // NewHotLock.loadZhuanTi, FindFragment402: the topic list.
        server.route(Server.CLIENT, "/ums3-client3/app/f/topic\\.json", this::topics);
        // NewHotLock, NewLockItemModel, HotLockItemModel: page p, shifted by o items.
        server.route(Server.CLIENT, "/ums3-client3/app/newest/p(\\d+)/o(\\d+)\\.json",
                r -> list(r, null, "newest", r.group(1), r.group(2)));
        server.route(Server.CLIENT, "/ums3-client3/app/m/hottest/p(\\d+)/o(\\d+)\\.json",
                r -> list(r, null, "hottest", r.group(1), r.group(2)));
        // ClassLockItemModel: one category, hottest or newest, page p.
        server.route(Server.CLIENT, "/ums3-client3/app/m/category/cid(\\d+)/(hottest|newest)/p(\\d+)\\.json",
                r -> list(r, r.match.group(1), r.match.group(2), r.group(3), 0));
        // OnlineDetailsActivity (ClientUtils.startOnlineActivity, banners): one theme and "you may like".
        server.route(Server.CLIENT, "/ums3-client2/app/[mf]/details/id(\\d+)\\.json", this::details);
        // SpecialListInfoModel: a topic's header and its locks, page 1 without "/p<n>".
        server.route(Server.CLIENT, "/ums3-client2/app/f/topic/tid(\\d+)(?:/p(\\d+))?\\.json", this::topic);
        // SameAuthorLockItemModel: all locks of one author (the model asks the same address for every page).
        server.route(Server.CLIENT, "/ums3-client2/app/m/author/(.+)\\.json", this::author);
        // OnlineDetailsActivity.commintnumber: a theme's download or visit counted (encrypted "themeName").
        server.encryptedRoute(Server.CLIENT, "/ums3-client3/logCountStore/(totalDown|totalVisit)\\.json", this::countTheme);
        // DownloadUXService: the theme package.
        server.route(Server.CLIENT, "/ums3-client2/files/ux/(\\d+)\\.ux", this::uxPackage);
        // Icons and banner pictures named by the replies above.
        server.route(Server.CLIENT, "/ums3-client2/files/([\\w.-]+)",
                r -> Server.Reply.file(new File(server.data, "files/" + r.match.group(1)), "image/png"));
        // HomeMobVideoFragment, MobSearchLogic: hot search terms; MobSearchLogic: a search made (encrypted).
        server.route(Server.SEARCH, "/bossLocker-store/search/hottest\\.json", this::hotTerms);
        server.encryptedRoute(Server.SEARCH, "/bossLocker-store/search/save\\.json", this::saveTerm);
        // UpdateVersionAsyncTask and MineFragment: the newest client.
        server.route(Server.UPDATE, "/ums3-client2/app/dd/client\\.json", this::client);
        // ConnectNetShowAdview: which ad views to show.
        server.route(Server.ADCONFIG, "/huodong/cpmad1\\.txt",
                r -> Server.Reply.file(new File(server.data, "adconfig/cpmad1.txt"), "text/plain; charset=UTF-8"));
    }

    /** home_<n>.json: the banner list turned so that banner n comes first (the app asks n = 1..10 in turn). */
    private Server.Reply home(Server.Request r) throws IOException {
        List<Map<String, String>> banners = server.table("store/banners.tsv");
        List<Object> tbars = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            Map<String, String> b = banners.get((i + r.group(1) - 1) % banners.size());
            Map<String, Object> bar = new LinkedHashMap<>();
            bar.put("pic", fileUrl(r, b.get("pic")));
            bar.put("name", b.get("name"));
            bar.put("type", b.get("type"));
            bar.put("href", href(r, b.get("type"), b.get("target")));
            tbars.add(bar);
        }
        Map<String, Object> reply = ok();
        reply.put("tbars", tbars);
        return Server.Reply.json(Server.json(reply));
    }

    /** A banner's link: a lock's details, a topic's list (the app adds ".json"), or the ad's own address. */
    private static String href(Server.Request r, String type, String target) {
        switch (type) {
            case "lock":
                return "http://" + r.host + "/ums3-client2/app/m/details/id" + target + ".json?";
            case "topic":
                return "http://" + r.host + "/ums3-client2/app/f/topic/tid" + target;
            default:
                return target;
        }
    }

    private Server.Reply topics(Server.Request r) throws IOException {
        List<Object> topics = new ArrayList<>();
        for (Map<String, String> t : server.table("store/topics.tsv")) {
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("id", t.get("id"));
            topic.put("name", t.get("name"));
            topic.put("icon", fileUrl(r, t.get("icon")));
            topic.put("description", t.get("description"));
            topics.add(topic);
        }
        Map<String, Object> reply = ok();
        reply.put("topics", topics);
        return Server.Reply.json(Server.json(reply));
    }

    /** One page of locks: category (null = all), order "newest" or "hottest", page from 1, shift of offset items. */
    private Server.Reply list(Server.Request r, String category, String order, int page, int offset) throws IOException {
        List<Map<String, String>> locks = new ArrayList<>();
        for (Map<String, String> lock : server.table("store/locks.tsv")) {
            if (category == null || Arrays.asList(lock.get("categories").split(",")).contains(category)) {
                locks.add(lock);
            }
        }
        Comparator<Map<String, String>> newest = Comparator.comparing(l -> l.get("date"));
        Comparator<Map<String, String>> hottest = Comparator.comparingLong(l -> Long.parseLong(l.get("downloads")));
        locks.sort(("hottest".equals(order) ? hottest : newest).reversed());

        Map<String, Object> reply = page(r, locks, (page - 1) * PAGE_SIZE + offset, PAGE_SIZE);
        return Server.Reply.json(Server.json(reply));
    }

    /** The current theme by id, with "you may like": the other locks of its first category, hottest first. */
    private Server.Reply details(Server.Request r) throws IOException {
        Map<String, String> lock = lock(r.match.group(1));
        if (lock == null) {
            return Server.Reply.notFound();
        }
        long size = packageBytes(lock).length;
        Map<String, Object> current = new LinkedHashMap<>();
        current.put("id", lock.get("id"));
        current.put("name", lock.get("name"));
        current.put("title", lock.get("title"));
        current.put("label", lock.get("categories"));
        current.put("descr", lock.get("description"));
        current.put("downloadUxUrl", "http://" + r.host + "/ums3-client2/files/ux/" + lock.get("id") + ".ux");
        current.put("author", lock.get("author"));
        current.put("size", size);
        current.put("uxSize", size);
        current.put("icon", fileUrl(r, lock.get("icon")));
        current.put("lockedPreView", fileUrl(r, lock.get("icon")));
        current.put("unlockedPreView", fileUrl(r, lock.get("icon")));
        current.put("downloadUrl", "");
        current.put("downloadTimes", String.valueOf(downloads(lock)));
        current.put("dtype", "1");
        String category = lock.get("categories").split(",")[0];
        List<Map<String, String>> alike = new ArrayList<>();
        for (Map<String, String> other : server.table("store/locks.tsv")) {
            if (!other.get("id").equals(lock.get("id"))
                    && Arrays.asList(other.get("categories").split(",")).contains(category)) {
                alike.add(other);
            }
        }
        alike.sort(Comparator.comparingLong((Map<String, String> l) -> Long.parseLong(l.get("downloads"))).reversed());
        List<Object> shuffle = new ArrayList<>();
        for (Map<String, String> other : alike.subList(0, Math.min(6, alike.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", other.get("id"));
            item.put("name", other.get("name"));
            item.put("title", other.get("title"));
            item.put("icon", fileUrl(r, other.get("icon")));
            item.put("downloadTimes", other.get("downloads"));
            shuffle.add(item);
        }
        Map<String, Object> reply = ok();
        reply.put("current", current);
        reply.put("shuffle", shuffle);
        return Server.Reply.json(Server.json(reply));
    }

    /** A topic's header and one page of its locks, in the order topics.tsv lists them. */
    private Server.Reply topic(Server.Request r) throws IOException {
        for (Map<String, String> t : server.table("store/topics.tsv")) {
            if (!t.get("id").equals(r.match.group(1))) {
                continue;
            }
            List<Map<String, String>> locks = new ArrayList<>();
            for (String id : t.get("locks").split(",")) {
                Map<String, String> lock = lock(id.trim());
                if (lock != null) {
                    locks.add(lock);
                }
            }
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("id", t.get("id"));
            topic.put("name", t.get("name"));
            topic.put("icon", fileUrl(r, t.get("icon")));
            topic.put("description", t.get("description"));
            int page = r.match.group(2) == null ? 1 : r.group(2);
            Map<String, Object> reply = page(r, locks, (page - 1) * PAGE_SIZE, PAGE_SIZE);
            reply.put("topic", topic);
            return Server.Reply.json(Server.json(reply));
        }
        return Server.Reply.notFound();
    }

    /** Every lock of one author, newest first, as one last page. */
    private Server.Reply author(Server.Request r) throws IOException {
        String name = java.net.URLDecoder.decode(r.match.group(1), "UTF-8");
        List<Map<String, String>> locks = new ArrayList<>();
        for (Map<String, String> lock : server.table("store/locks.tsv")) {
            if (lock.get("author").equals(name)) {
                locks.add(lock);
            }
        }
        locks.sort(Comparator.comparing((Map<String, String> l) -> l.get("date")).reversed());
        return Server.Reply.json(Server.json(page(r, locks, 0, locks.size())));
    }

    /** Counts a download or a visit of the theme named in the params' "themeName". */
    private Server.Reply countTheme(Server.Request r) throws IOException {
        String theme = Server.field(r.form.getOrDefault("params", ""), "themeName");
        Map<String, Object> reply = ok();
        if (theme != null && !theme.trim().isEmpty()) {
            String kind = "totalDown".equals(r.match.group(1)) ? "down." : "visit.";
            reply.put("count", records.count(kind + theme.trim()));
        }
        return Server.Reply.json(Server.json(reply));
    }

    private Server.Reply uxPackage(Server.Request r) throws IOException {
        Map<String, String> lock = lock(r.match.group(1));
        return lock == null ? Server.Reply.notFound() : new Server.Reply(200, "application/zip", packageBytes(lock));
    }

    /**
     * The theme package, a zip: "<title>.ux" (the theme file the lock engine reads), "image/<title>.png"
     * (the picture of the local list), "image/pre_1.jpg" and "image/pre_2.jpg" (the local details'
     * previews) and "txt/info.txt" ("[key]value" fields joined by "tpad2ux", as ClientUtils reads them).
     */
    private byte[] packageBytes(Map<String, String> lock) throws IOException {
        String title = lock.get("title");
        byte[] picture = java.nio.file.Files.readAllBytes(new File(server.data, "files/" + lock.get("icon")).toPath());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            entry(zip, title + ".ux", ("id=" + lock.get("id") + "\nname=" + lock.get("name") + "\ntitle=" + title
                    + "\n").getBytes(StandardCharsets.UTF_8));
            entry(zip, "image/" + title + ".png", picture);
            byte[] preview = jpeg(picture);
            entry(zip, "image/pre_1.jpg", preview);
            entry(zip, "image/pre_2.jpg", preview);
            entry(zip, "txt/info.txt", ("[lname]" + title + "tpad2ux[ldesc]" + lock.get("description")
                    + "tpad2ux[lauthor]" + lock.get("author")).getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static void entry(ZipOutputStream zip, String name, byte[] content) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(0L);
        zip.putNextEntry(entry);
        zip.write(content);
        zip.closeEntry();
    }

    private static byte[] jpeg(byte[] png) throws IOException {
        BufferedImage image = ImageIO.read(new java.io.ByteArrayInputStream(png));
        BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        rgb.getGraphics().drawImage(image, 0, 0, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(rgb, "jpg", out);
        return out.toByteArray();
    }

    private Map<String, String> lock(String id) throws IOException {
        for (Map<String, String> lock : server.table("store/locks.tsv")) {
            if (lock.get("id").equals(id)) {
                return lock;
            }
        }
        return null;
    }

    /** The store's download count and the downloads counted here since. */
    private long downloads(Map<String, String> lock) throws IOException {
        return Long.parseLong(lock.get("downloads")) + records.all("down.").getOrDefault(lock.get("title"), 0L);
    }

    /** A list reply of count items from index from: data as LockItem fields, code "900" on the last page. */
    private Map<String, Object> page(Server.Request r, List<Map<String, String>> locks, int from, int count) throws IOException {
        from = Math.min(locks.size(), Math.max(0, from));
        int to = Math.min(locks.size(), from + count);
        List<Object> data = new ArrayList<>();
        for (Map<String, String> lock : locks.subList(from, to)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", lock.get("id"));
            item.put("name", lock.get("name"));
            item.put("title", lock.get("title"));
            item.put("iconPath", fileUrl(r, lock.get("icon")));
            item.put("downloadTimes", String.valueOf(downloads(lock)));
            data.add(item);
        }
        Map<String, Object> reply = ok();
        reply.put("code", to >= locks.size() ? "900" : "000");
        reply.put("data", data);
        return reply;
    }

    /** The terms of search/terms.tsv and the ones searched since, most searched first. */
    private Server.Reply hotTerms(Server.Request r) throws IOException {
        Map<String, Long> counts = new LinkedHashMap<>();
        for (Map<String, String> term : server.table("search/terms.tsv")) {
            counts.put(term.get("term"), Long.parseLong(term.get("count")));
        }
        records.all("search.").forEach((term, n) -> counts.merge(term, n, Long::sum));
        List<Object> data = new ArrayList<>(counts.keySet());
        data.sort(Comparator.comparing((Object term) -> counts.get(term)).reversed());
        Map<String, Object> reply = ok();
        reply.put("data", data);
        return Server.Reply.json(Server.json(reply));
    }

    /** Counts one search of the term in the encrypted params' "searchName". */
    private Server.Reply saveTerm(Server.Request r) throws IOException {
        String term = Server.field(r.form.getOrDefault("params", ""), "searchName");
        Map<String, Object> reply = ok();
        if (term != null && !term.trim().isEmpty()) {
            reply.put("count", records.count("search." + term.trim()));
        }
        return Server.Reply.json(Server.json(reply));
    }

    /** client.json from update/client.properties: the newest version, its notes, its download link and size. */
    private Server.Reply client(Server.Request r) throws IOException {
        Properties p = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(new File(server.data, "update/client.properties")),
                StandardCharsets.UTF_8)) {
            p.load(in);
        }
        Map<String, Object> client = new LinkedHashMap<>();
        client.put("version", p.getProperty("version"));
        client.put("description", p.getProperty("description"));
        client.put("path", p.getProperty("path"));
        client.put("size", p.getProperty("size"));
        Map<String, Object> reply = ok();
        reply.put("status", "000");
        reply.put("client", client);
        return Server.Reply.json(Server.json(reply));
    }

    private static String fileUrl(Server.Request r, String name) {
        return "http://" + r.host + "/ums3-client2/files/" + name;
    }

    private static Map<String, Object> ok() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "000");
        return reply;
    }
}
