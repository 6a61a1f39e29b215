// Local stand-in for the app's backend (used by the tests and the start command): config, houses,
// search, favourites, viewings, rent applications, the lease workflow, rent bills and repairs.
// The server's own rules, where the real one would act by itself:
//  - House certification (BY_House_verifyApplyV2 / BY_House_verify) is approved at once when a
//    certificate number and an address are given: the house gets tag_id = verify = "1".
//  - Rent bills: when both sides have confirmed a contract, the server issues the first monthly
//    bill; later each month's bill is issued on its day (counted from the contract's start_date,
//    until end_date) when bills, red dots or contracts are next read. A bill is overdue 5 days
//    after issue. Bills are settled only by a wallet transfer from the renter to the landlord that
//    names the contract (BY_Wallet_transfer extra = contract_no); payment stand-ins never pay.
//  - Repair orders: new "0" (waiting) → a worker assigned "1" (no key does it: the repair desk,
//    LocalServer.assignWorkers, takes workers in turn from the seed) → arrived "2" → finished "3"
//    → rated "4"; cancelled "-1". BY_Repair_look tab "0" lists both "0" and "1".
// Contract flow: BY_Rent_select makes it (draft) → BY_Contract_write by each side (lesser_written /
// renter_written) → BY_Contract_confirm by each side → signed (running, status "0") →
// BY_Contract_terminateApply + BY_Contract_passTerminate → ended (status "1"). BY_Contract_cancel
// by the landlord before the renter confirms → cancelled (status "-1").
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static localserver.Db.obj;
import static localserver.Db.str;

final class Homes {
    private Homes() {
    }

    static final ZoneId ZONE = ZoneId.systemDefault(); // the app's zone: it formats the server's times in it

