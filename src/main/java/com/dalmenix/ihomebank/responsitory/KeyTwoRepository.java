/*
 * Builds and sends remote requests for smart-lock operations: registering and adding locks,
 * listing keys and unlock records, freezing, unfreezing and sending keys, and managing keyboard
 * passwords. Each public method fills a fresh HashMap, picks a server method name from a String
 * field, and passes it to a ByJsonRequest.Builder chain together with the shared api value and a
 * Gson TypeToken for the expected result. Success and error both report to the listener from
 * getListener(), which the constructor hands to BaseNetRepository. Many methods first read the
 * ISLOCK preference: when it is true the caller's id is sent as sid, otherwise as uid.
 */
package com.dalmenix.ihomebank.responsitory;

import com.google.gson.reflect.TypeToken;
import com.dalmenix.ihomebank.base.BaseNetRepository;
import com.dalmenix.ihomebank.base.ICompleteListener;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.AdminKeyBean;
import com.dalmenix.ihomebank.bean.BangDingBean;
import com.dalmenix.ihomebank.bean.GuanLiPassBean;
import com.dalmenix.ihomebank.bean.HouseBean;
import com.dalmenix.ihomebank.bean.KaiSuoJiLuTwo;
import com.dalmenix.ihomebank.bean.KeysBean;
import com.dalmenix.ihomebank.bean.RentInfoBean;
import com.dalmenix.ihomebank.interfaces.KeyTwoInterface;
import com.dalmenix.ihomebank.net.BaseErrorListener;
import com.dalmenix.ihomebank.net.BaseSuccessReqListener;
import com.dalmenix.ihomebank.net.ByJsonRequest;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: BY钥匙的数据仓库管理类
 */

public class KeyTwoRepository extends BaseNetRepository implements KeyTwoInterface<HouseBean> {

    /**
     * Passed as the second argument of setTypeVerParamsAndReturnClass by every method. Each method
     * copies it into a local of the same name, so changing this field changes the value sent by
     * every request this class makes.
     */
    private String api = "100";
    private String my_key = "BY_Sciener2_listUserKey";//我的钥匙列表 即开锁
    /**
     * Method name used only by onRegister, which sends uid alone and never reads ISLOCK.
     */
    private String register = "BY_Sciener2_reg";//注册
    /**
     * Used by onAddMain. Its reply is parsed as BangDingBean, the same result type initQuadefen
     * reads.
     */
    private String addmain = "BY_Sciener2_init";//添加锁
    /**
     * Used by onKaiSuoJiLu. Its reply is parsed as KaiSuoJiLuTwo.
     */
    private String kaisuo = "BY_Sciener2_listRecord";//开锁记录--lock
    /**
     * Used by onYouXiaoQi, which forwards start and end exactly as the caller gives them.
     */
    private String youxiaoqi = "BY_Sciener2_changePeriod";//设置钥匙有效期
    /**
     * Used by onDongJie. onJieDong sends the same four parameters to jiedong.
     */
    private String dongjie = "BY_Sciener2_lockKey";//冻结钥匙
    private String jiedong = "BY_Sciener2_unlockKey";//解冻钥匙
    /**
     * Used by onJianPanPass, which sends pwdInfo and timestamp alongside lock_id.
     */
    private String jianpanPass = "BY_Sciener2_resetKeyboardPwd";//重置密码
    /**
     * Used by onKeyboardPwd. Despite the variable's name, that method builds a request rather than
     * sending a password itself.
     */
    private String sendJianPanPass = "BY_Sciener2_getKeyboardPwd";//获取键盘密码
    /**
     * Used by onJudge. Like regQuadefen, it sends uid only.
     */
    private String judge = "BY_Sciener2_isRegQuadefen";//判斷智能門是否被註冊
    /**
     * Inside the method regQuadefen, this name resolves to the field, because Java keeps field and
     * method names in separate namespaces.
     */
    private String regQuadefen = "BY_Sciener2_regQuadefen";//智能門初始化
    /**
     * Read by the method initQuadefen, which shares its name through the same field and method
     * namespace split.
     */
    private String initQuadefen = "BY_Sciener2_initQuadefen";//添加智能门锁
    /**
     * Used by onRentInfo. Its reply is parsed into RentInfoBean.
     */
    private String rentInfo = "BY_Sciener2_getRentInfo";//获取智能门锁状态
    /**
     * Used by onSetPower, whose power value is an int rather than a String.
     */
    private String setPower = "BY_Sciener2_setPower";
    /**
     * Shared by onUploadHistoryOfUnlock and onUploadHistoryOfUnlockTwo. The second one also sends
     * reset_rent_pass.
     */
    private String uploadJiLu = "BY_Sciener2_unlock";
    /**
     * Read by onMyKey. Its reply is parsed as List<KeysBean>.
     */
    private String myKey = "BY_Sciener2_listUserKey";//获取用户的钥匙列表
    /**
     * Used by onUpdateKey, which never reads ISLOCK.
     */
    private String updateKey = "BY_Sciener2_edit";//修改钥匙别名
    /**
     * Used by onSendKey, which sends its key argument under the map key mark.
     */
    private String sendKey = "BY_Sciener2_sendKey";//发送钥匙
    /**
     * Used by onKeyOfLock. Its reply is parsed as a single AdminKeyBean.
     */
    private String keyOfLock = "BY_Sciener2_listKey";//查看锁的钥匙信息

