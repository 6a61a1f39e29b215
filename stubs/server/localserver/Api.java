// Local stand-in for the app's backend (used by the tests and the start command): the ONE table
// from type key to operation, and the generic store operations that the plain keys use. Keys that
// need rules of their own are registered by People (users, SMS, wallet, finance, messages), Homes
// (houses, renting, contracts, bills, repairs, config) and Locks (locks, keys, passwords, meters).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Api {
    /** One type key's work: returns a String (a message), a JsonElement, or null ("操作成功"). */
    interface Op {
        Object run(Req r);
    }

    static final Map<String, Op> TABLE = new HashMap<>();

    static {
        People.register(TABLE);
        Homes.register(TABLE);
        Locks.register(TABLE);
    }

    private Api() {
    }

    // Specs are comma lists of "field" or "field=param"; fixed values are "field:value".
    // A key field "uid" always means the acting user (from sid or uid).

    /** Appends a row made of the named params (all params when copy is "*"), an id and a time. */
    static Op create(String table, String idField, String copy, String fixed, String msg) {
        return r -> {
            JsonObject row = new JsonObject();
            if (copy.equals("*")) {
                for (Map.Entry<String, com.google.gson.JsonElement> e : r.p.entrySet()) {
                    row.add(e.getKey(), e.getValue());
                }
            } else {
                copyParams(r, row, copy);
            }
            row.remove("sid");
            row.addProperty(idField, r.db.nextId());
            row.addProperty("uid", r.uid);
            row.addProperty("create_time", String.valueOf(Db.now()));
            setFixed(row, fixed);
            r.db.insert(table, row);
            return msg;
        };
    }

    /** Sets fields of the one row found by the key params. */
    static Op update(String table, String keys, String copy, String fixed, String msg) {
        return r -> {
            JsonObject row = one(r, table, keys);
            copyParams(r, row, copy);
            setFixed(row, fixed);
            return msg;
        };
    }

    /** Deletes the rows found by the key params (at least one). */
    static Op remove(String table, String keys, String msg) {
        return r -> {
            String[] kv = keyValues(r, keys);
            if (r.db.delete(table, kv) == 0) {
                throw new Fail("未找到记录");
            }
            return msg;
        };
    }

    /** The rows found by the key params, each shown through view (null = as stored). */
    static Op list(String table, String keys, Function<JsonObject, JsonObject> view) {
        return r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : r.db.find(table, keyValues(r, keys))) {
                a.add(view == null ? o : view.apply(o));
            }
            return a;
        };
    }

    /** A fixed dictionary document from the seed. */
    static Op doc(String name) {
        return r -> r.db.first("doc", "name", name).get("value").deepCopy();
    }

    static JsonObject one(Req r, String table, String keys) {
        JsonObject row = r.db.first(table, keyValues(r, keys));
        if (row == null) {
            throw new Fail("未找到记录");
        }
        return row;
    }

    static String[] keyValues(Req r, String keys) {
        if (keys.isEmpty()) {
            return new String[0];
        }
        String[] specs = keys.split(",");
        String[] kv = new String[specs.length * 2];
        for (int i = 0; i < specs.length; i++) {
            String[] fp = specs[i].split("=");
            kv[2 * i] = fp[0];
            String param = fp.length > 1 ? fp[1] : fp[0];
            kv[2 * i + 1] = param.equals("uid") ? r.uid : r.s(param);
        }
        return kv;
    }

    static void copyParams(Req r, JsonObject row, String copy) {
        if (copy.isEmpty()) {
            return;
        }
        for (String spec : copy.split(",")) {
            String[] fp = spec.split("=");
            String param = fp.length > 1 ? fp[1] : fp[0];
            if (r.has(param)) {
                row.addProperty(fp[0], r.s(param));
            }
        }
    }

    static void setFixed(JsonObject row, String fixed) {
        if (fixed.isEmpty()) {
            return;
        }
        for (String spec : fixed.split(",")) {
            int i = spec.indexOf(':');
            row.addProperty(spec.substring(0, i), spec.substring(i + 1));
        }
    }

    static JsonArray arr(List<JsonObject> rows, Function<JsonObject, JsonObject> view) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(view == null ? o : view.apply(o));
        }
        return a;
    }
}
