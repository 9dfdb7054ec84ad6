/*
 * Stand-in for the app's "*.example" servers: one small HTTP server (JDK com.sun.net.httpserver
 * only) on 127.0.0.1. The app reaches it through the JVM proxy settings (http.proxyHost=127.0.0.1,
 * http.proxyPort=<port>), so every request carries its absolute URL and the server dispatches on
 * host and path through a table of routes (host group + path pattern -> handler). The answers are
 * worked out from the data files under stubs/server/data; what it records (logs, counters,
 * accounts) goes to a state folder (default target/server). A test or the start command calls
 * startAsProxy(). A request no route takes gets 404; https tunnels (CONNECT) are refused.
 *
 * Run alone:  java -cp target/classes server.Server [port, 0 = free port] [data dir] [state dir]
 */
package server;

import com.obvelia.common.utils.DESCoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server implements HttpHandler {

    /** Host groups: the code names one service under several placeholder hosts. */
    static final String[] CLIENT = {"www.lockscreen-app.example", "www.lockhub.example", "lockhub.example",
            "www.theme-host.example", "www.themehub.example", "www.themes.example", "api.themes.example",
            "www.lockstore.example", "www.lockclient.example", "www.appserver.example", "api.example",
            "files.example", "www.host.example", "www.files-host.example", "cdn.files.example"};
    static final String[] SEARCH = {"www.store-server.example", "www.lockerapp.example", "www.lockhub.example"};
    static final String[] ACCOUNT = {"www.lockhub.example", "api.lockscreen.example", "www.lockapp-host.example",
            "www.lockapp.example", "www.lockclient.example", "www.locker-api.example", "www.lockerservice.example",
            "www.lockscreen.example"};
    static final String[] UPDATE = {"www.update-server.example", "update.example"};
    static final String[] ADCONFIG = {"adconfig.example", "lockhub.example"};
    static final String[] LOG = {"unlock-service.example", "www.unlock-service.example", "lockhub.example"};

    /** Answers one request; the route's path groups are in request.match. */
    interface Handler {
        Reply handle(Request request) throws IOException;
    }

    static final class Route {
        final Set<String> hosts;
        final Pattern path;
        final boolean encrypted;
        final Handler handler;

        Route(String[] hosts, String path, boolean encrypted, Handler handler) {
            this.hosts = new HashSet<>(Arrays.asList(hosts));
            this.path = Pattern.compile(path);
            this.encrypted = encrypted;
            this.handler = handler;
        }
    }

    static final class Request {
        String method, host, path;
        Matcher match;
        Map<String, String> query = new LinkedHashMap<>();
        /** Form fields of a POST body. On an encrypted route "params" (here or in query) holds the decrypted JSON. */
        Map<String, String> form = new LinkedHashMap<>();
        /** The body of a POST as sent, and its Content-Type (multipart uploads are read from it). */
        byte[] body = new byte[0];
        String contentType = "";

        int group(int i) {
            return Integer.parseInt(match.group(i));
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(String json) {
            return new Reply(200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        }

        static Reply file(File file, String type) throws IOException {
            return file.isFile() ? new Reply(200, type, Files.readAllBytes(file.toPath())) : notFound();
        }

        static Reply notFound() {
            return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    final File data;
    final File state;
    private final List<Route> routes = new ArrayList<>();

    public Server(File data, File state) {
        this.data = data;
        this.state = state;
        Records records = new Records(this);
        records.register();
        new Store(this, records).register();
        new Video(this, records).register();
        new Cms(this, records).register();
        new Accounts(this, records).register();
        new Ads(this).register();
    }

    void route(String[] hosts, String path, Handler handler) {
        routes.add(new Route(hosts, path, false, handler));
    }

    /** A route whose "params" form field and reply are DESede + Base64 + URL-encoded (RequestType.*_ENCRYPTION). */
    void encryptedRoute(String[] hosts, String path, Handler handler) {
        routes.add(new Route(hosts, path, true, handler));
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) and returns it. */
    public static HttpServer start(int port, File data, File state) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new Server(data, state));
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        System.out.println("server: listening on 127.0.0.1:" + http.getAddress().getPort());
        return http;
    }

    /** Starts the server on a free port with the default folders and points this JVM's http and https proxy at it. */
    public static HttpServer startAsProxy() throws IOException {
        HttpServer http = start(0, new File("stubs/server/data"), new File("target/server"));
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(http.getAddress().getPort()));
        }
        return http;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : "stubs/server/data"),
                new File(args.length > 2 ? args[2] : "target/server"));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.host = uri.getHost() != null ? uri.getHost() : hostOf(exchange.getRequestHeaders().getFirst("Host"));
        request.path = uri.getPath() == null ? "" : uri.getPath();
        parseForm(uri.getRawQuery(), request.query);
        if ("POST".equals(request.method)) {
            request.body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            request.contentType = type == null ? "" : type;
            if (!request.contentType.startsWith("multipart/") && (request.body.length == 0 || request.body[0] != '{')) {
                parseForm(new String(request.body, StandardCharsets.UTF_8), request.form);
            }
        }
        for (Route route : routes) {
            if (!route.hosts.contains(request.host)) {
                continue;
            }
            Matcher m = route.path.matcher(request.path);
            if (!m.matches()) {
                continue;
            }
            request.match = m;
            System.out.println("server: " + request.method + " " + request.host + request.path);
            if (!route.encrypted) {
                return route.handler.handle(request);
            }
            for (Map<String, String> fields : Arrays.asList(request.query, request.form)) {
                if (fields.containsKey("params")) {
                    fields.put("params", Coder.decode(fields.get("params")));
                }
            }
            Reply reply = route.handler.handle(request);
            return new Reply(reply.status, "text/plain; charset=UTF-8",
                    Coder.encode(new String(reply.body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("server: no route for " + request.method + " " + request.host + request.path);
        return Reply.notFound();
    }

    private static String hostOf(String header) {
        if (header == null) {
            return "";
        }
        int colon = header.indexOf(':');
        return colon < 0 ? header : header.substring(0, colon);
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Encrypted requests and replies (the protocol of CtrAsyncHttpResponse and TTNetOperator):
     * URL-encoded Base64 of DESede through the app's own DESCoder, so both ends share algorithm and key.
     */
    static final class Coder {
        static String decode(String value) throws IOException {
            byte[] bytes = Base64.getMimeDecoder().decode(URLDecoder.decode(value, "UTF-8"));
            return new String(DESCoder.decrypt(bytes), StandardCharsets.UTF_8);
        }

        static String encode(String value) throws IOException {
            byte[] bytes = DESCoder.encrypt(value.getBytes(StandardCharsets.UTF_8));
            return URLEncoder.encode(Base64.getEncoder().encodeToString(bytes), "UTF-8");
        }
    }

    /** Minimal JSON text for the replies: maps, lists, strings, numbers, booleans. */
    static String json(Object value) {
        StringBuilder out = new StringBuilder();
        write(value, out);
        return out.toString();
    }

    private static void write(Object value, StringBuilder out) {
        if (value instanceof Map) {
            out.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(sep);
                write(String.valueOf(e.getKey()), out);
                out.append(':');
                write(e.getValue(), out);
                sep = ",";
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            String sep = "";
            for (Object item : (List<?>) value) {
                out.append(sep);
                write(item, out);
                sep = ",";
            }
            out.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else if (value == null) {
            out.append("null");
        } else {
            out.append('"');
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
    }

    /** The first string value under key in a JSON text (the decrypted params), or null. */
    static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!m.find()) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        String text = m.group(1);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '\\') {
                out.append(c);
                continue;
            }
            char e = text.charAt(++i);
            switch (e) {
                case 'u': out.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16)); i += 4; break;
                case 'n': out.append('\n'); break;
                case 't': out.append('\t'); break;
                case 'r': out.append('\r'); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                default: out.append(e);
            }
        }
        return out.toString();
    }

    /** Rows of a tab-separated data file whose first line names the columns; '#' lines are comments. */
    List<Map<String, String>> table(String name) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] columns = null;
        for (String line : Files.readAllLines(new File(data, name).toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t", -1);
            if (columns == null) {
                columns = cells;
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) {
                row.put(columns[i], i < cells.length ? cells[i] : "");
            }
            rows.add(row);
        }
        return rows;
    }
}