    /**
     * Used by onPassJiLu, which pages with current_page and per_page. Unlike onKaiSuoJiLu, it
     * sends no latest entry.
     */
    private String passJiLu = "BY_Sciener2_listKeyboardLog";//获取密码操作记录
    /**
     * Used by onUnbindLock, which also sends key_id and auth_out.
     */
    private String unbindAdmin = "BY_Sciener2_deleteKey";//解绑锁
    /**
     * Used by onTuiSong, whose push value is an int boxed into the map.
     */
    private String tuisong = "BY_Sciener2_ifPush";//是否推送
    /**
     * Used by onQianZhi, which sends only uid and lock_id.
     */
    private String qianzhi = "BY_Sciener2_preAddKeyboardPwd";//预添加密码
    /**
     * Used by onDeletePass. Like modifyPass and modifyAlias, it identifies the password through
     * keyboard_id.
     */
    private String deletePass = "BY_Sciener2_deleteKeyboardPwd";//删除密码
    /**
     * Used by onModifyPass, which sends pwd, start and end along with keyboard_id.
     */
    private String modifyPass = "BY_Sciener2_changeKeyboardPwd";//修改密码
    /**
     * Used by onAddPass. Among the password calls, onAddPass is the only one that reads ISLOCK.
     */
    private String addPass = "BY_Sciener2_addKeyboardPwd";//添加键盘密码
    /**
     * Used by onModifyAlias, which forwards alias together with keyboard_id.
     */
    private String modifyAlias = "BY_Sciener2_editKeyboardPwd";//修改别名
    /**
     * Used by onEditkey, which sends its name argument under mark.
     */
    private String bieming = "BY_Sciener2_editkey";//设置锁别名
    /**
     * Used by authCustomPwd, whose can_pass_add value is an int.
     */
    private String ifPassAdd = "BY_Sciener2_ifPassAdd";//自定义密码授权


    /**
     * Keeps one completion listener for the whole instance. Every request below wraps the listener
     * from getListener() in both its success and error handlers, so every outcome of every call
     * reaches the same receiver.
     */
    public KeyTwoRepository(ICompleteListener listener) {
        super(listener);
    }

