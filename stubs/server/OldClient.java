/*
 * Stand-in server part (see Server): the older client's hosts (FunlockerClient, NetWorkServer,
 * Setting, OpinionFeedBack). On client.lockhub.example: the store pages of the client's two store
 * tabs (newest and hottest, pages of Store.PAGE_SIZE from data/store/locks.tsv, each theme linked to
 * its package on the store host), the store-open check (counted), the version check (the newer
 * version of data/update/client.properties and its notes, or nothing when the client is current)
 * and the notice poll (BroadcastRequest: the polls of data/oldclient/notices.tsv as XML with an
 * ETag made from them, so the client stores them only when they change), the notices' pages and
 * pictures. ads.lockhub.example: ads.xml from data/oldclient/ads.tsv, the ad pictures and pages
 * (visits counted). www.update-server.example: the update APK that client.json names, a zip built
 * from client.properties. stat.lockhub.example (first-install statistic) and
 * feedback.lockhub.example (feedback upload): what is sent is recorded as the usage logs are.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class OldClient {
    static final String[] CLIENT = {"client.lockhub.example"};
    static final String[] ADS = {"ads.lockhub.example"};
    static final String[] STAT = {"stat.lockhub.example"};
    static final String[] FEEDBACK = {"feedback.lockhub.example"};
    /** The store host whose package and picture routes (Store) the store pages link to. */
    private static final String STORE_FILES = "http://www.lockhub.example/ums3-client2/files/";

    private final Server server;
    private final Records records;

    OldClient(Server server, Records records) {
        this.server = server;
        this.records = records;
    }

    void register() {
        // FunlockerClient's store tabs (ClientUtils.loadStoreUrl/loadWebUrl, about_content_store).
        server.route(CLIENT, "/ums3-client/store/(newest|hottest)\\.html", this::storePage);
        // ConnectNetTask (open store): ClientUtils.checkServerStatus.
        server.route(CLIENT, "/ums3-client/store/status\\.do",
                r -> text(String.valueOf(records.count("oldclient-store-open"))));
        // ClientUtils.requestVersionInfo (FunlockerClient, Setting).
        server.route(CLIENT, "/ums3-client/update/version\\.do", this::version);
        // BroadcastRequest.CheckLocalBcDataVersionWhetherEqualServerVersion; the notice's page and picture.
        server.route(CLIENT, "/ums3-client/broadcast/poll\\.do", this::poll);
        server.route(CLIENT, "/ums3-client/notice/(\\d+)\\.html", this::noticePage);
        server.route(CLIENT, "/ums3-client/files/([\\w.-]+)",
                r -> Server.Reply.file(new File(server.data, "files/" + r.match.group(1)), "image/png"));
        // NetWorkServer download_ads_res (AdUtils): the ad list, the pictures, the pages an ad opens.
        server.route(ADS, "/client/ads\\.xml", this::adsXml);
        server.route(ADS, "/client/files/([\\w.-]+)", this::adPicture);
        server.route(ADS, "/client/pages/(\\d+)\\.html", this::adPage);
        // NetWorkServer UpdateclientNewVersion (the path client.json hands out).
        server.route(Server.UPDATE, "/ums3-client2/app/dd/unlock-([\\w.]+)\\.apk", this::apk);
        // NetWorkServer fir_install_client (NetUtils.sendMessageToServer) and OpinionFeedBack.
        server.route(STAT, "/ums3-log/client/open\\.do", r -> records.record("oldclient-install", new TreeMap<>(r.form).toString()));
        server.route(FEEDBACK, "/feedback/upload\\.do", r -> records.record("feedback", new TreeMap<>(r.form).toString()));
    }

    /** One page (p, from 1) of the store's themes, newest by date or hottest by downloads. */
    private Server.Reply storePage(Server.Request r) throws IOException {
        String order = r.match.group(1);
        List<Map<String, String>> locks = server.table("store/locks.tsv");
        locks.sort("hottest".equals(order)
                ? Comparator.comparingLong((Map<String, String> l) -> Long.parseLong(l.get("downloads"))).reversed()
                : Comparator.comparing((Map<String, String> l) -> l.get("date")).reversed());
        int page = r.query.containsKey("p") ? Integer.parseInt(r.query.get("p")) : 1;
        int from = Math.min((page - 1) * Store.PAGE_SIZE, locks.size());
        int to = Math.min(from + Store.PAGE_SIZE, locks.size());
        StringBuilder body = new StringBuilder("<h1>").append("hottest".equals(order) ? "热门锁屏" : "最新锁屏").append("</h1><ul>");
        for (Map<String, String> lock : locks.subList(from, to)) {
            body.append("<li><a href=\"").append(escape(STORE_FILES + "ux/" + lock.get("id") + ".ux?title="
                    + encode(lock.get("name") + "|" + lock.get("title")))).append("\"><img src=\"")
                    .append(STORE_FILES).append(escape(lock.get("icon"))).append("\" width=\"96\"/> ")
                    .append(escape(lock.get("title"))).append("</a> ").append(escape(lock.get("author")))
                    .append("，下载 ").append(lock.get("downloads")).append(" 次</li>");
        }
        body.append("</ul>");
        if (to < locks.size()) {
            Map<String, String> next = new TreeMap<>(r.query);
            next.put("p", String.valueOf(page + 1));
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> e : next.entrySet()) {
                query.append(query.length() == 0 ? "?" : "&").append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            }
            body.append("<a href=\"").append(escape(r.path + query)).append("\">下一页</a>");
        }
        return html("hottest".equals(order) ? "热门锁屏" : "最新锁屏", body.toString());
    }

    /** "<version>{<notes, lines joined by #>}" when client.properties names a newer version than v, else empty. */
    private Server.Reply version(Server.Request r) throws IOException {
        Properties client = client();
        String v = r.query.get("v");
        if (v == null || compare(client.getProperty("version"), v) <= 0) {
            return text("");
        }
        return text(client.getProperty("version") + "{" + client.getProperty("description").replace('\n', '#') + "}");
    }

    /** The notices as the client parses them (root of <poll> elements); the ETag is a digest of the reply. */
    private Server.Reply poll(Server.Request r) throws IOException {
        records.record("oldclient-notice-poll", String.valueOf(r.form.get("params")));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<polls>\n");
        for (Map<String, String> notice : server.table("oldclient/notices.tsv")) {
            xml.append("<poll id=\"").append(notice.get("id")).append("\"><type>").append(notice.get("type"))
                    .append("</type><contentName>").append(escape(notice.get("name")))
                    .append("</contentName><appDownUrl>http://").append(r.host).append("/ums3-client/notice/")
                    .append(notice.get("id")).append(".html</appDownUrl><imageName>").append(escape(notice.get("image")))
                    .append("</imageName><imageDownUrl>http://").append(r.host).append("/ums3-client/files/")
                    .append(escape(notice.get("image"))).append("</imageDownUrl></poll>\n");
        }
        byte[] body = xml.append("</polls>\n").toString().getBytes(StandardCharsets.UTF_8);
        Server.Reply reply = new Server.Reply(200, "text/xml; charset=UTF-8", body);
        reply.headers.put("ETag", "\"" + digest(body) + "\"");
        return reply;
    }

    private Server.Reply noticePage(Server.Request r) throws IOException {
        for (Map<String, String> notice : server.table("oldclient/notices.tsv")) {
            if (notice.get("id").equals(r.match.group(1))) {
                return html(notice.get("name"), "<h1>" + escape(notice.get("name")) + "</h1><img src=\"/ums3-client/files/"
                        + escape(notice.get("image")) + "\"/><p>" + escape(notice.get("text")) + "</p>");
            }
        }
        return Server.Reply.notFound();
    }

    /** ads.xml as AdUtils reads it: <ad id fileName format version rank> with downloadUrl and linkUrl. */
    private Server.Reply adsXml(Server.Request r) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ads>\n");
        for (Map<String, String> ad : server.table("oldclient/ads.tsv")) {
            xml.append("<ad id=\"").append(ad.get("id")).append("\" fileName=\"").append(escape(ad.get("file")))
                    .append("\" format=\"").append(ad.get("format")).append("\" version=\"").append(ad.get("version"))
                    .append("\" rank=\"").append(ad.get("rank")).append("\"><downloadUrl>http://").append(r.host)
                    .append("/client/files/").append(escape(ad.get("file"))).append("</downloadUrl><linkUrl>http://")
                    .append(r.host).append("/client/pages/").append(ad.get("id")).append(".html</linkUrl></ad>\n");
        }
        return new Server.Reply(200, "text/xml; charset=UTF-8", xml.append("</ads>\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    private Server.Reply adPicture(Server.Request r) throws IOException {
        for (Map<String, String> ad : server.table("oldclient/ads.tsv")) {
            if (ad.get("file").equals(r.match.group(1))) {
                return Server.Reply.file(new File(server.data, "files/" + ad.get("picture")), "image/png");
            }
        }
        return Server.Reply.notFound();
    }

    private Server.Reply adPage(Server.Request r) throws IOException {
        for (Map<String, String> ad : server.table("oldclient/ads.tsv")) {
            if (ad.get("id").equals(r.match.group(1))) {
                long visits = records.count("oldclient-ad-" + ad.get("id"));
                return html(ad.get("title"), "<h1>" + escape(ad.get("title")) + "</h1><img src=\"/client/files/"
                        + escape(ad.get("file")) + "\"/><p>" + escape(ad.get("text")) + "</p><p>第 " + visits + " 次浏览</p>");
            }
        }
        return Server.Reply.notFound();
    }

    /** The client of client.properties as an APK (a zip): its version and notes in assets/version.txt. */
    private Server.Reply apk(Server.Request r) throws IOException {
        Properties client = client();
        if (!client.getProperty("version").equals(r.match.group(1))) {
            return Server.Reply.notFound();
        }
        records.count("oldclient-apk-" + r.match.group(1));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("assets/version.txt");
            entry.setTime(0L);
            zip.putNextEntry(entry);
            zip.write(("version=" + client.getProperty("version") + "\ndescription=" + client.getProperty("description")
                    + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new Server.Reply(200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    private Properties client() throws IOException {
        Properties p = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(new File(server.data, "update/client.properties")),
                StandardCharsets.UTF_8)) {
            p.load(in);
        }
        return p;
    }

    /** Compares dotted versions part by part as numbers ("4.1.10" > "4.1.9"). */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static String digest(byte[] body) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static Server.Reply text(String text) {
        return new Server.Reply(200, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static Server.Reply html(String title, String body) {
        return new Server.Reply(200, "text/html; charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + escape(title) + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String encode(String text) throws IOException {
        return java.net.URLEncoder.encode(text, "UTF-8");
    }
}
