// Local stand-in for the app's backend (used by the tests and the start command): users, sessions,
// SMS codes, passwords, messages, wallet, bank cards and finance.
// The server's own rules, where the real one would act by itself:
//  - No SMS is sent: BY_Message_send_sms makes a 6-digit code and hands it back as the reply text.
//    A code is good for 10 minutes; steps that send no code (2-argument password reset, binding a
//    bank card, setting the wallet password again) need a code of that mobile checked by
//    BY_Message_checkCode within those 10 minutes.
//  - A real-name application (BY_User_verifyApply) is approved at once when it carries a name and
//    an ID number of 15 or 18 characters (identity_validate "1"); otherwise it is refused.
//  - The lock session: BY_User_login hands out sid "s_<random>"; a request's acting user is its sid
//    (as a session, else as a user id), else its uid; an unknown sid gets code 1111.
//  - Payment, bank and credit stand-ins (BY_Pay_*, Zhima, bank instalments) always refuse: nothing
//    is ever marked paid by them. Money only moves on the server's own ledger (transfer, withdraw,
//    invest, product buy/take-out); LocalServer.credit stands in for a bank top-up in tests.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static localserver.Db.obj;
import static localserver.Db.str;

final class People {
    private People() {
    }

    static final String[] USER_FIELDS = {"id", "uid", "username", "mobile", "password", "nickname", "sex", "head",
            "birthday", "email", "qq", "sign", "realname", "idnumber", "identity_validate", "broker_validate",
            "sciener_username", "wallet_password", "baichuan_uid", "alliance_name"};

