/*
 * Stand-in for the app's "*.example" servers: one small HTTP server (JDK com.sun.net.httpserver
 * only) on 127.0.0.1. The app reaches it through the JVM proxy settings (http.proxyHost=127.0.0.1,
 * http.proxyPort=<port>), so every request carries its absolute URL and the server dispatches on
 * host and path through a table of routes (host group + path pattern -> handler). The answers are
 * worked out from the data files under stubs/server/data; what it records (logs, counters,
 * accounts) goes to a state folder (default target/server). A test or the start command calls
 * startAsProxy(). A request no route takes gets 404. startAsProxy() also points the https proxy
 * at a tunnel front (one per JVM): it answers CONNECT with 200, ends the TLS with a certificate for
 * the hosts of the routes (made with keytool into the state folder, trusted by this JVM) and hands
 * the decrypted requests on to the server last started as proxy, which routes them by Host.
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
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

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
        /** The caller's address (the app's, as it reaches the server through the proxy settings). */
        String remote;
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
        /** Headers to send besides Content-Type (e.g. an ETag). */
        final Map<String, String> headers = new LinkedHashMap<>();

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
        new Wallpapers(this).register();
        new OldClient(this, records).register();
        new Pictures(this).register();
        new Push(this, records).register();
        new Navigator(this, records).register();
        new IpLookup(this).register();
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
        return start(port, new Server(data, state));
    }

    private static HttpServer start(int port, Server server) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", server);
        http.setExecutor(THREADS);
        http.start();
        System.out.println("server: listening on 127.0.0.1:" + http.getAddress().getPort());
        return http;
    }

    private static final ExecutorService THREADS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "server");
        t.setDaemon(true);
        return t;
    });
    /** The https proxy's front and the port of the server its tunnels lead to. */
    private static ServerSocket tunnel;
    private static volatile int target;

    /**
     * Starts the server on a free port with the default folders and points this JVM's http proxy at
     * it and its https proxy at the tunnel front.
     */
    public static synchronized HttpServer startAsProxy() throws IOException {
        Server server = new Server(new File("stubs/server/data"), new File("target/server"));
        HttpServer http = start(0, server);
        target = http.getAddress().getPort();
        if (tunnel == null) {
            tunnel = openTunnel(server);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(target));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        return http;
    }

    /**
     * Makes a certificate for every host of the routes, lets this JVM trust it and opens the front
     * that takes the CONNECT requests.
     */
    private static ServerSocket openTunnel(Server server) throws IOException {
        Set<String> hosts = new TreeSet<>();
        for (Route route : server.routes) {
            hosts.addAll(route.hosts);
        }
        StringBuilder names = new StringBuilder("SAN=");
        for (String host : hosts) {
            names.append(names.length() > 4 ? "," : "").append("dns:").append(host);
        }
        server.state.mkdirs();
        File store = new File(server.state, "tunnel.p12");
        char[] password = "tunnel".toCharArray();
        Files.deleteIfExists(store.toPath());
        try {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "tunnel",
                    "-alias", "tunnel", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=server tunnel", "-ext", names.toString())
                    .redirectErrorStream(true).redirectOutput(new File(server.state, "keytool.log")).start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            SSLContext.setDefault(tls);
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            ServerSocket front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            THREADS.execute(() -> {
                while (true) {
                    try {
                        Socket client = front.accept();
                        THREADS.execute(() -> connect(client, tls));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            return front;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** One tunnel: answers CONNECT, ends the TLS and relays the requests and replies both ways. */
    private static void connect(Socket client, SSLContext tls) {
        try {
            // The head of the CONNECT request; the client sends nothing more before the answer.
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) {
                int c = in.read();
                if (c < 0) {
                    client.close();
                    return;
                }
                head.append((char) c);
            }
            if (!head.toString().startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            System.out.println("server: " + head.substring(0, head.indexOf("\r\n")));
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket decrypted = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), true);
            decrypted.setUseClientMode(false);
            Socket plain = new Socket(InetAddress.getLoopbackAddress(), target);
            THREADS.execute(() -> relay(plain, decrypted));
            relay(decrypted, plain);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void relay(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try (Socket a = from; Socket b = to) {
            InputStream in = a.getInputStream();
            OutputStream out = b.getOutputStream();
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side closed
        }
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
        reply.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.remote = exchange.getRemoteAddress().getAddress().getHostAddress();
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