    /**
     * 锁管理员注册
     * @param uid
     */
    @Override
    public void onRegister(String uid) {
        // The anonymous TypeToken subclass keeps the generic type at runtime. Here the result type
        // is plain String, so the listener receives the reply as text rather than as a bean.
        Type toJson = new TypeToken<String>(){}.getType();
        // This local shadows the field. Every method repeats the copy, so the field is the only
        // place where the value comes from.
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        // ISLOCK is never read here, so the id always goes out under uid, even when other methods
        // would send sid.
        par.put("uid",uid);
        // One call gives the builder the method name, the api value, the parameters and the result
        // type. Both listeners wrap the same listener, and the chain ends with the call that
        // builds and sends the request.
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(register,api,par,toJson)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * 添加锁
     * @param uid
     * @param lock_type
     * @param lockName
     * @param lockAlias
     * @param lockMac
     * @param lockKey
     * @param lockFlagPos
     * @param aesKeyStr
     * @param lockVersion
     * @param adminPwd
     * @param noKeyPwd
     * @param deletePwd
     * @param pwdInfo
     * @param timestamp
     * @param specialValue
     */
    @Override
    public void onAddMain(String uid, String lock_type, String lockName, String lockAlias, String lockMac, String lockKey, String lockFlagPos, String aesKeyStr, String lockVersion, String adminPwd, String noKeyPwd, String deletePwd, String pwdInfo, String timestamp, String specialValue) {
        // Result type BangDingBean, the same one initQuadefen uses for its add-lock reply.
        Type toJson = new TypeToken<BangDingBean>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        // All fifteen arguments are copied one-to-one under keys named like the parameters.
        // Nothing is checked here, and a HashMap accepts null values, so null or empty arguments
        // are passed on unchanged.
        par.put("uid",uid);
        par.put("lock_type",lock_type);
        par.put("lockName",lockName);
        par.put("lockAlias",lockAlias);
        par.put("lockMac",lockMac);
        par.put("lockKey",lockKey);
        par.put("lockFlagPos",lockFlagPos);
        par.put("aesKeyStr",aesKeyStr);
        par.put("lockVersion",lockVersion);
        par.put("adminPwd",adminPwd);
        par.put("noKeyPwd",noKeyPwd);
        par.put("deletePwd",deletePwd);
        par.put("pwdInfo",pwdInfo);
        par.put("timestamp",timestamp);
        par.put("specialValue",specialValue);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(addmain,api,par,toJson)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * 开锁记录
     * @param uid
     * @param lock_id
     * @param current_page
     * @param per_page
     */
    @Override
    public void onKaiSuoJiLu(String uid, String lock_id, String current_page, String per_page) {
        // The reply is parsed into KaiSuoJiLuTwo in both branches below.
        Type toJson = new TypeToken<KaiSuoJiLuTwo>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        // The preference defaults to false when absent. If true, the id is sent as sid and the
        // flag goes to the builder and to the two-argument success listener; if false, uid is sent
        // and the no-argument builder is used.
        boolean lockFlag = (boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK", false);
        if(lockFlag){
            par.put("sid",uid);
            par.put("lock_id",lock_id);
            par.put("current_page",current_page);
            par.put("per_page",per_page);
            // latest is always the fixed string 1, whatever the arguments are. Paging comes only
            // from current_page and per_page as passed.
            par.put("latest","1");
            // lockFlag is always true at this point. Passing it selects the flag-aware
            // constructors of the builder and of BaseSuccessReqListener, while the error listener
            // stays the same in both branches.
            new ByJsonRequest.Builder<>(lockFlag)
                    .setTypeVerParamsAndReturnClass(kaisuo,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener(),lockFlag))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else{
            // This branch has the same four arguments and the same fixed latest entry as the sid
            // branch. Only the id key and the constructors differ, so an edit to one branch's
            // parameters needs the same edit in the other.
            par.put("uid",uid);
            par.put("lock_id",lock_id);
            par.put("current_page",current_page);
            par.put("per_page",per_page);
            par.put("latest","1");
            new ByJsonRequest.Builder<>()
                    .setTypeVerParamsAndReturnClass(kaisuo,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }
    }

    /**
     * 设置钥匙有效期
     * @param uid
     * @param key_id
     * @param lock_id
     * @param start
     * @param end
     */
    @Override
    public void onYouXiaoQi(String uid, String key_id, String lock_id, String start, String end) {
        // start and end are passed as strings with no parsing or ordering check, so a range whose
        // end comes before its start is not rejected here.
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        // The preference is read on every call instead of being cached in a field, so a change to
        // ISLOCK takes effect on the very next request.
        boolean lockFlag = (boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK", false);
        if(lockFlag){
            par.put("sid",uid);
            par.put("lock_id",lock_id);
            par.put("key_id",key_id);
            par.put("start",start);
            par.put("end",end);
            new ByJsonRequest.Builder<>(lockFlag)
                    .setTypeVerParamsAndReturnClass(youxiaoqi,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener(),lockFlag))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else{
            par.put("uid",uid);
            par.put("lock_id",lock_id);
            par.put("key_id",key_id);
            par.put("start",start);
            par.put("end",end);
            new ByJsonRequest.Builder<>()
                    .setTypeVerParamsAndReturnClass(youxiaoqi,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }
    }

    /**
     * 冻结钥匙
     * @param uid
     * @param to_uid
     * @param lock_id
     * @param key_id
     */
    @Override
    public void onDongJie(String uid, String to_uid, String lock_id, String key_id) {
        // Sends the caller's id (as sid or uid), to_uid, lock_id and key_id. The result type is
        // String.
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        boolean lockFlag = (boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK", false);
        if(lockFlag){
            par.put("sid",uid);
            par.put("to_uid",to_uid);
            par.put("lock_id",lock_id);
            par.put("key_id",key_id);
            new ByJsonRequest.Builder<>(lockFlag)
                    .setTypeVerParamsAndReturnClass(dongjie,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener(),lockFlag))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else{
            par.put("uid",uid);
            par.put("to_uid",to_uid);
            par.put("lock_id",lock_id);
            par.put("key_id",key_id);
            new ByJsonRequest.Builder<>()
                    .setTypeVerParamsAndReturnClass(dongjie,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }
    }

    /**
     * 解冻钥匙
     * @param uid
     * @param to_uid
     * @param lock_id
     * @param key_id
     */
    @Override
    public void onJieDong(String uid, String to_uid, String lock_id, String key_id) {
        // Mirror of onDongJie: the same four entries and the same branching, sent to jiedong
        // instead of dongjie.
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        boolean lockFlag = (boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK", false);
        if(lockFlag){
            par.put("sid",uid);
            par.put("to_uid",to_uid);
            par.put("lock_id",lock_id);
            par.put("key_id",key_id);
            new ByJsonRequest.Builder<>(lockFlag)
                    .setTypeVerParamsAndReturnClass(jiedong,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener(),lockFlag))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else{
            par.put("uid",uid);
            par.put("to_uid",to_uid);
            par.put("lock_id",lock_id);
            par.put("key_id",key_id);
            new ByJsonRequest.Builder<>()
                    .setTypeVerParamsAndReturnClass(jiedong,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }
    }

    /**
     * 重置键盘密码
     * @param uid
     * @param lockId
     * @param pwdInfo
     * @param timestamp
     */
    @Override
    public void onJianPanPass(String uid, String lockId, String pwdInfo, String timestamp) {
        // The camel-case lockId argument is sent under the snake-case key lock_id, matching the
        // other lock-scoped calls.
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        boolean lockFlag = (boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK", false);
        if(lockFlag){
            par.put("sid",uid);
            par.put("lock_id",lockId);
            par.put("pwdInfo",pwdInfo);
            par.put("timestamp",timestamp);
            new ByJsonRequest.Builder<>(lockFlag)
                    .setTypeVerParamsAndReturnClass(jianpanPass,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener(),lockFlag))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else{
            par.put("uid",uid);
            par.put("lock_id",lockId);
            par.put("pwdInfo",pwdInfo);
            par.put("timestamp",timestamp);
            new ByJsonRequest.Builder<>()
                    .setTypeVerParamsAndReturnClass(jianpanPass,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }
    }

    /**
     * 获取键盘密码
     * @param uid
     * @param lock_id
     * @param pwd_type
     * @param to_phone
     * @param start
     * @param end
     * @param app_time
     */
    @Override
    public void onKeyboardPwd(String uid, String lock_id, String pwd_type, String to_phone, String start, String end, String app_time) {
        // Seven arguments become seven entries, plus an eighth that is fixed below. In both
        // branches that eighth entry is the same constant.
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        boolean lockFlag = (boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK", false);
        if(lockFlag){
            par.put("sid",uid);
            par.put("lock_id",lock_id);
            par.put("pwd_type",pwd_type);
            par.put("to_phone",to_phone);
            par.put("start",start);
            par.put("end",end);
            par.put("app_time",app_time);
            // alias is always the empty string here, so no caller value reaches this key.
            par.put("alias","");
            new ByJsonRequest.Builder<>(lockFlag)
                    .setTypeVerParamsAndReturnClass(sendJianPanPass,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener(),lockFlag))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else{
            par.put("uid",uid);
            par.put("lock_id",lock_id);
            par.put("pwd_type",pwd_type);
            par.put("to_phone",to_phone);
            par.put("start",start);
            par.put("end",end);
            par.put("app_time",app_time);
            par.put("alias","");
            new ByJsonRequest.Builder<>()
                    .setTypeVerParamsAndReturnClass(sendJianPanPass,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }
    }

    /**
     * 判断锁是否注册
     * @param uid
     */
    @Override
    public void onJudge(String uid) {
        // Sends uid only and ignores ISLOCK. The String reply goes to the listener without being
        // inspected here.
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        par.put("uid",uid);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(judge,api,par,toJson)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * 智能门初始化
     * @param uid
     */
    @Override
    public void regQuadefen(String uid) {
        // Like onJudge, this call sends uid only and returns a String. Neither method reads the
        // other's result, so any needed order between them rests with the caller.
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        par.put("uid",uid);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(regQuadefen,api,par,toJson)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * 添加智能门锁
     * @param uid
     * @param lockMac
     * @param lockName
     * @param lockAlias
     * @param app_time
     * @param pwdInfo
     */
    @Override
    public void initQuadefen(String uid, String lockMac, String lockName, String lockAlias, String app_time, String pwdInfo) {
        // Compared with onAddMain's fifteen entries, this add-lock variant sends six (uid,
        // lockMac, lockName, lockAlias, app_time and pwdInfo) and reads the same BangDingBean
        // result type.
        Type toJson = new TypeToken<BangDingBean>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        par.put("uid",uid);
        par.put("lockMac",lockMac);
        par.put("lockName",lockName);
        par.put("lockAlias",lockAlias);
        par.put("app_time",app_time);
        par.put("pwdInfo",pwdInfo);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(initQuadefen,api,par,toJson)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * 获取智能门锁的状态
     * @param uid
     * @param lock_id
     */
    @Override
    public void onRentInfo(String uid, String lock_id) {
        // Only the id and lock_id are sent, with the key for the id chosen by ISLOCK as in the
        // other branching methods.
        Type toJson = new TypeToken<RentInfoBean>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        boolean lockFlag = (boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK", false);
        if(lockFlag){
            par.put("sid",uid);
            par.put("lock_id",lock_id);
            new ByJsonRequest.Builder<>(lockFlag)
                    .setTypeVerParamsAndReturnClass(rentInfo,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener(),lockFlag))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else{
            par.put("uid",uid);
            par.put("lock_id",lock_id);
            new ByJsonRequest.Builder<>()
                    .setTypeVerParamsAndReturnClass(rentInfo,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }
    }

    /**
     * 设置电量
     * @param uid
     * @param lock_id
     * @param power
     */
    @Override
    public void onSetPower(String uid, String lock_id, int power) {
        // Never reads ISLOCK, so the id is always sent under uid.
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        par.put("uid",uid);
        par.put("lock_id",lock_id);
        // power is an int and is autoboxed to Integer in this Object-valued map. Most other values
        // in this class are Strings.
        par.put("power",power);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(setPower,api,par,toJson)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * 上传离线开锁记录
     * @param uid
     * @param lock_id
     * @param records
     * @param success
     * @param power
     */
    @Override
    public void onUploadHistoryOfUnlock(String uid, String lock_id, String records, String success, int power) {
        // Both branches put the same six entries; only the id key and the constructors differ.
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        boolean lockFlag = (boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK", false);
        if(lockFlag){
            par.put("sid",uid);
            par.put("lock_id",lock_id);
            par.put("records",records);
            par.put("success",success);
            par.put("power",power);
            // TimesUtils.getStamp() runs when the map is filled. The value therefore records when
            // this upload is built, not when the records passed in were produced.
            par.put("unlock_time", TimesUtils.getStamp());
            new ByJsonRequest.Builder<>(lockFlag)
                    .setTypeVerParamsAndReturnClass(uploadJiLu,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener(),lockFlag))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else{
            par.put("uid",uid);
            par.put("lock_id",lock_id);
            par.put("records",records);
            par.put("success",success);
            par.put("power",power);
            par.put("unlock_time", TimesUtils.getStamp());
            new ByJsonRequest.Builder<>()
                    .setTypeVerParamsAndReturnClass(uploadJiLu,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }
    }

    /**
     * 上传离线开锁记录
     * @param uid
     * @param lock_id
     * @param records
     * @param success
     * @param reset_rent_pass
     * @param power
     */
    @Override
    public void onUploadHistoryOfUnlockTwo(String uid, String lock_id, String records, String success, String reset_rent_pass, int power) {
        // Same request as onUploadHistoryOfUnlock, sent to the same uploadJiLu method, with one
        // extra entry, reset_rent_pass. Seven entries are sent in all.
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        boolean lockFlag = (boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK", false);
        if(lockFlag){
            par.put("sid",uid);
            par.put("lock_id",lock_id);
            par.put("records",records);
            par.put("success",success);
            par.put("power",power);
            par.put("reset_rent_pass",reset_rent_pass);
            // The timestamp is put after the other entries, but order does not matter because a
            // HashMap keeps no insertion order.
            par.put("unlock_time",TimesUtils.getStamp());
            new ByJsonRequest.Builder<>(lockFlag)
                    .setTypeVerParamsAndReturnClass(uploadJiLu,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener(),lockFlag))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else{
            par.put("uid",uid);
            par.put("lock_id",lock_id);
            par.put("records",records);
            par.put("success",success);
            par.put("power",power);
            par.put("reset_rent_pass",reset_rent_pass);
            par.put("unlock_time",TimesUtils.getStamp());
            new ByJsonRequest.Builder<>()
                    .setTypeVerParamsAndReturnClass(uploadJiLu,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }
    }

    /**
     * 获取用户的钥匙列表
     * @param uid
     * @param kword
     */
    @Override
    public void onMyKey(String uid, String kword) {
        // The TypeToken keeps List<KeysBean>. A plain List.class could not, because generic
        // arguments are erased at runtime, so the elements would not be read as KeysBean.
        Type toJson = new TypeToken<List<KeysBean>>(){}.getType();
        // Here the flag is read before api is copied. Neither step depends on the other, so the
        // order has no effect.
        boolean lockflag = (boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK", false);
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        if(lockflag){
            par.put("sid",uid);
            // kword is passed unchanged. No trimming or empty check happens before the request.
            par.put("kword",kword);
            new ByJsonRequest.Builder<>(lockflag)
                    .setTypeVerParamsAndReturnClass(myKey,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener(),lockflag))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else{
            par.put("uid",uid);
            par.put("kword",kword);
            new ByJsonRequest.Builder<>()
                    .setTypeVerParamsAndReturnClass(myKey,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }
    }

    /**
     * 修改钥匙的别名
     * @param uid
     * @param key_id
     * @param alias
     */
    @Override
    public void onUpdateKey(String uid, String key_id, String alias) {
        // ISLOCK is not consulted, so the caller's id always goes under uid. The result type is
        // String.
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        par.put("uid",uid);
        par.put("lock_id",key_id);
        par.put("alias",alias);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(updateKey,api,par,toJson)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * 发送钥匙
     * @param uid
     * @param to_mobile
     * @param lock_id
     * @param send_type
     * @param start
     * @param end
     * @param key
     */
    @Override
    public void onSendKey(String uid, String to_mobile, String lock_id, String send_type, String start, String end, String key) {
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        // In both branches the seven arguments map to seven entries.
        boolean lockFlag = (boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK", false);
        if(lockFlag){
            par.put("sid",uid);
            par.put("to_mobile",to_mobile);
            par.put("lock_id",lock_id);
            // send_type, start and end are passed as strings. Which combinations are valid is not
            // checked here.
            par.put("send_type",send_type);
            par.put("start",start);
            par.put("end",end);
            // The key parameter travels under the map key mark. onEditkey uses the same key for
            // its name argument.
            par.put("mark",key);
            new ByJsonRequest.Builder<>(lockFlag)
                    .setTypeVerParamsAndReturnClass(sendKey,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener(),lockFlag))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else{
            par.put("uid",uid);
            par.put("to_mobile",to_mobile);
            par.put("lock_id",lock_id);
            par.put("send_type",send_type);
            par.put("start",start);
            par.put("end",end);
            par.put("mark",key);
            new ByJsonRequest.Builder<>()
                    .setTypeVerParamsAndReturnClass(sendKey,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }
    }

    /**
     * 查看锁的钥匙
     * @param uid
     * @param lock_id
     */
    @Override
    public void onKeyOfLock(String uid, String lock_id) {
        // The reply is read as a single AdminKeyBean object, not as a list type like onMyKey's.
        Type toJson = new TypeToken<AdminKeyBean>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        boolean lockFlag = (boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK", false);
        if(lockFlag){
            par.put("sid",uid);
            par.put("lock_id",lock_id);
            new ByJsonRequest.Builder<>(lockFlag)
                    .setTypeVerParamsAndReturnClass(keyOfLock,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener(),lockFlag))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else{
            par.put("uid",uid);
            par.put("lock_id",lock_id);
            new ByJsonRequest.Builder<>()
                    .setTypeVerParamsAndReturnClass(keyOfLock,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }
    }

    /**
     * 获取键盘密码操作记录
     * @param uid
     * @param lock_id
     * @param current_page
     * @param per_page
     */
    @Override
    public void onPassJiLu(String uid, String lock_id, String current_page, String per_page) {
        // Paging works like onKaiSuoJiLu but without the fixed latest entry. The result type is
        // GuanLiPassBean.
        Type toJson = new TypeToken<GuanLiPassBean>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        boolean lockFlag = (boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK", false);
        if(lockFlag){
            par.put("sid",uid);
            par.put("lock_id",lock_id);
            par.put("current_page",current_page);
            par.put("per_page",per_page);
            new ByJsonRequest.Builder<>(lockFlag)
                    .setTypeVerParamsAndReturnClass(passJiLu,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener(),lockFlag))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else{
            par.put("uid",uid);
            par.put("lock_id",lock_id);
            par.put("current_page",current_page);
            par.put("per_page",per_page);
            new ByJsonRequest.Builder<>()
                    .setTypeVerParamsAndReturnClass(passJiLu,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }
    }

    /**
     * 解绑锁
     * @param uid
     * @param lock_id
     * @param key_id
     * @param auth_out
     */
    @Override
    public void onUnbindLock(String uid, String lock_id, String key_id, String auth_out) {
        // Four entries are sent: the id, lock_id, key_id and auth_out. auth_out is passed as
        // given.
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        boolean lockFlag = (boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK", false);
        if(lockFlag){
            par.put("sid",uid);
            par.put("lock_id",lock_id);
            par.put("key_id",key_id);
            par.put("auth_out",auth_out);
            new ByJsonRequest.Builder<>(lockFlag)
                    .setTypeVerParamsAndReturnClass(unbindAdmin,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener(),lockFlag))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else{
            par.put("uid",uid);
            par.put("lock_id",lock_id);
            par.put("key_id",key_id);
            par.put("auth_out",auth_out);
            new ByJsonRequest.Builder<>()
                    .setTypeVerParamsAndReturnClass(unbindAdmin,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }
    }

    /**
     * 判断是否推送
     * @param uid
     * @param lock_id
     * @param push
     */
    @Override
    public void onTuiSong(String uid, String lock_id, int push) {
        // push is an int boxed into the map. This method sends uid no matter what ISLOCK holds.
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        par.put("uid",uid);
        par.put("lock_id",lock_id);
        par.put("push",push);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(tuisong,api,par,toJson)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * 预添加键盘密码
     * @param uid
     * @param lock_id
     */
    @Override
    public void onQianZhi(String uid, String lock_id) {
        // Only uid and lock_id are sent, and the String reply goes to the listener untouched.
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        par.put("uid",uid);
        par.put("lock_id",lock_id);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(qianzhi,api,par,toJson)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * 删除密码
     * @param uid
     * @param lock_id
     * @param number
     */
    @Override
    public void onDeletePass(String uid, String lock_id, String number) {
        // The number argument is stored under keyboard_id. onModifyPass and onModifyAlias use the
        // same mapping, so all three identify a password the same way.
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        par.put("uid",uid);
        par.put("lock_id",lock_id);
        par.put("keyboard_id",number);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(deletePass,api,par,toJson)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * 修改键盘密码
     * @param uid
     * @param lock_id
     * @param number
     * @param pass
     * @param start
     * @param end
     */
    @Override
    public void onModifyPass(String uid, String lock_id, String number, String pass, String start, String end) {
        // pass is sent under pwd, and start and end pass through unchanged. ISLOCK is skipped
        // here, while onAddPass checks it.
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        par.put("uid",uid);
        par.put("lock_id",lock_id);
        par.put("keyboard_id",number);
        par.put("pwd",pass);
        par.put("start",start);
        par.put("end",end);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(modifyPass,api,par,toJson)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * 添加键盘密码
     * @param uid
     * @param lock_id
     * @param pass_list
     * @param app_time
     * @param start
     * @param end
     * @param pass
     */
    @Override
    public void onAddPass(String uid, String lock_id, String pass_list, String app_time, String start, String end, String pass) {
        // pass_list is sent under pwd_list and pass under pwd. Both branches put the same seven
        // entries, with only the id key differing.
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        boolean lockFlag = (boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK", false);
        if(lockFlag){
            par.put("sid",uid);
            par.put("lock_id",lock_id);
            par.put("pwd_list",pass_list);
            par.put("app_time",app_time);
            par.put("start",start);
            par.put("end",end);
            par.put("pwd",pass);
            new ByJsonRequest.Builder<>(lockFlag)
                    .setTypeVerParamsAndReturnClass(addPass,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener(),lockFlag))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else{
            par.put("uid",uid);
            par.put("lock_id",lock_id);
            par.put("pwd_list",pass_list);
            par.put("app_time",app_time);
            par.put("start",start);
            par.put("end",end);
            par.put("pwd",pass);
            new ByJsonRequest.Builder<>()
                    .setTypeVerParamsAndReturnClass(addPass,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }

    }

    /**
     * 修改密码别名
     * @param uid
     * @param lock_id
     * @param number
     * @param alias
     */
    @Override
    public void onModifyAlias(String uid, String lock_id, String number, String alias) {
        // Uses the same keyboard_id mapping as onDeletePass, with alias passed as given. The id
        // always goes under uid.
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        par.put("uid",uid);
        par.put("lock_id",lock_id);
        par.put("keyboard_id",number);
        par.put("alias",alias);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(modifyAlias,api,par,toJson)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * 设置锁别名
     * @param uid
     * @param key_id
     * @param name
     */
    @Override
    public void onEditkey(String uid, String key_id, String name) {
        // Branches on ISLOCK like onSendKey and shares its mark key. Here mark carries the name
        // argument next to key_id.
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        boolean lockFlag = (boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK", false);
        if(lockFlag){
            par.put("sid",uid);
            par.put("key_id",key_id);
            par.put("mark",name);
            new ByJsonRequest.Builder<>(lockFlag)
                    .setTypeVerParamsAndReturnClass(bieming,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener(),lockFlag))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else{
            par.put("uid",uid);
            par.put("key_id",key_id);
            par.put("mark",name);
            new ByJsonRequest.Builder<>()
                    .setTypeVerParamsAndReturnClass(bieming,api,par,toJson)
                    .requestListener(new BaseSuccessReqListener<>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }
    }

    /**
     * 自定义密码授权
     * @param uid
     * @param lock_id
     * @param can_pass_add
     * @param to_uid
     */
    @Override
    public void authCustomPwd(String uid, String lock_id, int can_pass_add, String to_uid) {
        // can_pass_add is an int boxed into the map. Both uid and to_uid are sent, and since
        // ISLOCK is not read, the caller's id is always keyed as uid.
        Type toJson = new TypeToken<String>(){}.getType();
        String api=this.api;
        Map<String,Object> par=new HashMap<>();
        par.put("uid",uid);
        par.put("lock_id",lock_id);
        par.put("can_pass_add",can_pass_add);
        par.put("to_uid",to_uid);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(ifPassAdd,api,par,toJson)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }
}
