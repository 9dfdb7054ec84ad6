/*
 * Stand-in server part (see Server): the usage logs the app posts (RecordLogUtils). Each record is
 * appended as one line to <state>/logs/<kind>-<name>.log and counted in <state>/counters.properties;
 * the reply carries the new count.
 */
package server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

final class Records {
    private final Server server;

    Records(Server server) {
        this.server = server;
    }

    void register() {
        // client/install, client/activate, store/detail, store/detaildown, store/uservisitor, ...: form fields.
        server.route(Server.LOG, "/ums3-log/(client|store)/(\\w+)",
                r -> record(r.match.group(1) + "-" + r.match.group(2), new TreeMap<>(r.form).toString()));
        // RecordLogUtils.makeMoneySwitchLog: encrypted JSON params.
        server.encryptedRoute(Server.LOG, "/ums3-client2/account/info/mode\\.json",
                r -> record("account-mode", r.form.get("params")));
    }

    synchronized Server.Reply record(String name, String line) throws IOException {
        File logs = new File(server.state, "logs");
        logs.mkdirs();
        Files.write(new File(logs, name + ".log").toPath(),
                (System.currentTimeMillis() + "\t" + line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "000");
        reply.put("count", count(name));
        return Server.Reply.json(Server.json(reply));
    }

    /** Adds one to the named counter and stores it. */
    synchronized long count(String name) throws IOException {
        Properties counters = counters();
        long value = Long.parseLong(counters.getProperty(name, "0")) + 1;
        counters.setProperty(name, String.valueOf(value));
        server.state.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(server.state, "counters.properties"))) {
            counters.store(out, "stand-in server counters");
        }
        return value;
    }

    /** The counters whose names start with prefix, by the rest of their names. */
    synchronized Map<String, Long> all(String prefix) throws IOException {
        Map<String, Long> values = new TreeMap<>();
        Properties counters = counters();
        for (String name : counters.stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                values.put(name.substring(prefix.length()), Long.parseLong(counters.getProperty(name)));
            }
        }
        return values;
    }

    private Properties counters() throws IOException {
        File file = new File(server.state, "counters.properties");
        Properties counters = new Properties();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                counters.load(in);
            }
        }
        return counters;
    }
}
