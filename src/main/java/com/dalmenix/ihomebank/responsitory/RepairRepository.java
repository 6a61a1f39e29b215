/*
 * Maps each interface method onto one server request: it builds a Gson response Type, fills a
 * String-keyed map with the arguments, and passes the endpoint name, the version field and the map
 * to ByJsonRequest.Builder, with success and error listeners wrapped around getListener(). The
 * endpoints carry BY_Repair_, BY_Contract_ and BY_P2p_ prefixes. Three reply shapes occur: a raw
 * String, a single bean, and Lists of beans, where the TypeToken keeps the element type that
 * erasure would otherwise drop. Calls share no state beyond the constant fields, and results reach
 * callers only through those listener callbacks.
 */
package com.dalmenix.ihomebank.responsitory;

import com.google.gson.reflect.TypeToken;
import com.dalmenix.ihomebank.adapter.BiaoQianBean;
import com.dalmenix.ihomebank.base.BaseNetRepository;
import com.dalmenix.ihomebank.base.ICompleteListener;
import com.dalmenix.ihomebank.bean.ChanKanWeiXiuBean;
import com.dalmenix.ihomebank.bean.P2PQueryBean;
import com.dalmenix.ihomebank.bean.WeiXiuDiZhiBean;
import com.dalmenix.ihomebank.bean.WeixiuXinxiBean;
import com.dalmenix.ihomebank.interfaces.IRepairInterface;
import com.dalmenix.ihomebank.net.BaseErrorListener;
import com.dalmenix.ihomebank.net.BaseSuccessReqListener;
import com.dalmenix.ihomebank.net.ByJsonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairRepository extends BaseNetRepository implements IRepairInterface<com.dalmenix.ihomebank.bean.HouseBean> {
    /**
     * Version string sent with every request in this class; unlike JinRongRepository, no method
     * here substitutes another value.
     */
    private String api = "100";
    private String shenQingWeiXiu = "BY_Repair_addapply";
    private String weixiuLeixing = "BY_Repair_show";
    private String weiXiuZhuangTai = "BY_Repair_look";
    private String yiDao = "BY_Repair_arrive";
    /**
     * theEnd and endApply hold the same endpoint name, so xiuLiEnd and endApply reach one endpoint
     * with the same keys; xiuLiEnd takes (pid, uid) while endApply takes (uid, pid), so callers
     * must mind the order.
     */
    private String theEnd = "BY_Repair_endapply";
    private String theEndAndPingJia = "BY_Repair_evaluate";
    private String biaoqian = "BY_Repair_findtags";
    private String xiugaiMoney = "BY_Repair_tranmoney";
    private String endApply = "BY_Repair_endapply";
    private String dizhi = "BY_Repair_addressList";
    private String zhongzhi = "BY_Contract_terminateApply";
    private String yanzheng = "BY_Contract_passTerminate";
    /**
     * Same endpoint name as JinRongRepository's p2pList.
     */
    private String p2p_query ="BY_P2p_query";

    public RepairRepository(ICompleteListener listener) {
        super(listener);
    }

    @Override
    public void shenQingWeiXiu(String uid, String image, String uname, String umobile, String repair_id, String repair_status, String ill, String address, String community, String status, String id) {
        Type type1 = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        // Eleven String values go into the map; image is whatever String the caller supplies and
        // is neither encoded nor checked here. A null argument is stored as a null value, since
        // HashMap allows it.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("uname", uname);
        map.put("umobile", umobile);
        map.put("repair_id", repair_id);
        map.put("repair_status", repair_status);
        map.put("ill", ill);
        map.put("address", address);
        map.put("community", community);
        map.put("status", status);
        map.put("id",id);
        map.put("image",image);
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(shenQingWeiXiu, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    @Override
    public void weiXiuXinXi(String status) {
        Type type1 = new TypeToken<WeixiuXinxiBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("status", status);
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(weixiuLeixing, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    @Override
    public void chanKanWeiXiu(String uid, String status) {
        // A TypeToken of List<ChanKanWeiXiuBean> keeps the element type that a plain List.class
        // could not carry, so the reply can be read as a list of beans.
        Type type1 = new TypeToken<List<ChanKanWeiXiuBean>>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("status", status);
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(weiXiuZhuangTai, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    /**
     * Identified by pid alone; this is the only map in the class whose single key is pid.
     */
    @Override
    public void shiFuYiDao(String pid) {
        Type type1 = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pid", pid);
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(yiDao, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    @Override
    public void xiuLiEnd(String pid, String uid) {
        Type type1 = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pid", pid);
        map.put("uid", uid);
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(theEnd, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    @Override
    public void xiuLiEndAndPingJia(String pid, String evaluate, String tags) {
        Type type1 = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<String, Object>();
        // tags is a single String, so any set of several tags has to arrive already joined into
        // it; the map holds one value per key.
        map.put("pid", pid);
        map.put("evaluate", evaluate);
        map.put("tags", tags);
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(theEndAndPingJia, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    @Override
    public void biaoQian() {
        // Sends an empty map, so the request carries no parameters; the reply is read as
        // List<BiaoQianBean>, a type imported from the adapter package.
        Type type1 = new TypeToken<List<BiaoQianBean>>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<String, Object>();

        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(biaoqian, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    @Override
    public void xiuGaiMoney(String pid, String uid, String newMoney,String id) {
        Type type1 = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pid", pid);
        map.put("uid", uid);
        // newMoney is stored under the lower-case key newmoney; the key string, not the parameter
        // name, is what the endpoint sees.
        map.put("newmoney", newMoney);
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(xiugaiMoney, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    @Override
    public void endApply(String uid, String pid) {
        Type type1 = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pid", pid);
        map.put("uid", uid);
        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(endApply, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    @Override
    public void getWeiXiuDiZhi(String uid) {
        // Reply Type is List<WeiXiuDiZhiBean>, and only uid is sent.
        Type type1 = new TypeToken<List<WeiXiuDiZhiBean>>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);

        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(dizhi, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    @Override
    public void ZhongZhiHeTong(String uid,String contract_no,String apply_reason) {
        Type type1 = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        // contract_no is the key that ZhongZhiHeTong and getYanZhengHeTong share; this call adds
        // apply_reason, while the other adds pass and refuse_reason.
        map.put("contract_no", contract_no);
        map.put("apply_reason", apply_reason);

        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(zhongzhi, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    @Override
    public void getYanZhengHeTong(String uid,String contract_no,String pass,String refuse_reason) {
        Type type1 = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("contract_no", contract_no);
        // pass and refuse_reason are both passed through as given Strings; nothing here ties a
        // refuse_reason to a particular pass value.
        map.put("pass", pass);
        map.put("refuse_reason", refuse_reason);

        new ByJsonRequest.Builder<>().
                setTypeVerParamsAndReturnClass(yanzheng, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    /**
     * Builds the same request as JinRongRepository.listP2p except that the order key is not sent.
     */
    @Override
    public void P2PQuery(String current_page, String per_page, String b_status, String dt_type) {
        Type type1 = new TypeToken<P2PQueryBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> map = new HashMap<>();
        map.put("current_page", current_page);
        map.put("per_page", per_page);
        map.put("b_status", b_status);
        map.put("dt_type", dt_type);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(p2p_query, api, map, type1).
                requestListener(new BaseSuccessReqListener(getListener())).
                errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }
}