    static void register(Map<String, Api.Op> t) {
        // config and dictionaries
        t.put("BY_Config_app", r -> {
            JsonObject c = r.db.first("doc", "name", "config").get("value").getAsJsonObject().deepCopy();
            c.addProperty("serverTime", String.valueOf(Db.now()));
            return c;
        });
        t.put("BY_Config_version", Api.doc("version"));
        t.put("BY_Config_position", r -> str(r.db.first("city"), "name"));
        t.put("BY_File_banner", r -> Api.arr(r.db.find("banner", "position", r.s("position")), null));
        t.put("BY_House_getDtreeList", Api.doc("house_dict"));
        t.put("BY_House_getQueryParams", Homes::queryParams);
        t.put("BY_House_getAreaList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : r.db.all("city")) {
                if (r.s("area_code").isEmpty() || str(c, "code").equals(r.s("area_code"))) {
                    a.add(c);
                }
            }
            return a;
        });
        t.put("BY_House_searchArea", r -> {
            JsonArray a = new JsonArray();
            long max = r.n("max") > 0 ? r.n("max") : 20;
            for (JsonObject c : r.db.all("community")) {
                if (a.size() < max && str(c, "community_name").contains(r.s("kword")) && cityOk(r, c)) {
                    a.add(Db.pick(c, "community", "community_name", "city", "area", "area_zone"));
                }
            }
            return a;
        });
        t.put("BY_House_hotKey", r -> {
            // the communities of listed houses, most houses first
            Map<String, Integer> count = new java.util.HashMap<>();
            for (JsonObject h : listed(r.db)) {
                count.merge(str(h, "community_name"), 1, Integer::sum);
            }
            JsonArray a = new JsonArray();
            count.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).limit(r.n("max") > 0 ? r.n("max") : 10)
                    .forEach(e -> a.add(e.getKey()));
            return a;
        });

        // houses
        t.put("BY_House_add", Homes::addHouse);
        t.put("BY_House_del", Api.update("house", "house_no,uid", "", "status:-1", "删除成功"));
        t.put("BY_House_onshelf", r -> {
            JsonObject h = Api.one(r, "house", "house_no,uid");
            for (JsonObject c : r.db.find("contract", "house_no", str(h, "house_no"), "status", "0")) {
                if (!str(c, "signed").equals("1") || running(c)) {
                    throw new Fail("房源尚在租约中，不能上架");
                }
            }
            h.addProperty("status", "1");
            h.addProperty("update_time", String.valueOf(Db.now()));
            return "上架成功";
        });
        t.put("BY_House_offshelf", Api.update("house", "house_no,uid", "", "status:2", "下架成功"));
        t.put("BY_House_updateTime", r -> {
            Api.one(r, "house", "house_no,uid").addProperty("update_time", String.valueOf(Db.now()));
            return "刷新成功";
        });
        t.put("BY_House_verifyApplyV2", Homes::certify);
        t.put("BY_House_verify", Homes::certify);
        t.put("BY_House_verifyRoomList", r -> {
            JsonArray list = new JsonArray();
            String addr = r.s("address");
            List<String> seen = new ArrayList<>();
            for (JsonObject c : r.db.all("cert")) {
                String a = str(c, "address");
                if (!addr.isEmpty() && a.equals(addr) && !seen.contains(a)) {
                    seen.add(a);
                    JsonArray rooms = new JsonArray();
                    long num = 0;
                    for (JsonObject o : r.db.find("cert", "address", a)) {
                        if (!str(o, "room_name").isEmpty()) {
                            rooms.add(str(o, "room_name"));
                        }
                        num = Math.max(num, Db.num(o, "room_num"));
                    }
                    list.add(obj("address", a, "list", rooms, "room_num", num, "room_type", 1));
                }
            }
            return obj("address_list", list, "can_room_num", list.size() > 0 ? 1 : 0);
        });
        t.put("BY_House_query", Homes::query);
        t.put("BY_House_detail", Homes::detail);
        t.put("BY_House_preEdit", r -> edit(r.db, Api.one(r, "house", "house_no,uid")));
        t.put("BY_House_lend", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject h : r.db.find("house", "uid", r.uid)) {
                if (!str(h, "status").equals("-1")) {
                    a.add(mine(r.db, h, null));
                }
            }
            return a;
        });
        t.put("BY_house_communityRateChart", Homes::rateChart);
        t.put("BY_Favorites_add", r -> {
            r.user();
            String no = r.s("favorite_id");
            r.db.delete("fav", "uid", r.uid, "favorite_id", no);
            if (r.s("status").equals("1")) {
                if (house(r.db, no) == null) {
                    throw new Fail("未找到房源信息");
                }
                r.db.insert("fav", obj("uid", r.uid, "f_type", r.s("f_type"), "favorite_id", no, "status", "1"));
                return "收藏成功";
            }
            return "已取消收藏";
        });
        t.put("BY_favorites_show", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject f : r.db.find("fav", "uid", r.uid)) {
                JsonObject h = house(r.db, str(f, "favorite_id"));
                if (h != null) {
                    JsonObject o = item(h);
                    o.add("address_detail", h.get("address_detail"));
                    o.add("floor_at", h.get("floor_at"));
                    a.add(o);
                }
            }
            return a;
        });

        // viewings and rent applications
        t.put("BY_Rent_rentview", r -> {
            JsonObject h = forRent(r);
            r.db.insert("view", obj("id", r.db.nextId(), "house_no", str(h, "house_no"), "uid", r.uid, "mark", r.s("mark"),
                    "status", "0", "starttime", r.s("starttime"), "endtime", r.s("endtime"), "create_time", String.valueOf(Db.now())));
            People.notice(r.db, str(h, "uid"), "2", "预约看房", "有人预约看房：" + str(h, "title"));
            return "预约成功";
        });
        t.put("BY_Rent_selectview", r -> {
            // the landlord (uid) answers the viewing requests of his house
            Api.one(r, "house", "house_no,uid");
            for (JsonObject v : r.db.find("view", "house_no", r.s("house_no"), "status", "0")) {
                v.addProperty("status", r.s("status"));
            }
            return "操作成功";
        });
        t.put("BY_Rent_rentapplyview", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject v : r.db.find("view", "house_no", r.s("house_no"))) {
                JsonObject u = r.db.first("user", "id", str(v, "uid"));
                a.add(obj("id", str(v, "id"), "uid", str(v, "uid"), "realname", name(u), "head", str(u, "head"),
                        "mark", str(v, "mark"), "starttime", str(v, "starttime"), "endtime", str(v, "endtime"), "status", str(v, "status")));
            }
            return a;
        });
        t.put("BY_Rent_queryview", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject v : r.db.find("view", "uid", r.uid)) {
                JsonObject o = v.deepCopy();
                JsonObject h = house(r.db, str(v, "house_no"));
                o.addProperty("title", str(h, "title"));
                a.add(o);
            }
            return a;
        });
        t.put("BY_Rent_rent", Homes::apply);
        t.put("BY_Rent_rentapply", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject ap : r.db.find("apply", "house_no", r.s("house_no"), "status", "0")) {
                JsonObject u = r.db.first("user", "id", str(ap, "uid"));
                JsonObject o = Db.pick(ap, "id", "uid", "house_no", "apply_time", "starttime", "endtime", "money", "paytype");
                o.addProperty("realname", name(u));
                o.addProperty("head", str(u, "head"));
                o.addProperty("mobile", str(u, "mobile"));
                a.add(o);
            }
            return a;
        });
        t.put("BY_Rent_applydone", r -> {
            JsonObject ap = r.db.first("apply", "house_no", r.s("house_no"), "status", "1");
            if (ap == null) {
                throw new Fail("暂无签约租客");
            }
            JsonObject u = r.db.first("user", "id", str(ap, "uid"));
            return obj("head", str(u, "head"), "realname", name(u), "mobile", str(u, "mobile"),
                    "house_no", str(ap, "house_no"), "remark", str(ap, "remark"));
        });
        t.put("BY_Rent_query", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject ap : r.db.find("apply", "uid", r.uid)) {
                JsonObject h = r.db.first("house", "house_no", str(ap, "house_no"));
                if (h != null && !str(ap, "status").equals("2")) {
                    a.add(mine(r.db, h, ap));
                }
            }
            return a;
        });
        t.put("BY_Rent_select", Homes::select);

        // contracts
        t.put("BY_Contract_contractManage", r -> {
            issueBills(r.db);
            boolean done = r.s("sort").equals("1");
            JsonArray a = new JsonArray();
            for (JsonObject c : r.db.all("contract")) {
                String role = role(c, r.uid);
                if (role != null && !str(c, "status").equals("-1") && str(c, "signed").equals("1") == done) {
                    a.add(manageView(r.db, c, role));
                }
            }
            return a;
        });
        t.put("BY_Contract_detail", r -> {
            issueBills(r.db);
            JsonObject c = contract(r);
            JsonObject o = r.db.first("user", "id", str(c, "owner_uid"));
            JsonObject n = r.db.first("user", "id", str(c, "renter_uid"));
            JsonArray pay = new JsonArray();
            for (JsonObject b : r.db.find("bill", "contract_no", str(c, "contract_no"))) {
                pay.add(obj("item_id", str(b, "id"), "item_date", str(b, "due"), "item_price", Db.num(b, "bill_amount"),
                        "item_pay_status", str(b, "bill_status"), "bank_pay_time", ""));
            }
            // the detail screen reads contract_status "1" as in force and terminate_status "0" as not ended
            return obj("contract_no", str(c, "contract_no"), "contract_status", str(c, "signed").equals("1") ? "1" : "0",
                    "contract_type", str(c, "contract_type"),
                    "complete_time", str(c, "complete_time"), "owner_uid", str(c, "owner_uid"), "owner_name", name(o),
                    "owner_mobile", str(o, "mobile"), "renter_name", name(n), "renter_mobile", str(n, "mobile"),
                    "user_type", role(c, r.uid), "terminate_status", str(c, "status").equals("1") ? "1" : "0",
                    "can_bank_stage_apply", str(c, "can_bank_stage_apply"), "pay_info", pay);
        });
        t.put("BY_Contract_getParams", Homes::formParams);
        t.put("BY_Contract_write", Homes::write);
        t.put("BY_Contract_confirm", Homes::confirm);
        t.put("BY_Contract_confirmFacility", r -> {
            JsonObject c = contract(r);
            if (!"renter".equals(role(c, r.uid)) || !str(c, "facility_written").equals("1")) {
                throw new Fail("没有待确认的附件单");
            }
            c.addProperty("facility_confirm", r.s("dissent").equals("1") ? "1" : "0");
            People.notice(r.db, str(c, "owner_uid"), "2", "附件单", "租客已" + (r.s("dissent").equals("1") ? "对附件单提出异议" : "确认附件单"));
            return "确认成功";
        });
        t.put("BY_Contract_cancel", r -> {
            JsonObject c = contract(r);
            if (!"lesser".equals(role(c, r.uid)) || str(c, "renter_confirm").equals("1")) {
                throw new Fail("租客已确认，不能取消合同");
            }
            c.addProperty("status", "-1");
            JsonObject h = house(r.db, str(c, "house_no"));
            if (h != null) {
                h.addProperty("status", "1");
                h.addProperty("contract_no", "");
            }
            People.notice(r.db, str(c, "renter_uid"), "2", "合同已取消", "房东取消了合同" + str(c, "contract_no"));
            return "合同已取消";
        });
        t.put("BY_Contract_terminateApply", r -> {
            JsonObject c = contract(r);
            if (!running(c)) {
                throw new Fail("合同未生效");
            }
            c.addProperty("terminate_apply", "1");
            c.addProperty("terminate_status", "1");
            c.addProperty("apply_reason", r.s("apply_reason"));
            c.addProperty("terminate_by", r.uid);
            String other = r.uid.equals(str(c, "owner_uid")) ? str(c, "renter_uid") : str(c, "owner_uid");
            People.notice(r.db, other, "2", "终止合同申请", r.s("apply_reason"));
            return "终止申请已提交";
        });
        t.put("BY_Contract_passTerminate", r -> {
            JsonObject c = contract(r);
            if (!str(c, "terminate_apply").equals("1") || r.uid.equals(str(c, "terminate_by"))) {
                throw new Fail("没有待处理的终止申请");
            }
            c.addProperty("refuse_reason", r.s("refuse_reason"));
            c.addProperty("terminate_apply", "0");
            if (r.s("pass").equals("1")) {
                c.addProperty("status", "1");
                c.addProperty("terminate_status", "2");
                c.addProperty("complete_time", String.valueOf(Db.now()));
                JsonObject h = house(r.db, str(c, "house_no"));
                if (h != null) {
                    h.addProperty("status", "2");
                    h.addProperty("contract_no", "");
                }
            } else {
                c.addProperty("terminate_status", "3");
            }
            People.notice(r.db, str(c, "terminate_by"), "2", "终止合同", r.s("pass").equals("1") ? "对方已同意终止合同" : "对方拒绝终止合同");
            return "操作成功";
        });
        t.put("BY_Contract_overdueNotify", r -> {
            JsonObject c = r.db.first("contract", "contract_no", r.s("contract_no"));
            if (c == null) {
                throw new Fail("未找到合同");
            }
            issueBills(r.db);
            if (!str(c, "overdue").equals("1")) {
                throw new Fail("该合同没有逾期账单");
            }
            c.addProperty("notified_time", Db.now());
            c.addProperty("can_notify", "0");
            People.notice(r.db, str(c, "renter_uid"), "2", "租金逾期提醒", "合同" + str(c, "contract_no") + "有逾期未付的租金，请尽快支付");
            return "操作成功";
        });
        t.put("BY_Contract_daka", Api.create("daka", "id", "contract_no,address,lng,lat,device_token", "", "打卡成功"));
        t.put("BY_Contract_applyBankStage", People.refuse("银行分期暂不可用"));
        t.put("BY_Wallet_houseBill", r -> {
            issueBills(r.db);
            List<JsonObject> rows = r.db.find("bill", "uid", r.uid);
            rows.sort(Comparator.comparingLong((JsonObject o) -> Db.num(o, "create_time")).reversed());
            return obj("data", Api.arr(Db.page(rows, r.n("current_page"), r.n("per_page")),
                    o -> Db.pick(o, "id", "bill_name", "bill_amount", "bill_status", "contract_no", "create_time")));
        });
        t.put("BY_App_point", Homes::point);

        // repairs
        t.put("BY_Repair_show", Api.doc("repair_kinds"));
        t.put("BY_Repair_findtags", r -> Api.arr(r.db.all("tag"), null));
        t.put("BY_Repair_setlockinfo", r -> str(r.db.first("doc", "name", "lockinfo"), "value"));
        t.put("BY_Repair_addlock", Api.create("lockbooking", "id", "name,mobile,address", "", "预约成功，我们会尽快与您联系"));
        t.put("BY_Repair_addapply", Homes::repair);
        t.put("BY_Repair_look", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : r.db.find("repair", "uid", r.uid)) {
                if (!str(o, "status").equals(r.s("status")) && !(r.s("status").equals("0") && str(o, "status").equals("1"))) {
                    continue;
                }
                a.add(Db.pick(o, "id", "uname", "address", "head", "wid", "wname", "wmobile", "money", "pay_status",
                        "repairstatus", "status"));
            }
            return a;
        });
        t.put("BY_Repair_addressList", r -> {
            JsonArray a = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject o : r.db.find("repair", "uid", r.uid)) {
                String k = str(o, "address") + "|" + str(o, "community");
                if (!seen.contains(k)) {
                    seen.add(k);
                    a.add(obj("address_detail", str(o, "address"), "area", str(o, "community")));
                }
            }
            return a;
        });
        t.put("BY_Repair_arrive", r -> step(r, "1", "2", "师傅已到"));
        t.put("BY_Repair_endapply", r -> step(r, "12", "3", "维修完成"));
        t.put("BY_Repair_tranmoney", r -> {
            JsonObject o = order(r);
            o.addProperty("money", r.s("newmoney"));
            return "价格已修改";
        });
        t.put("BY_Repair_evaluate", r -> {
            JsonObject o = order(r);
            if (!str(o, "status").equals("3")) {
                throw new Fail("维修尚未完成");
            }
            o.addProperty("evaluate", r.s("evaluate").isEmpty() ? "3" : r.s("evaluate"));
            o.addProperty("tags", r.s("tags"));
            o.addProperty("status", "4");
            return "评价成功";
        });
    }

    // ---- houses ----

    static JsonObject house(Db db, String no) {
        JsonObject h = db.first("house", "house_no", no);
        return h == null || str(h, "status").equals("-1") ? null : h;
    }

    static List<JsonObject> listed(Db db) {
        return db.find("house", "status", "1");
    }

    private static boolean cityOk(Req r, JsonObject c) {
        String city = r.s("city");
        return city.isEmpty() || r.db.first("city", "code", city) == null || str(c, "city").equals(city);
    }

    private static Object addHouse(Req r) {
        JsonObject u = r.user();
        String no = r.s("house_no");
        JsonObject h;
        if (no.isEmpty()) {
            h = obj("house_no", r.db.nextId(), "uid", r.uid, "status", "1", "tag_id", "0", "verify", "0", "verify_status", "0",
                    "create_time", String.valueOf(Db.now()), "contract_no", "", "house_type", "1");
        } else {
            h = house(r.db, no);
            if (h == null || !str(h, "uid").equals(r.uid)) {
                throw new Fail("未找到房源信息");
            }
        }
        JsonObject com = r.db.first("community", "community", r.s("community_code"));
        if (com == null) {
            throw new Fail("请选择小区");
        }
        if (r.n("rent") <= 0) {
            throw new Fail("请输入租金");
        }
        List<String> imgs = new ArrayList<>();
        for (String s : r.s("imgs").split(",")) {
            if (!s.trim().isEmpty() && !s.trim().equals("0")) {
                imgs.add(s.trim());
            }
        }
        String[] unit = (r.s("unit") + ",,").split(",");
        JsonObject dict = r.db.first("doc", "name", "house_dict").get("value").getAsJsonObject();
        h.addProperty("title", r.s("title").isEmpty() ? str(com, "community_name") + " " + unit[0] + "室" : r.s("title"));
        h.addProperty("_abstract", r.s("abstract"));
        h.addProperty("imgs", String.join(",", imgs));
        h.addProperty("main_img", imgs.isEmpty() ? "" : imgs.get(0));
        for (String k : new String[]{"community", "community_name", "city", "area", "area_zone", "lat", "lng"}) {
            h.addProperty(k, str(com, k));
        }
        h.addProperty("address_detail", r.s("address"));
        h.addProperty("rent", r.n("rent"));
        h.addProperty("rent_type", r.s("rent_type"));
        h.addProperty("rent_type_name", name(dict, "rent_type", r.s("rent_type")));
        h.addProperty("entrust_money", r.n("entrust_money"));
        h.addProperty("deposit", r.s("deposit"));
        h.addProperty("house_area", r.s("size"));
        h.addProperty("house_room", Db.toLong(unit[0]));
        h.addProperty("house_hall", Db.toLong(unit[1]));
        h.addProperty("toilet", Db.toLong(unit[2]));
        h.addProperty("floor_at", r.s("house_floor"));
        h.addProperty("floor_all", r.s("floors"));
        h.addProperty("house_decoration", r.s("house_decoration"));
        h.addProperty("house_decoration_name", name(dict, "house_decoration", r.s("house_decoration")));
        h.addProperty("house_pay", r.s("house_pay"));
        h.addProperty("house_dir", r.s("house_dir"));
        h.addProperty("orientation", name(dict, "house_orientation", r.s("house_dir")));
        h.addProperty("house_feature", r.s("house_feature"));
        h.addProperty("tag_names", names(dict, "house_feature", r.s("house_feature")));
        h.addProperty("house_device", r.s("house_device"));
        h.addProperty("facility", names(dict, "house_device", r.s("house_device")));
        h.addProperty("contact_name", r.s("contact_name").isEmpty() ? name(u) : r.s("contact_name"));
        h.addProperty("contact_phone", r.s("contact_phone").isEmpty() ? str(u, "mobile") : r.s("contact_phone"));
        h.addProperty("update_time", String.valueOf(Db.now()));
        if (no.isEmpty()) {
            r.db.insert("house", h);
        }
        return "房源发布成功";
    }

    private static Object certify(Req r) {
        JsonObject h = Api.one(r, "house", "house_no,uid");
        String addr = r.s("address").isEmpty() ? str(h, "address_detail") : r.s("address");
        if (r.type.equals("BY_House_verifyApplyV2") && r.s("property").isEmpty()) {
            throw new Fail("请填写房产证号");
        }
        r.db.insert("cert", obj("house_no", str(h, "house_no"), "uid", r.uid, "property", r.s("property"), "address", addr,
                "room_num", r.s("room_num"), "room_name", r.s("room_name"), "time", Db.now()));
        h.addProperty("verify_status", "0");
        h.addProperty("tag_id", "1");
        h.addProperty("verify", "1");
        return "请求已提交";
    }

    private static Object query(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        String text = r.s("search_text");
        String zone = r.s("area_or_zone");
        long[] rent = range(r.s("rental"));
        long[] size = range(r.s("acreage"));
        for (JsonObject h : listed(r.db)) {
            JsonObject com = r.db.first("community", "community", str(h, "community"));
            boolean ok = cityOk(r, h)
                    && (text.isEmpty() || (str(h, "title") + str(h, "community_name") + str(h, "address_detail") + str(h, "tag_names")
                    + str(h, "area") + str(h, "area_zone")).contains(text))
                    && (zone.isEmpty() || zone.equals(str(com, "area_code")) || zone.equals(str(com, "zone_code")))
                    && (rent == null || (Db.num(h, "rent") >= rent[0] * 100 && Db.num(h, "rent") <= rent[1] * 100))
                    && (size == null || (Db.num(h, "house_area") >= size[0] && Db.num(h, "house_area") <= size[1]))
                    && (r.s("house_type").isEmpty() || (r.s("house_type").equals("4") ? Db.num(h, "house_room") >= 4
                    : str(h, "house_room").equals(r.s("house_type"))))
                    && (r.s("rent_type").isEmpty() || str(h, "rent_type").equals(r.s("rent_type")))
                    && (r.s("decoration").isEmpty() || str(h, "house_decoration").equals(r.s("decoration")))
                    && (r.s("orientation").isEmpty() || str(h, "house_dir").equals(r.s("orientation")))
                    && (r.s("source").isEmpty() || (r.s("source").equals("1") == str(h, "tag_id").equals("1")))
                    && (r.s("house_tag").isEmpty() || ("," + str(h, "house_feature") + ",").contains("," + r.s("house_tag") + ","));
            if (ok) {
                rows.add(h);
            }
        }
        String order = r.s("order");
        java.util.Collections.reverse(rows);   // newest first among equal keys
        Comparator<JsonObject> by = order.equals("1") ? Comparator.comparingLong(o -> Db.num(o, "rent"))
                : order.equals("2") ? Comparator.comparingLong((JsonObject o) -> Db.num(o, "rent")).reversed()
                : Comparator.comparingLong((JsonObject o) -> Db.num(o, "update_time")).reversed();
        rows.sort(by);
        JsonArray a = new JsonArray();
        for (JsonObject h : Db.page(rows, r.n("current_page"), r.n("per_page"))) {
            a.add(item(h));
        }
        return obj("count", rows.size(), "data", a);
    }

    /** "min-max" (either side may be empty) → {min, max}; null when empty or unparsable. */
    private static long[] range(String s) {
        if (s.isEmpty() || !s.contains("-")) {
            return null;
        }
        String[] p = s.split("-", -1);
        return new long[]{p[0].isEmpty() ? 0 : Db.toLong(p[0]), p[1].isEmpty() ? Long.MAX_VALUE / 1000 : Db.toLong(p[1])};
    }

    static JsonObject item(JsonObject h) {
        JsonObject o = Db.pick(h, "house_no", "main_img", "title", "community_name", "area", "area_zone", "house_room",
                "house_hall", "toilet", "house_area", "orientation", "rent", "rent_type", "entrust_money", "tag_names");
        o.add("community", o.remove("community_name"));
        o.add("rent_type", h.get("rent_type_name"));
        return o;
    }

    private static Object detail(Req r) {
        JsonObject h = house(r.db, r.s("house_no"));
        if (h == null) {
            throw new Fail("未找到房源信息");
        }
        JsonObject o = item(h);
        for (String k : new String[]{"verify", "lat", "lng", "_abstract", "floor_at", "floor_all", "house_type", "facility",
                "address_detail", "status", "deposit"}) {
            o.add(k, h.get(k));
        }
        o.addProperty("community_id", str(h, "community"));
        o.addProperty("img_ids", str(h, "imgs"));
        o.addProperty("is_favorite", r.db.first("fav", "uid", r.uid, "favorite_id", str(h, "house_no")) == null ? "0" : "1");
        JsonArray near = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonObject x : listed(r.db)) {
            if (x != h && str(x, "community").equals(str(h, "community")) && near.size() < 5) {
                near.add(item(x));
            }
            if (x != h && str(x, "uid").equals(str(h, "uid"))) {
                others.add(item(x));
            }
        }
        o.add("neighbouring", near);
        JsonObject u = r.db.first("user", "id", str(h, "uid"));
        o.add("owner_info", obj("uid", str(h, "uid"), "name", str(h, "contact_name"), "head", str(u, "head"),
                "mobile", str(h, "contact_phone"), "alliance_name", str(u, "alliance_name"), "baichuan_uid", str(u, "baichuan_uid"),
                "other_houses", others));
        return o;
    }

    private static JsonObject edit(Db db, JsonObject h) {
        JsonObject dict = db.first("doc", "name", "house_dict").get("value").getAsJsonObject();
        JsonObject o = Db.pick(h, "title", "community", "community_name", "contact_phone", "rent", "entrust_money",
                "house_area", "house_room", "house_hall", "toilet", "floor_at", "floor_all", "house_decoration",
                "house_decoration_name", "house_dir", "rent_type", "rent_type_name", "_abstract", "address_detail",
                "contact_name", "deposit");
        o.addProperty("house_dir_name", str(h, "orientation"));
        JsonArray imgs = new JsonArray();
        for (String s : str(h, "imgs").split(",")) {
            if (!s.isEmpty()) {
                imgs.add(s);
            }
        }
        o.add("show_imgs", imgs);
        o.add("tags", picked(dict, "house_feature", str(h, "house_feature")));
        o.add("house_props", picked(dict, "house_device", str(h, "house_device")));
        o.add("pay_types", picked(dict, "house_pay", str(h, "house_pay")));
        return o;
    }

    /** A house as the owner's (or applicant's) list shows it. */
    private static JsonObject mine(Db db, JsonObject h, JsonObject apply) {
        JsonObject o = Db.pick(h, "house_no", "title", "rent", "house_room", "house_hall", "house_area", "address_detail",
                "status", "tag_id", "verify_status", "contract_no");
        o.addProperty("img_id", str(h, "main_img"));
        o.addProperty("house_dir", str(h, "orientation"));
        // a let house (status 3) counts its accepted applicant, whose detail its row opens
        o.addProperty("apply", db.find("apply", "house_no", str(h, "house_no"), "status", str(h, "status").equals("3") ? "1" : "0").size());
        o.addProperty("apply_status", apply == null ? "" : str(apply, "status"));
        if (apply != null) {
            JsonObject c = db.first("contract", "apply_id", str(apply, "id"));
            o.addProperty("contract_no", c == null ? "" : str(c, "contract_no"));
        }
        return o;
    }

    private static Object rateChart(Req r) {
        List<JsonObject> hs = new ArrayList<>();
        for (JsonObject h : r.db.find("house", "community", r.s("community_id"))) {
            if (!str(h, "status").equals("-1") && (r.s("house_room").isEmpty() || str(h, "house_room").equals(r.s("house_room")))) {
                hs.add(h);
            }
        }
        LocalDate today = LocalDate.now(ZONE);
        boolean year = r.s("chart_type").equals("year");
        int which = (int) r.n("which");
        JsonArray chart = new JsonArray();
        int points = year ? 12 : LocalDate.of(today.getYear(), which >= 1 && which <= 12 ? which : today.getMonthValue(), 1).lengthOfMonth();
        for (int i = 1; i <= points; i++) {
            LocalDate end = year ? LocalDate.of(which > 1900 ? which : today.getYear(), i, 1).plusMonths(1)
                    : LocalDate.of(today.getYear(), which >= 1 && which <= 12 ? which : today.getMonthValue(), i).plusDays(1);
            long limit = end.atStartOfDay(ZONE).toEpochSecond();
            long sum = 0;
            int n = 0;
            for (JsonObject h : hs) {
                if (Db.num(h, "create_time") < limit) {
                    sum += Db.num(h, "rent");
                    n++;
                }
            }
            chart.add(n == 0 ? 0 : (int) (sum / n));
        }
        long sum = 0;
        for (JsonObject h : hs) {
            sum += Db.num(h, "rent");
        }
        return obj("chart", chart, "count", hs.size(), "avg", hs.isEmpty() ? 0 : sum / hs.size());
    }

    private static Object queryParams(Req r) {
        JsonObject o = r.db.first("doc", "name", "query_params").get("value").getAsJsonObject().deepCopy();
        JsonArray areas = new JsonArray();
        for (JsonObject c : r.db.all("city")) {
            if (r.s("city").isEmpty() || str(c, "code").equals(r.s("city")) || r.db.first("city", "code", r.s("city")) == null) {
                for (JsonElement d : c.getAsJsonArray("children")) {
                    JsonObject area = d.getAsJsonObject();
                    JsonArray zones = new JsonArray();
                    for (JsonObject com : r.db.find("community", "area_code", str(area, "code"))) {
                        JsonObject z = obj("name", str(com, "area_zone"), "value", str(com, "zone_code"));
                        if (!zones.contains(z)) {
                            zones.add(z);
                        }
                    }
                    areas.add(obj("name", str(area, "name"), "value", str(area, "code"), "area_zone", zones));
                }
            }
        }
        o.add("area", areas);
        return o;
    }

    private static String name(JsonObject dict, String list, String id) {
        for (JsonElement e : dict.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    private static String names(JsonObject dict, String list, String ids) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : picked(dict, list, ids)) {
            out.add(str(e.getAsJsonObject(), "name"));
        }
        return String.join(",", out);
    }

    private static JsonArray picked(JsonObject dict, String list, String ids) {
        JsonArray a = new JsonArray();
        for (String id : ids.split(",")) {
            for (JsonElement e : dict.getAsJsonArray(list)) {
                if (!id.trim().isEmpty() && str(e.getAsJsonObject(), "id").equals(id.trim())) {
                    a.add(e);
                }
            }
        }
        return a;
    }

    static String name(JsonObject u) {
        return !str(u, "realname").isEmpty() ? str(u, "realname") : str(u, "nickname");
    }

    // ---- renting ----

    private static JsonObject forRent(Req r) {
        r.user();
        JsonObject h = house(r.db, r.s("house_no"));
        if (h == null || !str(h, "status").equals("1")) {
            throw new Fail("未找到房源信息");
        }
        if (str(h, "uid").equals(r.uid)) {
            throw new Fail("不能申请自己发布的房源");
        }
        return h;
    }

    private static Object apply(Req r) {
        if (r.s("status").equals("2")) {
            JsonObject ap = r.db.first("apply", "uid", r.uid, "house_no", r.s("house_no"), "status", "0");
            if (ap == null) {
                throw new Fail("没有可撤销的申请");
            }
            ap.addProperty("status", "2");
            return "申请已撤销";
        }
        JsonObject h = forRent(r);
        if (!str(h, "verify").equals("1")) {
            throw new Fail("该房源尚未认证，暂不能申请签约");
        }
        JsonObject ap = r.db.first("apply", "uid", r.uid, "house_no", r.s("house_no"), "status", "0");
        if (ap == null) {
            ap = r.db.insert("apply", obj("id", r.db.nextId(), "uid", r.uid, "house_no", str(h, "house_no"), "status", "0"));
        }
        Api.copyParams(r, ap, "remark,starttime,endtime,money,paytype");
        ap.addProperty("apply_time", String.valueOf(Db.now()));
        People.notice(r.db, str(h, "uid"), "2", "签约申请", "有租客申请签约：" + str(h, "title"));
        return "申请成功";
    }

    private static Object select(Req r) {
        JsonObject h = house(r.db, r.s("house_no"));
        if (h == null || !str(h, "uid").equals(r.s("owner_uid"))) {
            throw new Fail("未找到房源信息");
        }
        JsonObject ap = r.db.first("apply", "uid", r.uid, "house_no", str(h, "house_no"), "status", "0");
        if (ap == null) {
            throw new Fail("该租客没有待处理的申请");
        }
        for (JsonObject c : r.db.find("contract", "house_no", str(h, "house_no"), "status", "0")) {
            if (!str(c, "signed").equals("1") || running(c)) {
                throw new Fail("该房源已有进行中的合同");
            }
        }
        ap.addProperty("status", "1");
        for (JsonObject o : r.db.find("apply", "house_no", str(h, "house_no"), "status", "0")) {
            o.addProperty("status", "3");
        }
        String no = "HT" + r.db.nextId();
        long now = Db.now();
        r.db.insert("contract", obj("contract_no", no, "house_no", str(h, "house_no"), "owner_uid", str(h, "uid"),
                "renter_uid", r.uid, "apply_id", str(ap, "id"), "status", "0", "signed", "0", "lesser_written", "0",
                "renter_written", "0", "lesser_confirm", "0", "renter_confirm", "0", "terminate_apply", "0",
                "terminate_status", "0", "facility_written", "0", "facility_confirm", "", "pay_brokerage", "0",
                "contract_type", "1", "can_bank_stage_apply", "0", "rent", Db.num(h, "rent"),
                "verify_expire_time", (now + 7 * 86400) * 1000, "create_time", String.valueOf(now),
                "update_time", String.valueOf(now), "complete_time", "", "params", new JsonObject()));
        h.addProperty("status", "3");
        h.addProperty("contract_no", no);
        People.notice(r.db, r.uid, "2", "签约通知", "房东已选择您签约，合同号" + no);
        return "已选择租客";
    }

    // ---- contracts ----

    static boolean running(JsonObject c) {
        return str(c, "signed").equals("1") && str(c, "status").equals("0");
    }

    static String role(JsonObject c, String uid) {
        return uid.equals(str(c, "owner_uid")) ? "lesser" : uid.equals(str(c, "renter_uid")) ? "renter" : null;
    }

    private static JsonObject contract(Req r) {
        JsonObject c = r.db.first("contract", "contract_no", r.s("contract_no"));
        if (c == null || str(c, "status").equals("-1") || role(c, r.uid) == null) {
            throw new Fail("未找到合同");
        }
        return c;
    }

    private static JsonObject manageView(Db db, JsonObject c, String role) {
        JsonObject h = db.first("house", "house_no", str(c, "house_no"));
        JsonObject o = Db.pick(c, "contract_no", "house_no", "renter_written", "lesser_written", "terminate_apply", "status",
                "pay_brokerage", "lesser_confirm", "renter_confirm", "overdue", "can_notify", "contract_type",
                "can_bank_stage_apply", "verify_expire_time", "create_time", "update_time", "complete_time", "rent");
        for (String k : new String[]{"house_room", "house_hall", "house_area", "floor_at", "title", "main_img"}) {
            o.addProperty(k, str(h, k));
        }
        o.addProperty("img_id", str(h, "main_img"));
        o.addProperty("user_type", role);
        boolean fac = role.equals("lesser") ? running(c) && str(c, "facility_written").equals("0")
                : str(c, "facility_written").equals("1") && str(c, "facility_confirm").isEmpty();
        o.addProperty("can_write_facility", fac ? "1" : "0");
        if (str(c, "overdue").isEmpty()) {
            o.addProperty("overdue", "0");
            o.addProperty("can_notify", "0");
        }
        return o;
    }

    private static Object formParams(Req r) {
        JsonObject c = r.db.first("contract", "contract_no", r.s("contract_no"));
        if (c == null) {
            throw new Fail("未找到合同");
        }
        boolean renter = r.s("subject").equals("1");
        JsonObject params = c.getAsJsonObject("params");
        JsonObject h = r.db.first("house", "house_no", str(c, "house_no"));
        JsonObject owner = r.db.first("user", "id", str(c, "owner_uid"));
        JsonObject ren = r.db.first("user", "id", str(c, "renter_uid"));
        JsonObject known = obj("address", str(h, "community_name") + str(h, "address_detail"), "area", str(h, "house_area"),
                "lesser", str(owner, "realname"), "id_leaser", str(owner, "idnumber"), "phone_leaser", str(owner, "mobile"),
                "renter", str(ren, "realname"), "id_renter", str(ren, "idnumber"), "phone_renter", str(ren, "mobile"));
        JsonArray a = new JsonArray();
        for (JsonElement e : r.db.first("doc", "name", renter ? "form_renter" : "form_lesser").getAsJsonArray("value")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            String k = str(f, "key");
            String v = params.has(k) ? str(params, k) : str(known, k);
            f.addProperty("_default", v);
            a.add(f);
        }
        return a;
    }

    private static Object write(Req r) {
        JsonObject c = contract(r);
        String role = role(c, r.uid);
        JsonElement e = Db.parse(r.s("params"));
        if (e == null || !e.isJsonObject()) {
            throw new Fail("合同参数有误");
        }
        JsonObject in = e.getAsJsonObject();
        if (str(c, "signed").equals("1")) {
            // the facility list (附件单): furniture and/or the meter readings
            if (!role.equals("lesser") || !(in.has("facility") || in.has("water_meter_reading"))) {
                throw new Fail("合同已生效，不能修改");
            }
            c.addProperty("facility_written", "1");
            c.addProperty("facility_confirm", "");
            People.notice(r.db, str(c, "renter_uid"), "2", "附件单", "房东已填写附件单，请确认");
        } else if (str(c, "lesser_confirm").equals("1") || str(c, "renter_confirm").equals("1")) {
            throw new Fail("已经确认，不能修改合同");
        } else {
            c.addProperty(role.equals("lesser") ? "lesser_written" : "renter_written", "1");
            String other = role.equals("lesser") ? str(c, "renter_uid") : str(c, "owner_uid");
            People.notice(r.db, other, "2", "合同", (role.equals("lesser") ? "房东" : "租客") + "已填写合同" + str(c, "contract_no"));
        }
        JsonObject params = c.getAsJsonObject("params");
        for (Map.Entry<String, JsonElement> x : in.entrySet()) {
            params.add(x.getKey(), x.getValue());
        }
        if (role.equals("lesser") && in.has("is_bank_stage")) {
            // the landlord's bank instalment plan ("1" or "1,2") makes a type 4 contract, which the
            // renter may apply to pay through the bank
            boolean bank = !str(in, "is_bank_stage").isEmpty() && !str(in, "is_bank_stage").equals("0");
            c.addProperty("contract_type", bank ? "4" : "1");
            c.addProperty("can_bank_stage_apply", bank ? "1" : "0");
        }
        if (r.has("address")) {
            c.addProperty(role + "_sign_place", r.s("address") + " " + r.s("lng") + "," + r.s("lat"));
        }
        c.addProperty("update_time", String.valueOf(Db.now()));
        return "提交成功";
    }

    private static Object confirm(Req r) {
        JsonObject c = contract(r);
        String role = role(c, r.uid);
        if (!str(c, "lesser_written").equals("1") || !str(c, "renter_written").equals("1")) {
            throw new Fail("双方填写合同后才能确认");
        }
        c.addProperty(role + "_confirm", "1");
        if (str(c, "lesser_confirm").equals("1") && str(c, "renter_confirm").equals("1") && !str(c, "signed").equals("1")) {
            c.addProperty("signed", "1");
            c.addProperty("complete_time", String.valueOf(Db.now()));
            People.notice(r.db, str(c, "owner_uid"), "2", "合同已生效", "合同" + str(c, "contract_no") + "双方已确认");
            People.notice(r.db, str(c, "renter_uid"), "2", "合同已生效", "合同" + str(c, "contract_no") + "双方已确认");
            issueBills(r.db);
        }
        c.addProperty("update_time", String.valueOf(Db.now()));
        return "确认成功";
    }

    private static LocalDate date(String s, LocalDate def) {
        for (String f : new String[]{"yyyy-M-d", "yyyy/M/d", "yyyy年M月d日", "yyyy.M.d"}) {
            try {
                return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern(f));
            } catch (RuntimeException e) {
                // next form
            }
        }
        return def;
    }

    /** Issues each running contract's monthly bills that are due, and marks overdue contracts. */
    static void issueBills(Db db) {
        long now = Db.now();
        for (JsonObject c : db.all("contract")) {
            if (!running(c)) {
                continue;
            }
            JsonObject params = c.getAsJsonObject("params");
            LocalDate signed = LocalDate.ofEpochDay(Db.num(c, "complete_time") / 86400);
            LocalDate start = date(str(params, "start_date"), signed);
            LocalDate end = date(str(params, "end_date"), start.plusYears(1));
            long rent = Db.num(c, "rent");
            int issuedNow = 0;
            for (int i = 0; ; i++) {
                LocalDate due = start.plusMonths(i);
                long dueS = due.atStartOfDay(ZONE).toEpochSecond();
                if (i > 0 && (dueS > now || !due.isBefore(end))) {
                    break;
                }
                if (db.first("bill", "contract_no", str(c, "contract_no"), "item", String.valueOf(i + 1)) == null) {
                    long issued = Math.max(dueS, Db.num(c, "complete_time"));
                    db.insert("bill", obj("id", db.nextId(), "uid", str(c, "renter_uid"), "owner_uid", str(c, "owner_uid"),
                            "contract_no", str(c, "contract_no"), "item", String.valueOf(i + 1),
                            "bill_name", "房租(第" + (i + 1) + "期)", "bill_amount", rent, "bill_status", 0,
                            "create_time", issued * 1000, "due", due.toString()));
                    issuedNow++;
                }
                if (i > 240) {
                    break;
                }
            }
            if (issuedNow > 0) {
                People.notice(db, str(c, "renter_uid"), "2", "账单", "合同" + str(c, "contract_no") + "有" + issuedNow + "期房租账单已出");
            }
            boolean overdue = false;
            for (JsonObject b : db.find("bill", "contract_no", str(c, "contract_no"), "bill_status", "0")) {
                overdue |= now - Db.num(b, "create_time") / 1000 > 5 * 86400;
            }
            c.addProperty("overdue", overdue ? "1" : "0");
            c.addProperty("can_notify", overdue && now - Db.num(c, "notified_time") > 86400 ? "1" : "0");
        }
    }

    /** A wallet transfer naming a contract: pays the renter's bills, or the landlord's commission. */
    static void settle(Db db, String contractNo, String payer, String payee, long cents) {
        JsonObject c = db.first("contract", "contract_no", contractNo);
        if (c == null) {
            return;
        }
        if (payer.equals(str(c, "owner_uid"))) {
            c.addProperty("pay_brokerage", "1");
            return;
        }
        if (!payer.equals(str(c, "renter_uid")) || !payee.equals(str(c, "owner_uid"))) {
            return;
        }
        for (JsonObject b : db.find("bill", "contract_no", contractNo, "bill_status", "0")) {
            if (cents < Db.num(b, "bill_amount")) {
                break;
            }
            cents -= Db.num(b, "bill_amount");
            b.addProperty("bill_status", 1);
        }
    }

    private static Object point(Req r) {
        JsonObject u = r.db.first("user", "id", r.uid);
        String dev = str(u, "_device");
        if (u == null || (r.has("device_token") && !dev.isEmpty() && !dev.equals(r.s("device_token")))) {
            throw new Fail("-2", "登录已失效，请重新登录");
        }
        issueBills(r.db);
        JsonArray apply = new JsonArray();
        for (JsonObject h : r.db.find("house", "uid", r.uid)) {
            for (JsonObject ap : r.db.find("apply", "house_no", str(h, "house_no"), "status", "0")) {
                // rows are "number,text": the reminder dialog opens the screen for the first field
                apply.add(str(h, "house_no") + "," + str(h, "title") + "：" + name(r.db.first("user", "id", str(ap, "uid"))) + "申请签约");
            }
        }
        JsonArray sign = new JsonArray();
        JsonArray fjd = new JsonArray();
        JsonArray overdue = new JsonArray();
        long writeFacility = 0;
        for (JsonObject c : r.db.all("contract")) {
            String role = role(c, r.uid);
            if (role == null || str(c, "status").equals("-1")) {
                continue;
            }
            JsonObject h = r.db.first("house", "house_no", str(c, "house_no"));
            if (!str(c, "signed").equals("1") && str(c, role + "_written").equals("0")) {
                sign.add(str(c, "contract_no") + "," + str(h, "title") + "：合同待填写");
            }
            if (running(c) && role.equals("lesser") && str(c, "facility_written").equals("0")) {
                writeFacility++;
            }
            if (role.equals("renter") && str(c, "facility_written").equals("1") && str(c, "facility_confirm").isEmpty()) {
                JsonObject p = c.getAsJsonObject("params");
                JsonObject f = Db.pick(p, "facility", "water_meter_reading", "electric_instrument_reading", "gas_reading");
                f.addProperty("contract_no", str(c, "contract_no"));
                f.addProperty("address", str(h, "community_name") + str(h, "address_detail"));
                f.addProperty("type", "1");
                if (!f.get("facility").isJsonPrimitive()) {
                    f.addProperty("facility", f.get("facility").toString());
                }
                fjd.add(f);
            }
            if (running(c) && str(c, "overdue").equals("1")) {
                overdue.add(str(c, "contract_no") + "," + str(h, "title") + "：租金逾期");
            }
        }
        long repairs = 0;
        for (JsonObject o : r.db.find("repair", "uid", r.uid)) {
            if (!str(o, "status").equals("4") && !str(o, "status").equals("-1")) {
                repairs++;
            }
        }
        long sys = r.db.find("msg", "uid", r.uid, "msg_type", "1", "read", "0").size();
        long con = r.db.find("msg", "uid", r.uid, "msg_type", "2", "read", "0").size();
        long lock = r.db.find("msg", "uid", r.uid, "msg_type", "3", "read", "0").size();
        return obj("apply_list", apply, "need_sign_contract_list", sign, "need_confirm_facility_list", fjd,
                "need_write_facility_count", writeFacility, "overdue_count", overdue.size(), "overdue_list", overdue,
                "repair_count", repairs, "bill_count", r.db.find("bill", "uid", r.uid, "bill_status", "0").size(),
                "unread_count", obj("total", sys + con + lock, "system", sys, "contract", con, "lock", lock));
    }

    // ---- repairs ----

    private static Object repair(Req r) {
        if (!r.s("id").isEmpty()) {
            JsonObject o = order(r);
            if (Db.num(o, "status") >= 2) {
                throw new Fail("师傅已上门，不能取消");
            }
            o.addProperty("status", "-1");
            return "已取消申请";
        }
        JsonObject u = r.user();
        JsonObject kinds = r.db.first("doc", "name", "repair_kinds").getAsJsonObject("value");
        String kind = "";
        for (String list : new String[]{"household", "furniture"}) {
            for (JsonElement e : kinds.getAsJsonArray(list)) {
                if (str(e.getAsJsonObject(), "id").equals(r.s("repair_id"))) {
                    kind = str(e.getAsJsonObject(), "name");
                }
            }
        }
        if (kind.isEmpty()) {
            throw new Fail("请选择维修类别");
        }
        if (r.s("address").isEmpty()) {
            throw new Fail("请填写维修地址");
        }
        JsonObject o = obj("id", r.db.nextId(), "uid", r.uid, "uname", r.s("uname").isEmpty() ? name(u) : r.s("uname"),
                "umobile", r.s("umobile").isEmpty() ? str(u, "mobile") : r.s("umobile"), "repair_id", r.s("repair_id"),
                "repairstatus", kind, "ill", r.s("ill"), "address", r.s("address"), "community", r.s("community"),
                "image", r.s("image"), "status", "0", "wid", "", "wname", "", "wmobile", "", "head", "", "money", "0",
                "pay_status", "0", "create_time", String.valueOf(Db.now()));
        r.db.insert("repair", o);
        return "提交成功";
    }

    /** The repair desk: each waiting order of the user gets the next seed worker. */
    static void assign(Db db, String uid) {
        List<JsonObject> workers = db.all("worker");
        for (JsonObject o : db.find("repair", "uid", uid, "status", "0")) {
            JsonObject w = workers.get((int) (Db.num(o, "id") % workers.size()));
            for (String k : new String[]{"wid", "wname", "wmobile", "head"}) {
                o.addProperty(k, str(w, k));
            }
            o.addProperty("status", "1");
            People.notice(db, uid, "1", "维修", "已为您安排师傅" + str(w, "wname") + "，电话" + str(w, "wmobile"));
        }
    }

    private static JsonObject order(Req r) {
        JsonObject o = r.db.first("repair", "id", r.any("pid", "id"));
        if (o == null || (!r.uid.isEmpty() && !str(o, "uid").equals(r.uid))) {
            throw new Fail("未找到维修单");
        }
        return o;
    }

    private static Object step(Req r, String from, String to, String msg) {
        JsonObject o = order(r);
        if (str(o, "status").isEmpty() || !from.contains(str(o, "status"))) {
            throw new Fail("维修单状态不对");
        }
        o.addProperty("status", to);
        return msg;
    }
}
