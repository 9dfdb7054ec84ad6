/*
 * Stand-in server part (see Server): the accounts of the boss-locker account service. Each account
 * is a properties file <state>/accounts/<id>.properties. The quick registration UserUtil.InitUser
 * makes at start (encrypted) gives a device, known by the imei of its firmware params, one
 * anonymous account with a fresh token, and the same account on later calls.
 */
package server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

final class Accounts {
    private final Server server;
    private final Records records;
    private final SecureRandom random = new SecureRandom();

    Accounts(Server server, Records records) {
        this.server = server;
        this.records = records;
    }

    void register() {
        server.encryptedRoute(Server.ACCOUNT, "/boss-locker/account/tpadbyttsp/handy-register\\.json", this::handyRegister);
    }

    private synchronized Server.Reply handyRegister(Server.Request r) throws IOException {
        String imei = Server.field(r.form.getOrDefault("params", ""), "imei");
        Properties account = imei == null || imei.isEmpty() ? null : find("imei", imei);
        if (account == null) {
            String id = String.valueOf(10000 + records.count("account.id"));
            account = new Properties();
            account.setProperty("id", id);
            account.setProperty("loginName", "tt" + id);
            account.setProperty("nickname", "tt" + id);
            account.setProperty("imei", imei == null ? "" : imei);
            account.setProperty("token", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
            save(account);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "000");
        reply.put("user", user(account));
        return Server.Reply.json(Server.json(reply));
    }

    /** The fields of obj.User that the account has. */
    static Map<String, Object> user(Properties account) {
        Map<String, Object> user = new LinkedHashMap<>();
        for (String key : new String[] {"id", "token", "loginName", "nickname", "icon", "mobile"}) {
            user.put(key, account.getProperty(key, ""));
        }
        return user;
    }

    Properties find(String key, String value) throws IOException {
        File[] files = new File(server.state, "accounts").listFiles();
        for (File file : files == null ? new File[0] : files) {
            Properties account = load(file);
            if (value.equals(account.getProperty(key))) {
                return account;
            }
        }
        return null;
    }

    void save(Properties account) throws IOException {
        File dir = new File(server.state, "accounts");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, account.getProperty("id") + ".properties"))) {
            account.store(out, "stand-in server account");
        }
    }

    private static Properties load(File file) throws IOException {
        Properties account = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            account.load(in);
        }
        return account;
    }
}
