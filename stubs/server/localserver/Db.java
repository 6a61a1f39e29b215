// Local stand-in for the app's backend (used by the tests and the start command): the in-memory
// entity store, the lenient request reader and the failure type that the type-key operations share.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

/** Tables of JSON rows, keyed by table name. Every access runs under the server's one lock. */
final class Db {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private long seq = 1000;
    final Random rnd = new Random();
    final Map<String, byte[]> images = new HashMap<>();

    String nextId() {
        return String.valueOf(++seq);
    }

    List<JsonObject> all(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    JsonObject insert(String table, JsonObject row) {
        all(table).add(row);
        return row;
    }

    /** Rows whose fields equal the given values (pairs field, value; compared as text). */
    List<JsonObject> find(String table, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(table)) {
            if (matches(o, kv)) {
                out.add(o);
            }
        }
        return out;
    }

    JsonObject first(String table, String... kv) {
        for (JsonObject o : all(table)) {
            if (matches(o, kv)) {
                return o;
            }
        }
        return null;
    }

    int delete(String table, Predicate<JsonObject> test) {
        int n = 0;
        for (Iterator<JsonObject> it = all(table).iterator(); it.hasNext(); ) {
            if (test.test(it.next())) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    int delete(String table, String... kv) {
        return delete(table, o -> matches(o, kv));
    }

    static boolean matches(JsonObject o, String... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (!str(o, kv[i]).equals(kv[i + 1])) {
                return false;
            }
        }
        return true;
    }

    /** A field as text: missing or null = "", numbers without a trailing ".0". */
    static String str(JsonObject o, String k) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) {
                double d = p.getAsDouble();
                return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : p.getAsString();
            }
            return p.getAsString();
        }
        return e.toString();
    }

    static long num(JsonObject o, String k) {
        return toLong(str(o, k));
    }

    static long toLong(String s) {
        try {
            return Math.round(Double.parseDouble(s.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) {
            o.addProperty(k, "");
        } else if (v instanceof JsonElement) {
            o.add(k, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(k, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(k, (Boolean) v);
        } else {
            o.addProperty(k, v.toString());
        }
    }

    static JsonArray arr(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) {
            a.add(e);
        }
        return a;
    }

    /** Copies only the named fields (missing ones as ""). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            JsonElement e = src == null ? null : src.get(k);
            o.add(k, e == null ? new JsonPrimitive("") : e);
        }
        return o;
    }

    static JsonElement parse(String text) {
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                b.append(String.format("%02x", d[i]));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Rows of a page: current_page from 1, per_page rows (0 or less = all). */
    static <T> List<T> page(List<T> list, long page, long per) {
        if (per <= 0) {
            return list;
        }
        int from = (int) Math.max(0, (Math.max(page, 1) - 1) * per);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, (int) Math.min(list.size(), from + per)));
    }
}

/** A business failure: the client shows the message; code "1" unless said. */
final class Fail extends RuntimeException {
    final String code;

    Fail(String msg) {
        this("1", msg);
    }

    Fail(String code, String msg) {
        super(msg);
        this.code = code;
    }
}

/** One type-key request: its params read leniently, and the acting user. */
final class Req {
    final Db db;
    final String type;
    final String ver;
    final JsonObject p;
    /** The acting user's id (from sid or uid), "" when none was sent. */
    String uid = "";

    Req(Db db, String type, String ver, JsonObject p) {
        this.db = db;
        this.type = type;
        this.ver = ver;
        this.p = p;
    }

    String s(String k) {
        return Db.str(p, k).trim();
    }

    /** The first non-empty of several param names. */
    String any(String... ks) {
        for (String k : ks) {
            String v = s(k);
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    long n(String k) {
        return Db.toLong(s(k));
    }

    boolean has(String k) {
        return p.has(k);
    }

    String need(String k, String msg) {
        String v = s(k);
        if (v.isEmpty()) {
            throw new Fail(msg);
        }
        return v;
    }

    JsonObject user() {
        JsonObject u = uid.isEmpty() ? null : db.first("user", "id", uid);
        if (u == null) {
            throw new Fail("用户不存在，请重新登录");
        }
        return u;
    }
}
