// Local stand-in for the app's backend (used by the tests and the start command): smart locks,
// electronic keys, keyboard passwords, IC cards, unlock records, key backups and electric meters.
// Nothing here reaches a real lock or lock cloud: the app does the Bluetooth work and the server
// keeps the records. Rules:
//  - Adding a lock (BY_ScienerV3_init, BY_Sciener2_init, BY_Sciener2_initQuadefen) makes the lock
//    and the caller's admin key (type "0"); a lock already known by its MAC is replaced (it was
//    reset on the device). Deleting an admin key deletes the lock with all its keys, passwords,
//    cards and records. Only the admin (or a holder with auth "1") sends, freezes or deletes keys.
//  - Keyboard passwords asked of the server (getKeyboardPwd) are made here: 6 digits single use,
//    7 digits permanent, 8 digits for a period. They are only stored; no lock knows them, except
//    on cylinder locks, which get the next unused one of the passwords stored on the lock at binding.
//  - Key status: "110401" normal, "110405" frozen. An admin key has hasValidRent "1" while the
//    lock's house is let on a running contract.
//  - A low battery report (power <= 20) leaves a lock message for each key holder with push on.
// Electric meters (wire params as the app's ElectricMeterRepository sends them; uid = the user):
// BY_Emeter_query uid, app_id, page, pagesize, key; BY_Emeter_address uid, app_id, house_no;
// BY_Emeter_detail uid, meter_tag; BY_Emeter_switchFlag uid, app_id, meter_id; BY_Emeter_editField
// uid, app_id, meter_id, remark; BY_Emeter_edit uid, app_id, meter_id, fieldname, house_no, flag;
// AM_Emeter_sync uid, app_id; BY_Emeter_feeMonth uid, start, end (yyyyMM), type;
// BY_Emeter_feeDaily uid, aid (the house's id from BY_Emeter_address), start, end (yyyyMMdd), days.
// The meter vendor is simulated: AM_Emeter_sync gives each of the user's houses one meter (the
// tests' installMeter aid puts one at an address), and a meter's daily use is a fixed function of
// its id and the day (0.60 yuan a kWh), from its install day on; months before it have no bill.
// Meters at one house_no form one address group.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static localserver.Db.obj;
import static localserver.Db.str;

final class Locks {
    private Locks() {
    }

    static final String NORMAL = "110401";
    static final String FROZEN = "110405";

