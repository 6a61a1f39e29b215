/*
 * Sends the app's lock and key requests to the server, one method per operation. Each request
 * method builds a parameter map and hands it to ByJsonRequest.Builder. Along with the map it
 * passes an operation-name string from the fields below, the shared api value and a Gson Type
 * describing the reply. The request methods return void: the outcome reaches the ICompleteListener
 * given to the constructor, through a BaseSuccessReqListener or BaseErrorListener wrapped around
 * getListener(). Many methods first read the boolean ISLOCK from SPUtils; when it is true the
 * caller's id goes out under "sid" instead of "uid", and the flag is also passed to the builder.
 * The fields are only read, so the methods share no changing state and can be called in any order.
 */
package com.dalmenix.ihomebank.responsitory;

import com.google.gson.reflect.TypeToken;
import com.dalmenix.ihomebank.base.BaseNetRepository;
import com.dalmenix.ihomebank.base.ICompleteListener;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.BangDingBean;
import com.dalmenix.ihomebank.bean.BeiFenKeyBean;
import com.dalmenix.ihomebank.bean.DownBeifenBean;
import com.dalmenix.ihomebank.bean.HouseBean;
import com.dalmenix.ihomebank.bean.KaiSuoJiLuTwo;
import com.dalmenix.ihomebank.bean.KeysBean;
import com.dalmenix.ihomebank.bean.MessWeiDuBean;
import com.dalmenix.ihomebank.bean.RentInfoBean;
import com.dalmenix.ihomebank.interfaces.KeyInterface;
import com.dalmenix.ihomebank.net.BaseErrorListener;
import com.dalmenix.ihomebank.net.BaseSuccessReqListener;
import com.dalmenix.ihomebank.net.ByJsonRequest;
import com.dalmenix.ihomebank.util.SPUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements KeyInterface with HouseBean as its type argument, but each method picks its own reply
 * type through a TypeToken. A given method can therefore report a String, a bean or a list to the
 * same listener.
 */
public class KeyRepository extends BaseNetRepository implements KeyInterface<HouseBean> {

    /**
     * Passed unchanged as the second argument of setTypeVerParamsAndReturnClass in every request
     * here. Each method first copies it into a local api_url, so changing this one value changes
     * it for all operations at once.
     */
    private String api = "100";


    /**
     * Operation names: each string is the first argument of setTypeVerParamsAndReturnClass in the
     * method that sends it. Since api and the send chain are shared, this name, the map and the
     * reply type are all that set one request apart from another. A typo here changes which
     * operation the request names, and nothing in this class would report it.
     */
    private String register = "BY_ScienerV3_reg";
    private String addmain = "BY_ScienerV3_init";
    private String kaisuo = "BY_ScienerV3_listRecord";
    private String youxiaoqi = "BY_ScienerV3_changePeriod";
    private String dongjie = "BY_ScienerV3_lockKey";
    private String jiedong = "BY_ScienerV3_unlockKey";
    private String shanchu = "BY_ScienerV3_deleteKey";
    private String beifen = "BY_Sciener_backupKey";
    private String shouquan = "BY_ScienerV3_auth";
    private String jianpanPass = "BY_ScienerV3_resetKeyboardPwd";
    private String beifenList = "BY_Sciener_listBackup";
    private String DeleteBeifen = "BY_Sciener_deleteBackup";
    private String downBeifen = "BY_Sciener_downBackup";
    private String sendJianPanPass = "BY_ScienerV3_getKeyboardPwd";
    private String xinxi = "BY_Repair_setlockinfo";
    private String yuyue = "BY_Repair_addlock";
    private String tuisong = "BY_Sciener_ifPush";
    private String fankui = "BY_User_suggest";
    private String weidu = "BY_Message_count";
    private String yidu = "BY_Message_read";
    private String my_key = "BY_ScienerV3_listUserKey";
    private String judge = "BY_Sciener2_isRegQuadefen";
    private String regQuadefen = "BY_Sciener2_regQuadefen";
    private String initQuadefen = "BY_Sciener2_initQuadefen";
    private String rentInfo = "BY_Sciener2_getRentInfo";
    private String setPower = "BY_Sciener2_setPower";
    private String getOpenId = "BY_Sciener2_getOpenId";


