// Local stand-in for the cylinder locks' cloud (used by the tests and the start command; not the real
// service). Served under /lockcloud/ by LocalServer and answering com.quadefen.sdk's HTTP tasks:
// POST JSON in, {"code":0,"msg":"..","data":..} out (paths and error codes as HttpTask describes).
// Users are keyed by username only (the app sends a different placeholder password per screen);
// a token is valid until the same user logs in again. A lock (by MAC) is bound to one user at a time.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static localserver.Db.obj;
import static localserver.Db.str;

final class LockCloud {
    private LockCloud() {
    }

    static void install(LocalServer s) {
        s.route("/lockcloud/", ex -> answer(s, ex));
    }

    /** An answer with a code other than 0. */
    private static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static void answer(LocalServer s, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/lockcloud/".length());
        JsonObject out = new JsonObject();
        try {
            JsonElement e = Db.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (e == null || !e.isJsonObject()) {
                throw new Refused(10001, "参数错误");
            }
            JsonElement data;
            synchronized (s.lock()) {
                data = run(s.db(), path, e.getAsJsonObject());
            }
            out.addProperty("code", 0);
            out.addProperty("msg", "success");
            if (data != null) {
                out.add("data", data);
            }
        } catch (Refused r) {
            out.addProperty("code", r.code);
            out.addProperty("msg", r.getMessage());
        }
        byte[] b = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private static String need(JsonObject p, String k) {
        String v = str(p, k);
        if (v.isEmpty()) {
            throw new Refused(10001, "缺少参数 " + k);
        }
        return v;
    }

    private static JsonElement run(Db db, String path, JsonObject p) {
        switch (path) {
            case "user/register": {
                String name = need(p, "username");
                if (db.first("cloud_user", "username", name) != null) {
                    throw new Refused(20000, "用户已注册");
                }
                db.insert("cloud_user", obj("username", name, "token", ""));
                return null;
            }
            case "user/token": {
                need(p, "app_id");
                need(p, "app_secret");
                JsonObject u = db.first("cloud_user", "username", need(p, "username"));
                if (u == null) {
                    throw new Refused(10001, "用户未注册");
                }
                String token = Db.hash("token:" + str(u, "username") + ":" + db.nextId() + ":" + db.rnd.nextLong());
                u.addProperty("token", token);
                return obj("access_token", token);
            }
            default:
                break;
        }
        JsonObject u = db.first("cloud_user", "token", need(p, "access_token"));
        if (u == null) {
            throw new Refused(20001, "token无效");
        }
        String owner = str(u, "username");
        if (path.equals("device/list")) {
            JsonArray a = new JsonArray();
            List<JsonObject> mine = db.find("cloud_device", "owner", owner);
            for (JsonObject d : Db.page(mine, Math.max(1, Db.toLong(str(p, "page"))), Math.max(1, Db.toLong(str(p, "rows"))))) {
                a.add(view(d));
            }
            return a;
        }
        String mac = need(p, "mac").toLowerCase();
        if (!mac.matches("[0-9a-f]{12}")) {
            throw new Refused(30001, "mac格式错误");
        }
        JsonObject d = db.first("cloud_device", "mac", mac);
        switch (path) {
            case "device/check":
                if (d != null) {
                    throw new Refused(30002, "锁已被绑定");
                }
                return new com.google.gson.JsonPrimitive(String.valueOf(System.currentTimeMillis()));
            case "device/bind":
                if (d != null) {
                    throw new Refused(30002, "锁已被绑定");
                }
                db.insert("cloud_device", obj("mac", mac, "owner", owner, "name", "Blelock", "bind_key", str(p, "bind_key"),
                        "battery", str(p, "battery"), "hardware_revision", str(p, "hardware_revision"),
                        "firmware_revision", str(p, "firmware_revision"), "bind_time", String.valueOf(System.currentTimeMillis())));
                return null;
            default:
                break;
        }
        if (d == null) {
            throw new Refused(30003, "锁不存在");
        }
        switch (path) {
            case "device/battery":
                d.addProperty("battery", need(p, "battery"));
                return null;
            case "device/get":
                return view(d);
            case "device/rename":
                d.addProperty("name", need(p, "name"));
                return null;
            case "device/unbind":
                if (!str(d, "owner").equals(owner)) {
                    throw new Refused(30004, "锁已解除绑定");
                }
                db.delete("cloud_device", "mac", mac);
                return null;
            default:
                throw new Refused(10001, "未知的请求 " + path);
        }
    }

    private static JsonObject view(JsonObject d) {
        return Db.pick(d, "mac", "name", "battery", "hardware_revision", "firmware_revision", "bind_time");
    }
}
