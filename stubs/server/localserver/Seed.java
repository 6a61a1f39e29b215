// Local stand-in for the app's backend (used by the tests and the start command): the fixed
// platform data a fresh server starts with (cities, communities, pick lists, contract form,
// repair kinds and workers, finance products (rates in hundredths of a percent, as the app shows them),
// store goods, card BIN table, app config, home banners). No users or houses.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

import static localserver.Db.obj;

final class Seed {
    private Seed() {
    }

    static void fill(Db db) {
        db.insert("city", obj("name", "杭州市", "code", "330100", "children", list(
                obj("name", "上城区", "code", "330102"), obj("name", "拱墅区", "code", "330105"),
                obj("name", "西湖区", "code", "330106"), obj("name", "滨江区", "code", "330108"))));
        community(db, "10001", "西溪花园", "西湖区", "330106", "文新", "33010601", "30.2875", "120.1108");
        community(db, "10002", "翠苑一区", "西湖区", "330106", "翠苑", "33010602", "30.2905", "120.1300");
        community(db, "10003", "星耀城", "滨江区", "330108", "长河", "33010801", "30.1960", "120.2120");
        community(db, "10004", "江南豪园", "滨江区", "330108", "西兴", "33010802", "30.2100", "120.2200");
        community(db, "10005", "大关苑", "拱墅区", "330105", "大关", "33010501", "30.3060", "120.1550");
        community(db, "10006", "清波公寓", "上城区", "330102", "清波", "33010201", "30.2450", "120.1650");

        doc(db, "house_dict", obj(
                "house_pay", pairs("1", "月付", "2", "二月付", "3", "季付", "4", "半年付", "5", "年付", "6", "一次性付"),
                "house_orientation", pairs("1", "东", "2", "南", "3", "西", "4", "北", "5", "南北"),
                "house_decoration", pairs("1", "毛坯", "2", "简装", "3", "精装", "4", "豪装"),
                "house_feature", pairs("1", "近地铁", "2", "拎包入住", "3", "随时看房", "4", "独立卫生间", "5", "有阳台"),
                "house_device", pairs("1", "床", "2", "衣柜", "3", "空调", "4", "热水器", "5", "洗衣机", "6", "冰箱", "7", "电视", "8", "宽带"),
                "rent_type", pairs("1", "整租", "2", "合租-主卧", "3", "合租-次卧", "4", "日租")));
        doc(db, "query_params", obj(
                "rental", named("不限", "", "1000元以下", "0-1000", "1000-2000元", "1000-2000", "2000-3000元", "2000-3000",
                        "3000-5000元", "3000-5000", "5000元以上", "5000-"),
                "acreage", named("不限", "", "50㎡以下", "0-50", "50-70㎡", "50-70", "70-90㎡", "70-90", "90-120㎡", "90-120", "120㎡以上", "120-"),
                "house_type", named("不限", "", "一室", "1", "二室", "2", "三室", "3", "四室及以上", "4"),
                "rent_type", named("不限", "", "整租", "1", "合租-主卧", "2", "合租-次卧", "3", "日租", "4"),
                "orientation", named("不限", "", "东", "1", "南", "2", "西", "3", "北", "4", "南北", "5"),
                "floor", named("不限", ""),
                "source", named("不限", "", "个人房源", "0", "认证房源", "1"),
                "house_tag", named("近地铁", "1", "拎包入住", "2", "随时看房", "3", "独立卫生间", "4", "有阳台", "5"),
                "order", named("默认排序", "0", "租金从低到高", "1", "租金从高到低", "2", "最新发布", "3")));
        doc(db, "config", obj("customer_phone", named("客服电话", "400-000-0000"), "android_version", "1.0",
                "android_download_url", named("下载地址", ""), "ios_version", "1.0", "ios_download_url", named("下载地址", ""),
                "android_pay_type", new JsonArray(), "ios_pay_type", new JsonArray(), "duty_free_price", "0", "refresh", "0",
                "img_api_url", "", "boye_root_url", "", "boye_api_url", "", "tenancy_agreement_tpl", "",
                "timezoneRawOffset", "28800"));
        doc(db, "version", obj("version", "1.0", "minimum_version", "", "update_log", "当前已是最新版本",
                "download_url", list(obj("name", "下载地址", "value", ""))));
        doc(db, "repair_kinds", obj("id", "1",
                "household", pairs("6366", "床", "6367", "厨房", "6368", "漏水", "6369", "厕所", "6370", "电灯",
                        "6371", "燃气", "6372", "马桶", "6373", "墙面", "6374", "门窗", "6365", "其他"),
                "furniture", pairs("6359", "冰箱", "6360", "电视机", "6361", "空调", "6362", "热水器", "6363", "洗衣机",
                        "6364", "油烟机")));
        db.insert("doc", obj("name", "lockinfo", "value",
                "智能门锁：支持手机蓝牙开锁、电子钥匙、密码和IC卡开锁，预约后由工作人员上门安装。"));
        doc(db, "form_lesser", form("address", "房屋地址", 1, "area", "建筑面积(㎡)", 5, "house_property", "房产证号", 1,
                "lesser", "出租方", 1, "id_leaser", "出租方证件号", 1, "phone_leaser", "出租方电话", 1,
                "start_date", "租赁开始时间", 2, "end_date", "租赁结束时间", 2, "deposit", "租赁保证金(元)", 5,
                "pay_type", "缴纳类别", 3, "rent_info", "租金信息", 3, "rent_use", "租赁用途", 1, "max_people", "最多居住人数", 5,
                "repair_period", "保修期", 1, "lessor_fee_items", "出租方应交费用类目", 3, "renter_fee_items", "承租方应交费用类目", 3,
                "facility", "附属设施", 3, "arrears_months", "累计未缴租金月数(违约)", 5, "break_month", "提前中止的罚约月数", 5,
                "pay_before_day", "每期提前缴纳天数", 5, "is_stage", "是否分期扣款", 3, "other_note", "其它说明", 1,
                "sign_leaser", "出租方签字", 4, "sign_leaser_date", "签字日期", 2));
        doc(db, "form_renter", form("renter", "承租方", 1, "id_renter", "承租方证件号", 1, "phone_renter", "承租方电话", 1,
                "people_number", "预计居住人数", 5, "sign_renter", "承租方签字", 4, "sign_renter_date", "签字日期", 2));

        db.insert("worker", obj("wid", "w1", "wname", "王师傅", "wmobile", "13900000001", "head", ""));
        db.insert("worker", obj("wid", "w2", "wname", "李师傅", "wmobile", "13900000002", "head", ""));
        db.insert("worker", obj("wid", "w3", "wname", "张师傅", "wmobile", "13900000003", "head", ""));
        for (JsonElement e : pairs("1", "准时到达", "2", "技术专业", "3", "服务热情", "4", "收费合理")) {
            db.insert("tag", e.getAsJsonObject());
        }

        long now = Db.now();
        project(db, "1", "房租贷-西溪花园第1期", "1", "等额本息", 6, "850", 10000000);
        project(db, "2", "房租贷-星耀城第2期", "2", "按月付息到期还本", 12, "960", 20000000);
        project(db, "3", "房租贷-清波公寓第3期", "3", "到期还本付息", 3, "720", 5000000);
        project(db, "4", "房租贷-滨江花苑第4期", "1", "等额本息", 6, "800", 3000000);
        db.first("project", "id", "4").addProperty("b_status", "2"); // sold out
        db.first("project", "id", "4").addProperty("remaining_amount", 0);
        db.insert("product", obj("id", "1", "title", "住家宝", "start_time", String.valueOf(now),
                "end_time", String.valueOf(now + 365L * 86400), "expected_annualize", "420", "img", ""));

        // home banners (BY_File_banner position 1) with a one-colour placeholder picture
        db.images.put("banner", Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGMwnvkfAALOAcwsi6irAAAAAElFTkSuQmCC"));
        db.insert("banner", obj("id", "1", "position", "1", "img", "banner"));
        db.insert("banner", obj("id", "2", "position", "1", "img", "banner"));

        db.insert("goods", obj("id", "2001", "name", "智能门锁", "price", 89900, "shop", "qianmi"));
        db.insert("goods", obj("id", "2002", "name", "保洁服务", "price", 12050, "shop", "estore"));

        bin(db, "622202", "工商银行", "借记卡");
        bin(db, "621700", "建设银行", "借记卡");
        bin(db, "622848", "农业银行", "借记卡");
        bin(db, "621661", "中国银行", "借记卡");
        bin(db, "622588", "招商银行", "借记卡");
        bin(db, "436742", "建设银行", "贷记卡");
        bin(db, "625965", "招商银行", "贷记卡");
    }

    private static void community(Db db, String code, String name, String area, String areaCode, String zone,
                                  String zoneCode, String lat, String lng) {
        db.insert("community", obj("community", code, "community_name", name, "city", "330100", "area", area,
                "area_code", areaCode, "area_zone", zone, "zone_code", zoneCode, "lat", lat, "lng", lng));
    }

    private static void project(Db db, String id, String title, String repay, String repayName, int months, String rate, long total) {
        db.insert("project", obj("id", id, "title", title, "dt_type", "6476", "dt_type_name", "房租贷",
                "dt_repayment_type", repay, "dt_repayment_type_name", repayName, "dt_tag", "1", "dt_tag_name", "新手",
                "dt_come_from", "1", "dt_come_from_name", "平台", "project_duration_month", String.valueOf(months),
                "project_duration_day", "0", "expected_annualize", rate, "min_invest_amount", 10000, "b_status", "1",
                "total_money", total, "remaining_amount", total, "dt_ttsci", "资金用于租客房租分期"));
    }

    private static void bin(Db db, String prefix, String bank, String kind) {
        db.insert("bin", obj("prefix", prefix, "bank", bank, "kind", kind));
    }

    private static void doc(Db db, String name, JsonElement value) {
        db.insert("doc", obj("name", name, "value", value));
    }

    private static JsonArray list(JsonObject... rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    private static JsonArray pairs(String... idName) {
        JsonArray a = new JsonArray();
        for (int i = 0; i + 1 < idName.length; i += 2) {
            a.add(obj("id", idName[i], "name", idName[i + 1]));
        }
        return a;
    }

    private static JsonArray named(String... nameValue) {
        JsonArray a = new JsonArray();
        for (int i = 0; i + 1 < nameValue.length; i += 2) {
            a.add(obj("name", nameValue[i], "value", nameValue[i + 1]));
        }
        return a;
    }

    private static JsonArray form(Object... keyAliasType) {
        JsonArray a = new JsonArray();
        for (int i = 0; i + 2 < keyAliasType.length; i += 3) {
            a.add(obj("key", keyAliasType[i], "alias", keyAliasType[i + 1], "desc", "请填写" + keyAliasType[i + 1],
                    "value_type", keyAliasType[i + 2]));
        }
        return a;
    }
}