    static void register(Map<String, Api.Op> t) {
        t.put("BY_ScienerV3_init", Locks::init);
        t.put("BY_Sciener2_init", Locks::init);
        t.put("BY_Sciener2_initQuadefen", Locks::init);
        for (String k : new String[]{"BY_Sciener_reg", "BY_ScienerV3_reg", "BY_Sciener2_reg"}) {
            t.put(k, r -> {
                JsonObject u = r.user();
                u.addProperty("_sciener_reg", "1");
                u.addProperty("sciener_username", "by_" + str(u, "id"));
                return "注册成功";
            });
        }
        t.put("BY_Sciener2_regQuadefen", r -> {
            r.user().addProperty("_quadefen_reg", "1");
            return "注册成功";
        });
        t.put("BY_Sciener2_isRegQuadefen", r -> str(r.user(), "_quadefen_reg").equals("1") ? "1" : "0");
        t.put("BY_Sciener2_getOpenId", r -> obj("openid", String.valueOf(Long.parseLong(Db.hash("openid:" + str(r.user(), "id")).substring(0, 7), 16))));
        t.put("BY_ScienerV3_getOpenId", r -> obj("openid", String.valueOf(Long.parseLong(Db.hash("openid:" + str(r.user(), "id")).substring(0, 7), 16))));

        t.put("BY_ScienerV3_sendKey", Locks::sendKey);
        t.put("BY_Sciener2_sendKey", Locks::sendKey);
        t.put("BY_Sciener2_changeAdmin", Locks::changeAdmin);
        t.put("BY_ScienerV3_deleteKey", Locks::deleteKey);
        t.put("BY_Sciener2_deleteKey", Locks::deleteKey);
        t.put("BY_Sciener_deleteKey", Locks::deleteKey);
        for (String k : new String[]{"BY_ScienerV3_lockKey", "BY_Sciener2_lockKey", "BY_Sciener_lockKey"}) {
            t.put(k, r -> status(r, FROZEN, "冻结成功"));
        }
        for (String k : new String[]{"BY_ScienerV3_unlockKey", "BY_Sciener2_unlockKey", "BY_Sciener_unlockKey"}) {
            t.put(k, r -> status(r, NORMAL, "解冻成功"));
        }
        for (String k : new String[]{"BY_ScienerV3_auth", "BY_Sciener_auth"}) {
            t.put(k, r -> {
                JsonObject key = managed(r);
                key.addProperty("auth", r.s("auth").equals("1") ? "1" : "0");
                key.addProperty("user_type", r.s("auth").equals("1") ? "2" : "1");
                return r.s("auth").equals("1") ? "授权成功" : "已取消授权";
            });
        }
        t.put("BY_ScienerV3_changePeriod", Locks::period);
        t.put("BY_Sciener2_changePeriod", Locks::period);
        t.put("BY_ScienerV3_edit", Locks::alias);
        t.put("BY_Sciener2_edit", Locks::alias);
        t.put("BY_Sciener2_editkey", r -> {
            JsonObject key = key(r, r.s("key_id"));
            admin(r, str(key, "lock_id"));
            key.addProperty("mark", r.s("mark"));
            return "修改成功";
        });
        for (String k : new String[]{"BY_Sciener_ifPush", "BY_Sciener2_ifPush"}) {
            t.put(k, r -> {
                own(r).addProperty("push", r.s("push").equals("1") ? "1" : "0");
                return "设置成功";
            });
        }
        t.put("BY_Sciener2_ifPassAdd", r -> {
            JsonObject key = managed(r);
            key.addProperty("can_pass_add", r.n("can_pass_add") == 1 ? 1 : 0);
            return "设置成功";
        });
        for (String k : new String[]{"BY_ScienerV3_lowPower", "BY_Sciener2_setPower"}) {
            t.put(k, r -> {
                JsonObject lock = held(r);
                lock.addProperty("power", r.n("power"));
                if (r.n("power") > 20) {
                    return "操作成功,非低电量";
                }
                // a low battery warns the lock's key holders who keep its push on
                for (JsonObject holder : r.db.find("key", "lock_id", str(lock, "lock_id"), "push", "1")) {
                    People.notice(r.db, str(holder, "uid"), "3", "锁电量低", str(lock, "lock_alias") + "电量仅剩" + r.n("power") + "%，请及时更换电池");
                }
                return "操作成功";
            });
        }
        t.put("BY_ScienerV3_unlock", Locks::unlock);
        t.put("BY_Sciener2_unlock", Locks::unlock);

        t.put("BY_ScienerV3_listUserKey", Locks::myKeys);
        t.put("BY_Sciener2_listUserKey", Locks::myKeys);
        t.put("BY_ScienerV3_listKey", r -> {
            JsonObject lock = admin(r, r.s("lock_id"));
            return obj("lock_alias", str(lock, "lock_alias"), "list", keysOf(r, lock));
        });
        t.put("BY_Sciener2_listKey", r -> obj("list", keysOf(r, admin(r, r.s("lock_id")))));
        t.put("BY_Sciener_downKey", r -> keyView(r.db, key(r, r.s("key_id"))));

        // keyboard passwords
        t.put("BY_ScienerV3_getKeyboardPwd", Locks::makePwd);
        t.put("BY_Sciener2_getKeyboardPwd", Locks::makePwd);
        t.put("BY_Sciener_getKeyboardPwd", r -> obj("keyboard_pwd", (String) makePwd(r)));
        t.put("BY_Sciener2_addKeyboardPwd", r -> {
            JsonObject lock = canAddPwd(r);
            JsonArray codes = new JsonArray();
            JsonElement list = Db.parse(r.s("pwd_list"));
            if (list != null && list.isJsonArray()) {
                codes = list.getAsJsonArray();
            } else if (!r.s("pwd").isEmpty()) {
                codes.add(r.s("pwd"));
            }
            if (codes.size() == 0) {
                throw new Fail("请输入密码");
            }
            for (JsonElement c : codes) {
                String code = c.isJsonObject() ? str(c.getAsJsonObject(), "pwd") : c.getAsString();
                storePwd(r, lock, code, r.s("end").isEmpty() || r.s("end").equals("0") ? "2" : "3");
            }
            return "添加成功";
        });
        t.put("BY_Sciener2_preAddKeyboardPwd", r -> {
            canAddPwd(r);
            return "可以添加密码";
        });
        for (String k : new String[]{"BY_ScienerV3_resetKeyboardPwd", "BY_Sciener2_resetKeyboardPwd", "BY_Sciener_resetAllKey"}) {
            t.put(k, r -> {
                JsonObject lock = admin(r, r.s("lock_id"));
                r.db.delete("kbpwd", "lock_id", str(lock, "lock_id"));
                Api.copyParams(r, lock, "pwd_info=pwd_info,timestamp");
                if (r.has("pwdInfo")) {
                    lock.addProperty("pwd_info", r.s("pwdInfo"));
                }
                return "重置成功";
            });
        }
        t.put("BY_Sciener2_deleteKeyboardPwd", r -> {
            admin(r, r.s("lock_id"));
            return Api.remove("kbpwd", "keyboard_id,lock_id", "删除成功").run(r);
        });
        t.put("BY_Sciener2_changeKeyboardPwd", r -> {
            admin(r, r.s("lock_id"));
            return Api.update("kbpwd", "keyboard_id,lock_id", "keyboard_pwd=pwd,start,end", "", "修改成功").run(r);
        });
        t.put("BY_Sciener2_editKeyboardPwd", r -> {
            admin(r, r.s("lock_id"));
            return Api.update("kbpwd", "keyboard_id,lock_id", "alias", "", "修改成功").run(r);
        });
        t.put("BY_Sciener2_listKeyboardLog", r -> {
            JsonObject lock = held(r);
            List<JsonObject> rows = r.db.find("kbpwd", "lock_id", str(lock, "lock_id"));
            rows.sort(Comparator.comparingLong((JsonObject o) -> Db.num(o, "send_time")).reversed());
            return obj("data", Api.arr(Db.page(rows, r.n("current_page"), r.n("per_page")), null));
        });

        // IC cards
        t.put("BY_ScienerV3_addIcCard", r -> {
            JsonObject lock = admin(r, r.s("lock_id"));
            r.db.insert("iccard", obj("cardid", r.db.nextId(), "lock_id", str(lock, "lock_id"), "cardnumber", r.need("card_no", "请先读取IC卡"),
                    "card_name", r.s("card_name"), "start", r.n("start"), "end", r.n("end"))); // a permanent card has 0
            return "ic卡添加成功";
        });
        t.put("BY_ScienerV3_delIcCard", r -> {
            admin(r, r.s("lock_id"));
            return Api.remove("iccard", "cardid=cardId,lock_id", "删除成功").run(r);
        });
        t.put("BY_ScienerV3_clearIcCard", r -> {
            r.db.delete("iccard", "lock_id", str(admin(r, r.s("lock_id")), "lock_id"));
            return "清空成功";
        });
        t.put("BY_ScienerV3_listIcCards", r -> {
            JsonObject lock = admin(r, r.s("lock_id"));
            return obj("list", Api.arr(Db.page(r.db.find("iccard", "lock_id", str(lock, "lock_id")), r.n("page"), r.n("size")), null));
        });

        // unlock records
        t.put("BY_ScienerV3_listRecord", Locks::records);
        t.put("BY_Sciener2_listRecord", Locks::records);
        t.put("BY_Sciener_listRecord", Locks::records);

        // admin key backups (a view over the user's admin keys)
        t.put("BY_Sciener_backupKey", r -> {
            Api.copyParams(r, admin(r, r.s("lock_id")), "admin_pwd=admin_ps,no_key_pwd=nokey_ps,delete_pwd=delete_ps");
            return "备份成功";
        });
        t.put("BY_Sciener_listBackup", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject k : r.db.find("key", "uid", r.uid, "type", "0")) {
                JsonObject lock = r.db.first("lock", "lock_id", str(k, "lock_id"));
                if (!str(k, "backup_hidden").equals("1") && !str(lock, "lock_type").equals("6587")) { // smart locks only
                    a.add(obj("id", str(k, "key_id"), "key_id", str(k, "key_id"), "lock_id", str(k, "lock_id"),
                            "lock_mac", str(lock, "lock_mac"), "lock_alilas", str(lock, "lock_alias"), "lock_alias", str(lock, "lock_alias")));
                }
            }
            return a;
        });
        t.put("BY_Sciener_downBackup", r -> {
            JsonObject lock = admin(r, r.s("lock_id"));
            JsonObject k = r.db.first("key", "lock_id", str(lock, "lock_id"), "type", "0");
            return obj("lockName", str(lock, "lock_name"), "lockMac", str(lock, "lock_mac"), "lockKey", str(lock, "lock_key"),
                    "adminPs", str(lock, "admin_pwd"), "nokeyPs", str(lock, "no_key_pwd"), "deletePs", str(lock, "delete_pwd"),
                    "aesKeyStr", str(lock, "aes_key_str"), "lockVersion", lock.get("lock_version"),
                    "lockFlagPos", Db.num(lock, "lock_flag_pos"), "electricQuantity", Db.num(lock, "power"),
                    "startDate", str(k, "start"), "endDate", str(k, "end"), "lockAlias", str(lock, "lock_alias"));
        });
        t.put("BY_Sciener_deleteBackup", r -> {
            JsonObject k = r.db.first("key", "key_id", r.s("key_id"), "uid", r.uid, "type", "0");
            if (k == null) {
                throw new Fail("未找到备份");
            }
            k.addProperty("backup_hidden", "1");
            return "删除成功";
        });
        t.put("BY_Sciener2_getRentInfo", r -> {
            JsonObject lock = held(r);
            for (JsonObject c : r.db.find("contract", "house_no", str(lock, "house_no"), "status", "0")) {
                if (!str(lock, "house_no").isEmpty() && Homes.running(c)) {
                    JsonObject u = r.db.first("user", "id", str(c, "renter_uid"));
                    JsonObject p = c.getAsJsonObject("params");
                    return obj("mobile", str(u, "mobile"), "start", epoch(str(p, "start_date")), "end", epoch(str(p, "end_date")));
                }
            }
            throw new Fail("未发现房源");
        });

        // electric meters
        t.put("AM_Emeter_sync", r -> {
            int n = 0;
            for (JsonObject h : r.db.find("house", "uid", r.user().get("id").getAsString())) {
                if (!str(h, "status").equals("-1") && r.db.first("meter", "house_no", str(h, "house_no")) == null) {
                    install(r.db, r.uid, str(h, "house_no"), str(h, "community_name") + str(h, "address_detail"), "2");
                    n++;
                }
            }
            return "同步完成，新增" + n + "块电表";
        });
        t.put("BY_Emeter_address", r -> {
            r.user();
            JsonArray groups = new JsonArray();
            Map<String, JsonArray> byHouse = new java.util.LinkedHashMap<>();
            for (JsonObject m : r.db.all("meter")) {
                if ((str(m, "uid").equals(r.uid) || str(m, "renter_uid").equals(r.uid))
                        && (r.s("house_no").isEmpty() || str(m, "house_no").equals(r.s("house_no")))) {
                    JsonArray list = byHouse.get(str(m, "house_no"));
                    if (list == null) {
                        list = new JsonArray();
                        byHouse.put(str(m, "house_no"), list);
                        groups.add(obj("id", str(m, "house_no"), "address", str(m, "address"), "emeter_list", list));
                    }
                    list.add(meterView(m));
                }
            }
            return groups;
        });
        t.put("BY_Emeter_query", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject m : Db.page(r.db.find("meter", "uid", r.uid), r.n("page"), r.n("pagesize"))) {
                if ((str(m, "name") + str(m, "address")).contains(r.s("key"))) {
                    a.add(meterView(m));
                }
            }
            return a;
        });
        t.put("BY_Emeter_detail", r -> meterView(meter(r, r.any("meter_tag", "meter_id"))));
        t.put("BY_Emeter_switchFlag", r -> {
            JsonObject m = meter(r, r.s("meter_id"));
            m.addProperty("switchFlag", str(m, "switchFlag").equals("1") ? "2" : "1");
            return str(m, "switchFlag").equals("1") ? "已合闸" : "已拉闸";
        });
        t.put("BY_Emeter_editField", r -> {
            meter(r, r.s("meter_id")).addProperty("remark", r.s("remark"));
            return "修改成功";
        });
        t.put("BY_Emeter_edit", r -> {
            JsonObject m = meter(r, r.s("meter_id"));
            if (!r.s("house_no").isEmpty()) {
                JsonObject h = Homes.house(r.db, r.s("house_no"));
                if (h == null || !str(h, "uid").equals(r.uid)) {
                    throw new Fail("未找到房源信息");
                }
                m.addProperty("house_no", str(h, "house_no"));
                m.addProperty("address", str(h, "community_name") + str(h, "address_detail"));
            }
            if (!r.s("fieldname").isEmpty()) {
                m.addProperty("name", r.s("fieldname"));
            }
            if (!r.s("flag").isEmpty()) {
                m.addProperty("meter_type", r.s("flag"));
            }
            return "修改成功";
        });
        t.put("BY_Emeter_feeDaily", r -> {
            r.user();
            LocalDate today = LocalDate.now(Homes.ZONE);
            LocalDate from = day(r.s("start"), today.withDayOfMonth(1));
            LocalDate to = day(r.s("end"), today);
            JsonArray a = new JsonArray();
            for (JsonObject m : r.db.find("meter", "house_no", r.s("aid"))) {
                if (!str(m, "uid").equals(r.uid) && !str(m, "renter_uid").equals(r.uid)) {
                    continue;
                }
                JsonArray data = new JsonArray();
                long last = reading(m, from);
                for (LocalDate d = from; !d.isAfter(to) && !d.isAfter(today) && data.size() < 400; d = d.plusDays(1)) {
                    long next = reading(m, d.plusDays(1));
                    data.add(obj("fee", String.valueOf((next - last) * 60 / 100), "this_value", String.valueOf(next / 100.0),
                            "last_value", String.valueOf(last / 100.0), "date", d.toString()));
                    last = next;
                }
                a.add(obj("name", str(m, "name"), "meter_type", str(m, "meter_type"), "data", data));
            }
            return a;
        });
        t.put("BY_Emeter_feeMonth", r -> {
            r.user();
            LocalDate today = LocalDate.now(Homes.ZONE);
            LocalDate from = day(r.s("start") + "01", today.withDayOfMonth(1));
            LocalDate to = day(r.s("end") + "01", today);
            JsonArray a = new JsonArray();
            for (LocalDate mo = from.withDayOfMonth(1); !mo.isAfter(to) && !mo.isAfter(today) && a.size() < 120; mo = mo.plusMonths(1)) {
                long used = 0;
                boolean any = false;
                LocalDate next = mo.plusMonths(1).isAfter(today) ? today.plusDays(1) : mo.plusMonths(1);
                for (JsonObject m : r.db.all("meter")) {
                    if ((str(m, "uid").equals(r.uid) || str(m, "renter_uid").equals(r.uid)) && Db.num(m, "since") < next.toEpochDay()) {
                        any = true;
                        used += reading(m, next) - reading(m, mo);
                    }
                }
                if (!any) {
                    continue;
                }
                long fee = used * 60 / 100;
                a.add(obj("month", mo.format(DateTimeFormatter.ofPattern("yyyyMM")),
                        "start", String.valueOf(mo.atStartOfDay(Homes.ZONE).toEpochSecond()),
                        "end", String.valueOf(mo.plusMonths(1).atStartOfDay(Homes.ZONE).toEpochSecond() - 1),
                        "fee", fee, "balance_charge", 0, "fee_pay", 0, "fee_unpay", fee, "value_used", used / 100.0));
            }
            return a;
        });
    }

    /** A new meter of the user at a house (meter_type "1" public, "2" private). */
    static String install(Db db, String uid, String houseNo, String address, String type) {
        String id = db.nextId();
        db.insert("meter", obj("id", id, "uid", uid, "house_no", houseNo, "address", address, "name", "电表" + id,
                "port", "1", "meter_type", type, "value", 0, "balance", 0, "switchFlag", "1", "renter_number", "",
                "renter_mobile", "", "renter_uid", "", "remark", "", "since", LocalDate.now(Homes.ZONE).toEpochDay()));
        return id;
    }

    // ---- locks and keys ----

    private static JsonObject lock(Req r, String idOrMac) {
        JsonObject l = r.db.first("lock", "lock_id", idOrMac);
        if (l == null && !idOrMac.isEmpty()) {
            l = r.db.first("lock", "lock_mac", idOrMac);
        }
        if (l == null) {
            throw new Fail("未找到该锁");
        }
        return l;
    }

    /** The lock, when the acting user is its admin (or holds auth rights). */
    private static JsonObject admin(Req r, String idOrMac) {
        JsonObject l = lock(r, idOrMac);
        for (JsonObject k : r.db.find("key", "lock_id", str(l, "lock_id"), "uid", r.uid)) {
            if (str(k, "type").equals("0") || str(k, "auth").equals("1")) {
                return l;
            }
        }
        throw new Fail("您不是该锁的管理员");
    }

    /** The lock named by lock_id, when the acting user holds any key of it. */
    private static JsonObject held(Req r) {
        JsonObject l = lock(r, r.s("lock_id"));
        if (r.db.first("key", "lock_id", str(l, "lock_id"), "uid", r.uid) == null) {
            throw new Fail("您没有该锁的钥匙");
        }
        return l;
    }

    private static JsonObject key(Req r, String keyId) {
        JsonObject k = r.db.first("key", "key_id", keyId);
        if (k == null) {
            throw new Fail("未找到钥匙");
        }
        return k;
    }

    /** The acting user's own key of lock_id. */
    private static JsonObject own(Req r) {
        JsonObject l = lock(r, r.s("lock_id"));
        JsonObject k = r.db.first("key", "lock_id", str(l, "lock_id"), "uid", r.uid);
        if (k == null) {
            throw new Fail("您没有该锁的钥匙");
        }
        return k;
    }

    /** A user's key that the acting admin manages: by key_id, else by to_uid + lock_id. */
    private static JsonObject managed(Req r) {
        JsonObject k = r.s("key_id").isEmpty()
                ? r.db.first("key", "lock_id", str(lock(r, r.s("lock_id")), "lock_id"), "uid", r.s("to_uid"))
                : key(r, r.s("key_id"));
        if (k == null) {
            throw new Fail("未找到钥匙");
        }
        admin(r, str(k, "lock_id"));
        if (str(k, "type").equals("0")) {
            throw new Fail("不能操作管理员钥匙");
        }
        return k;
    }

    private static Object init(Req r) {
        JsonObject u = r.user();
        String mac = r.need("lockMac", "未获取到锁的信息");
        for (JsonObject old : r.db.find("lock", "lock_mac", mac)) {
            dropLock(r.db, str(old, "lock_id"));
        }
        String id = r.db.nextId();
        JsonElement version = Db.parse(r.s("lockVersion"));
        JsonObject lock = obj("lock_id", id, "lock_mac", mac, "lock_name", r.s("lockName"), "lock_alias", r.s("lockAlias"),
                "lock_key", r.s("lockKey"), "aes_key_str", r.s("aesKeyStr"), "lock_flag_pos", r.s("lockFlagPos"),
                "lock_version", version != null && version.isJsonObject() ? version : new JsonObject(),
                "admin_pwd", r.s("adminPwd"), "no_key_pwd", r.s("noKeyPwd"), "delete_pwd", r.s("deletePwd"),
                "pwd_info", r.s("pwdInfo"), "timestamp", r.any("timestamp", "app_time"), "special_value", r.s("specialValue"),
                "power", r.has("electricQuantity") ? r.n("electricQuantity") : 100,
                "lock_type", r.type.equals("BY_Sciener2_initQuadefen") ? "6587" : r.s("lock_type").isEmpty() ? "6323" : r.s("lock_type"),
                "house_no", "", "reset_rent_pass", "0", "create_time", String.valueOf(Db.now()));
        r.db.insert("lock", lock);
        JsonObject key = newKey(r.db, lock, str(u, "id"), "0", "0", "0", "管理员");
        return obj("key_id", str(key, "key_id"), "lock_id", id);
    }

    private static JsonObject newKey(Db db, JsonObject lock, String uid, String type, String start, String end, String mark) {
        return db.insert("key", obj("key_id", db.nextId(), "lock_id", str(lock, "lock_id"), "uid", uid, "type", type,
                "status", NORMAL, "start", start, "end", end, "mark", mark, "lock_alias", str(lock, "lock_alias"),
                "push", "1", "can_open", 1, "can_pass_add", type.equals("1") ? 0 : 1, "auth", "0",
                "user_type", type.equals("0") ? "0" : "1", "key_type", "1", "send_type", "", "send_time", String.valueOf(Db.now())));
    }

    private static void dropLock(Db db, String lockId) {
        db.delete("lock", "lock_id", lockId);
        for (String t : new String[]{"key", "kbpwd", "iccard", "record"}) {
            db.delete(t, "lock_id", lockId);
        }
    }

    private static Object sendKey(Req r) {
        JsonObject lock = admin(r, r.s("lock_id"));
        JsonObject to = r.db.first("user", "mobile", r.any("to_mobile", "to_account"));
        if (to == null) {
            throw new Fail("该账号未注册");
        }
        String start = r.s("start").isEmpty() ? "0" : r.s("start");
        String end = r.s("end").isEmpty() ? "0" : r.s("end");
        if (r.s("send_type").equals("2") && (start.equals("0") || end.equals("0"))) {
            throw new Fail("租客钥匙需设置有效期");
        }
        if (!end.equals("0") && Db.toLong(end) <= Db.toLong(start)) {
            throw new Fail("结束时间须晚于开始时间");
        }
        JsonObject k = r.db.first("key", "lock_id", str(lock, "lock_id"), "uid", str(to, "id"));
        if (k != null && str(k, "type").equals("0")) {
            throw new Fail("对方已是该锁的管理员");
        }
        if (k == null) {
            // send_type 2 makes a tenant admin key (type "2"): it may set the lock's passwords
            k = newKey(r.db, lock, str(to, "id"), r.s("send_type").equals("2") ? "2" : "1", start, end, r.s("mark"));
        }
        k.addProperty("start", start);
        k.addProperty("end", end);
        k.addProperty("mark", r.s("mark"));
        k.addProperty("status", NORMAL);
        k.addProperty("send_type", r.s("send_type"));
        k.addProperty("key_type", r.s("send_type").equals("2") ? "2" : "1");
        if (r.s("send_type").equals("2")) {
            lock.addProperty("reset_rent_pass", "1"); // a new tenant admin first resets the rent mode (the last tenant's passwords go)
        }
        People.notice(r.db, str(to, "id"), "3", "收到钥匙", "您收到了" + str(lock, "lock_alias") + "的电子钥匙");
        return "发送成功";
    }

    private static Object changeAdmin(Req r) {
        JsonObject lock = lock(r, r.s("lock_id"));
        JsonObject mine = r.db.first("key", "lock_id", str(lock, "lock_id"), "uid", r.uid, "type", "0");
        if (mine == null) {
            throw new Fail("您不是该锁的管理员");
        }
        JsonObject to = r.db.first("user", "mobile", r.s("to_mobile"));
        if (to == null) {
            throw new Fail("该账号未注册");
        }
        if (str(to, "id").equals(r.uid)) {
            throw new Fail("不能转移给自己");
        }
        r.db.delete("key", "lock_id", str(lock, "lock_id"), "uid", str(to, "id"));
        mine.addProperty("uid", str(to, "id"));
        mine.addProperty("backup_hidden", "0");
        People.notice(r.db, str(to, "id"), "3", "管理员转移", "您已成为" + str(lock, "lock_alias") + "的管理员");
        return "管理员转移成功";
    }

    private static Object deleteKey(Req r) {
        JsonObject k = key(r, r.s("key_id"));
        String lockId = str(k, "lock_id");
        boolean holder = str(k, "uid").equals(r.uid);
        if (!holder) {
            admin(r, lockId);
        }
        if (str(k, "type").equals("0")) {
            if (!holder) {
                throw new Fail("不能删除管理员钥匙");
            }
            dropLock(r.db, lockId);
            return "删除成功";
        }
        r.db.delete("key", "key_id", str(k, "key_id"));
        if (!holder) {
            People.notice(r.db, str(k, "uid"), "3", "钥匙已删除", "您的一把电子钥匙已被管理员删除");
        }
        return "删除成功";
    }

    private static Object status(Req r, String status, String msg) {
        JsonObject k = managed(r);
        k.addProperty("status", status);
        return msg;
    }

    private static Object period(Req r) {
        JsonObject k = managed(r);
        String start = r.s("start").isEmpty() ? "0" : r.s("start");
        String end = r.s("end").isEmpty() ? "0" : r.s("end");
        if (!end.equals("0") && Db.toLong(end) <= Db.toLong(start)) {
            throw new Fail("结束时间须晚于开始时间");
        }
        k.addProperty("start", start);
        k.addProperty("end", end);
        return "修改成功";
    }

    private static Object alias(Req r) {
        JsonObject k = own(r);
        String alias = r.need("alias", "请输入名称");
        k.addProperty("lock_alias", alias);
        if (str(k, "type").equals("0")) {
            r.db.first("lock", "lock_id", str(k, "lock_id")).addProperty("lock_alias", alias);
        }
        return "修改成功";
    }

    private static Object unlock(Req r) {
        JsonObject lock = held(r);
        if (r.has("power")) {
            lock.addProperty("power", r.n("power"));
        }
        lock.addProperty("reset_rent_pass", "0");
        JsonObject u = r.user();
        JsonElement recs = Db.parse(r.s("records"));
        int n = 0;
        if (recs != null && recs.isJsonArray()) {
            for (JsonElement e : recs.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject o = e.getAsJsonObject();
                long time = Db.toLong(first(o, "operateDate", "lockDate", "time", "op_time"));
                record(r, lock, u, time > 100000000000L ? time / 1000 : time, first(o, "recordType", "type"),
                        first(o, "success").isEmpty() ? "1" : first(o, "success"), first(o, "keyboardPwd", "tempPass", "password"),
                        first(o, "pwdPosition"));
                n++;
            }
        }
        if (n == 0) {
            record(r, lock, u, r.n("unlock_time") > 0 ? r.n("unlock_time") : Db.now(), "1",
                    r.s("success").isEmpty() ? "1" : r.s("success"), "", "");
        }
        return r.s("reset_rent_pass").equals("1") ? "重置成功" : "上传成功";
    }

    private static String first(JsonObject o, String... ks) {
        for (String k : ks) {
            if (!str(o, k).isEmpty()) {
                return str(o, k);
            }
        }
        return "";
    }

    private static void record(Req r, JsonObject lock, JsonObject u, long time, String type, String ok, String pass, String pos) {
        r.db.insert("record", obj("id", r.db.nextId(), "lock_id", str(lock, "lock_id"), "uid", str(u, "id"),
                "nickname", Homes.name(u), "op_time", String.valueOf(time), "type", type, "result", ok, "temp_pass", pass,
                "pwd_position", pos, "server_time", Db.now()));
    }

    private static List<JsonObject> recordRows(Req r, JsonObject lock) {
        List<JsonObject> rows = r.db.find("record", "lock_id", str(lock, "lock_id"));
        rows.sort(Comparator.comparingLong((JsonObject o) -> Db.num(o, "op_time")).reversed());
        return rows;
    }

    private static Object records(Req r) {
        JsonObject lock = held(r);
        JsonArray a = new JsonArray();
        for (JsonObject o : Db.page(recordRows(r, lock), r.n("current_page"), r.n("per_page"))) {
            JsonObject v = Db.pick(o, "lock_id", "nickname", "op_time", "type", "result", "temp_pass", "pwd_position");
            v.add("tempPass", o.get("temp_pass"));
            v.add("pwdPosition", o.get("pwd_position"));
            a.add(v);
        }
        return obj("data", a);
    }

    private static Object myKeys(Req r) {
        r.user();
        JsonArray a = new JsonArray();
        for (JsonObject k : r.db.find("key", "uid", r.uid)) {
            JsonObject lock = r.db.first("lock", "lock_id", str(k, "lock_id"));
            if (lock != null && (str(k, "lock_alias") + str(lock, "lock_name")).contains(r.s("kword"))) {
                a.add(keyView(r.db, k));
            }
        }
        return a;
    }

    /** A key joined with its lock, as KeysBean reads it. */
    static JsonObject keyView(Db db, JsonObject k) {
        JsonObject l = db.first("lock", "lock_id", str(k, "lock_id"));
        boolean admin = str(k, "type").equals("0");
        long now = Db.now();
        String st = str(k, "status");
        String keyStatus = st.equals(FROZEN) ? "已冻结" : !str(k, "end").equals("0") && Db.num(k, "end") < now ? "已过期"
                : !str(k, "start").equals("0") && Db.num(k, "start") > now ? "未生效" : "正常";
        boolean rent = false;
        for (JsonObject c : db.find("contract", "house_no", str(l, "house_no"), "status", "0")) {
            rent |= !str(l, "house_no").isEmpty() && Homes.running(c);
        }
        JsonObject o = obj("key_id", str(k, "key_id"), "start", str(k, "start"), "end", str(k, "end"), "status", st,
                "type", str(k, "type"), "lockFlagPos", str(l, "lock_flag_pos"), "adminPwd", admin ? str(l, "admin_pwd") : "",
                "noKeyPwd", admin ? str(l, "no_key_pwd") : "", "deletePwd", admin ? str(l, "delete_pwd") : "",
                "aesKeyStr", str(l, "aes_key_str"), "power", Db.num(l, "power"), "timezoneRawOffset", "28800000",
                "key_alias", str(k, "lock_alias"), "lock_id", str(l, "lock_id"), "lock_name", str(l, "lock_name"),
                "lock_alias", str(k, "lock_alias"), "house_no", str(l, "house_no"), "push", str(k, "push"),
                "keyStatus", keyStatus, "lock_mac", str(l, "lock_mac"), "lock_key", str(l, "lock_key"),
                "can_pass_add", Db.num(k, "can_pass_add"), "can_open", st.equals(FROZEN) ? 0 : 1,
                "user_type", str(k, "user_type"), "lock_type", str(l, "lock_type"), "key_type", str(k, "key_type"),
                "hasValidRent", admin && rent ? "1" : "0", "reset_rent_pass", str(l, "reset_rent_pass"), "mark", str(k, "mark"));
        o.add("lock_version", l == null || !l.has("lock_version") ? new JsonObject() : l.get("lock_version"));
        return o;
    }

    private static JsonArray keysOf(Req r, JsonObject lock) {
        JsonArray a = new JsonArray();
        for (JsonObject k : r.db.find("key", "lock_id", str(lock, "lock_id"))) {
            JsonObject u = r.db.first("user", "id", str(k, "uid"));
            JsonObject v = Db.pick(k, "key_id", "lock_id", "uid", "mark", "type", "status", "key_type", "auth");
            v.addProperty("unick", Homes.name(u) + "(" + str(u, "mobile") + ")");
            v.addProperty("start", Db.num(k, "start"));
            v.addProperty("end", Db.num(k, "end"));
            v.addProperty("can_pass_add", Db.num(k, "can_pass_add"));
            v.addProperty("key_status", keyView(r.db, k).get("keyStatus").getAsString());
            a.add(v);
        }
        return a;
    }

    // ---- keyboard passwords ----

    private static JsonObject canAddPwd(Req r) {
        JsonObject k = own(r);
        JsonObject lock = r.db.first("lock", "lock_id", str(k, "lock_id"));
        if (!str(k, "type").equals("0") && !str(k, "auth").equals("1") && Db.num(k, "can_pass_add") != 1) {
            throw new Fail("您没有添加密码的权限");
        }
        return lock;
    }

    private static Object makePwd(Req r) {
        JsonObject lock = admin(r, r.s("lock_id"));
        String type = r.s("pwd_type").isEmpty() ? "1" : r.s("pwd_type");
        int digits = type.equals("1") ? 6 : type.equals("2") ? 7 : 8;
        String code;
        if (str(lock, "lock_type").equals("6587")) {
            // a cylinder lock holds the passwords it was bound with (pwd_info): the next unused one
            JsonElement info = Db.parse(str(lock, "pwd_info"));
            for (JsonElement e : info != null && info.isJsonArray() ? info.getAsJsonArray() : new JsonArray()) {
                code = e.isJsonObject() ? str(e.getAsJsonObject(), "lockPwd") : "";
                if (!code.isEmpty() && r.db.first("kbpwd", "lock_id", str(lock, "lock_id"), "keyboard_pwd", code) == null) {
                    storePwd(r, lock, code, type);
                    return code;
                }
            }
        }
        do {
            code = String.valueOf((long) Math.pow(10, digits - 1) + (long) (r.db.rnd.nextDouble() * 9 * Math.pow(10, digits - 1)));
        } while (r.db.first("kbpwd", "lock_id", str(lock, "lock_id"), "keyboard_pwd", code) != null);
        storePwd(r, lock, code, type);
        return code;
    }

    private static void storePwd(Req r, JsonObject lock, String code, String type) {
        if (!code.matches("\\d{4,9}")) {
            throw new Fail("密码须为4到9位数字");
        }
        if (r.db.first("kbpwd", "lock_id", str(lock, "lock_id"), "keyboard_pwd", code) != null) {
            throw new Fail("该密码已存在");
        }
        long now = Db.now();
        String start = r.s("start").isEmpty() ? String.valueOf(now) : r.s("start");
        String end = type.equals("1") ? String.valueOf(Db.toLong(start) + 6 * 3600) : r.s("end").isEmpty() ? "0" : r.s("end");
        r.db.insert("kbpwd", obj("keyboard_id", r.db.nextId(), "lock_id", str(lock, "lock_id"), "keyboard_pwd", code,
                "type", type, "start", start, "end", end, "send_time", String.valueOf(now), "alias", r.s("alias"),
                "uid", r.uid, "to_phone", r.s("to_phone")));
    }

    // ---- meters ----

    private static JsonObject meter(Req r, String id) {
        JsonObject m = r.db.first("meter", "id", id);
        if (m == null || (!str(m, "uid").equals(r.uid) && !str(m, "renter_uid").equals(r.uid))) {
            throw new Fail("未找到电表");
        }
        return m;
    }

    private static JsonObject meterView(JsonObject m) {
        LocalDate today = LocalDate.now(Homes.ZONE);
        JsonObject o = Db.pick(m, "id", "name", "port", "renter_number", "renter_mobile", "renter_uid", "meter_type",
                "balance", "address", "switchFlag");
        long now = reading(m, today.plusDays(1));
        o.addProperty("value", String.valueOf(now / 100.0));
        o.addProperty("value_month", String.valueOf((now - reading(m, today.withDayOfMonth(1))) / 100.0));
        o.addProperty("value_month_public", "0");
        o.addProperty("value_remain", String.valueOf(Math.max(0, Db.num(m, "balance")) / 60.0));
        return o;
    }

    /** The simulated meter's reading (hundredths of a kWh) at the start of a day; no use before its install day. */
    private static long reading(JsonObject m, LocalDate d) {
        long seed = Db.num(m, "id");
        long days = Math.max(d.toEpochDay(), Db.num(m, "since")) - 18000;
        return Math.max(0, days) * (300 + seed % 200) + (days * days * 7 + seed) % 97;
    }

    private static LocalDate day(String s, LocalDate def) {
        try {
            return LocalDate.parse(s.replace("-", "").trim(), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static long epoch(String date) {
        try {
            return LocalDate.parse(date.trim()).atStartOfDay(Homes.ZONE).toEpochSecond();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
