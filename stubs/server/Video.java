/*
 * Stand-in server part (see Server): what the video home page loads besides the Mob CMS lists
 * (HomeMobHeadView, VideoRecommendTopView, VideoHomeDataLogic): its banners, its recommended
 * kinds and the featured kinds of the Mob video page, from the tables in stubs/server/data/video.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Video {
    /** The hosts the video pages name besides the app's own (Server.CLIENT). */
    static final String[] VIDEO = {"www.themehub.example", "www.videofeed.example", "www.videohost.example",
            "www.videohub.example", "www.content-host.example", "www.appserver.example", "files.example"};
    /** The store host of the online video-wallpaper details (OnlinewallpaperDetailsActivity). */
    static final String[] WALLPAPER = {"www.wallpaper-store.example"};
    private static final int PAGE = 12;

    private final Server server;
    private final Records records;

    Video(Server server, Records records) {
        this.server = server;
        this.records = records;
    }

    void register() {
        // Banners: type common -> href is a video id, subCategory -> a kind id, advertising -> a web address, topic -> a topic id.
        server.route(Server.CLIENT, "/ums3-client3/app/sphome\\.json", this::banners);
        // Recommended kinds; their icons are file names under files.example/ums3-client2/files/.
        server.route(Server.CLIENT, "/ums3-client2/app/sprecommend\\.json", this::recommendedKinds);
        // Featured kinds of the Mob video page (VideoMobDataLogic.getHomeMobKinds): link is the
        // kind's Mob CMS category id, img_link a file name under /ums3-client2/files/.
        server.route(Server.CLIENT, "/ums3-client3/home/getHPFeatured\\.json", this::featuredKinds);
        server.route(VIDEO, "/ums3-client2/spfile/(hottest|newest)/p(\\d+)\\.json", this::videoPage);
        server.route(VIDEO, "/ums3-client2/spfile/allParentTypes\\.json", this::parentKinds);
        server.route(VIDEO, "/ums3-client2/spfile/getChildrenTypes/pid(\\d+)\\.json", this::childKinds);
        server.route(VIDEO, "/ums3-client2/spfile/getChildrenTypes/info(\\d+)\\.json", this::kindVideos);
        server.encryptedRoute(VIDEO, "/ums3-client2/spfile/recommend/all\\.json", this::recommended);
        server.encryptedRoute(VIDEO, "/ums3-client2/sptopic/show/home\\.json", r -> topicList("topics"));
        server.route(VIDEO, "/ums3-client2/app/sptopic\\.json", r -> topicList("data"));
        server.encryptedRoute(VIDEO, "/ums3-client2/sptopic/seek/one\\.json", this::topic);
        server.route(VIDEO, "/ums3-client2/files/video/v(\\d+)\\.mp4", this::videoFile);
        // OnlinewallpaperDetailsActivity: one video by the encrypted "fileId"; iconPath and
        // downloadPath are paths under /ums3-client2/files/ of the same host.
        server.encryptedRoute(WALLPAPER, "/store2/spfile/getSPFile\\.json", this::videoDetails);
        // Its counters: a finished download and a visit (fileId sent as a number).
        server.encryptedRoute(WALLPAPER, "/store2/spfile/totalDownload\\.json", r -> countVideo(r, "video-download."));
        server.encryptedRoute(WALLPAPER, "/ums3-client3/logCountStore/totalVisit\\.json", r -> countVideo(r, "video-visit."));
        // The file itself (counted by totalDownload above) and the cover.
        server.route(WALLPAPER, "/ums3-client2/files/video/v(\\d+)\\.mp4", r -> {
            byte[] mp4 = mp4(r.match.group(1));
            return mp4 == null ? Server.Reply.notFound() : new Server.Reply(200, "video/mp4", mp4);
        });
        server.route(WALLPAPER, "/ums3-client2/files/([\\w.-]+)",
                r -> Server.Reply.file(new File(server.data, "files/" + r.match.group(1)), "image/png"));
    }

    /** The videos as the app's VideoItem reads them, newest first. */
    private List<Map<String, Object>> videos() throws IOException {
        Map<String, Long> downloads = records.all("video-download.");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> v : server.table("video/videos.tsv")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Integer.parseInt(v.get("id")));
            item.put("name", v.get("name"));
            item.put("iconPath", v.get("icon"));
            item.put("duration", Integer.parseInt(v.get("duration")));
            item.put("lable", v.get("lable"));
            item.put("createTime", v.get("createTime"));
            item.put("modifyTime", v.get("createTime"));
            item.put("downloadPath", "http://files.example/ums3-client2/files/video/v" + v.get("id") + ".mp4");
            item.put("size", Double.parseDouble(v.get("size")));
            long total = Long.parseLong(v.get("downloads")) + downloads.getOrDefault(v.get("id"), 0L);
            item.put("totalDownload", String.valueOf(total));
            item.put("isRecommend", Integer.parseInt(v.get("recommend")));
            item.put("kind", v.get("kind"));
            item.put("topics", Arrays.asList(v.get("topics").split(",")));
            list.add(item);
        }
        list.sort(Comparator.comparing((Map<String, Object> item) -> (String) item.get("createTime")).reversed());
        for (int i = 0; i < list.size(); i++) {
            list.get(i).put("isNew", i < PAGE ? 1 : 0);
        }
        List<Map<String, Object>> byDownloads = new ArrayList<>(list);
        byDownloads.sort(Comparator.comparing((Map<String, Object> item) -> Long.parseLong((String) item.get("totalDownload"))).reversed());
        for (int i = 0; i < byDownloads.size(); i++) {
            byDownloads.get(i).put("isHot", i < PAGE ? 1 : 0);
        }
        return list;
    }

    /** Only the keys of the app's VideoItem (the data columns kind and topics stay here). */
    private static List<Object> items(List<Map<String, Object>> videos) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> v : videos) {
            Map<String, Object> item = new LinkedHashMap<>(v);
            item.remove("kind");
            item.remove("topics");
            items.add(item);
        }
        return items;
    }

    private static Server.Reply data(String key, Object value) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "000");
        reply.put(key, value);
        return Server.Reply.json(Server.json(reply));
    }

    /** hottest/p<n>.json (most downloaded first) and newest/p<n>.json, 12 a page; an empty data list after the last. */
    private Server.Reply videoPage(Server.Request r) throws IOException {
        List<Map<String, Object>> videos = videos();
        if ("hottest".equals(r.match.group(1))) {
            videos.sort(Comparator.comparing((Map<String, Object> item) -> Long.parseLong((String) item.get("totalDownload"))).reversed());
        }
        int from = Math.max(0, (r.group(2) - 1) * PAGE);
        return data("data", items(videos.subList(Math.min(from, videos.size()), Math.min(from + PAGE, videos.size()))));
    }

    private Server.Reply parentKinds(Server.Request r) throws IOException {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> p : server.table("video/parents.tsv")) {
            data.add(kind(p.get("id"), p.get("name"), p.get("icon"), "0"));
        }
        return data("data", data);
    }

    private Server.Reply childKinds(Server.Request r) throws IOException {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> k : server.table("video/kinds.tsv")) {
            if (k.get("parent").equals(r.match.group(1))) {
                data.add(kind(k.get("id"), k.get("name"), k.get("icon"), k.get("status")));
            }
        }
        return data("data", data);
    }

    private static Map<String, Object> kind(String id, String name, String icon, String status) {
        Map<String, Object> kind = new LinkedHashMap<>();
        kind.put("id", Integer.parseInt(id));
        kind.put("name", name);
        kind.put("icon", icon);
        kind.put("status", Integer.parseInt(status));
        return kind;
    }

    private Server.Reply kindVideos(Server.Request r) throws IOException {
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> v : videos()) {
            if (r.match.group(1).equals(v.get("kind"))) {
                hits.add(v);
            }
        }
        return data("data", items(hits));
    }

    private Server.Reply recommended(Server.Request r) throws IOException {
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> v : videos()) {
            if (Integer.valueOf(1).equals(v.get("isRecommend"))) {
                hits.add(v);
            }
        }
        return data("data", items(hits));
    }

    private Server.Reply topicList(String key) throws IOException {
        List<Object> topics = new ArrayList<>();
        for (Map<String, String> t : server.table("video/topics.tsv")) {
            topics.add(topic(t));
        }
        return data(key, topics);
    }

    private static Map<String, Object> topic(Map<String, String> t) {
        Map<String, Object> topic = new LinkedHashMap<>();
        topic.put("id", t.get("id"));
        topic.put("name", t.get("name"));
        topic.put("icon", t.get("icon"));
        topic.put("description", t.get("description"));
        return topic;
    }

    /** seek/one.json: params {"topicId": id}: the topic and its videos. */
    private Server.Reply topic(Server.Request r) throws IOException {
        String id = Server.field(r.form.getOrDefault("params", r.query.getOrDefault("params", "")), "topicId");
        for (Map<String, String> t : server.table("video/topics.tsv")) {
            if (t.get("id").equals(id)) {
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> v : videos()) {
                    if (((List<?>) v.get("topics")).contains(id)) {
                        hits.add(v);
                    }
                }
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("result", "000");
                reply.put("topic", topic(t));
                reply.put("files", items(hits));
                return Server.Reply.json(Server.json(reply));
            }
        }
        return data("files", new ArrayList<>());
    }

    private Server.Reply videoFile(Server.Request r) throws IOException {
        byte[] mp4 = mp4(r.match.group(1));
        if (mp4 == null) {
            return Server.Reply.notFound();
        }
        records.count("video-download." + r.match.group(1));
        return new Server.Reply(200, "video/mp4", mp4);
    }

    /** The file of video id (its duration long), or null for an unknown id. */
    private byte[] mp4(String id) throws IOException {
        for (Map<String, String> v : server.table("video/videos.tsv")) {
            if (v.get("id").equals(id)) {
                return Cms.mp4(Integer.parseInt(v.get("duration")));
            }
        }
        return null;
    }

    /** The fileId of the decrypted params, sent as a string or as a number. */
    private static String fileId(Server.Request r) {
        Matcher m = Pattern.compile("\"fileId\"\\s*:\\s*\"?(\\d+)").matcher(r.form.getOrDefault("params", ""));
        return m.find() ? m.group(1) : "";
    }

    /** getSPFile.json: {result, data: one video} with bare paths and the size (MB, 2 places) of the file served. */
    private Server.Reply videoDetails(Server.Request r) throws IOException {
        String id = fileId(r);
        for (Map<String, Object> v : videos()) {
            if (String.valueOf(v.get("id")).equals(id)) {
                Map<String, Object> item = new LinkedHashMap<>(v);
                item.remove("kind");
                item.remove("topics");
                String icon = (String) v.get("iconPath");
                item.put("iconPath", icon.substring(icon.lastIndexOf('/') + 1));
                item.put("downloadPath", "video/v" + id + ".mp4");
                item.put("size", Math.round(mp4(id).length / 1024.0 / 1024.0 * 100) / 100.0);
                return data("data", item);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "001");
        return Server.Reply.json(Server.json(reply));
    }

    private Server.Reply countVideo(Server.Request r, String counter) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "000");
        reply.put("count", records.count(counter + fileId(r)));
        return Server.Reply.json(Server.json(reply));
    }

    private Server.Reply banners(Server.Request r) throws IOException {
        List<Object> tbars = new ArrayList<>();
        for (Map<String, String> b : server.table("video/banners.tsv")) {
            Map<String, Object> bar = new LinkedHashMap<>();
            bar.put("pic", "http://" + r.host + "/ums3-client2/files/" + b.get("pic"));
            bar.put("name", b.get("name"));
            bar.put("type", b.get("type"));
            bar.put("href", b.get("target"));
            tbars.add(bar);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "000");
        reply.put("tbars", tbars);
        return Server.Reply.json(Server.json(reply));
    }

    private Server.Reply recommendedKinds(Server.Request r) throws IOException {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> k : server.table("video/kinds.tsv")) {
            if ("1".equals(k.get("recommend"))) {
                Map<String, Object> kind = new LinkedHashMap<>();
                kind.put("id", Integer.parseInt(k.get("id")));
                kind.put("name", k.get("name"));
                kind.put("icon", k.get("icon"));
                data.add(kind);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "000");
        reply.put("data", data);
        return Server.Reply.json(Server.json(reply));
    }

    private Server.Reply featuredKinds(Server.Request r) throws IOException {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> k : server.table("video/featured.tsv")) {
            Map<String, Object> kind = new LinkedHashMap<>();
            kind.put("name", k.get("name"));
            kind.put("img_link", k.get("icon"));
            kind.put("link", k.get("category"));
            data.add(kind);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "000");
        reply.put("data", data);
        return Server.Reply.json(Server.json(reply));
    }
}