    /**
     * The listener is stored by BaseNetRepository and fetched back with getListener() for every
     * request. Every reply and error from this instance, whatever operation it came from,
     * therefore goes to this one listener.
     */
    public KeyRepository(ICompleteListener iCompleteListener) {
        super(iCompleteListener);
    }

    /**
     * 用户注册
     */
    @Override
    public void getRegister(String uid) {
        // The anonymous TypeToken subclass keeps String as a runtime Type. Gson needs this because
        // generic arguments are erased at compile time, and the same idiom is repeated for every
        // reply type below.
        Type mType = new TypeToken<String>() {
        }.getType();
        String api_url = api;
        Map<String, Object> params = new HashMap<>();
        // Registration always sends the id under "uid"; it never reads ISLOCK.
        params.put("uid", uid);
        // The chain sets operation, api, params and reply type, then attaches success and error
        // listeners around the shared listener. Finally desEncodeThenBuildAndSend builds and sends
        // the request. Nothing comes back to the caller, so success or failure is only seen
        // through the listener.
        new ByJsonRequest.Builder()
                .setTypeVerParamsAndReturnClass(this.register, api_url, params, mType)
                .requestListener(new BaseSuccessReqListener<String>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }

    /**
     * 添加门锁
     */
    @Override
    public void getAddMain(String uid, String lock_type, String lockName, String lockAlias,
                           String lockMac, String lockKey, String lockFlagPos, String aesKeyStr,
                           String lockVersion, String adminPwd, String noKeyPwd, String deletePwd,
                           String pwdInfo, String timestamp, String specialValue, int electricQuantity) {
        // The reply is parsed into BangDingBean, the same result type initQuadefen expects.
        Type mType = new TypeToken<BangDingBean>() {
        }.getType();

        // Reads ISLOCK with a default of false, so when nothing has been stored the "uid" path is
        // taken. The cast unboxes the returned value into the local flag.
        boolean b=  (boolean)SPUtils.get(MyApplcation.ctx,null,"ISLOCK",false);



        String api_url = api;
        Map<String, Object> params = new HashMap<>();
        // Only the key name depends on the flag; the value is the same. For example, with uid
        // "42", ISLOCK true sends sid=42 and false sends uid=42.
        if(b) params.put("sid", uid); else  params.put("uid", uid);
        params.put("lock_type", lock_type);
        params.put("lockName", lockName);
        params.put("lockAlias", lockAlias);
        params.put("lockMac", lockMac);
        params.put("lockKey", lockKey);
        params.put("lockFlagPos", lockFlagPos);
        params.put("aesKeyStr", aesKeyStr);
        params.put("lockVersion", lockVersion);
        params.put("adminPwd", adminPwd);
        params.put("noKeyPwd", noKeyPwd);
        params.put("deletePwd", deletePwd);
        params.put("pwdInfo", pwdInfo);
        params.put("timestamp", timestamp);
        params.put("specialValue", specialValue);
        // The only non-String value in this map: the map holds Object values, so the int is
        // autoboxed to Integer before it is sent.
        params.put("electricQuantity", electricQuantity);
        // Both branches carry the same operation, params and reply type. The true branch differs
        // only in passing b to the Builder and to the success listener's two-argument constructor.
        if(b) {
            new ByJsonRequest.Builder(b)
                    .setTypeVerParamsAndReturnClass(this.addmain, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<BangDingBean>(getListener(),b))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else {
            // Default builder and one-argument success listener, the form used by every method
            // that never reads ISLOCK.
            new ByJsonRequest.Builder()
                    .setTypeVerParamsAndReturnClass(this.addmain, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<BangDingBean>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }

    }

    /**
     * 开锁记录
     */
    @Override
    public void getKaiSuoJiLu(String uid, String lock_id, String current_page, String per_page) {
        // Reply is parsed into KaiSuoJiLuTwo rather than a String.
        Type mType = new TypeToken<KaiSuoJiLuTwo>() {
        }.getType();
        boolean b=  (boolean)SPUtils.get(MyApplcation.ctx,null,"ISLOCK",false);
        String api_url = api;
        Map<String, Object> params = new HashMap<>();
        if(b) params.put("sid", uid); else  params.put("uid", uid);
        params.put("lock_id", lock_id);
        // The paging values are forwarded as the caller's strings. No parsing or range check is
        // done here, so a page of "0" or an empty string is sent as it is.
        params.put("current_page", current_page);
        params.put("per_page", per_page);

        if(b) {
            new ByJsonRequest.Builder(b)
                    .setTypeVerParamsAndReturnClass(this.kaisuo, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<KaiSuoJiLuTwo>(getListener(), b))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else {
            new ByJsonRequest.Builder()
                    .setTypeVerParamsAndReturnClass(this.kaisuo, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<KaiSuoJiLuTwo>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }

    }

    /**
     * 修改有效期
     */
    @Override
    public void getYouXiaoQi(String uid, String key_id, String lock_id, String start, String end) {
        // This method always sends "uid" and never reads ISLOCK.
        Type mType = new TypeToken<String>() {
        }.getType();
        String api_url = api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("lock_id", lock_id);
        params.put("key_id", key_id);
        // start and end are forwarded unchanged; nothing here checks their format or that start
        // comes before end.
        params.put("start", start);
        params.put("end", end);


        new ByJsonRequest.Builder()
                .setTypeVerParamsAndReturnClass(this.youxiaoqi, api_url, params, mType)
                .requestListener(new BaseSuccessReqListener<String>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }

    /**
     * 冻结钥匙
     */
    @Override
    public void getDongJie(String uid, String toUid, String keyId, String lockId) {
        Type mType = new TypeToken<String>() {
        }.getType();

        String api_url = api;
        boolean b=  (boolean)SPUtils.get(MyApplcation.ctx,null,"ISLOCK",false);
        Map<String, Object> params = new HashMap<>();
        // Same sid/uid choice as getAddMain, from the flag read just above.
        if(b) params.put("sid", uid); else  params.put("uid", uid);
        params.put("to_uid", toUid);
        params.put("lock_id", keyId);
        params.put("key_id", lockId);

        // In this method both branches build the success listener with b. The false branch
        // therefore passes false explicitly, where getAddMain uses the one-argument constructor.
        if(b) {
            new ByJsonRequest.Builder(b)
                    .setTypeVerParamsAndReturnClass(this.dongjie, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<String>(getListener(),b))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else {
            // Uses the default builder, but the two-argument success listener, with b equal to
            // false.
            new ByJsonRequest.Builder()
                    .setTypeVerParamsAndReturnClass(this.dongjie, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<String>(getListener(),b))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }
    }

    /**
     * 解冻钥匙
     */
    @Override
    public void getJieDong(String uid, String toUid, String keyId, String lockId) {
        Type mType = new TypeToken<String>() {
        }.getType();

        String api_url = api;
        Map<String, Object> params = new HashMap<>();

        // The flag is read after the map is created but before any key is put, so its position has
        // no effect on the sent parameters.
        boolean b=  (boolean)SPUtils.get(MyApplcation.ctx,null,"ISLOCK",false);
        if(b) params.put("sid", uid); else  params.put("uid", uid);
        params.put("to_uid", toUid);
        params.put("lock_id", keyId);
        params.put("key_id", lockId);

        // Same branching as getDongJie, with the jiedong operation name; both branches pass b to
        // the success listener.
        if(b) {
            new ByJsonRequest.Builder(b)
                    .setTypeVerParamsAndReturnClass(this.jiedong, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<String>(getListener(),b))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else {
            new ByJsonRequest.Builder()
                    .setTypeVerParamsAndReturnClass(this.jiedong, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<String>(getListener(),b))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }

    }

    /**
     * 授权
     */

    @Override
    public void getShouQuan(String uid, String toUid, String lockId, String auth, String start, String end) {
        // The reply is a plain String, and this method reads ISLOCK like the key operations above.
        Type mType = new TypeToken<String>() {
        }.getType();

        String api_url = api;
        Map<String, Object> params = new HashMap<>();
        boolean b=  (boolean)SPUtils.get(MyApplcation.ctx,null,"ISLOCK",false);
        if(b) params.put("sid", uid); else  params.put("uid", uid);
        params.put("to_uid", toUid);
        params.put("lock_id", lockId);
        // auth is forwarded as the caller's string, with no check on its value.
        params.put("auth", auth);
        params.put("start", start);
        params.put("end", end);
        // Both branches pass b to the success listener, as in getDongJie and getJieDong.
        if(b) {
            new ByJsonRequest.Builder(b)
                    .setTypeVerParamsAndReturnClass(this.shouquan, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<String>(getListener(),b))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else {
            new ByJsonRequest.Builder()
                    .setTypeVerParamsAndReturnClass(this.shouquan, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<String>(getListener(),b))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }

    }

    /**
     * Sends the shanchu operation with to_uid, lock_id and key_id, choosing sid or uid from ISLOCK
     * like the methods above.
     */
    @Override
    public void getShanChu(String uid, String toUid, String lockId, String keyId) {
        Type mType = new TypeToken<String>() {
        }.getType();
        String api_url = api;
        Map<String, Object> params = new HashMap<>();
        boolean b=  (boolean)SPUtils.get(MyApplcation.ctx,null,"ISLOCK",false);
        if(b) params.put("sid", uid); else  params.put("uid", uid);
        params.put("to_uid", toUid);
        params.put("lock_id", lockId);
        params.put("key_id", keyId);
        if(b) {
            new ByJsonRequest.Builder(b)
                    .setTypeVerParamsAndReturnClass(this.shanchu, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<String>(getListener(),b))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else {
            // Here the false branch uses the one-argument success listener, matching getAddMain
            // rather than getDongJie.
            new ByJsonRequest.Builder()
                    .setTypeVerParamsAndReturnClass(this.shanchu, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<String>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }

    }

    /**
     * 备份
     */
    @Override
    public void getBeiFei(String uid, String lockId, String keyId, String adminps, String noKeyPs, String deletePs) {
        Type mType = new TypeToken<String>() {
        }.getType();
        String api_url = api;
        Map<String, Object> params = new HashMap<>();
        // Always sends "uid"; ISLOCK is not read for this operation.
        params.put("uid", uid);
        params.put("lock_id", lockId);
        params.put("key_id", keyId);
        // These keys are snake_case (admin_ps, nokey_ps, delete_ps), while getAddMain sends
        // adminPwd, noKeyPwd and deletePwd. Each operation's key spelling must be kept exactly as
        // it is when editing.
        params.put("admin_ps", adminps);
        params.put("nokey_ps", noKeyPs);
        params.put("delete_ps", deletePs);


        new ByJsonRequest.Builder()
                .setTypeVerParamsAndReturnClass(this.beifen, api_url, params, mType)
                .requestListener(new BaseSuccessReqListener<String>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }
    /**
     * 修改键盘密码
     */
    @Override
    public void getJianPanPass(String uid, String lockId, String pwdInfo, String timestamp) {
        Type mType = new TypeToken<String>() {
        }.getType();
        String api_url = api;
        Map<String, Object> params = new HashMap<>();
        boolean b=  (boolean)SPUtils.get(MyApplcation.ctx,null,"ISLOCK",false);
        if(b) params.put("sid", uid); else  params.put("uid", uid);
        params.put("lock_id", lockId);
        // The key here is "pwd_info", not the "pwdInfo" used by getAddMain and initQuadefen for a
        // value of the same name.
        params.put("pwd_info", pwdInfo);
        params.put("timestamp", timestamp);
        // Both branches pass b to the success listener.
        if(b) {
            new ByJsonRequest.Builder(b)
                    .setTypeVerParamsAndReturnClass(this.jianpanPass, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<String>(getListener(),b))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else {
            new ByJsonRequest.Builder()
                    .setTypeVerParamsAndReturnClass(this.jianpanPass, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<String>(getListener(),b))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }

    }

    /**
     * 备份钥匙列表
     */
    @Override
    public void getBeifeiList(String uid) {
        // A list reply type: the TypeToken keeps BeiFenKeyBean as the element type so each entry
        // can be parsed as that bean.
        Type mType = new TypeToken<List<BeiFenKeyBean>>() {
        }.getType();

        String api_url = api;
        Map<String, Object> params = new HashMap<>();
        boolean b=  (boolean)SPUtils.get(MyApplcation.ctx,null,"ISLOCK",false);
        // Only the id is sent; the map has one entry, under "sid" or "uid".
        if(b) params.put("sid", uid); else  params.put("uid", uid);

        if(b) {
            // The builder gets b here, but in both branches the success listener is built with the
            // one-argument constructor.
            new ByJsonRequest.Builder(b)
                    .setTypeVerParamsAndReturnClass(this.beifenList, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<List<BeiFenKeyBean>>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else {
            new ByJsonRequest.Builder()
                    .setTypeVerParamsAndReturnClass(this.beifenList, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<List<BeiFenKeyBean>>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }

    }

    /**
     * 删除备份列表
     */
    @Override
    public void getDeleteBeiFen(String uid, String lockId, String keyId) {
        Type mType = new TypeToken<String>() {
        }.getType();

        String api_url = api;
        Map<String, Object> params = new HashMap<>();
        boolean b=  (boolean)SPUtils.get(MyApplcation.ctx,null,"ISLOCK",false);
        if(b) params.put("sid", uid); else  params.put("uid", uid);
        params.put("lock_id", lockId);
        params.put("key_id", keyId);
        // Both branches pass b to the success listener.
        if(b) {
            new ByJsonRequest.Builder(b)
                    .setTypeVerParamsAndReturnClass(this.DeleteBeifen, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<String>(getListener(),b))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else {
            new ByJsonRequest.Builder()
                    .setTypeVerParamsAndReturnClass(this.DeleteBeifen, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<String>(getListener(),b))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }

    }

    /**
     * 下载备份钥匙
     */
    @Override
    public void getDownKeyBeiFen(String uid, String lockId, String keyId) {
        // Reply is parsed into DownBeifenBean.
        Type mType = new TypeToken<DownBeifenBean>() {
        }.getType();
        String api_url = api;
        Map<String, Object> params = new HashMap<>();
        boolean b=  (boolean)SPUtils.get(MyApplcation.ctx,null,"ISLOCK",false);
        if(b) params.put("sid", uid); else  params.put("uid", uid);
        params.put("lock_id", lockId);
        params.put("key_id", keyId);

        // Same branching as getDeleteBeiFen, with the downBeifen operation name.
        if(b) {
            new ByJsonRequest.Builder(b)
                    .setTypeVerParamsAndReturnClass(this.downBeifen, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<DownBeifenBean>(getListener(),b))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else {
            new ByJsonRequest.Builder()
                    .setTypeVerParamsAndReturnClass(this.downBeifen, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<DownBeifenBean>(getListener(),b))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }

    }

    /**
     * 发送键盘密码
     */

    @Override
    public void getKeyboardPwd(String uid, String lock_id, String pwd_type, String to_phone, String start, String end, String date) {
        Type mType = new TypeToken<String>() {
        }.getType();

        String api_url = api;
        Map<String, Object> params = new HashMap<>();
        boolean b=  (boolean)SPUtils.get(MyApplcation.ctx,null,"ISLOCK",false);
        // Same sid/uid choice from ISLOCK as the key operations above.
        if(b) params.put("sid", uid); else  params.put("uid", uid);
        params.put("lock_id", lock_id);
        params.put("pwd_type", pwd_type);
        params.put("to_phone", to_phone);
        params.put("start", start);
        params.put("end", end);
        // The same date value goes out twice, under "date" and again under "app_time", so both
        // keys are present on every call. For example, date "20" sends date=20 and app_time=20.
        params.put("date", date);
        params.put("app_time", date);


        // Both branches pass b to the success listener.
        if(b) {
            new ByJsonRequest.Builder(b)
                    .setTypeVerParamsAndReturnClass(this.sendJianPanPass, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<String>(getListener(),b))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else {
            new ByJsonRequest.Builder()
                    .setTypeVerParamsAndReturnClass(this.sendJianPanPass, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<String>(getListener(),b))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }





    }


    /**
     * 意见反馈
     */

    @Override
    public void getFankui(String uid, String content) {
        Type mType = new TypeToken<String>() {
        }.getType();

        String api_url = api;
        Map<String, Object> params = new HashMap<>();
        // Always sends "uid"; the content string is forwarded unchanged, with no length or empty
        // check.
        params.put("uid", uid);
        params.put("content", content);


        new ByJsonRequest.Builder()
                .setTypeVerParamsAndReturnClass(this.fankui, api_url, params, mType)
                .requestListener(new BaseSuccessReqListener<String>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }


    /**
     * 锁信息
     */

    @Override
    public void getSuoXinXi() {
        Type mType = new TypeToken<String>() {
        }.getType();

        String api_url = api;
        // Sent with an empty map, so the request carries only the operation name, api and reply
        // type.
        HashMap<String, Object> params = new HashMap<>();


        new ByJsonRequest.Builder()
                .setTypeVerParamsAndReturnClass(this.xinxi, api_url, params, mType)
                .requestListener(new BaseSuccessReqListener<String>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }


    /**
     * 门锁预约
     */

    @Override
    public void getYuYue(String uid, String name, String mobile, String address) {
        Type mType = new TypeToken<String>() {
        }.getType();

        String api_url = api;
        Map<String, Object> params = new HashMap<>();
        // Always sends "uid"; name, mobile and address are forwarded as given.
        params.put("uid", uid);
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("address", address);


        new ByJsonRequest.Builder()
                .setTypeVerParamsAndReturnClass(this.yuyue, api_url, params, mType)
                .requestListener(new BaseSuccessReqListener<String>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends tuisong with uid, lock_id and push as given, always under "uid" and without reading
     * ISLOCK.
     */
    @Override
    public void getTuiSong(String uid, String lock_id, String push) {
        Type mType = new TypeToken<String>() {
        }.getType();

        String api_url = api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("lock_id", lock_id);
        params.put("push", push);

        new ByJsonRequest.Builder()
                .setTypeVerParamsAndReturnClass(this.tuisong, api_url, params, mType)
                .requestListener(new BaseSuccessReqListener<String>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Reply is parsed into MessWeiDuBean; the id is always sent under "uid".
     */
    @Override
    public void getWeiDu(String uid) {
        Type mType = new TypeToken<MessWeiDuBean>() {
        }.getType();

        String api_url = api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);


        new ByJsonRequest.Builder()
                .setTypeVerParamsAndReturnClass(this.weidu, api_url, params, mType)
                .requestListener(new BaseSuccessReqListener<MessWeiDuBean>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();


    }

    /**
     * Sends yidu with the caller's uid and a single id; the reply is a plain String.
     */
    @Override
    public void getYiDu(String uid, String id) {
        Type mType = new TypeToken<String>() {
        }.getType();
        String api_url = api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("id", id);

        new ByJsonRequest.Builder()
                .setTypeVerParamsAndReturnClass(this.yidu, api_url, params, mType)
                .requestListener(new BaseSuccessReqListener<String>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    public void getOpenId(String uid) {

    }

    /**
     * 我的钥匙
     * @param uid
     */
    @Override
    public void myKey(String uid, String kword, boolean b) {
        // List reply type: each element is parsed as KeysBean.
        Type mType = new TypeToken<List<KeysBean>>() {
        }.getType();
        String api_url = api;
        // Unlike the other methods, the sid/uid choice here comes from the b argument, not from
        // ISLOCK. The caller decides which key and which builder form is used, whatever is stored.
        if(b) {
            Map<String, Object> params = new HashMap<>();
            params.put("sid", uid);
            params.put("kword", kword);
            new ByJsonRequest.Builder(b)
                    .setTypeVerParamsAndReturnClass(this.my_key, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<List<KeysBean>>(getListener(), b))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else {
            // Map for the false branch: "uid" plus kword. It still uses the two-argument success
            // listener, with b equal to false.
            Map<String, Object> params = new HashMap<>();
            params.put("uid", uid);
            params.put("kword", kword);
            new ByJsonRequest.Builder()
                    .setTypeVerParamsAndReturnClass(this.my_key, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<List<KeysBean>>(getListener(), b))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }

    }


    /**
     * 判断钥匙是否已注册
     * @param uid
     */

    @Override
    public void onJudge(String uid) {
        // The reply is a plain String. This call and regQuadefen always send "uid", whatever ISLOCK
        // holds.
        Type mType = new TypeToken<String>() {
        }.getType();
        String api_url = api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);

        new ByJsonRequest.Builder()
                .setTypeVerParamsAndReturnClass(this.judge, api_url, params, mType)
                .requestListener(new BaseSuccessReqListener<String>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * 注册钥匙
     * @param uid
     */
    @Override
    public void regQuadefen(String uid) {
        Type mType = new TypeToken<String>() {
        }.getType();
        String api_url = api;
        Map<String, Object> params = new HashMap<>();

        params.put("uid", uid);
        // Same single-key request shape as onJudge, differing only in the operation name.
        new ByJsonRequest.Builder()
                .setTypeVerParamsAndReturnClass(this.regQuadefen, api_url, params, mType)
                .requestListener(new BaseSuccessReqListener<String>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }

    /**
     * 初始化门锁
     */
    @Override
    public void initQuadefen(String uid, String lockMac, String lockName, String lockAlias, String app_time, String pwdInfo) {
        // Same reply type as getAddMain.
        Type mType = new TypeToken<BangDingBean>() {
        }.getType();
        String api_url = api;
        Map<String, Object> params = new HashMap<>();
        // Read once here; the value picks both the first key and the builder form below.
        boolean b=  (boolean)SPUtils.get(MyApplcation.ctx,null,"ISLOCK",false);
        // Each branch builds its own copy of the map. The six values are the same in both, and
        // only the first key differs: "sid" when the flag is true, otherwise "uid".
        if(b) {
            params.put("sid", uid);
            params.put("lockMac", lockMac);
            params.put("lockName", lockName);
            params.put("lockAlias", lockAlias);
            // app_time is the caller's string, forwarded without conversion.
            params.put("app_time", app_time);
            params.put("pwdInfo", pwdInfo);
            new ByJsonRequest.Builder(b)
                    .setTypeVerParamsAndReturnClass(this.initQuadefen, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<BangDingBean>(getListener(),b))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else {
            // Same five keys as the true branch, after "uid" in place of "sid". Any key added to
            // one branch must also be added to the other.
            params.put("uid", uid);
            params.put("lockMac", lockMac);
            params.put("lockName", lockName);
            params.put("lockAlias", lockAlias);
            params.put("app_time", app_time);
            params.put("pwdInfo", pwdInfo);
            new ByJsonRequest.Builder()
                    .setTypeVerParamsAndReturnClass(this.initQuadefen, api_url, params, mType)
                    .requestListener(new BaseSuccessReqListener<BangDingBean>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }

    }


    /**
     * 获取酒店房态信息
     */

    @Override
    public void onRentInfo(String uid,String lock_id) {
        // Reply is parsed into RentInfoBean; the id is always sent under "uid".
        Type mType = new TypeToken<RentInfoBean>() {
        }.getType();
        String api_url = api;
        Map<String, Object> params = new HashMap<>();

        params.put("uid", uid);
        params.put("lock_id", lock_id);
        new ByJsonRequest.Builder()
                .setTypeVerParamsAndReturnClass(this.rentInfo, api_url, params, mType)
                .requestListener(new BaseSuccessReqListener<RentInfoBean>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends setPower with uid, lock_id and power. The int power is autoboxed into the map, and
     * nothing here checks its range.
     */
    @Override
    public void onSetPower(String uid, String lock_id, int power) {
        Type mType = new TypeToken<String>() {
        }.getType();
        String api_url = api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("lock_id", lock_id);
        params.put("power", power);

        new ByJsonRequest.Builder()
                .setTypeVerParamsAndReturnClass(this.setPower, api_url, params, mType)
                .requestListener(new BaseSuccessReqListener<String>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

}
