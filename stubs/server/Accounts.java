/*
 * Stand-in server part (see Server): the accounts of the boss-locker account service. Each account
 * is a properties file <state>/accounts/<id>.properties. The quick registration UserUtil.InitUser
 * makes at start (encrypted) gives a device, known by the imei of its firmware params, one
 * anonymous account with a fresh token, and the same account on later calls.
 * The phone account: SMS codes it issues (no SMS goes out: the code is printed in the server's log
 * and written to <state>/sms/<mobile>.txt) and checks, registration (a phone and md5 password set on
 * the device's account), password reset, login by phone and md5 password, profile changes, and the
 * head image upload (<state>/heads/<uid>.jpg), which it serves back.
 */
package server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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

    /** The SMS codes issued and not yet used, by mobile number. */
    private final Map<String, String> codes = new HashMap<>();

    void register() {
        server.encryptedRoute(Server.ACCOUNT, "/boss-locker/account/tpadbyttsp/handy-register\\.json", this::handyRegister);
        server.encryptedRoute(Server.ACCOUNT, "/boss-locker/account/verify/(registerbyttsp|update)\\.json", this::sendCode);
        server.encryptedRoute(Server.ACCOUNT, "/boss-locker/account/verify/check/(registerbyttp|registerbyttsp|updatebyttsp)\\.json", this::checkCode);
        server.encryptedRoute(Server.ACCOUNT, "/boss-locker/account/mobile/setup\\.json", this::setup);
        server.encryptedRoute(Server.ACCOUNT, "/boss-locker/account/pwd/retrieve\\.json", this::retrieve);
        server.encryptedRoute(Server.ACCOUNT, "/boss-locker/account/mobile/login\\.json", this::login);
        server.encryptedRoute(Server.ACCOUNT, "/boss-locker/account/info/modifybyttsp\\.json", this::modify);
        server.route(Server.CLIENT, "/ums3-client2/heads/upload(?:\\.json)?", this::uploadHead);
        server.route(Server.CLIENT, "/ums3-client2/heads/(\\d+)\\.jpg", r -> Server.Reply.file(
                new File(new File(server.state, "heads"), r.group(1) + ".jpg"), "image/jpeg"));
    }

    private static Server.Reply result(String code) {
        return Server.Reply.json("{\"result\":\"" + code + "\"}");
    }

    private static Server.Reply withUser(Properties account) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "000");
        reply.put("user", user(account));
        return Server.Reply.json(Server.json(reply));
    }

    /** verify/registerbyttsp (a number not yet registered) and verify/update (a registered one). */
    private synchronized Server.Reply sendCode(Server.Request r) throws IOException {
        String mobile = param(r, "mobile");
        if (mobile == null || mobile.isEmpty()) {
            return result("400");
        }
        boolean registered = find("mobile", mobile) != null;
        if ("update".equals(r.match.group(1)) != registered) {
            return result(registered ? "409" : "404");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile, code);
        File sms = new File(server.state, "sms");
        sms.mkdirs();
        Files.write(new File(sms, mobile + ".txt").toPath(), code.getBytes(StandardCharsets.UTF_8));
        System.out.println("server: SMS code for " + mobile + ": " + code);
        return result("000");
    }

    private synchronized boolean codeMatches(Server.Request r) {
        String code = codes.get(param(r, "mobile"));
        return code != null && code.equals(param(r, "code"));
    }

    private synchronized Server.Reply checkCode(Server.Request r) {
        return Server.Reply.json("{\"result\":\"000\",\"check\":" + codeMatches(r) + "}");
    }

    /** The caller's own account, known by uid and token. */
    private Properties caller(Server.Request r) throws IOException {
        String uid = param(r, "uid");
        Properties account = uid == null || uid.isEmpty() ? null : find("id", uid);
        return account != null && account.getProperty("token", "").equals(param(r, "token")) ? account : null;
    }

    /** mobile/setup: registers the phone and password on the caller's account. */
    private synchronized Server.Reply setup(Server.Request r) throws IOException {
        if (!codeMatches(r)) {
            return result("400");
        }
        Properties account = caller(r);
        if (account == null) {
            return result("401");
        }
        String mobile = param(r, "mobile");
        Properties owner = find("mobile", mobile);
        if (owner != null && !owner.getProperty("id").equals(account.getProperty("id"))) {
            return result("409");
        }
        codes.remove(mobile);
        account.setProperty("mobile", mobile);
        account.setProperty("pwd", param(r, "password"));
        save(account);
        return withUser(account);
    }

    /** pwd/retrieve: a new password for the account of the phone. */
    private synchronized Server.Reply retrieve(Server.Request r) throws IOException {
        if (!codeMatches(r)) {
            return result("400");
        }
        String mobile = param(r, "mobile");
        Properties account = find("mobile", mobile);
        if (account == null) {
            return result("404");
        }
        codes.remove(mobile);
        account.setProperty("pwd", param(r, "password"));
        save(account);
        return withUser(account);
    }

    /** mobile/login: phone and md5 password. */
    private synchronized Server.Reply login(Server.Request r) throws IOException {
        String mobile = param(r, "mobile");
        Properties account = mobile == null || mobile.isEmpty() ? null : find("mobile", mobile);
        if (account == null) {
            return result("404");
        }
        String pwd = param(r, "pwd");
        if (pwd == null || !pwd.equalsIgnoreCase(account.getProperty("pwd", ""))) {
            return result("403");
        }
        return withUser(account);
    }

    /** info/modifybyttsp: the profile fields the user sent (obj.User as JSON). */
    private synchronized Server.Reply modify(Server.Request r) throws IOException {
        Properties account = caller(r);
        if (account == null) {
            return result("401");
        }
        for (String key : new String[] {"nickname", "gender", "birthyear", "birthmonth", "birthday"}) {
            String value = param(r, key);
            if (value != null) {
                account.setProperty(key, value);
            }
        }
        save(account);
        return withUser(account);
    }

    /** heads/upload: multipart fields uid and file; answers the picture's address. */
    private synchronized Server.Reply uploadHead(Server.Request r) throws IOException {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.contentType);
        if (!b.find()) {
            return result("400");
        }
        String uid = null;
        byte[] file = null;
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + Pattern.quote(b.group(1)))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            if (head.contains("name=\"uid\"")) {
                uid = content.trim();
            } else if (head.contains("name=\"file\"")) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        Properties account = uid == null || uid.isEmpty() ? null : find("id", uid);
        if (account == null || file == null) {
            return result("404");
        }
        File heads = new File(server.state, "heads");
        heads.mkdirs();
        Files.write(new File(heads, uid + ".jpg").toPath(), file);
        String url = "http://api.example/ums3-client2/heads/" + uid + ".jpg";
        account.setProperty("icon", url);
        save(account);
        return Server.Reply.json("{\"result\":\"000\",\"headUrl\":\"" + url + "\"}");
    }

    /** A string or number under key in the decrypted params. */
    private static String param(Server.Request r, String key) {
        String json = r.form.containsKey("params") ? r.form.get("params") : r.query.getOrDefault("params", "");
        String text = Server.field(json, key);
        if (text != null) {
            return text;
        }
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*(-?\\d+)").matcher(json);
        return m.find() ? m.group(1) : null;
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
        for (String key : new String[] {"gender", "birthyear", "birthmonth", "birthday"}) {
            if (account.getProperty(key) != null) {
                user.put(key, Integer.valueOf(account.getProperty(key)));
            }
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
