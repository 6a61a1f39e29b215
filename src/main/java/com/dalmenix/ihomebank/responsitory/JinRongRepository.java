/*
 * Turns each method of the interface into one server request. It picks a Gson response Type,
 * copies the arguments into a String-keyed map, and passes the endpoint name field, the version
 * string and that map to a ByJsonRequest.Builder. Replies go to a BaseSuccessReqListener and
 * failures to a BaseErrorListener, both built from getListener() of the base class, which received
 * the constructor's listener. Each method returns nothing, and the only state shared between calls
 * is the endpoint and version fields, so this class needs no particular call order. The endpoint
 * names fall into BY_P2p_, BY_Financial_, BY_Loan_ and BY_Pay_ groups.
 */
package com.dalmenix.ihomebank.responsitory;

import com.google.gson.reflect.TypeToken;
import com.dalmenix.ihomebank.base.BaseNetRepository;
import com.dalmenix.ihomebank.base.ICompleteListener;
import com.dalmenix.ihomebank.bean.CurrentDaiKuanBean;
import com.dalmenix.ihomebank.bean.FinancialXiangQingBean;
import com.dalmenix.ihomebank.bean.HaveInBean;
import com.dalmenix.ihomebank.bean.HuanKuanJiHuaBean;
import com.dalmenix.ihomebank.bean.HuanKuansBean;
import com.dalmenix.ihomebank.bean.P2PQueryBean;
import com.dalmenix.ihomebank.bean.PayInfo;
import com.dalmenix.ihomebank.bean.TouZiJiLuBean;
import com.dalmenix.ihomebank.bean.TouZiXQBean;
import com.dalmenix.ihomebank.bean.ZhuJiaBaoShouYeBean;
import com.dalmenix.ihomebank.interfaces.IJinRong;
import com.dalmenix.ihomebank.net.BaseErrorListener;
import com.dalmenix.ihomebank.net.BaseSuccessReqListener;
import com.dalmenix.ihomebank.net.ByJsonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class JinRongRepository extends BaseNetRepository implements IJinRong<com.dalmenix.ihomebank.bean.JinRongBean> {
    /**
     * Version string passed as the second builder argument by every method here except
     * huanKuanDetail, which passes the literal "101" instead.
     */
    String api = "100";
    String loginTypeKey = "BY_User_login";
    /**
     * Endpoint names: each method selects one of these as the first builder argument; the fields
     * are not final, so reassigning one would redirect every later call that reads it.
     */
    String p2pList = "BY_P2p_query";
    String p2pDetail = "BY_P2p_item";
    /**
     * Holds the same value as p2pDetail, so indexJinRong and detailP2p address one endpoint name
     * and differ only in the map key (uid versus id) and the response Type.
     */
    String jinrongIndex = "BY_P2p_item";
    String myTouZi = "BY_P2p_myInvest";
    String goumai = "BY_P2p_invest";
    String zjbSy = "BY_Financial_index";
    String touzi_jilu = "BY_P2p_lender";
    String HuanKuanJiHua = "BY_P2p_payBackDue";
    String Zhuanru = "BY_Financial_buy";
    String Zhuanchu = "BY_Financial_takeout";
    String financial_xiangqing = "BY_Financial_item";
    /**
     * The private endpoint fields work the same way as the package-private ones above;
     * currentJieKuan and jiekuanHistory share their names with the methods that read them.
     */
    private String currentJieKuan = "BY_Loan_current";
    private String jiekuanHistory = "BY_Loan_history";
    private String huanKuanDetail = "BY_Loan_plan";
    private String sendJinRongPay = "BY_Pay_payInfo";
    private String huikuan = "BY_P2p_payBackUser";
    private String zhuangrang = "BY_P2p_transfer";
    private String tongxunlu = "BY_Loan_address";
    /**
     * Hands the completion listener to the base class; every request built afterwards wraps the
     * result of getListener(), so all replies and errors of this instance reach callers through
     * that base-class listener.
     */
    public JinRongRepository(ICompleteListener listener) {
        super(listener);
    }
    @Override
    public void listP2p(String current_page, String per_page, String b_status, String dt_type, String order) {
        // The anonymous TypeToken subclass captures P2PQueryBean as a java.lang.reflect.Type,
        // which the builder receives as the type to read the reply into.
        Type type1 = new TypeToken<P2PQueryBean>() {
        }.getType();
        // Copying the field into a local changes nothing about the request; the same string would
        // be sent if this.api were passed directly.
        String api = this.api;
        // All five arguments go in as Strings under fixed keys; HashMap accepts null values, so a
        // null argument becomes a null entry here rather than an exception. For example
        // listP2p("1", "10", ...) yields current_page=1 and per_page=10.
        Map<String, Object> map = new HashMap<>();
        map.put("current_page", current_page);
        map.put("per_page", per_page);
        map.put("b_status", b_status);
        map.put("dt_type", dt_type);
        map.put("order", order);
        // The chain sets endpoint, version, parameters and response Type, attaches success and
        // error listeners built on the same getListener() result, and its last call builds and
        // sends the request.
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(p2pList, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }
    /**
     * Builds exactly the same request as listP2p: the same endpoint, version, five keys and
     * P2PQueryBean Type.
     */
    @Override
    public void listP2p02(String current_page, String per_page, String b_status, String dt_type,String order) {
        Type type1 = new TypeToken<P2PQueryBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<>();
        map.put("current_page", current_page);
        map.put("per_page", per_page);
        map.put("b_status", b_status);
        map.put("dt_type", dt_type);
        map.put("order", order);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(p2pList, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }
    @Override
    public void detailP2p(String id) {
        // Only the id key is sent; the reply Type is TouZiXQBean.
        Type type1 = new TypeToken<TouZiXQBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(p2pDetail, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }
    @Override
    public void indexJinRong(String uid) {
        // A String Type token asks the builder for the reply as a String rather than a bean class;
        // the same pattern recurs in myGoumai, onZhuanRu, onZhuanChu, fabuZhuangRang and
        // tongXunLu.
        Type type1 = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(jinrongIndex, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }
    @Override
    public void onMyTouZhi(String uid, String current_page, String per_page, String status) {
        Type type1 = new TypeToken<HaveInBean>() {
        }.getType();
        String api = this.api;
        // All four values are passed through unchanged as Strings; no paging arithmetic or
        // validation happens here.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("current_page", current_page);
        map.put("per_page", per_page);
        map.put("status", status);
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(myTouZi, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }
    @Override
    public void myGoumai(String uid, String id, String money) {
        Type type1 = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        // money travels as a String, so a value such as "100.00" reaches the endpoint exactly as
        // the caller wrote it; nothing here checks that it is numeric or positive.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("id", id);
        map.put("money", money);
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(goumai, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }
    @Override
    public void zjbShouYe(String size) {
        Type type1 = new TypeToken<ZhuJiaBaoShouYeBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<>();
        // size is the only key sent; the reply Type is ZhuJiaBaoShouYeBean.
        map.put("size", size);
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(zjbSy, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }
    @Override
    public void touZiJiLu(String id) {
        Type type1 = new TypeToken<TouZiJiLuBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(touzi_jilu, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }
    @Override
    public void onBenJinLiXi(String rate_year, String money, String month, String day, String pay_type, String start_time) {
        // Six String parameters go to the BY_P2p_payBackDue endpoint and the reply is read as
        // HuanKuanJiHuaBean; onHuiKuan asks for the same bean Type from a different endpoint.
        Type type1 = new TypeToken<HuanKuanJiHuaBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<>();
        map.put("rate_year", rate_year);
        map.put("money", money);
        map.put("month", month);
        map.put("day", day);
        map.put("pay_type", pay_type);
        map.put("start_time", start_time);
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(HuanKuanJiHua, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }
    @Override
    public void onHuiKuan(String uid, String id) {
        // Reuses HuanKuanJiHuaBean as the reply Type, so the huikuan endpoint's reply is read with
        // the same structure as onBenJinLiXi's.
        Type type1 = new TypeToken<HuanKuanJiHuaBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("id", id);
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(huikuan, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }
    /**
     * onZhuanRu and onZhuanChu build identical maps (uid, id, money) and differ only in the
     * endpoint field, Zhuanru or Zhuanchu, so that field alone decides which server action runs.
     */
    @Override
    public void onZhuanRu(String uid, String id, String money) {
        Type type1 = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("id", id);
        map.put("money", money);
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(Zhuanru, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }
    @Override
    public void onZhuanChu(String uid, String id, String money) {
        Type type1 = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("id", id);
        map.put("money", money);
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(Zhuanchu, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }
    /**
     * Parameter order is (id, uid), the reverse of onHuiKuan's (uid, id); the map keys carry the
     * meaning, but callers must still pass arguments in the declared order.
     */
    @Override
    public void onXiangQing(String id, String uid) {
        Type type1 = new TypeToken<FinancialXiangQingBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("uid", uid);
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(financial_xiangqing, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }
    @Override
    public void currentJieKuan(String uid) {
        // Uses the nested CurrentDaiKuanBean.HuanKUanDetailBean as the reply Type, while
        // jiekuanHistory below asks for the outer CurrentDaiKuanBean.
        Type type1 = new TypeToken<CurrentDaiKuanBean.HuanKUanDetailBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(currentJieKuan, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }
    @Override
    public void jiekuanHistory(String uid, String current_page, String per_page) {
        Type type1 = new TypeToken<CurrentDaiKuanBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("current_page", current_page);
        map.put("per_page", per_page);
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(jiekuanHistory, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }
    @Override
    public void huanKuanDetail(String uid, String id) {
        Type type1 = new TypeToken<HuanKuansBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("id", id);
        // Passes the literal "101" as the version instead of the api field, so changing api leaves
        // this request unaffected.
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(huanKuanDetail, "101", map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }
    @Override
    public void sendJinRongPay(String uid, String pay_code_type, int items, String pay_type, String wallet_pay_money, String wallet_only, String amount) {
        Type type1 = new TypeToken<PayInfo>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pay_code_type", pay_code_type);
        // items is the only int in any map of this class; it is autoboxed to Integer, while every
        // other value here is a String.
        map.put("items", items);
        map.put("pay_type", pay_type);
        map.put("wallet_pay_money", wallet_pay_money);
        map.put("wallet_only", wallet_only);
        map.put("amount", amount);
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(sendJinRongPay, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }
    @Override
    public void fabuZhuangRang(String id, String uid) {
        Type type1 = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<>();
        // Puts uid before id although the signature takes id first; HashMap keeps no insertion
        // order, so the order of these puts does not matter.
        map.put("uid", uid);
        map.put("id", id);
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(zhuangrang, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }
    @Override
    public void tongXunLu(String uid, String address) {
        Type type1 = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        // address is sent as one String under the address key; tongxunlu is the only BY_Loan_
        // endpoint here whose reply Type is String.
        map.put("address", address);
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(tongxunlu, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }
}
