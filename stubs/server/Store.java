/*
 * Stand-in server part (see Server): the lock-theme store and the client's update and ad-config
 * files. Lists, banners and topics come from the tables in stubs/server/data/store; a list is
 * sorted (newest by date, hottest by downloads), filtered by category and cut into pages of
 * PAGE_SIZE; the last page carries code "900", which LockItemModel reads as "no more pages".
 */
package server;

import java.io.File;
import java.io.IOException;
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

        int from = Math.min(locks.size(), Math.max(0, (page - 1) * PAGE_SIZE + offset));
        int to = Math.min(locks.size(), from + PAGE_SIZE);
        List<Object> data = new ArrayList<>();
        for (Map<String, String> lock : locks.subList(from, to)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", lock.get("id"));
            item.put("name", lock.get("name"));
            item.put("title", lock.get("title"));
            item.put("iconPath", fileUrl(r, lock.get("icon")));
            item.put("downloadTimes", lock.get("downloads"));
            data.add(item);
        }
        Map<String, Object> reply = ok();
        reply.put("code", to >= locks.size() ? "900" : "000");
        reply.put("data", data);
        return Server.Reply.json(Server.json(reply));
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
