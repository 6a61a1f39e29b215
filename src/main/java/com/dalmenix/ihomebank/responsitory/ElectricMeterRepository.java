/*
 * Sends the electric-meter API calls. Each public method puts its arguments into a HashMap under
 * the field names the server expects, picks a Gson Type for the reply, and passes both to send.
 * send builds a ByJsonRequest with version api and routes both success and failure to the one
 * listener taken from BaseNetRepository. The methods return nothing; results arrive only through
 * that listener as a ResultEntity. The calls are independent and need no particular order.
 */
package com.dalmenix.ihomebank.responsitory;

import com.google.gson.reflect.TypeToken;
import com.dalmenix.ihomebank.base.BaseNetRepository;
import com.dalmenix.ihomebank.base.ICompleteListener;
import com.dalmenix.ihomebank.bean.ElectricMeterBean;
import com.dalmenix.ihomebank.bean.FeeDailyBean;
import com.dalmenix.ihomebank.bean.FeeMonthBean;
import com.dalmenix.ihomebank.bean.MeterDetailBean;
import com.dalmenix.ihomebank.net.BaseErrorListener;
import com.dalmenix.ihomebank.net.BaseSuccessReqListener;
import com.dalmenix.ihomebank.net.ByJsonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电表请求，写法同其他 repository。参数名按界面实际传入的值取(电表界面把 uid 作为 token 传入)：
 * BY_Emeter_query      uid, app_id, page, pagesize, key              → List<ElectricMeterBean>
 * BY_Emeter_address    uid, app_id, house_no                         → List<ElectricMeterBean>
 * BY_Emeter_detail     uid, meter_tag                                → MeterDetailBean
 * BY_Emeter_switchFlag uid, app_id, meter_id                         → String
 * BY_Emeter_editField  uid, app_id, meter_id, remark                 → String
 * BY_Emeter_edit       uid, app_id, meter_id, fieldname, house_no, flag → String
 * AM_Emeter_sync       uid, app_id                                   → String
 * BY_Emeter_feeMonth   uid, start, end, type   (start/end: yyyyMM)    → List<FeeMonthBean>
 * BY_Emeter_feeDaily   uid, aid, start, end, days (start/end: yyyyMMdd) → List<FeeDailyBean>
 */
public class ElectricMeterRepository extends BaseNetRepository {
    /**
     * Sent as ver on every call from this class.
     */
    private String api = "100";
    /**
     * Each of these strings is the type field that selects the server endpoint. The mapping is
     * fixed by the callers of send; for example, emeterPullOff uses switchFlag.
     */
    private String query = "BY_Emeter_query";
    private String address = "BY_Emeter_address";
    private String detail = "BY_Emeter_detail";
    private String switchFlag = "BY_Emeter_switchFlag";
    private String editField = "BY_Emeter_editField";
    private String edit = "BY_Emeter_edit";
    private String sync = "AM_Emeter_sync";
    private String feeMonth = "BY_Emeter_feeMonth";
    private String feeDaily = "BY_Emeter_feeDaily";

    public ElectricMeterRepository(ICompleteListener listener) {
        super(listener);
    }

    /**
     * Creates a new Builder and new success and error listeners on every call. Both listeners
     * report to getListener(), so a caller that starts several requests receives all of their
     * results through that single listener.
     */
    private void send(String typeKey, Map<String, Object> map, Type type) {
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(typeKey, api, map, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    public void queryEmeter(String uid, String appId, String page, String pagesize, String key) {
        // The anonymous TypeToken subclass keeps the generic List<ElectricMeterBean> type at
        // runtime, which a plain class literal would lose.
        Type type = new TypeToken<List<ElectricMeterBean>>() {
        }.getType();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("app_id", appId);
        map.put("page", page);
        map.put("pagesize", pagesize);
        // All values are sent as strings, for example page "1" and pagesize "20"; key is passed
        // through unchanged.
        map.put("key", key);
        send(query, map, type);
    }

    /**
     * Returns the same reply type as queryEmeter, but filters by house_no instead of paging and
     * key.
     */
    public void queryMyEmeter(String uid, String appId, String houseNo) {
        Type type = new TypeToken<List<ElectricMeterBean>>() {
        }.getType();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("app_id", appId);
        map.put("house_no", houseNo);
        send(address, map, type);
    }

    public void emeterDetaile(String uid, String meterTag) {
        // The reply is a single MeterDetailBean rather than a list, looked up by meter_tag alone
        // without app_id.
        Type type = new TypeToken<MeterDetailBean>() {
        }.getType();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("meter_tag", meterTag);
        send(detail, map, type);
    }

    public void emeterPullOff(String uid, String appId, String meterId) {
        // The reply type is String, so BaseSuccessReqListener uses the returned text itself as the
        // ResultEntity message.
        Type type = new TypeToken<String>() {
        }.getType();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("app_id", appId);
        map.put("meter_id", meterId);
        send(switchFlag, map, type);
    }

    public void emeterEditField(String uid, String appId, String meterId, String remark) {
        Type type = new TypeToken<String>() {
        }.getType();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("app_id", appId);
        map.put("meter_id", meterId);
        map.put("remark", remark);
        send(editField, map, type);
    }

    /**
     * All six arguments go into the map as given, with no checks here.
     */
    public void emeterEdit(String uid, String appId, String meterId, String fieldname, String houseNo, String flag) {
        Type type = new TypeToken<String>() {
        }.getType();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("app_id", appId);
        map.put("meter_id", meterId);
        map.put("fieldname", fieldname);
        map.put("house_no", houseNo);
        map.put("flag", flag);
        send(edit, map, type);
    }

    /**
     * Sends only uid and app_id, under an AM_ type string rather than the BY_ form the other calls
     * use.
     */
    public void emeterSyn(String uid, String appId) {
        Type type = new TypeToken<String>() {
        }.getType();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("app_id", appId);
        send(sync, map, type);
    }

    /**
     * type1 avoids clashing with the local Type variable; it is sent under the key "type".
     */
    public void feeMonth(String uid, String start, String end, String type1) {
        Type type = new TypeToken<List<FeeMonthBean>>() {
        }.getType();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("start", start);
        map.put("end", end);
        map.put("type", type1);
        send(feeMonth, map, type);
    }

    public void feeDaily(String uid, String aid, String start, String end, String days) {
        // Unlike feeMonth, this call sends aid and days and has no type field.
        Type type = new TypeToken<List<FeeDailyBean>>() {
        }.getType();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("aid", aid);
        map.put("start", start);
        map.put("end", end);
        map.put("days", days);
        send(feeDaily, map, type);
    }
}
