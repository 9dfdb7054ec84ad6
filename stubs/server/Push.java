/*
 * Stand-in server part (see Server): the push server of the older lock engine (com.obvelia.push,
 * host push_host_url). /push/<type>/<shelf>/<fm>.xml is the daily push XML that
 * PushXmlUpdater.checkServerVersion fetches: the <setup> entries of
 * stubs/server/data/push/setup.properties and, as <products>, the rows of push/<type>.tsv of that
 * shelf and market (fm), each with its icon and page addresses on this host; a market without rows
 * gets 404 (the app then asks standard.xml). Its ETag is a hash of the XML, so the app keeps its copy
 * until the data change. /push/img/<name> serves the icons (NotifiIconTask), /push/product/<uuid>.html
 * a product's page (opened by a tap on its notification), and /push/log takes the daily report of
 * ConnectNetTask2 (recorded as the logs of Records are).
 */
package server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

final class Push {
    static final String[] PUSH = {"push.lockhub.example"};

    private final Server server;
    private final Records records;

    Push(Server server, Records records) {
        this.server = server;
        this.records = records;
    }

    void register() {
        server.route(PUSH, "/push/(\\w+)/(\\w+)/([\\w.-]+)\\.xml", this::xml);
        server.route(PUSH, "/push/img/([\\w.-]+\\.png)",
                r -> Server.Reply.file(new File(server.data, "push/" + r.match.group(1)), "image/png"));
        server.route(PUSH, "/push/product/([\\w.-]+)\\.html", this::product);
        server.route(PUSH, "/push/log", r -> records.record("push-log", new TreeMap<>(r.form).toString()));
    }

    private Server.Reply xml(Server.Request r) throws IOException {
        File products = new File(server.data, "push/" + r.match.group(1) + ".tsv");
        if (!products.isFile()) {
            return Server.Reply.notFound();
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<push>\n <setup>\n");
        Properties setup = new Properties();
        try (InputStream in = new FileInputStream(new File(server.data, "push/setup.properties"))) {
            setup.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        for (String key : new TreeSet<>(setup.stringPropertyNames())) {
            entry(xml, "  ", key, setup.getProperty(key));
        }
        xml.append(" </setup>\n <products>\n");
        int count = 0;
        for (Map<String, String> row : server.table("push/" + r.match.group(1) + ".tsv")) {
            if (!row.get("shelf").equals(r.match.group(2)) || !row.get("market").equals(r.match.group(3))) {
                continue;
            }
            xml.append("  <linked-hash-map>\n");
            for (String key : new String[] {"uuid", "type", "name", "descr", "packageName"}) {
                entry(xml, "   ", key, row.get(key));
            }
            entry(xml, "   ", "imgUrl", "http://" + r.host + "/push/img/" + row.get("icon"));
            entry(xml, "   ", "url", "http://" + r.host + "/push/product/" + row.get("uuid") + ".html");
            xml.append("  </linked-hash-map>\n");
            count++;
        }
        if (count == 0) {
            return Server.Reply.notFound();
        }
        byte[] body = xml.append(" </products>\n</push>\n").toString().getBytes(StandardCharsets.UTF_8);
        Server.Reply reply = new Server.Reply(200, "text/xml; charset=UTF-8", body);
        reply.headers.put("ETag", "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"");
        return reply;
    }

    private static void entry(StringBuilder xml, String indent, String key, String value) {
        xml.append(indent).append("<entry><string>").append(escape(key)).append("</string><string>")
                .append(escape(value)).append("</string></entry>\n");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The page of one product: its name, description and package. */
    private Server.Reply product(Server.Request r) throws IOException {
        for (File file : new File(server.data, "push").listFiles((dir, name) -> name.endsWith(".tsv"))) {
            for (Map<String, String> row : server.table("push/" + file.getName())) {
                if (row.get("uuid").equals(r.match.group(1))) {
                    String page = "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>" + escape(row.get("name"))
                            + "</title></head><body><h1>" + escape(row.get("name")) + "</h1><p>" + escape(row.get("descr"))
                            + "</p><p>" + escape(row.get("packageName")) + "</p></body></html>\n";
                    return new Server.Reply(200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return Server.Reply.notFound();
    }
}
