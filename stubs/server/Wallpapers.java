/*
 * Stand-in server part (see Server): the third-party content API of the wallpaper page
 * (CtrAsyncHttpResponse.TTwallpaperrequest, HomeWallPaperFragment), reached over https through
 * the server's tunnel. The list is one page of at most pageSize wallpapers from
 * stubs/server/data/wallpapers/wallpapers.tsv, each with its picture at the five sizes
 * WallpaperDetailActivity picks from (one picture serves them all); url_click, the page the
 * details' button opens, is the picture too.
 */
package server;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Wallpapers {
    static final String[] CONTENT = {"api.9idudu.com"};
    private static final int SIZES = 5;

    private final Server server;

    Wallpapers(Server server) {
        this.server = server;
    }

    void register() {
        server.route(CONTENT, "/v3/message/list", this::list);
        server.route(CONTENT, "/v3/pictures/([\\w.-]+)",
                r -> Server.Reply.file(new File(server.data, "files/" + r.match.group(1)), "image/png"));
    }

    private Server.Reply list(Server.Request r) throws IOException {
        String size = r.query.get("pageSize");
        int pageSize = size == null ? 20 : Integer.parseInt(size);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> row : server.table("wallpapers/wallpapers.tsv")) {
            if (data.size() == pageSize) {
                break;
            }
            String picture = "https://" + r.host + "/v3/pictures/" + row.get("picture");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", row.get("title"));
            item.put("content", row.get("content"));
            item.put("url_click", picture);
            item.put("images", Collections.nCopies(SIZES, Collections.singletonMap("url", picture)));
            data.add(item);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("data", data);
        return Server.Reply.json(Server.json(reply));
    }
}
