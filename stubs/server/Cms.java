/*
 * Stand-in server part (see Server): the Mob CMS that the app's copy of the CMS client
 * (com.mob.cms) queries through MobCommunicator: plain JSON posted to http://<cms host>/v2/...
 *   /v2/cms/conf        the client's config (which host serves each view), cached by the client
 *   /v2/q/cms_category  the categories of stubs/server/data/video/cms_categories.tsv
 *   /v2/q/cms_article   the articles (videos) of cms_news.tsv
 * A query is {"query": condition, "sort": [{"field","order"}], "fields": [..], "offset", "size"}
 * (conditions {field: {"$eq": v}}, {field: {"$in": [..]}}, {"$and": [..]}); the answer is
 * {"list": [..]} in the keys the copy reads (News/Category.parseFromMap). The copy reads an item's
 * id under the key "" and the app's own MobNews under "id": both are sent. An article asked for by
 * its id alone (CMSSDK.getNewsDetails, the app's read ping) counts one read ("cms-read.<id>"),
 * which adds to the article's readTimes. The videos themselves (/ums3-client2/files/video/<id>.mp4)
 * are made here: a minimal MP4 container (ftyp, mdat, moov with the movie header carrying the
 * article's videoTime), a few hundred bytes, with no picture track.
 */
package server;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Cms {
    /** The CMS client's hosts: its base address and its fallback. */
    static final String[] CMS = {"api.cms.example", "cms.sdk.example"};
    private static final String[] VIEWS = {"cms_category", "cms_article", "cms_article_comments",
            "cms_article_praise", "cms_article_recommend"};

    private final Server server;
    private final Records records;

    Cms(Server server, Records records) {
        this.server = server;
        this.records = records;
    }

    void register() {
        server.route(CMS, "/v2/cms/conf", this::conf);
        server.route(CMS, "/v2/q/cms_category", r -> query(r, categories()));
        server.route(CMS, "/v2/q/cms_article", r -> query(r, articles()));
        // The video files the articles' videoUrl names.
        server.route(Server.CLIENT, "/ums3-client2/files/video/(\\w+)\\.mp4", this::video);
    }

    private Server.Reply conf(Server.Request r) {
        String host = r.host + "/v2";
        Map<String, Object> conf = new LinkedHashMap<>();
        conf.put("defHost", host);
        conf.put("defPort", 80);
        List<Object> viewConfs = new ArrayList<>();
        for (String view : VIEWS) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("view", view);
            v.put("host", host);
            v.put("port", 80);
            viewConfs.add(v);
        }
        conf.put("viewConfs", viewConfs);
        List<Object> putConfs = new ArrayList<>();
        for (String[] put : new String[][] {{"article_praise", "/article/praise"}, {"article_comment", "/article/comment/add"}}) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("function", put[0]);
            p.put("action", put[1]);
            p.put("host", host);
            p.put("port", 80);
            p.put("frequency", 0);
            p.put("zip", 0);
            putConfs.add(p);
        }
        conf.put("putConfs", putConfs);
        return Server.Reply.json(Server.json(conf));
    }

    private List<Map<String, Object>> categories() throws IOException {
        List<Map<String, Object>> articles = articles();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> c : server.table("video/cms_categories.tsv")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("", c.get("id"));
            item.put("id", c.get("id"));
            item.put("name", c.get("name"));
            item.put("order", Long.parseLong(c.get("order")));
            long count = 0;
            for (Map<String, Object> a : articles) {
                if (((List<?>) a.get("categoryIds")).contains(c.get("id"))) {
                    count++;
                }
            }
            item.put("articleNumber", count);
            list.add(item);
        }
        return list;
    }

    /** The articles as the CMS sends them; pictures and videos are on the app's file host. */
    private List<Map<String, Object>> articles() throws IOException {
        String files = "http://files.example/ums3-client2/files/";
        Map<String, Long> reads = records.all("cms-read.");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> n : server.table("video/cms_news.tsv")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("", n.get("id"));
            item.put("id", n.get("id"));
            item.put("title", n.get("title"));
            item.put("categoryIds", Arrays.asList(n.get("categories").split(",")));
            item.put("tags", Arrays.asList(n.get("tags").split(",")));
            item.put("videoTime", Long.parseLong(n.get("videoTime")));
            item.put("videoDesc", n.get("videoDesc"));
            item.put("videoUrl", files + "video/" + n.get("video"));
            Map<String, Object> img = new LinkedHashMap<>();
            img.put("url", files + n.get("image"));
            item.put("displayImgs", Collections.singletonList(img));
            item.put("readTimes", Long.parseLong(n.get("readTimes")) + reads.getOrDefault(n.get("id"), 0L));
            item.put("updateAt", Long.parseLong(n.get("updateAt")));
            list.add(item);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private Server.Reply query(Server.Request r, List<Map<String, Object>> items) throws IOException {
        Map<String, Object> q = r.body.length == 0 ? new LinkedHashMap<>() : new Gson().fromJson(new String(r.body, StandardCharsets.UTF_8), Map.class);
        Map<String, Object> condition = (Map<String, Object>) q.get("query");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (condition == null || matches(condition, item)) {
                hits.add(item);
            }
        }
        List<Map<String, Object>> sorts = (List<Map<String, Object>>) q.get("sort");
        if (sorts != null) {
            Comparator<Map<String, Object>> order = null;
            for (Map<String, Object> sort : sorts) {
                String field = String.valueOf(sort.get("field"));
                Comparator<Map<String, Object>> by = (a, b) -> compare(a.get(field), b.get(field));
                if ("desc".equals(sort.get("order"))) {
                    by = by.reversed();
                }
                order = order == null ? by : order.thenComparing(by);
            }
            hits.sort(order);
        }
        long offset = q.get("offset") == null ? 0 : ((Number) q.get("offset")).longValue();
        long size = q.get("size") == null ? 50 : ((Number) q.get("size")).longValue();
        List<Object> page = new ArrayList<>();
        List<String> fields = (List<String>) q.get("fields");
        for (long i = Math.max(0, offset); i < hits.size() && i - offset < size; i++) {
            Map<String, Object> item = hits.get((int) i);
            if (fields != null) {
                Map<String, Object> some = new LinkedHashMap<>();
                some.put("", item.get(""));
                some.put("id", item.get("id"));
                for (String f : fields) {
                    if (item.containsKey(f)) {
                        some.put(f, item.get(f));
                    }
                }
                item = some;
            }
            page.add(item);
        }
        // An article asked for by its id: the read ping of the video page.
        Object byId = condition == null ? null : condition.get("");
        if (byId instanceof Map && ((Map<?, ?>) byId).get("$eq") != null && !page.isEmpty()) {
            records.count("cms-read." + ((Map<?, ?>) byId).get("$eq"));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("list", page);
        return Server.Reply.json(Server.json(reply));
    }

    @SuppressWarnings("unchecked")
    private static boolean matches(Map<String, Object> condition, Map<String, Object> item) {
        for (Map.Entry<String, Object> e : condition.entrySet()) {
            if ("$and".equals(e.getKey())) {
                for (Object c : (List<Object>) e.getValue()) {
                    if (!matches((Map<String, Object>) c, item)) {
                        return false;
                    }
                }
                continue;
            }
            Object have = item.get(e.getKey());
            Map<String, Object> test = (Map<String, Object>) e.getValue();
            if (test.containsKey("$eq") && !anyEquals(have, Collections.singletonList(test.get("$eq")))) {
                return false;
            }
            if (test.containsKey("$in") && !anyEquals(have, (List<Object>) test.get("$in"))) {
                return false;
            }
        }
        return true;
    }

    /** Whether the value (or, for a list field, one of its elements) equals one of the wanted values. */
    private static boolean anyEquals(Object have, List<Object> wanted) {
        Collection<?> values = have instanceof Collection ? (Collection<?>) have : Collections.singletonList(have);
        for (Object v : values) {
            for (Object w : wanted) {
                if (plain(v).equals(plain(w))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String plain(Object value) {
        if (value instanceof Number && ((Number) value).doubleValue() == ((Number) value).longValue()) {
            return String.valueOf(((Number) value).longValue());
        }
        return String.valueOf(value);
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private Server.Reply video(Server.Request r) throws IOException {
        for (Map<String, String> n : server.table("video/cms_news.tsv")) {
            if (n.get("video").equals(r.match.group(1) + ".mp4")) {
                return new Server.Reply(200, "video/mp4", mp4(Integer.parseInt(n.get("videoTime"))));
            }
        }
        return Server.Reply.notFound();
    }

    /** A minimal MP4: ftyp, an empty mdat and a moov holding the movie header with the duration. */
    static byte[] mp4(int seconds) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(24);
        out.writeBytes("ftypisom");
        out.writeInt(0x200);
        out.writeBytes("isommp41");
        out.writeInt(8);
        out.writeBytes("mdat");
        out.writeInt(8 + 108);
        out.writeBytes("moov");
        out.writeInt(108);
        out.writeBytes("mvhd");
        out.writeInt(0);                // version, flags
        out.writeInt(0);                // creation time
        out.writeInt(0);                // modification time
        out.writeInt(1000);             // time scale
        out.writeInt(seconds * 1000);   // duration
        out.writeInt(0x00010000);       // rate 1.0
        out.writeShort(0x0100);         // volume 1.0
        out.write(new byte[10]);        // reserved
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) {
            out.writeInt(m);
        }
        out.write(new byte[24]);        // pre-defined
        out.writeInt(1);                // next track id
        return bytes.toByteArray();
    }
}
