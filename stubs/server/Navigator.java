/*
 * Stand-in server part (see Server): the navigator's daily refresh (com.gallevel.funnavi
 * FunNavService). download/nav/yunyin/yu.json lists the home's channels of
 * stubs/server/data/nav/channels.tsv, each with its sites of nav/sites.tsv; UMS/files/temp<n>.json
 * lists the sites of site list n (the 小闻 sections); each site's icon goes inline as a data: URI
 * (the app decodes it with DataUri and stores it as a PNG) and its link is its page UMS/site/<id>.html,
 * built from its row. The search panel's hot words (the Baidu hot-word API the service asks,
 * ?type=hot) come from nav/hotwords.txt. The click log (RequestLog.doLog, navlog.example/NavBackend/Logger)
 * is recorded as the logs of Records are (nav-click), with the tapped name and link as sent.
 */
package server;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Navigator {
    static final String[] NAV = {"www.navsite.example"};
    static final String[] HOT_WORDS = {"api.m.baidu.com"};
    static final String[] CLICK_LOG = {"navlog.example"};

    private final Server server;
    private final Records records;

    Navigator(Server server, Records records) {
        this.server = server;
        this.records = records;
    }

    void register() {
        server.route(NAV, "/download/nav/yunyin/yu\\.json", this::channels);
        server.route(NAV, "/UMS/files/temp(\\d+)\\.json", this::siteList);
        server.route(NAV, "/UMS/site/(\\w+)\\.html", this::sitePage);
        server.route(HOT_WORDS, "/", this::hotWords);
        server.route(CLICK_LOG, "/NavBackend/Logger", this::clickLog);
    }

    private Server.Reply channels(Server.Request r) throws IOException {
        List<Map<String, String>> sites = server.table("nav/sites.tsv");
        List<Map<String, Object>> channels = new ArrayList<>();
        for (Map<String, String> row : server.table("nav/channels.tsv")) {
            List<Map<String, Object>> resources = new ArrayList<>();
            for (Map<String, String> site : sites) {
                if (site.get("list").equals(row.get("id"))) {
                    Map<String, Object> resource = new LinkedHashMap<>();
                    resource.put("index", Integer.parseInt(site.get("index")));
                    resource.put("description", site.get("title"));
                    resource.put("icon", icon(site.get("icon")));
                    resource.put("link", link(r, site));
                    resources.add(resource);
                }
            }
            Map<String, Object> channel = new LinkedHashMap<>();
            channel.put("id", row.get("id"));
            channel.put("index", Integer.parseInt(row.get("index")));
            channel.put("title", row.get("title"));
            channel.put("recommended", Boolean.parseBoolean(row.get("recommended")));
            channel.put("resources", resources);
            channels.add(channel);
        }
        return Server.Reply.json(Server.json(channels));
    }

    private Server.Reply siteList(Server.Request r) throws IOException {
        List<Map<String, Object>> news = new ArrayList<>();
        for (Map<String, String> site : server.table("nav/sites.tsv")) {
            if (site.get("list").equals(r.match.group(1))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", site.get("id"));
                item.put("title", site.get("title"));
                item.put("link", link(r, site));
                item.put("describe", site.get("describe"));
                item.put("icon", icon(site.get("icon")));
                news.add(item);
            }
        }
        return Server.Reply.json(Server.json(news));
    }

    private Server.Reply sitePage(Server.Request r) throws IOException {
        for (Map<String, String> site : server.table("nav/sites.tsv")) {
            if (site.get("id").equals(r.match.group(1))) {
                String page = "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>" + site.get("title")
                        + "</title></head><body><h1>" + site.get("title") + "</h1><p>" + site.get("describe")
                        + "</p></body></html>\n";
                return new Server.Reply(200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
            }
        }
        return Server.Reply.notFound();
    }

    private Server.Reply hotWords(Server.Request r) throws IOException {
        if (!"hot".equals(r.query.get("type"))) {
            return Server.Reply.notFound();
        }
        Map<String, Object> hot = new LinkedHashMap<>();
        for (String line : Files.readAllLines(new File(server.data, "nav/hotwords.txt").toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            Map<String, Object> word = new LinkedHashMap<>();
            word.put("word", line.trim());
            word.put("url", "http://m.baidu.com/s?word=" + URLEncoder.encode(line.trim(), "UTF-8"));
            hot.put(String.valueOf(hot.size() + 1), word);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("hot", hot);
        return Server.Reply.json(Server.json(reply));
    }

    /** The app URL-encodes name and link once more before the form encodes them. */
    private Server.Reply clickLog(Server.Request r) throws IOException {
        Map<String, String> fields = new TreeMap<>(r.form);
        for (String key : new String[] {"name", "link"}) {
            if (fields.containsKey(key)) {
                fields.put(key, URLDecoder.decode(fields.get(key), "UTF-8"));
            }
        }
        return records.record("nav-click", fields.toString());
    }

    private static String link(Server.Request r, Map<String, String> site) {
        return "http://" + r.host + "/UMS/site/" + site.get("id") + ".html";
    }

    /** A picture of stubs/server/data/nav as an RFC 2397 data: URI; no picture gives "". */
    private String icon(String name) throws IOException {
        if (name.isEmpty()) {
            return "";
        }
        byte[] png = Files.readAllBytes(new File(server.data, "nav/" + name).toPath());
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png);
    }
}
