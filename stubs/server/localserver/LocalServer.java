// Local stand-in for the app's backend server, used by the tests and the start command (not the
// real service). JDK HTTP server on 127.0.0.1, data in memory:
//   POST /api               type-key requests: form fields type, ver, data (data = Base64(Base64(json)));
//                           the reply is {"type":"S","data":Base64(Base64({"code":..,"data":..}))}
//   POST /api/file/upload   multipart uid, type, image files, optional house_no; plain JSON reply (an id a file)
//   GET  /image/<id>[?wm=1] the uploaded bytes
//   GET  /web/..., /web2/..., /hetong?...   plain HTML pages (Pages.java)
//   /lockcloud/...          the lock cloud: not served here; an optional class localserver.LockCloud
//                           with "static void install(LocalServer)" is called at start and may add
//                           its handlers with route(prefix, handler), sharing db() under lock().
// Run alone: java localserver.LocalServer [port]  (default 8080).
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class LocalServer {
    private final HttpServer http;
    private final Db db = new Db();
    private final Object lock = new Object();
    private static final Gson GSON = new Gson();

    private LocalServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static LocalServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        LocalServer s = new LocalServer(http);
        Seed.fill(s.db);
        http.createContext("/api", s::api);
        http.createContext("/image/", s::image);
        http.createContext("/web", s::page);
        http.createContext("/web2", s::page);
        http.createContext("/hetong", s::page);
        try {
            Method m = Class.forName("localserver.LockCloud").getDeclaredMethod("install", LocalServer.class);
            m.setAccessible(true);
            m.invoke(null, s);
        } catch (ClassNotFoundException e) {
            // no lock cloud yet
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Adds a handler for a path prefix (the lock cloud's hook). */
    public void route(String prefix, HttpHandler h) {
        http.createContext(prefix, h);
    }

    Db db() {
        return db;
    }

    Object lock() {
        return lock;
    }

    /** The newest code sent to this mobile: what the user reads in the SMS. */
    public String smsCode(String mobile) {
        synchronized (lock) {
            List<JsonObject> sent = db.find("sms", "mobile", mobile);
            return sent.isEmpty() ? null : Db.str(sent.get(sent.size() - 1), "code");
        }
    }

    /** Whether the app has told the server that this user is registered with the lock cloud (its start-up chain is done). */
    public boolean lockCloudRegistered(String mobile) {
        synchronized (lock) {
            return Db.str(db.first("user", "mobile", mobile), "_quadefen_reg").equals("1");
        }
    }

    /** Test aid standing in for a bank top-up: adds cents to the wallet of the user with this mobile. */
    public void credit(String mobile, long cents) {
        synchronized (lock) {
            JsonObject u = db.first("user", "mobile", mobile);
            if (u == null) {
                throw new IllegalArgumentException("no user " + mobile);
            }
            People.move(db, Db.str(u, "id"), "balance", cents, "充值", "");
        }
    }

    /** Test aid standing in for the platform's back office: the rent-treasure product's purchase window (epoch seconds). */
    public void productWindow(long start, long end) {
        synchronized (lock) {
            JsonObject p = db.first("product", "id", "1");
            p.addProperty("start_time", String.valueOf(start));
            p.addProperty("end_time", String.valueOf(end));
        }
    }

    /** Test aid standing in for the lender's office: books a loan of cents over months for the user with this mobile. */
    public void lend(String mobile, long cents, int months) {
        synchronized (lock) {
            JsonObject u = db.first("user", "mobile", mobile);
            if (u == null) {
                throw new IllegalArgumentException("no user " + mobile);
            }
            People.lend(db, Db.str(u, "id"), cents, months);
        }
    }

    /** Test aid standing in for the platform's back office: this user's holdings in this P2P project go into repayment (status "2"). */
    public void repaying(String mobile, String projectId) {
        synchronized (lock) {
            for (JsonObject i : db.find("invest", "uid", Db.str(db.first("user", "mobile", mobile), "id"), "project_id", projectId)) {
                i.addProperty("status", "2");
            }
        }
    }

    /** Test aid: the user with this mobile (made if none: a landlord who signed up elsewhere) publishes a house (as BY_House_add); returns its house_no. */
    public String house(String mobile, String community, String title, long rentCents, String unit) {
        synchronized (lock) {
            JsonObject u = db.first("user", "mobile", mobile);
            if (u == null) {
                String id = db.nextId();
                u = Db.obj("id", id, "uid", id, "username", mobile, "mobile", mobile, "nickname", "房东" + mobile.substring(7),
                        "realname", "", "head", "", "identity_validate", "1", "broker_validate", "0", "baichuan_uid", "im" + id);
                db.insert("user", u);
            }
            Req r = new Req(db, "BY_House_add", "", Db.obj("community_code", community, "title", title,
                    "rent", String.valueOf(rentCents), "unit", unit, "size", "60", "rent_type", "1", "house_pay", "1",
                    "house_feature", "1,2", "house_device", "1,3"));
            r.uid = Db.str(u, "id");
            Api.TABLE.get("BY_House_add").run(r);
            List<JsonObject> all = db.all("house");
            return Db.str(all.get(all.size() - 1), "house_no");
        }
    }

    /** Test aid: the owner of this house has it certified (as BY_House_verifyApplyV2 with a certificate number). */
    public void certify(String houseNo) {
        synchronized (lock) {
            Req r = new Req(db, "BY_House_verifyApplyV2", "", Db.obj("house_no", houseNo, "property", "杭房权证" + houseNo,
                    "address", "1幢101"));
            r.uid = Db.str(db.first("house", "house_no", houseNo), "uid");
            Api.TABLE.get(r.type).run(r);
        }
    }

    /** Test aid: the user with this mobile sends one type key with these params (name, value, ...). */
    public void act(String mobile, String type, String... kv) {
        synchronized (lock) {
            Req r = new Req(db, type, "", Db.obj((Object[]) kv));
            r.uid = Db.str(db.first("user", "mobile", mobile), "id");
            Api.TABLE.get(type).run(r);
        }
    }

    /** Test aid: the user with this mobile applies to rent the house (as BY_Rent_rent, monthly, for a year from today). */
    public void apply(String mobile, String houseNo) {
        synchronized (lock) {
            java.time.LocalDate d = java.time.LocalDate.now();
            Req r = new Req(db, "BY_Rent_rent", "", Db.obj("house_no", houseNo, "status", "0", "starttime", d.toString(),
                    "endtime", d.plusYears(1).toString(), "money", "2000", "paytype", "月付"));
            r.uid = Db.str(db.first("user", "mobile", mobile), "id");
            Api.TABLE.get(r.type).run(r);
        }
    }

    /** Test aid standing in for the server's own events: leaves a message (msg_type 1 system, 2 contract, 3 lock) for this mobile. */
    public void notice(String mobile, String type, String title, String content) {
        synchronized (lock) {
            JsonObject u = db.first("user", "mobile", mobile);
            if (u == null) {
                throw new IllegalArgumentException("no user " + mobile);
            }
            People.notice(db, Db.str(u, "id"), type, title, content);
        }
    }

    /** Test aid standing in for the meter vendor: installs a meter (type "1" public, "2" private) at an address of this user. */
    public String installMeter(String mobile, String address, String type) {
        synchronized (lock) {
            String uid = Db.str(db.first("user", "mobile", mobile), "id");
            JsonObject same = db.first("meter", "uid", uid, "address", address);
            return Locks.install(db, uid, same == null ? db.nextId() : Db.str(same, "house_no"), address, type);
        }
    }

    /** Test aid standing in for the repair desk: gives each waiting repair order of this user a worker. */
    public void assignWorkers(String mobile) {
        synchronized (lock) {
            Homes.assign(db, Db.str(db.first("user", "mobile", mobile), "id"));
        }
    }

    /** Test aid standing in for a paid repair bill: marks this user's finished repair orders paid. */
    public void repairsPaid(String mobile) {
        synchronized (lock) {
            for (JsonObject o : db.find("repair", "uid", Db.str(db.first("user", "mobile", mobile), "id"), "status", "3")) {
                o.addProperty("pay_status", "1");
            }
        }
    }

    /** Test aid standing in for time passing: this contract's bills were issued the given days earlier. */
    public void ageBills(String contractNo, int days) {
        synchronized (lock) {
            Homes.issueBills(db);
            for (JsonObject b : db.find("bill", "contract_no", contractNo)) {
                b.addProperty("create_time", Db.num(b, "create_time") - days * 86400000L);
            }
        }
    }

    /** Test aid standing in for the back office publishing an app build; its file is served under /image/. */
    public void release(String version, String minimum, String log, byte[] apk) {
        synchronized (lock) {
            String id = db.nextId();
            db.images.put(id, apk);
            JsonObject url = Db.obj("name", "下载地址", "value", "http://127.0.0.1:" + port() + "/image/" + id);
            com.google.gson.JsonArray urls = new com.google.gson.JsonArray();
            urls.add(url);
            db.first("doc", "name", "version").add("value", Db.obj("version", version, "minimum_version", minimum,
                    "update_log", log, "download_url", urls));
        }
    }

    /** Test aid standing in for the back office's real-name review: "0" none, "2" under review, "1" certified. */
    public void identity(String mobile, String status) {
        synchronized (lock) {
            db.first("user", "mobile", mobile).addProperty("identity_validate", status);
        }
    }

    /** Test aid standing in for the lock cloud's own changes: the keys this user holds get this status ("110402"
     *  waiting to be accepted, "110408" deleted, "110410" reset, ...) and end (epoch seconds, 0 = permanent). */
    public void keyStatus(String mobile, String status, long end) {
        synchronized (lock) {
            for (JsonObject k : db.find("key", "uid", Db.str(db.first("user", "mobile", mobile), "id"))) {
                k.addProperty("status", status);
                k.addProperty("end", String.valueOf(end));
            }
        }
    }

    /** Test aid standing in for the lock installer: the locks this user administers stand at this house. */
    public void lockAt(String mobile, String houseNo) {
        synchronized (lock) {
            for (JsonObject k : db.find("key", "uid", Db.str(db.first("user", "mobile", mobile), "id"), "type", "0")) {
                db.first("lock", "lock_id", Db.str(k, "lock_id")).addProperty("house_no", houseNo);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        LocalServer s = start(port);
        System.out.println("local server at http://127.0.0.1:" + s.port() + "  (POST /api, /api/file/upload; GET /image/, /web, /web2, /hetong)");
    }

    // ---- /api ----

    private void api(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/file/upload")) {
                upload(ex);
                return;
            }
            Map<String, String> f = form(ex.getRequestURI().getRawQuery());
            f.putAll(form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            String type = f.getOrDefault("type", "");
            JsonObject params;
            String raw = f.getOrDefault("data", "");
            try {
                JsonElement e = raw.isEmpty() ? new JsonObject() : Db.parse(decode(raw));
                params = e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (IllegalArgumentException e) {
                params = null;
            }
            String inner;
            if (params == null) {
                inner = failure("1", "数据格式错误");
            } else {
                inner = call(type, f.getOrDefault("ver", ""), params);
            }
            send(ex, 200, "application/json; charset=utf-8", envelope(inner).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", "{\"type\":\"E\",\"data\":\"\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Runs one type key; returns the inner reply JSON. */
    private String call(String type, String ver, JsonObject params) {
        synchronized (lock) {
            Req r = new Req(db, type, ver, params);
            try {
                People.actingUser(r);
                Api.Op op = Api.TABLE.get(type);
                if (op == null) {
                    throw new Fail("未知的请求类型: " + type);
                }
                Object out = op.run(r);
                JsonElement data;
                if (out == null) {
                    data = new JsonPrimitive(GSON.toJson("操作成功"));
                } else if (out instanceof String) {
                    // String replies go JSON-quoted so the client's lenient parse gives the text back.
                    data = new JsonPrimitive(GSON.toJson(out));
                } else {
                    data = (JsonElement) out;
                }
                JsonObject o = new JsonObject();
                o.addProperty("code", "0");
                o.add("data", data);
                return o.toString();
            } catch (Fail e) {
                return failure(e.code, e.getMessage());
            }
        }
    }

    private static String failure(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("data", msg);
        return o.toString();
    }

    /** Outer envelope. */
    static String envelope(String inner) {
        return "{\"type\":\"S\",\"data\":\"" + encode(inner) + "\"}";
    }

    static String encode(String s) {
        Base64.Encoder b = Base64.getEncoder();
        return b.encodeToString(b.encodeToString(s.getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
    }

    static String decode(String s) {
        Base64.Decoder b = Base64.getMimeDecoder();
        return new String(b.decode(new String(b.decode(s.trim()), StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    // ---- upload and images ----

    private void upload(HttpExchange ex) throws IOException {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> fields = form(ex.getRequestURI().getRawQuery());
        List<byte[]> files = new java.util.ArrayList<>();
        int bi = ct == null ? -1 : ct.indexOf("boundary=");
        if (bi >= 0) {
            String boundary = ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
            multipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), fields, files);
        }
        String reply;
        if (files.isEmpty() || files.get(0).length == 0) {
            reply = "{\"code\":\"-1\",\"data\":\"没有收到图片\"}";
        } else {
            synchronized (lock) {
                String uid = fields.getOrDefault("uid", "");
                if (db.first("user", "id", uid) == null) {
                    reply = "{\"code\":\"-1\",\"data\":\"用户不存在，请重新登录\"}";
                } else {
                    com.google.gson.JsonArray ids = new com.google.gson.JsonArray();
                    for (byte[] file : files) {
                        String id = db.nextId();
                        db.images.put(id, file);
                        String type = fields.getOrDefault("type", "");
                        db.insert("image", Db.obj("id", id, "uid", uid, "type", type,
                                "house_no", fields.getOrDefault("house_no", ""), "time", Db.now()));
                        if (type.equals("avatar")) {
                            db.first("user", "id", uid).addProperty("head", id);
                        }
                        ids.add(Db.obj("id", id));
                    }
                    reply = "{\"code\":0,\"data\":" + ids + "}";
                }
            }
        }
        send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    /** Splits a multipart body: text parts go into fields, file parts into files. */
    private static void multipart(byte[] body, byte[] boundary, Map<String, String> fields, List<byte[]> files) {
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the boundary
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = attr(head, "name");
            if (head.contains("filename=")) {
                files.add(data);
            } else if (name != null) {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void image(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/image/".length());
        byte[] b;
        synchronized (lock) {
            b = db.images.get(id);
        }
        if (b == null) {
            send(ex, 404, "text/plain; charset=utf-8", "no image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' ? "image/png"
                : b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, b);
    }

    private void page(HttpExchange ex) throws IOException {
        String html;
        synchronized (lock) {
            html = Pages.render(db, ex.getRequestURI().getPath(), form(ex.getRequestURI().getRawQuery()));
        }
        send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                (html == null ? Pages.wrap("未找到", "<p>页面不存在</p>") : html).getBytes(StandardCharsets.UTF_8));
    }

    // ---- plumbing ----

    static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                m.put(k, v);
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}