    static void register(Map<String, Api.Op> t) {
        t.put("BY_User_register", People::register);
        t.put("BY_User_login", People::login);
        t.put("BY_User_deviceLogin", People::deviceLogin);
        t.put("BY_User_deviceLoginSms", r -> {
            JsonObject u = byMobile(r, r.s("mobile"));
            useCode(r, r.s("mobile"), "16", r.s("code"));
            u.addProperty("_device", str(u, "_pending_device"));
            return "验证成功";
        });
        t.put("BY_Message_send_sms", People::sendSms);
        t.put("BY_Message_checkCode", r -> {
            useCode(r, r.s("mobile"), r.s("code_type"), r.s("code"));
            return "验证成功";
        });
        t.put("BY_User_bind", People::changePhone);
        t.put("BY_User_changePhone", People::changePhone);
        t.put("BY_User_findPswByMobile", r -> {
            String mobile = r.s("mobile");
            JsonObject u = byMobile(r, mobile);
            if (r.has("code")) {
                useCode(r, mobile, "", r.s("code"));
            } else {
                checkedRecently(r, mobile);
            }
            setPassword(u, r.need("psw", "请输入新密码"));
            return "修改成功";
        });
        t.put("BY_User_updatePsw", r -> {
            JsonObject u = r.user();
            if (!str(u, "_pw").equals(Db.hash(str(u, "id") + ":" + r.s("old_psw")))) {
                throw new Fail("原密码错误");
            }
            setPassword(u, r.need("psw", "请输入新密码"));
            return "修改成功";
        });
        t.put("BY_User_info", r -> view(r.user()));
        t.put("BY_User_infoByMobile", r -> {
            JsonObject u = r.db.first("user", "mobile", r.s("mobile"));
            if (u == null) {
                throw new Fail("该用户不存在");
            }
            return Db.pick(u, "id", "uid", "head", "mobile", "realname", "nickname");
        });
        t.put("BY_User_update", r -> {
            Api.copyParams(r, r.user(), "nickname,sex");
            return "修改成功";
        });
        t.put("BY_User_suggest", Api.create("suggest", "id", "content", "", "感谢您的反馈"));
        t.put("BY_User_verifyApply", r -> {
            JsonObject u = r.user();
            String name = r.s("realname");
            String idno = r.s("idnumber");
            if (name.isEmpty() || (idno.length() != 15 && idno.length() != 18)) {
                throw new Fail("请填写真实姓名和正确的身份证号");
            }
            Api.copyParams(r, u, "realname,idnumber,_bank_no=bank_no,_bank_phone=bank_phone");
            u.addProperty("identity_validate", "1");
            return "申请已提交";
        });
        t.put("BY_User_brokerAssetMini", People::agentCenter);
        t.put("BY_File_upload", r -> {
            JsonObject u = r.user();
            if (r.s("type").equals("avatar") && r.db.images.containsKey(r.s("image"))) {
                u.addProperty("head", r.s("image"));
            }
            return "上传成功";
        });

        // messages
        t.put("BY_Message_count", r -> {
            r.user();
            return obj("system", unread(r, "1"), "sign", unread(r, "2"), "lock", unread(r, "3"));
        });
        t.put("BY_Message_query", r -> {
            if (r.uid.isEmpty()) {
                return "共" + r.db.all("msg").size() + "条消息";
            }
            List<JsonObject> rows = r.db.find("msg", "uid", r.uid);
            if (!r.s("msg_type").isEmpty()) {
                rows = r.db.find("msg", "uid", r.uid, "msg_type", r.s("msg_type"));
            }
            rows.sort(Comparator.comparingLong((JsonObject o) -> Db.num(o, "create_time")).reversed());
            rows = Db.page(rows, r.n("page_no"), r.n("page_size"));
            return obj("list", Api.arr(rows, o -> Db.pick(o, "id", "title", "content", "create_time", "msg_type", "read")));
        });
        t.put("BY_Message_read", r -> {
            for (String id : r.s("id").split(",")) {
                JsonObject m = r.db.first("msg", "id", id.trim(), "uid", r.uid);
                if (m != null) {
                    m.addProperty("read", "1");
                }
            }
            return "操作成功";
        });
        // chat (third-party IM in the original; never sent by the present screens)
        t.put("BY_Message_ywPush", r -> {
            r.db.insert("chat", obj("uid", r.uid, "to_uid", r.s("to_uid"), "msg", r.s("msg"), "time", Db.now()));
            return new JsonArray();
        });
        t.put("BY_Message_ywHis", Api.list("chat", "uid,to_uid", null));
        t.put("BY_Message_ywRelation", Api.list("chat", "uid", o -> Db.pick(o, "to_uid")));

        // wallet and bank cards
        t.put("BY_wallet_balance", r -> Db.pick(wallet(r.db, r.user()), "balance", "financial", "p2p", "profit_his", "profit_yes", "wallet_type"));
        t.put("BY_Wallet_checkPsw", r -> {
            checkWalletPassword(r, r.user(), r.s("psw"));
            return "验证成功";
        });
        t.put("BY_Wallet_updatePsw", r -> {
            JsonObject u = r.user();
            String pw = r.need("new_psw", "请输入支付密码");
            if (!str(u, "_wpw").isEmpty()) {
                if (r.s("old_psw").isEmpty()) {
                    checkedRecently(r, str(u, "mobile"));
                } else {
                    checkWalletPassword(r, u, r.s("old_psw"));
                }
            }
            u.addProperty("_wpw", Db.hash(str(u, "id") + ":w:" + pw));
            u.addProperty("wallet_password", "1");
            return "支付密码设置成功";
        });
        t.put("BY_Wallet_getBank", r -> {
            JsonArray b = bank(r.db, r.s("bank_no"));
            if (b == null) {
                throw new Fail("无法识别该卡号所属银行");
            }
            return b;
        });
        t.put("BY_Wallet_bindBankCard", r -> {
            JsonObject u = r.user();
            String no = r.need("bank_no", "请输入卡号");
            JsonArray b = bank(r.db, no);
            if (b == null) {
                throw new Fail("无法识别该卡号所属银行");
            }
            if (r.db.first("card", "uid", r.uid, "bank_no", no) != null) {
                throw new Fail("该卡已绑定");
            }
            String phone = r.s("bank_phone");
            if (!checkedWithin(r, phone) && !checkedWithin(r, str(u, "mobile"))) {
                throw new Fail("请先获取并填写验证码");
            }
            JsonObject row = obj("id", r.db.nextId(), "uid", r.uid, "bank", b);
            Api.copyParams(r, row, "bank_no,bank_account,bank_cert,bank_phone,bank_cvv,bank_yxq,bank_deposit");
            r.db.insert("card", row);
            return "绑定成功";
        });
        t.put("BY_Wallet_bankCardList", Api.list("card", "uid", o -> Db.pick(o, "id", "bank_no", "bank")));
        t.put("BY_Wallet_deleteBankCard", Api.remove("card", "uid,bank_no", "解绑成功"));
        t.put("BY_Wallet_transfer", People::transfer);
        t.put("BY_Wallet_withdraw", r -> {
            r.user();
            JsonObject card = r.db.first("card", "id", r.s("account_id"), "uid", r.uid);
            if (card == null) {
                throw new Fail("请选择提现银行卡");
            }
            long cents = positive(r, "money");
            move(r.db, r.uid, "balance", -cents, "提现", str(card, "bank_no"));
            return "提现申请已提交";
        });
        for (String k : new String[]{"BY_Pay_payInfo", "BY_Pay_rfpay", "BY_Pay_paPay", "BY_pay_rfpaySendSms"}) {
            t.put(k, refuse("支付通道暂不可用，未完成支付"));
        }
        t.put("BY_Zhima_certify", refuse("芝麻信用授权暂不可用"));
        t.put("BY_Zhima_saveScore", refuse("芝麻信用授权暂不可用"));

        // finance
        t.put("BY_Financial_index", r -> {
            long profit = 0;
            long trade = 0;
            for (JsonObject h : r.db.all("holding")) {
                profit += Db.num(h, "interest_yes");
                trade += Db.num(h, "total");
            }
            JsonArray banner = new JsonArray();
            for (JsonObject p : r.db.all("product")) {
                banner.add(obj("img", str(p, "img")));
            }
            return obj("banner", banner, "financial", Api.arr(Db.page(r.db.all("product"), 1, r.n("size")), null),
                    "total_profit", profit, "total_trade", trade);
        });
        t.put("BY_Financial_item", r -> {
            JsonObject p = Api.one(r, "product", "id");
            JsonObject h = r.db.first("holding", "uid", r.uid, "product_id", str(p, "id"));
            return obj("total", h == null ? 0 : Db.num(h, "total"), "interest_yes", h == null ? 0 : Db.num(h, "interest_yes"),
                    "expected_annualize", str(p, "expected_annualize"));
        });
        t.put("BY_Financial_buy", r -> {
            JsonObject p = Api.one(r, "product", "id");
            long cents = positive(r, "money");
            move(r.db, r.user().get("id").getAsString(), "balance", -cents, "转入" + str(p, "title"), str(p, "id"));
            move(r.db, r.uid, "financial", cents, "转入", str(p, "id"));
            JsonObject h = holding(r, p);
            h.addProperty("total", Db.num(h, "total") + cents);
            return "转入成功";
        });
        t.put("BY_Financial_takeout", r -> {
            JsonObject p = Api.one(r, "product", "id");
            long cents = positive(r, "money");
            JsonObject h = holding(r, p);
            if (Db.num(h, "total") < cents) {
                throw new Fail("转出金额超过持有金额");
            }
            h.addProperty("total", Db.num(h, "total") - cents);
            move(r.db, r.uid, "financial", -cents, "转出", str(p, "id"));
            move(r.db, r.uid, "balance", cents, "转出" + str(p, "title"), str(p, "id"));
            return "转出成功";
        });
        t.put("BY_P2p_query", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : r.db.all("project")) {
                if ((r.s("b_status").isEmpty() || str(p, "b_status").equals(r.s("b_status")))
                        && (r.s("dt_type").isEmpty() || str(p, "dt_type").equals(r.s("dt_type")))) {
                    rows.add(p);
                }
            }
            return obj("count", rows.size(), "list", Api.arr(Db.page(rows, r.n("current_page"), r.n("per_page")), null));
        });
        t.put("BY_P2p_item", r -> {
            if (r.s("id").isEmpty()) {
                return "共" + r.db.all("project").size() + "个项目";
            }
            // a row of 我的投资 opens its project with the holding's id
            JsonObject i = r.db.first("invest", "id", r.s("id"));
            return (i == null ? Api.one(r, "project", "id") : r.db.first("project", "id", str(i, "project_id"))).deepCopy();
        });
        t.put("BY_P2p_invest", r -> {
            JsonObject p = Api.one(r, "project", "id");
            long cents = positive(r, "money");
            if (!str(p, "b_status").equals("1")) {
                throw new Fail("该项目已停止投资");
            }
            if (cents < Db.num(p, "min_invest_amount")) {
                throw new Fail("投资金额低于起投金额");
            }
            if (cents > Db.num(p, "remaining_amount")) {
                throw new Fail("投资金额超过项目剩余金额");
            }
            move(r.db, r.user().get("id").getAsString(), "balance", -cents, "投资" + str(p, "title"), str(p, "id"));
            move(r.db, r.uid, "p2p", cents, "投资", str(p, "id"));
            p.addProperty("remaining_amount", Db.num(p, "remaining_amount") - cents);
            if (Db.num(p, "remaining_amount") == 0) {
                p.addProperty("b_status", "2");
            }
            long now = Db.now();
            long months = Db.num(p, "project_duration_month");
            JsonObject inv = p.deepCopy();
            inv.addProperty("id", r.db.nextId());
            inv.addProperty("project_id", str(p, "id"));
            inv.addProperty("uid", r.uid);
            inv.addProperty("investment", cents);
            inv.addProperty("status", "1");
            inv.addProperty("can_transfer", "1");
            inv.addProperty("transfer_principal", cents);
            inv.addProperty("create_time", String.valueOf(now));
            inv.addProperty("interest_start_time", String.valueOf(now));
            inv.addProperty("next_interest_time", String.valueOf(now + 30L * 86400));
            inv.addProperty("interest_end_time", String.valueOf(now + (months * 30 + Db.num(p, "project_duration_day")) * 86400));
            r.db.insert("invest", inv);
            return "投资成功";
        });
        t.put("BY_P2p_myInvest", r -> {
            List<JsonObject> rows = r.db.find("invest", "uid", r.uid);
            if (!r.s("status").isEmpty() && !r.s("status").equals("0")) {
                rows = r.db.find("invest", "uid", r.uid, "status", r.s("status"));
            }
            // the rows show their dates as the text they get: days, in the app's zone
            return obj("list", Api.arr(Db.page(rows, r.n("current_page"), r.n("per_page")), i -> {
                JsonObject v = i.deepCopy();
                for (String k : new String[] {"interest_start_time", "interest_end_time", "next_interest_time"}) {
                    v.addProperty(k, Instant.ofEpochSecond(Db.num(i, k)).atZone(Homes.ZONE).toLocalDate().toString());
                }
                return v;
            }));
        });
        t.put("BY_P2p_lender", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject i : r.db.find("invest", "project_id", r.s("id"))) {
                JsonObject u = r.db.first("user", "id", str(i, "uid"));
                String m = str(u, "mobile");
                a.add(obj("mobile", m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : m,
                        "investment", Db.num(i, "investment"), "create_time", str(i, "create_time")));
            }
            return obj("list", a);
        });
        t.put("BY_P2p_transfer", Api.update("invest", "id,uid", "", "can_transfer:0", "转让已发布"));
        t.put("BY_P2p_payBackDue", r -> plan(r.s("rate_year"), r.n("money"), r.n("month"), r.n("day"), r.s("pay_type"), r.n("start_time")));
        t.put("BY_P2p_payBackUser", r -> {
            JsonObject i = Api.one(r, "invest", "id,uid");
            return plan(str(i, "expected_annualize"), Db.num(i, "investment"), Db.num(i, "project_duration_month"),
                    Db.num(i, "project_duration_day"), str(i, "dt_repayment_type"), Db.num(i, "interest_start_time"));
        });
        t.put("BY_Loan_history", r -> {
            List<JsonObject> rows = r.db.find("loan", "uid", r.uid);
            return obj("count", rows.size(), "list", Api.arr(Db.page(rows, r.n("current_page"), r.n("per_page")), null));
        });
        t.put("BY_Loan_plan", r -> Api.one(r, "loan", "id,uid").deepCopy());
        t.put("BY_Loan_current", r -> {
            for (JsonObject l : r.db.find("loan", "uid", r.uid)) {
                return l.deepCopy();
            }
            throw new Fail("当前没有借款");
        });
        t.put("BY_Loan_address", Api.create("contacts", "id", "address", "", "上传成功"));
    }

    /** A loan of cents over months in equal instalments (8.50% a year), its plan rows unpaid, as the lender's office books it. */
    static void lend(Db db, String uid, long cents, long months) {
        long now = Db.now();
        JsonArray rows = new JsonArray();
        for (JsonElement e : plan("850", cents, months, 0, "1", now).getAsJsonArray("plain")) {
            JsonObject p = e.getAsJsonObject();
            long due = Db.num(p, "time");
            rows.add(obj("item", rows.size() + 1, "rank", rows.size() + 1, "has_pay", 0, "principal", Db.num(p, "capital"),
                    "accrual", Db.num(p, "interest"), "total", str(p, "total"), "pay_money", 0, "overdue_money", "",
                    "pay_time", 0, "can_pay_start", due - 30L * 86400, "can_pay_end", due));
        }
        JsonObject first = rows.get(0).getAsJsonObject();
        db.insert("loan", obj("id", db.nextId(), "uid", uid, "total_money", cents, "principal", cents, "expected_annualize", "850",
                "dt_repayment_type", "1", "dt_repayment_type_name", "等额本息", "loan_time", String.valueOf(now), "b_status", "1",
                "has_pay", "0", "next_pay", str(first, "total"), "next_pay_time", str(first, "can_pay_end"), "plan", rows));
    }

    static Api.Op refuse(String msg) {
        return r -> {
            throw new Fail(msg);
        };
    }

    // ---- users and sessions ----

    static void actingUser(Req r) {
        String sid = r.s("sid");
        if (!sid.isEmpty()) {
            JsonObject s = r.db.first("session", "sid", sid);
            if (s != null) {
                r.uid = str(s, "uid");
            } else if (r.db.first("user", "id", sid) != null) {
                r.uid = sid;
            } else {
                throw new Fail("1111", "登录已过期");
            }
        } else {
            r.uid = r.any("uid", "token");
        }
    }

    static JsonObject view(JsonObject u) {
        return Db.pick(u, USER_FIELDS);
    }

    private static JsonObject byMobile(Req r, String mobile) {
        JsonObject u = mobile.isEmpty() ? null : r.db.first("user", "mobile", mobile);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        return u;
    }

    private static void setPassword(JsonObject u, String pw) {
        String id = str(u, "id");
        u.addProperty("_pw", Db.hash(id + ":" + pw));
        // the reply's "password" is a web credential (psw= on the pages), never the password
        u.addProperty("password", Db.hash("web:" + id + ":" + pw));
    }

    private static Object register(Req r) {
        String mobile = r.need("username", "请输入手机号");
        String pw = r.need("password", "请输入密码");
        if (r.db.first("user", "mobile", mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        useCode(r, mobile, "1", r.s("code"));
        String id = r.db.nextId();
        JsonObject u = obj("id", id, "uid", id, "username", mobile, "mobile", mobile,
                "nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)), "sex", "0", "head", "",
                "birthday", "", "email", "", "qq", "", "sign", "", "realname", "", "idnumber", "",
                "identity_validate", "0", "broker_validate", "0", "sciener_username", "", "wallet_password", "",
                "baichuan_uid", "im" + id, "alliance_name", "", "_device", r.s("device_token"),
                "_from", r.s("from"), "_reg_type", r.s("reg_type"));
        setPassword(u, pw);
        r.db.insert("user", u);
        wallet(r.db, u);
        return obj("uid", id);
    }

    private static Object login(Req r) {
        JsonObject u = r.db.first("user", "username", r.s("username"));
        if (u == null || !str(u, "_pw").equals(Db.hash(str(u, "id") + ":" + r.s("password")))) {
            throw new Fail("用户名或密码错误");
        }
        String sid = "s_" + Long.toHexString(r.db.rnd.nextLong() & Long.MAX_VALUE);
        r.db.insert("session", obj("sid", sid, "uid", str(u, "id"), "created_at", Db.now()));
        JsonObject v = view(u);
        v.addProperty("sid", sid);
        return v;
    }

    private static Object deviceLogin(Req r) {
        JsonObject u = r.user();
        String token = r.s("device_token");
        String current = str(u, "_device");
        boolean sms = !current.isEmpty() && !current.equals(token);
        if (sms) {
            u.addProperty("_pending_device", token);
        } else {
            u.addProperty("_device", token);
        }
        return obj("need_sms", sms);
    }

    private static Object changePhone(Req r) {
        JsonObject u = r.user();
        String mobile = r.need("mobile", "请输入手机号");
        if (!str(u, "_pw").equals(Db.hash(str(u, "id") + ":" + r.s("password")))) {
            throw new Fail("密码错误");
        }
        if (r.db.first("user", "mobile", mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        useCode(r, mobile, "", r.s("code"));
        u.addProperty("mobile", mobile);
        u.addProperty("username", mobile);
        return "绑定成功";
    }

    private static Object agentCenter(Req r) {
        JsonObject u = r.user();
        long houses = 0;
        long vacant = 0;
        for (JsonObject h : r.db.find("house", "uid", r.uid)) {
            if (!str(h, "status").equals("-1")) {
                houses++;
                if (!str(h, "status").equals("3")) {
                    vacant++;
                }
            }
        }
        long contracts = 0;
        long rent = 0;
        for (JsonObject c : r.db.find("contract", "owner_uid", r.uid)) {
            if (Homes.running(c)) {
                contracts++;
                rent += Db.num(c, "rent");
            }
        }
        return obj("contract_count", contracts, "vacancy_count", vacant, "house_count", houses, "rent_sum", rent,
                "alliance_name", str(u, "alliance_name"));
    }

    private static long unread(Req r, String type) {
        return r.db.find("msg", "uid", r.uid, "msg_type", type, "read", "0").size();
    }

    /** Leaves a notice for a user (msg_type "1" system, "2" contract, "3" lock). */
    static void notice(Db db, String uid, String type, String title, String content) {
        db.insert("msg", obj("id", db.nextId(), "uid", uid, "msg_type", type, "title", title, "content", content,
                "create_time", String.valueOf(Db.now()), "read", "0"));
    }

    // ---- SMS codes ----

    private static Object sendSms(Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        String type = r.s("code_type");
        boolean known = r.db.first("user", "mobile", mobile) != null;
        if (type.equals("1") && known) {
            throw new Fail("该手机号已注册");
        }
        if ((type.equals("2") || type.equals("16")) && !known) {
            throw new Fail("该手机号未注册");
        }
        String code = String.format("%06d", r.db.rnd.nextInt(1000000));
        r.db.insert("sms", obj("mobile", mobile, "code_type", type, "code", code, "time", Db.now(), "verified", 0));
        return "验证码已发送";
    }

    /** Checks a code sent to the mobile (of the type, if given) within 10 minutes; marks it checked. */
    static void useCode(Req r, String mobile, String type, String code) {
        if (code.isEmpty()) {
            throw new Fail("请输入验证码");
        }
        for (JsonObject s : r.db.find("sms", "mobile", mobile, "code", code)) {
            if ((type.isEmpty() || str(s, "code_type").equals(type) || str(s, "code_type").isEmpty())
                    && Db.now() - Db.num(s, "time") <= 600) {
                s.addProperty("verified", Db.now());
                return;
            }
        }
        throw new Fail("验证码错误或已过期");
    }

    private static boolean checkedWithin(Req r, String mobile) {
        for (JsonObject s : r.db.find("sms", "mobile", mobile)) {
            if (Db.num(s, "verified") > 0 && Db.now() - Db.num(s, "verified") <= 600) {
                return true;
            }
        }
        return false;
    }

    private static void checkedRecently(Req r, String mobile) {
        if (!checkedWithin(r, mobile)) {
            throw new Fail("请先验证手机验证码");
        }
    }

    private static void checkWalletPassword(Req r, JsonObject u, String pw) {
        if (str(u, "_wpw").isEmpty()) {
            throw new Fail("请先设置支付密码");
        }
        if (!str(u, "_wpw").equals(Db.hash(str(u, "id") + ":w:" + pw))) {
            throw new Fail("支付密码错误");
        }
    }

    // ---- money ----

    static JsonObject wallet(Db db, JsonObject u) {
        String uid = str(u, "id");
        JsonObject w = db.first("wallet", "uid", uid);
        if (w == null) {
            w = db.insert("wallet", obj("uid", uid, "balance", 0, "financial", 0, "p2p", 0, "profit_his", 0,
                    "profit_yes", 0, "wallet_type", "0"));
        }
        return w;
    }

    /** Adds delta cents to one wallet field (fails below zero) and writes a ledger row. */
    static void move(Db db, String uid, String field, long delta, String kind, String extra) {
        JsonObject u = db.first("user", "id", uid);
        if (u == null) {
            throw new Fail("用户不存在");
        }
        JsonObject w = wallet(db, u);
        long v = Db.num(w, field) + delta;
        if (v < 0) {
            throw new Fail("余额不足");
        }
        w.addProperty(field, v);
        db.insert("ledger", obj("id", db.nextId(), "uid", uid, "field", field, "amount", delta, "kind", kind,
                "extra", extra, "time", Db.now()));
    }

    private static long positive(Req r, String k) {
        long c = r.n(k);
        if (c <= 0) {
            throw new Fail("请输入正确的金额");
        }
        return c;
    }

    private static Object transfer(Req r) {
        JsonObject u = r.user();
        JsonObject to = r.db.first("user", "mobile", r.s("to_account"));
        if (to == null) {
            throw new Fail("收款账户不存在");
        }
        if (str(to, "id").equals(r.uid)) {
            throw new Fail("不能向自己转账");
        }
        long cents = positive(r, "balance");
        String extra = r.s("extra");
        move(r.db, r.uid, "balance", -cents, "转出给" + str(to, "mobile"), extra);
        move(r.db, str(to, "id"), "balance", cents, "收到" + str(u, "mobile") + "转账", extra);
        if (!extra.isEmpty()) {
            Homes.settle(r.db, extra, r.uid, str(to, "id"), cents);
        }
        return "转账成功";
    }

    private static JsonObject holding(Req r, JsonObject p) {
        JsonObject h = r.db.first("holding", "uid", r.uid, "product_id", str(p, "id"));
        if (h == null) {
            h = r.db.insert("holding", obj("uid", r.uid, "product_id", str(p, "id"), "total", 0, "interest_yes", 0));
        }
        return h;
    }

    static JsonArray bank(Db db, String no) {
        for (JsonObject b : db.all("bin")) {
            if (!no.isEmpty() && no.startsWith(str(b, "prefix"))) {
                JsonArray a = new JsonArray();
                a.add(str(b, "bank"));
                a.add(str(b, "kind"));
                a.add(str(b, "kind"));
                return a;
            }
        }
        return null;
    }

    /**
     * Repayment schedule: pay_type "1" equal instalments (principal + interest each month),
     * "2" interest monthly and principal at the end, other = everything at the end. Cents.
     */
    static JsonObject plan(String rateYear, long money, long month, long day, String payType, long start) {
        double rate = parseRate(rateYear);
        double mr = rate / 12;
        long periods = Math.max(1, month);
        JsonArray rows = new JsonArray();
        long capital = 0;
        long interest = 0;
        long startS = start > 0 ? start : Db.now();
        if (payType.equals("1") && month > 0) {
            double pay = mr == 0 ? (double) money / periods : money * mr * Math.pow(1 + mr, periods) / (Math.pow(1 + mr, periods) - 1);
            double left = money;
            for (int i = 1; i <= periods; i++) {
                long in = Math.round(left * mr);
                long cap = i == periods ? Math.round(left) : Math.round(pay) - in;
                left -= cap;
                rows.add(row(startS + i * 30L * 86400, cap, in));
                capital += cap;
                interest += in;
            }
        } else if (payType.equals("2") && month > 0) {
            long in = Math.round(money * mr);
            for (int i = 1; i <= periods; i++) {
                long cap = i == periods ? money : 0;
                rows.add(row(startS + i * 30L * 86400, cap, in));
                capital += cap;
                interest += in;
            }
        } else {
            long days = month * 30 + day;
            long in = Math.round(money * rate * days / 360);
            rows.add(row(startS + days * 86400, money, in));
            capital = money;
            interest = in;
        }
        return obj("count", rows.size(), "capital", capital, "interest", interest, "total", capital + interest, "plain", rows);
    }

    private static double parseRate(String s) {
        try {
            return Double.parseDouble(s.replace("%", "").trim()) / 10000; // hundredths of a percent
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject row(long time, long cap, long in) {
        return obj("time", String.valueOf(time), "capital", cap, "interest", in, "total", cap + in);
    }
}
