/*
 * Wraps the house, rental, contract and notification calls of one backend as fire-and-forget
 * requests. Each request method builds a Gson TypeToken for the expected reply, fills a HashMap of
 * form parameters, and hands the endpoint key (a String field), the shared url key `api`, the
 * parameters and the type to ByJsonRequest.Builder, which sends via desEncodeThenBuildAndSend. No
 * method returns data. Success and failure both go through the ICompleteListener given to the
 * constructor, so callers must register that listener before invoking any method. Per-call state
 * lives only in locals.
 */
package com.dalmenix.ihomebank.responsitory;

import com.google.gson.reflect.TypeToken;
import com.dalmenix.ihomebank.adapter.QuBean;
import com.dalmenix.ihomebank.base.BaseNetRepository;
import com.dalmenix.ihomebank.base.ICompleteListener;
import com.dalmenix.ihomebank.bean.AddressListBean;
import com.dalmenix.ihomebank.bean.AreaBean;
import com.dalmenix.ihomebank.bean.EditBean;
import com.dalmenix.ihomebank.bean.HouseBean;
import com.dalmenix.ihomebank.bean.HouseDetailBean;
import com.dalmenix.ihomebank.bean.HouseListBean;
import com.dalmenix.ihomebank.bean.HouseListBeanCopy;
import com.dalmenix.ihomebank.bean.HouseZiDianBean;
import com.dalmenix.ihomebank.bean.QianYueManageBean;
import com.dalmenix.ihomebank.bean.QuYuBean;
import com.dalmenix.ihomebank.bean.RedDotBean;
import com.dalmenix.ihomebank.bean.WoDeFangYuanBean;
import com.dalmenix.ihomebank.bean.WoDeQiuZuBean;
import com.dalmenix.ihomebank.bean.YuYueListBean;
import com.dalmenix.ihomebank.bean.ZuKeBean;
import com.dalmenix.ihomebank.bean.ZuKeDetail;
import com.dalmenix.ihomebank.interfaces.IHouseInterface;
import com.dalmenix.ihomebank.net.BaseErrorListener;
import com.dalmenix.ihomebank.net.BaseSuccessReqListener;
import com.dalmenix.ihomebank.net.ByJsonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseRepository extends BaseNetRepository implements IHouseInterface<HouseBean> {
    /**
     * Passed as the urlKey of every request in this class, so all endpoints here share one url key
     * and are told apart only by their verKey string; changing it redirects every call at once.
     */
    String api = "100";

    /**
     * The listener is kept by BaseNetRepository and fetched through getListener() on each call;
     * the same instance is wrapped by both BaseSuccessReqListener and BaseErrorListener, so it
     * receives every outcome of every request made by this repository.
     */
    public HouseRepository(ICompleteListener listener) {
        super(listener);
    }

    /*
      收藏
     */

    String colletionKey = "BY_Favorites_add";

    /**
     * Sends BY_Favorites_add with the reply decoded as a plain String. status is an int, so it is
     * boxed to an Integer in the map while the other three values stay Strings.
     */
    @Override
    public void collection(String uid, String fType, String favoriteId, int status) {

        // The anonymous TypeToken subclass keeps the generic type at runtime for Gson; the pattern
        // matters most in methods below whose reply is a List of beans, which erasure would
        // otherwise reduce to a raw List.
        Type type = new TypeToken<String>() {
        }.getType();
        String urlKey = api;
        String verKey = colletionKey;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("f_type", fType);
        params.put("favorite_id", favoriteId);
        params.put("status", status);
        // setTypeVerParamsAndReturnClass takes the endpoint key first and the url key second;
        // swapping verKey and urlKey would send the request to the wrong endpoint.
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(verKey,
                        urlKey, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }


    /*
    根据条件获取房源列表
     */
    String queryHouse = "BY_House_query";

    /**
     * Copies all sixteen filters into keys named like the parameters, including nulls, since
     * HashMap accepts null values. Paging is driven by per_page and current_page, both passed as
     * Strings. The reply is decoded as a HouseListBean.
     */
    @Override
    public void queryHouse(String city, String search_text, String area_or_zone, String rental, String acreage, String house_type, String rent_type, String decoration, String orientation, String floor, String source, String house_tag, String order, String per_page, String current_page, String uid) {
        Type type = new TypeToken<HouseListBean>() {
        }.getType();
        String urlKey = api;
        String verKey = queryHouse;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("city", city);
        params.put("search_text", search_text);
        params.put("area_or_zone", area_or_zone);
        params.put("rental", rental);
        params.put("acreage", acreage);
        params.put("house_type", house_type);
        params.put("rent_type", rent_type);
        params.put("decoration", decoration);
        params.put("orientation", orientation);
        params.put("floor", floor);
        params.put("source", source);
        params.put("house_tag", house_tag);
        params.put("order", order);
        params.put("per_page", per_page);
        params.put("current_page", current_page);
        params.put("uid", uid);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(verKey,
                        urlKey, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();


    }

    /**
     * Despite its name this holds the BY_House_getQueryParams key, used only by getAreaByCityCode.
     */
    String queryHouseByCityCode = "BY_House_getQueryParams";

    /**
     * Sends the city code under the key "city", not "city_code" as houseZiDian does, and decodes
     * the reply as HouseListBeanCopy rather than HouseListBean.
     */
    @Override
    public void getAreaByCityCode(String citycode) {
        Type type = new TypeToken<HouseListBeanCopy>() {
        }.getType();
        String urlKey = api;
        String verKey = queryHouseByCityCode;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("city", citycode);

        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(verKey, urlKey, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();


    }

    /*
    房源详情
     */
    String houseDetail = "BY_House_detail";

    /**
     * Looks up one house by its house_no together with the caller's uid and decodes a single
     * HouseDetailBean.
     */
    @Override
    public void queryHouseDetail(String house_no, String uid) {
        Type type = new TypeToken<HouseDetailBean>() {
        }.getType();
        String urlKey = api;
        String verKey = houseDetail;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("house_no", house_no);
        params.put("uid", uid);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();


    }

    /*
    申请签约
     */
    String qianYueShenQing = "BY_Rent_rent";

    /**
     * Sends BY_Rent_rent. The mark argument goes under the key "remark", whereas yuYueKanFang
     * sends the same kind of argument under "mark". The rest map one to one, and the reply is a
     * String.
     */
    @Override
    public void shenQingQianYue(String uid, String house_no, String mark, String status, String starttime, String endtime, String money, String paytype) {
        Type type = new TypeToken<String>() {
        }.getType();
        String urlKey = api;
        String verKey = qianYueShenQing;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("house_no", house_no);
        params.put("uid", uid);
        params.put("remark", mark);
        params.put("status", status);
        params.put("starttime", starttime);
        params.put("endtime", endtime);
        params.put("money", money);
        params.put("paytype", paytype);

        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();

    }

    String yuYueKanFang = "BY_Rent_rentview";

    /**
     * Sends BY_Rent_rentview with a time window given by starttime and endtime. Unlike
     * shenQingQianYue, the note travels under the key "mark" and there are no money or paytype
     * fields.
     */
    @Override
    public void yuYueKanFang(String uid, String house_no, String mark, String status, String starttime, String endtime) {
        Type type = new TypeToken<String>() {
        }.getType();
        String urlKey = api;
        String verKey = yuYueKanFang;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("house_no", house_no);
        params.put("uid", uid);
        params.put("mark", mark);
        params.put("status", status);
        params.put("starttime", starttime);
        params.put("endtime", endtime);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();


    }

    String woDeFaBu = "BY_House_lend";

    /**
     * Decodes a List of WoDeFangYuanBean from BY_House_lend; getMyRentHouse decodes the same bean
     * type but from BY_Rent_query.
     */
    @Override
    public void getWoDeFaBu(String uid) {
        Type type = new TypeToken<List<WoDeFangYuanBean>>() {
        }.getType();
        String urlKey = api;
        String verKey = woDeFaBu;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();

    }

    @Override
    public void getHouseAdd(String uid, String property, String house_name, int rental, String address, String floor, int room_num, int nums, String acreage, int house_type, int rent_type, String house_tag, String remark, String photo_other, String photo) {

    }

    /**
     * Holds BY_House_onshelf and is read by the shangjia method. The xiajia method just below
     * reads the field xiajia declared after it. That works because all instance field initializers
     * run during construction, before any method can be called.
     */
    String shangjia = "BY_House_onshelf";

    /**
     * Sends the value of field xiajia, BY_House_offshelf, with the uid and the house number; the
     * reply is a String.
     */
    @Override
    public void xiajia(String uid, String houseNo) {
        Type type = new TypeToken<String>() {
        }.getType();
        String urlKey = api;
        String verKey = xiajia;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("house_no", houseNo);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    String xiajia = "BY_House_offshelf";

    /**
     * Sends the value of field shangjia, BY_House_onshelf, with the same two parameters as xiajia.
     */
    @Override
    public void shangjia(String uid, String houseNo) {
        Type type = new TypeToken<String>() {
        }.getType();
        String urlKey = api;
        String verKey = shangjia;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("house_no", houseNo);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    String quyuLieBiao = "BY_House_getAreaList";

    /**
     * Adds area_code only when it is not the empty string, so an argument of "" sends an empty
     * parameter map. area_code must not be null: equals is called on it and would throw a
     * NullPointerException before any request is built.
     */
    @Override
    public void getQuyuLieBiao(String area_code) {
        Type type = new TypeToken<List<QuYuBean>>() {
        }.getType();
        String urlKey = api;
        String verKey = quyuLieBiao;
        Map<String, Object> params = new HashMap<String, Object>();
        if(!area_code.equals("")){
            params.put("area_code", area_code);
        }

        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Same endpoint and same area_code rule as getQuyuLieBiao. Only the decode type differs, a
     * List of QuBean instead of QuYuBean, so the listener receives a different bean list for the
     * same reply.
     */
    @Override
    public void getQuyuLieBiao02(String area_code) {
        Type type = new TypeToken<List<QuBean>>() {
        }.getType();
        String urlKey = api;
        String verKey = quyuLieBiao;
        Map<String, Object> params = new HashMap<String, Object>();
        if(!area_code.equals("")){
            params.put("area_code", area_code);
        }

        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    String zukelist = "BY_Rent_rentapply";

    /**
     * Lists the applicants for one house by house_no alone, decoded as a List of ZuKeBean.
     */
    @Override
    public void getZuKeList(String houseNo) {
        Type type = new TypeToken<List<ZuKeBean>>() {
        }.getType();
        String urlKey = api;
        String verKey = zukelist;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("house_no", houseNo);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    String xuanZuKe = "BY_Rent_select";

    /**
     * The arguments are mapped by position, not by name: the first argument (house_no) is sent as
     * "uid", the second (renter_uid) as "owner_uid", the third (houseNo) as "house_no", and status
     * as is.
     */
    @Override
    public void xuanZuKe(String house_no, String renter_uid, String houseNo, String status) {
        Type type = new TypeToken<String>() {
        }.getType();
        String urlKey = api;
        String verKey = xuanZuKe;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", house_no);
        params.put("owner_uid", renter_uid);
        params.put("house_no", houseNo);
        params.put("status", status);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }

    String renZhengFangYuan = "BY_House_verify";

    /**
     * Both notesStr and imgArrStr travel as single Strings under "notes" and "imgs". Any list of
     * images must therefore already be joined into one string by the caller.
     */
    @Override
    public void fangYuanRenZheng(String uid, String houseNo, String notesStr, String imgArrStr) {
        Type type = new TypeToken<String>() {
        }.getType();
        String urlKey = api;
        String verKey = renZhengFangYuan;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("house_no", houseNo);
        params.put("notes", notesStr);
        params.put("imgs", imgArrStr);

        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();

    }

    String woDeFangYuan = "BY_Rent_query";

    /**
     * Fetches the caller's rentals from BY_Rent_query by uid, decoded into the same
     * WoDeFangYuanBean list type as getWoDeFaBu.
     */
    @Override
    public void getMyRentHouse(String uid) {
        Type type = new TypeToken<List<WoDeFangYuanBean>>() {
        }.getType();
        String urlKey = api;
        String verKey = woDeFangYuan;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    String houseZiDian = "BY_House_getDtreeList";

    /**
     * Omits city_code only when citycode is null. An empty string is still sent, unlike the
     * empty-string check in getQuyuLieBiao. The reply is a single HouseZiDianBean.
     */
    @Override
    public void houseZiDian(String citycode) {
        Type type = new TypeToken<HouseZiDianBean>() {
        }.getType();
        String urlKey = api;
        String verKey = houseZiDian;
        Map<String, Object> params = new HashMap<String, Object>();
        if (citycode != null) {
            params.put("city_code", citycode);
        }

        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();

    }

    String qianYueGuanLi = "BY_Contract_contractManage";

    /**
     * The local Type is named t because the parameter already uses the name type. That String
     * parameter is sent under the key "sort", and the reply is a List of QianYueManageBean.
     */
    @Override
    public void qianYueGuanLi(String uid, String type) {
        Type t = new TypeToken<List<QianYueManageBean>>() {
        }.getType();
        String urlKey = api;
        String verKey = qianYueGuanLi;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("sort", type);

        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, t)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }

    String rentQueryview = "BY_Rent_queryview";

    /**
     * Sends BY_Rent_queryview with only the uid and decodes a List of WoDeQiuZuBean.
     */
    @Override
    public void getQiuZu(String uid) {
        Type t = new TypeToken<List<WoDeQiuZuBean>>() {
        }.getType();
        String urlKey = api;
        String verKey = rentQueryview;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);

        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, t)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();


    }

    String hotTag = "BY_House_hotKey";

    /**
     * The max limit is fixed at the Integer 10 rather than taken from the caller, and the reply is
     * a List of plain Strings. getHouseArea, by contrast, passes its max through as a String.
     */
    @Override
    public void getHotTag(String city) {
        Type t = new TypeToken<List<String>>() {
        }.getType();
        String urlKey = api;
        String verKey = hotTag;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("city", city);
        params.put("max", 10);

        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, t)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    String refreshHouse = "BY_House_updateTime";

    /**
     * Sends BY_House_updateTime for one house owned by uid; only the String reply comes back
     * through the listener.
     */
    @Override
    public void refreshHouse(String uid, String houseNo) {
        Type t = new TypeToken<String>() {
        }.getType();
        String urlKey = api;
        String verKey = refreshHouse;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("house_no", houseNo);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, t)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    String yuyueKanFangList = "BY_Rent_rentapplyview";

    /**
     * Lists the viewing requests for one house by house_no alone, decoded as a List of
     * YuYueListBean.
     */
    @Override
    public void yuyuekanfangList(String houseNo) {
        Type t = new TypeToken<List<YuYueListBean>>() {
        }.getType();
        String urlKey = api;
        String verKey = yuyueKanFangList;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("house_no", houseNo);

        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, t)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }

    String tongguoKangFang = "BY_Rent_selectview";

    /**
     * The needs argument is sent under the key "status" together with house_no and the uid it
     * applies to.
     */
    @Override
    public void tongGuoYuYueKanFang(String houseNo, String uid, String needs) {
        Type t = new TypeToken<String>() {
        }.getType();
        String urlKey = api;
        String verKey = tongguoKangFang;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("house_no", houseNo);
        params.put("uid", uid);
        params.put("status", needs);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, t)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }

    String kanfangDetail = "BY_Rent_applydone";

    /**
     * Sends BY_Rent_applydone keyed only by house_no, with no uid, and decodes a single ZuKeDetail
     * object rather than a list.
     */
    @Override
    public void getFangKeXiangQing(String houseNo) {
        Type t = new TypeToken<ZuKeDetail>() {
        }.getType();
        String urlKey = api;
        String verKey = kanfangDetail;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("house_no", houseNo);

        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, t)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();


    }

    String getArea = "BY_House_searchArea";

    /**
     * All four arguments are sent as Strings under keys named after them, including max. The reply
     * is a List of AreaBean.
     */
    @Override
    public void getHouseArea(String uid, String kword, String city, String max) {
        Type t = new TypeToken<List< AreaBean>>() {
        }.getType();
        String urlKey = api;
        String verKey = getArea;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid",uid);
        params.put("kword", kword);
        params.put("city", city);
        params.put("max", max);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, t)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    String HousePreEdit = "BY_House_preEdit";

    /**
     * Sends BY_House_preEdit for one house of uid and decodes the reply as an EditBean.
     */
    @Override
    public void houseEdit(String uid, String houseNo) {
        Type t = new TypeToken<EditBean>() {
        }.getType();
        String urlKey = api;
        String verKey = HousePreEdit;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("house_no", houseNo);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, t)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }

    String verifyApply = "BY_House_verifyApplyV2";

    /**
     * Sends BY_House_verifyApplyV2. room_num is a String here, while getHouseAdd takes room_num as
     * an int.
     */
    @Override
    public void verifyApply(String uid, String house_no, String property, String address, String room_num, String room_name) {
        Type t = new TypeToken<String>() {
        }.getType();
        String urlKey = api;//100
        String verKey = verifyApply;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid",uid);
        params.put("house_no",house_no);
        params.put("property", property);
        params.put("address", address);
        params.put("room_num", room_num);
        params.put("room_name", room_name);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, t)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    String deleteHouse = "BY_House_del";

    /**
     * Sends BY_House_del with the uid and house number; the outcome is reported as a String
     * through the listener.
     */
    @Override
    public void deleteHouse(String uid, String houseNo) {
        Type t = new TypeToken<String>() {
        }.getType();
        String urlKey = api;
        String verKey = deleteHouse;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("house_no", houseNo);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey,urlKey,params,t)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();


    }

    String queryRedDot_App = "BY_App_point";

    /**
     * str01 is sent as "uid" and str02 as "device_token". The reply is decoded as a RedDotBean.
     */
    @Override
    public void queryRedDot(String str01, String str02) {
        Type type = new TypeToken<RedDotBean>() {
        }.getType();
        String urlKey = api;
        String verKey = queryRedDot_App;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", str01);
        params.put("device_token", str02);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }

    String Overdue_remind = "BY_Contract_overdueNotify";
    /**
     * Sends BY_Contract_overdueNotify keyed only by the contract number in str01, with no uid.
     */
    @Override
    public void remindOverdue(String str01) {
        Type type = new TypeToken<String>() {
        }.getType();
        String urlKey = api;
        String verKey = Overdue_remind;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("contract_no",str01);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }
    String cancel_contract = "BY_Contract_cancel";//合同取消
    /**
     * str01 is sent as "uid" and str02 as "contract_no", the reverse of the one-argument
     * remindOverdue, which takes the contract number first.
     */
    @Override
    public void cancleContract(String str01, String str02) {
        Type type = new TypeToken<String>() {
        }.getType();
        String urlKey = api;
        String verKey = cancel_contract;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid",str01);
        params.put("contract_no",str02);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }

    final String verifyRoomList = "BY_House_verifyRoomList";
    /**
     * str01 becomes "house_no" and str02 becomes "address". The reply is decoded as an
     * AddressListBean. This key field is final, so unlike the other key fields it cannot be
     * reassigned after construction.
     */
    @Override
    public void getVerifyRoomList(String str01, String str02) {
        Type t = new TypeToken<AddressListBean>() {
        }.getType();
        String urlKey = api;//100
        String verKey = verifyRoomList;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("house_no", str01);
        params.put("address", str02);
        new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(verKey, urlKey, params, t)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }
}
