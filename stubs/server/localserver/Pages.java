// Local stand-in for the app's backend (used by the tests and the start command): the plain HTML
// pages behind WEB_URL (/web), WEB_URL02 (/web2) and HETONG_URL (/hetong), made from stored data.
// Pages for one user need uid and psw (the "password" value the login reply gave).
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static localserver.Db.str;

final class Pages {
    private Pages() {
    }

    /** The page for a path, or null when there is none. */
    static String render(Db db, String path, Map<String, String> q) {
        String p = path.replaceAll("/+$", "");
        switch (p) {
            case "/web/about":
                return wrap("关于我们", "<p>租房、签约、智能门锁和钱包服务。</p><p>本机服务器（本地替身），数据只保存在内存中。</p>" + store(db));
            case "/web/copyright/index":
                return wrap("版权声明", "<p>本应用的内容和服务仅供用户个人使用。</p>");
            case "/web/share":
                return wrap("分享", "<p>" + esc(str(db.first("user", "id", q.getOrDefault("uid", "")), "nickname"))
                        + "邀请您一起使用租房服务。</p>");
            case "/web2/loan/instruction":
                return wrap("借款说明", "<p>借款需实名认证，按借款计划按期还款，逾期将产生逾期费用。</p>");
            case "/web/p2p/contract": {
                JsonObject pr = db.first("project", "id", q.getOrDefault("id", ""));
                return pr == null ? null : wrap("投资协议", "<h3>" + esc(str(pr, "title")) + "</h3>" + rows(pr,
                        "expected_annualize", "年化收益(0.01%)", "project_duration_month", "期限(月)", "dt_repayment_type_name", "还款方式",
                        "total_money", "项目金额(分)", "remaining_amount", "剩余可投(分)"));
            }
            default:
                break;
        }
        if (!java.util.Arrays.asList("/web/wallet/balance", "/web2/wallet/index", "/web/repair", "/hetong",
                "/web2/contract/stageagreement").contains(p)) {
            return null;
        }
        JsonObject u = db.first("user", "id", q.getOrDefault("uid", ""));
        if (u == null || !str(u, "password").equals(q.getOrDefault("psw", ""))) {
            return wrap("请登录", "<p>登录已失效，请重新登录</p>");
        }
        switch (p) {
            case "/web/wallet/balance":
            case "/web2/wallet/index": {
                JsonObject w = People.wallet(db, u);
                StringBuilder b = new StringBuilder(rows(w, "balance", "余额(分)", "financial", "住家宝(分)", "p2p", "投资(分)"));
                b.append("<h3>明细</h3><table>");
                for (JsonObject l : db.find("ledger", "uid", str(u, "id"))) {
                    b.append("<tr><td>").append(esc(str(l, "kind"))).append("</td><td>").append(str(l, "amount")).append("</td></tr>");
                }
                return wrap("我的钱包", b.append("</table>").toString());
            }
            case "/web/repair": {
                // repair_id is the repair kind the user chose: its name and how an order goes
                JsonObject kinds = db.first("doc", "name", "repair_kinds").getAsJsonObject("value");
                for (String list : new String[]{"household", "furniture"}) {
                    for (JsonElement e : kinds.getAsJsonArray(list)) {
                        if (str(e.getAsJsonObject(), "id").equals(q.getOrDefault("repair_id", ""))) {
                            return wrap(str(e.getAsJsonObject(), "name") + "维修", "<p>提交报修后，平台为您安排师傅上门；"
                                    + "师傅到达并完成维修后按实际价格支付，支付后可评价师傅。</p>");
                        }
                    }
                }
                return wrap("维修", "<p>未找到维修项目</p>");
            }
            case "/hetong":
            case "/web2/contract/stageagreement": {
                JsonObject c = db.first("contract", "contract_no", q.getOrDefault("contract_no", ""));
                if (c == null || Homes.role(c, str(u, "id")) == null) {
                    return wrap("合同", "<p>未找到合同</p>");
                }
                JsonObject h = db.first("house", "house_no", str(c, "house_no"));
                StringBuilder b = new StringBuilder("<p>合同号：" + esc(str(c, "contract_no")) + "</p><p>房源：" + esc(str(h, "title"))
                        + " " + esc(str(h, "community_name") + str(h, "address_detail")) + "</p><p>月租金：" + Db.num(c, "rent") / 100.0
                        + "元</p><table>");
                JsonObject params = c.getAsJsonObject("params");
                for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                    String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
                    boolean sign = e.getKey().startsWith("sign_") && !e.getKey().endsWith("date") && db.images.containsKey(v);
                    b.append("<tr><td>").append(esc(e.getKey())).append("</td><td>")
                            .append(sign ? "<img src=\"/image/" + esc(v) + "\" height=\"60\">" : esc(v)).append("</td></tr>");
                }
                b.append("</table><p>出租方").append(str(c, "lesser_confirm").equals("1") ? "已确认" : "未确认")
                        .append("，承租方").append(str(c, "renter_confirm").equals("1") ? "已确认" : "未确认").append("</p>");
                return wrap(p.equals("/hetong") ? "租赁合同" : "分期协议", b.toString());
            }
            default:
                return null;
        }
    }

    /** 住家商城: each item links to the app's payment (千米 items by a QIANMI_PAY link, the others by com.ihomebank://). */
    private static String store(Db db) {
        StringBuilder b = new StringBuilder("<h3>住家商城</h3><ul>");
        for (JsonObject g : db.all("goods")) {
            String link = str(g, "shop").equals("qianmi") ? "/web/store/pay?type=QIANMI_PAY&items=" + str(g, "id") + "&money=" + str(g, "price")
                    : "com.ihomebank://?items=" + str(g, "id") + "&money=" + str(g, "price") + "&shop=" + str(g, "shop");
            b.append("<li><a href=\"").append(esc(link)).append("\">").append(esc(str(g, "name"))).append(" ")
                    .append(Db.num(g, "price") / 100.0).append("元</a></li>");
        }
        return b.append("</ul><p><a href=\"com.ihomebank://back\">返回</a></p>").toString();
    }

    private static String rows(JsonObject o, String... keyLabel) {
        StringBuilder b = new StringBuilder("<table>");
        for (int i = 0; i + 1 < keyLabel.length; i += 2) {
            b.append("<tr><td>").append(keyLabel[i + 1]).append("</td><td>").append(esc(str(o, keyLabel[i]))).append("</td></tr>");
        }
        return b.append("</table>").toString();
    }

    static String wrap(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
