/*
 * Stand-in server part (see Server): what the video home page loads besides the Mob CMS lists
 * (HomeMobHeadView, VideoRecommendTopView, VideoHomeDataLogic): its banners, its recommended
 * kinds and the featured kinds of the Mob video page, from the tables in stubs/server/data/video.
 */
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Video {
    private final Server server;

    Video(Server server) {
        this.server = server;
    }

    void register() {
        // Banners: type common -> href is a video id, subCategory -> a kind id, advertising -> a web address, topic -> a topic id.
        server.route(Server.CLIENT, "/ums3-client3/app/sphome\\.json", this::banners);
        // Recommended kinds; their icons are file names under files.example/ums3-client2/files/.
        server.route(Server.CLIENT, "/ums3-client2/app/sprecommend\\.json", this::recommendedKinds);
        // Featured kinds of the Mob video page (VideoMobDataLogic.getHomeMobKinds): link is the
        // kind's Mob CMS category id, img_link a file name under /ums3-client2/files/.
        server.route(Server.CLIENT, "/ums3-client3/home/getHPFeatured\\.json", this::featuredKinds);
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
