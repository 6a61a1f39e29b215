/*
 * Sends every backend request through the ByJsonRequest builder. The requests cover login and
 * registration, SMS codes, profile edits, messages, house listings, contracts, payments, wallet
 * and bank cards, and smart-lock keys, passwords and IC cards. Each request method builds a Gson
 * TypeToken for the response shape it expects and copies its arguments into a new HashMap under
 * the server's parameter names. It then passes an operation key from the string fields, the
 * version string in api, the map and the type to setTypeVerParamsAndReturnClass. The chain
 * attaches a BaseSuccessReqListener and a BaseErrorListener, both wrapping the listener from
 * getListener(), and ends with desEncodeThenBuildAndSend; no method returns a value, so callers
 * see the outcome only through that listener. State shared between calls is the key fields, the
 * base-class listener and the persisted "ISLOCK" flag, which several lock methods read to pick
 * "sid" or "uid" and the builder and listener flag.
 */
package com.dalmenix.ihomebank.responsitory;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dalmenix.ihomebank.base.BaseNetRepository;
import com.dalmenix.ihomebank.base.ICompleteListener;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.base.SystemMessBean;
import com.dalmenix.ihomebank.bean.AgentCenterBean;
import com.dalmenix.ihomebank.bean.ApplyStageBean;
import com.dalmenix.ihomebank.bean.BindCardsList;
import com.dalmenix.ihomebank.bean.ConfigBean;
import com.dalmenix.ihomebank.bean.DownKeyBean;
import com.dalmenix.ihomebank.bean.GuanLiPassBean;
import com.dalmenix.ihomebank.bean.HeTongBean;
import com.dalmenix.ihomebank.bean.ICCardListBean;
import com.dalmenix.ihomebank.bean.KaiSuoJiLu;
import com.dalmenix.ihomebank.bean.KeyOfLockBean;
import com.dalmenix.ihomebank.bean.KeysBean;
import com.dalmenix.ihomebank.bean.LunBoBean;
import com.dalmenix.ihomebank.bean.MyCollectionBean;
import com.dalmenix.ihomebank.bean.MyWalletBean;
import com.dalmenix.ihomebank.bean.NewDeviceLoginBean;
import com.dalmenix.ihomebank.bean.OpenIdBean;
import com.dalmenix.ihomebank.bean.PayInfo;
import com.dalmenix.ihomebank.bean.PersonDataBean;
import com.dalmenix.ihomebank.bean.QianYueDetailBean;
import com.dalmenix.ihomebank.bean.RegisterBean;
import com.dalmenix.ihomebank.bean.RentingBillBean;
import com.dalmenix.ihomebank.bean.RongFengsBean;
import com.dalmenix.ihomebank.bean.SIDBean;
import com.dalmenix.ihomebank.bean.ZhiMaBean;
import com.dalmenix.ihomebank.bean.ZouShiBean;
import com.dalmenix.ihomebank.interfaces.IUserInterface;
import com.dalmenix.ihomebank.net.BaseErrorListener;
import com.dalmenix.ihomebank.net.BaseSuccessReqListener;
import com.dalmenix.ihomebank.net.ByJsonRequest;
import com.dalmenix.ihomebank.util.SPUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IUserInterface with PersonDataBean as its type argument and inherits listener storage
 * from BaseNetRepository. The methods here keep nothing between calls beyond the key fields below,
 * so two calls made back to back build and send two independent requests, and their replies all go
 * to the same listener.
 */
public class UserRepository extends BaseNetRepository implements IUserInterface<PersonDataBean> {
    /**
     * The listener given here is handed to the base class; every request built below wraps the
     * object returned by getListener() in both its success and its error listener, so that object
     * receives every reply this repository asks for.
     */
    public UserRepository(ICompleteListener mListener) {
        super(mListener);
    }


    /**
     * Version string passed as the second argument of setTypeVerParamsAndReturnClass; each method
     * copies it into a local also named api, which shadows this field for the rest of that method.
     */
    String api = "100";
    /**
     * Operation keys, each passed as the first argument of setTypeVerParamsAndReturnClass to
     * select the server action. Several fields share a value, so they reach the same action:
     * backPassTypeKey and FindPwdByPhone; systemMessage and messageKey; zhiFuPass and
     * updateWalletPws; and zhiFuPassYanZheng, walletCheckPsw and yzyue. The fields are neither
     * final nor private, so a change to one changes every method that reads it.
     */
    String loginTypeKey = "BY_User_login";
    String sendTypeKey = "BY_Message_send_sms";
    String verificationTypeKey = "BY_Message_checkCode";
    String registerTypeKey = "BY_User_register";
    String backPassTypeKey = "BY_User_findPswByMobile";
    String updateTypeKey = "BY_User_update";
    String UploadPicturesTypeKey = "BY_File_upload";
    String systemMessage = "BY_Message_query";
    String UpdatePwdByPwd = "BY_User_updatePsw";
    String FindPwdByPhone = "BY_User_findPswByMobile";
    String oritation = "BY_Config_position";
    String house_addKey = "BY_House_add";
    String renzhengKey = "BY_User_verifyApply";
    String messageKey = "BY_Message_query";
    String bindKeJiXia = "BY_Sciener_reg";
    String heTongParams = "BY_Contract_getParams";
    String tiJiaoHeTong = "BY_Contract_write";
    String queRenHeTong = "BY_Contract_confirm";
    String orderDetail = "BY_Contract_detail";
    String myCollection = "BY_favorites_show";
    String getYwHistory = "BY_Message_ywHis";
    String siliao = "BY_Message_ywPush";
    String ywContactName = "BY_Message_ywRelation";
    String payHouse = "BY_Pay_payInfo";
    String zhiFuPass = "BY_Wallet_updatePsw";
    String zhiFuPassYanZheng = "BY_Wallet_checkPsw";
    String myWallet = "BY_wallet_balance";
    String updateWalletPws = "BY_Wallet_updatePsw";
    String walletCheckPsw = "BY_Wallet_checkPsw";
    String WalletBindBankCard = "BY_Wallet_bindBankCard";
    String WalletUnBindBankCard = "BY_Wallet_deleteBankCard";
    String bankType = "BY_Wallet_getBank";
    String bankList = "BY_Wallet_bankCardList";
    String tixian = "BY_Wallet_withdraw";
    String lunbo = "BY_File_banner";
    String yanzhengrf = "BY_pay_rfpaySendSms";
    String yzyue = "BY_Wallet_checkPsw";
    String zoushi = "BY_house_communityRateChart";
    String queryUserByPhone = "BY_User_infoByMobile";
    String zhuanzhang = "BY_Wallet_transfer";
    String personData = "BY_User_info";
    String by_pay_rfpay = "BY_Pay_rfpay";
    String qingdan = "BY_Contract_confirmFacility";
    String zhima_xinyong = "BY_Zhima_certify";
    String zhima_xinyong_save = "BY_Zhima_saveScore";
    String loginByNewDevice = "BY_User_deviceLogin";
    String verifyBySms = "BY_User_deviceLoginSms";
    String rentingbill = "BY_Wallet_houseBill";
    String agent_center = "BY_User_brokerAssetMini";
    String apply_stage = "BY_Contract_applyBankStage";
    String shouquan = "BY_Sciener_auth";
    String uploadJiLu = "BY_ScienerV3_unlock";
    String uploadDian = "BY_ScienerV3_lowPower";
    String myKey = "BY_Sciener2_listUserKey";
    String updateKey = "BY_ScienerV3_edit";
    String openid = "BY_ScienerV3_getOpenId";
    String sendKey = "BY_ScienerV3_sendKey";
    String sendPwd = "BY_Sciener_getKeyboardPwd";
    String kaiSuoJiLu = "BY_Sciener_listRecord";
    String keyOfLock = "BY_ScienerV3_listKey";
    String passJiLu = "BY_Sciener2_listKeyboardLog";
    String deletePass = "BY_Sciener_resetAllKey";
    String deleteKey = "BY_Sciener_deleteKey";
    String unbindAdmin = "BY_ScienerV3_deleteKey";
    String downKey = "BY_Sciener_downKey";
    String lockKey = "BY_Sciener_lockKey";
    String unlockKey = "BY_Sciener_unlockKey";

    /**
     * Keys for the pay, IC card, administrator and clock-in requests; like the fields above, each
     * is read at the moment its method builds a request.
     */
    String safetyPay = "BY_Pay_paPay";
    String icList = "BY_ScienerV3_listIcCards";
    String addICCard = "BY_ScienerV3_addIcCard";
    String deleteICCard = "BY_ScienerV3_delIcCard";
    String clearICCardList = "BY_ScienerV3_clearIcCard";
    String changeAdminator = "BY_Sciener2_changeAdmin";
    String clockIn = "BY_Contract_daka";
    /**
     * Sends the username and password under the same key as login, but builds with Builder(true)
     * and passes true to the success listener, and expects an SIDBean rather than a
     * PersonDataBean. The two calls therefore differ only in that flag and in the type the reply
     * is parsed into.
     */
    @Override
    public void getSid(String username,String password) {
        // The empty anonymous subclass is what lets TypeToken capture the full generic type at run
        // time; writing the class literal alone would lose any type arguments, which matters for
        // the List and ArrayList responses further down.
        Type type = new TypeToken<SIDBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("username", username);
        parms.put("password", password);
        // Each call in this chain configures the same builder, and desEncodeThenBuildAndSend comes
        // last in every method, so the type, parameters and both listeners must be set before that
        // final call.
        new ByJsonRequest.Builder<>(true)
                .setTypeVerParamsAndReturnClass(loginTypeKey, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener(), true))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Same key and parameters as getSid, but with the default builder and a one-argument success
     * listener, and the reply is parsed as PersonDataBean, the type named in the class's
     * interface.
     */
    @Override
    public void login(String username, String password) {
        Type type = new TypeToken<PersonDataBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("username", username);
        parms.put("password", password);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(loginTypeKey, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }

    /**
     * Asks the server for an SMS code for the given mobile; code_type is passed through unchanged,
     * so the caller decides which purpose the code is issued for. The reply is parsed as a plain
     * String.
     */
    @Override
    public void send(String mobile, String code_type) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("mobile", mobile);
        parms.put("code_type", code_type);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(sendTypeKey, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends mobile, code_type and code together; the same code_type used for send should be passed
     * here so the server can match the pair. The reply is a plain String.
     */
    @Override
    public void verification(String mobile, String code_type, String code) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("mobile", mobile);
        parms.put("code_type", code_type);
        parms.put("code", code);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(verificationTypeKey, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Besides the five arguments, adds MyApplcation.device_token, read from that static field at
     * the moment of the call, so whatever value it holds then is what the server receives.
     */
    @Override
    public void register(String reg_type, String from, String code, String username, String password) {
        Type type = new TypeToken<RegisterBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("reg_type", reg_type);
        parms.put("from", from);
        parms.put("code", code);
        parms.put("username", username);
        parms.put("password", password);
        // Read at call time rather than passed in, which is the difference from loginByNewDevice
        // and clockIn, where the caller supplies the device token.
        parms.put("device_token", MyApplcation.device_token);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(registerTypeKey, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Resets a password by mobile, SMS code and new password under backPassTypeKey; the overload
     * below sends the same key without the code.
     */
    @Override
    public void backPass(String mobile, String code, String psw) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("mobile", mobile);
        parms.put("code", code);
        parms.put("psw", psw);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(backPassTypeKey, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Same key as the three-argument overload, but the map carries only mobile and psw.
     */
    @Override
    public void backPass(String mobile, String psw) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("mobile", mobile);
        parms.put("psw", psw);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(backPassTypeKey, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Only uid, nickname and sex are put into the map; username, password, device_token, avatar
     * and extra do not reach the request. updateSex and updateNickname use the same key with a
     * subset of these fields.
     */
    @Override
    public void updateInfo(String uid, String username, String password, String device_token, String nickname, String sex, String avatar, String extra) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("nickname",nickname);
        parms.put("sex",sex);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(updateTypeKey, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }
    /**
     * Adds extra to the map with the same string as both key and value, and leaves the map
     * unchanged when extra is null or empty. For example, extra "vip" adds the entry "vip" ->
     * "vip", while "" adds nothing.
     */
    public void addMap(Map<String, Object> parms,String extra){
        // The null test comes first so equals is never called on a null reference.
        if (extra!=null && !extra.equals("")){
            parms.put(extra,extra);
        }
    }

    /**
     * Uses the same updateTypeKey as updateInfo but sends only uid and sex.
     */
    @Override
    public void updateSex(String uid, String sex) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("sex",sex);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(updateTypeKey, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Same update key again, with only uid and nickname in the map.
     */
    @Override
    public void updateNickname(String uid,  String nickname) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("nickname",nickname);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(updateTypeKey, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * The parameter named type is a string value put into the map, so the Gson response type is
     * held in a local named types instead; the request goes to the upload key, not the user-update
     * key.
     */
    @Override
    public void updateHead(String uid, String type, String image) {
        Type types = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("type",type);
        parms.put("image",image);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(UploadPicturesTypeKey, api, parms, types)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends an empty parameter map and uses the literal key "BY_Config_app" instead of a field;
     * the reply is parsed as ConfigBean.
     */
    @Override
    public void getConfig() {
        Type type = new TypeToken<ConfigBean>() {
        }.getType();
        String api = this.api;
        HashMap<String, Object> parms = new HashMap<>();
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass("BY_Config_app", api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * One method serves two actions: isBind chooses the key, while the four parameters sent are
     * the same in both cases.
     */
    @Override
    public void bindPhone(String uid, String mobile,  String code, String password, boolean isBind) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        // For example, isBind true sends "BY_User_bind" and isBind false sends
        // "BY_User_changePhone".
        String  keys = isBind?"BY_User_bind":"BY_User_changePhone";
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("mobile",mobile);
        parms.put("code",code);
        parms.put("password",password);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(keys, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Changes the login password by giving the old one; the new one goes under "psw", unlike the
     * wallet-password calls, which use "new_psw".
     */
    @Override
    public void updatePwdByPwd(String uid, String old_psw, String psw) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("old_psw",old_psw);
        parms.put("psw",psw);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(UpdatePwdByPwd, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * phone goes out as "mobile" and newPwd as "psw". The device_token argument is not put into
     * the map. The key holds the same value as backPassTypeKey, so this reaches the same action as
     * the three-argument backPass.
     */
    @Override
    public void updatePwdByPhone(String phone, String newPwd, String code, String device_token) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("mobile", phone);
        parms.put("code", code);
        parms.put("psw", newPwd);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(FindPwdByPhone, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Same key value as getSystemMess, but sends no paging fields and parses the reply as a plain
     * String rather than SystemMessBean.
     */
    @Override
    public void systemMessage(String uid,String msg_type) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("msg_type",msg_type);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(systemMessage, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends an empty map to the oritation key and parses the reply as a String.
     */
    @Override
    public void getDirection() {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        HashMap<String, Object> parms = new HashMap<>();
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(oritation, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Submits a house listing in one request. Every argument but house_type (never sent) is copied
     * into the map as given, and no field is checked or converted here.
     */
    @Override
    public void getHouseAdd(String uid, String imgs, String community_code,int rent_type, String contact_name, String contact_phone,
                            String rent,  String size,  String unit, String house_floor, String floors,
                            String house_decoration, String house_pay, String house_dir, String address, String entrust_money,
                            String house_feature, String house_device, String house_type, String house_no, String deposit, String amstract, String title) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("imgs",imgs);
        parms.put("community_code",community_code);
        // rent_type is an int, so it is boxed to Integer in the map, while every other field here
        // is sent as the String it was given.
        parms.put("rent_type",rent_type);
        parms.put("contact_name",contact_name);
        parms.put("contact_phone",contact_phone);
        parms.put("rent",rent);
        parms.put("size",size);
        parms.put("unit",unit);
        parms.put("house_floor",house_floor);
        parms.put("floors",floors);
        parms.put("house_decoration",house_decoration);
        parms.put("house_pay",house_pay);
        parms.put("house_dir",house_dir);
        parms.put("address",address);
        parms.put("entrust_money",entrust_money);
        parms.put("house_feature",house_feature);
        parms.put("house_device",house_device);
        parms.put("house_no",house_no);
        parms.put("deposit",deposit);
        // The server field is "abstract"; the parameter carries a different spelling only on the
        // Java side.
        parms.put("abstract",amstract);
        parms.put("title",title);
        // Writes the whole parameter map, contact fields included, to logcat under the tag "map=="
        // before the request is sent.
        Log.d("map==",parms.toString());
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(house_addKey, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends uid, realname, idnumber, bank_no and bank_phone to renzhengKey; the extra argument is
     * not put into the map.
     */
    @Override
    public void getRealName(String uid, String realname, String idnumber, String bank_no, String bank_phone, String extra) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("realname",realname);
        parms.put("idnumber",idnumber);
        parms.put("bank_no",bank_no);
        parms.put("bank_phone",bank_phone);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(renzhengKey, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Paged version of systemMessage: page_no and page_size are passed as strings, unchanged, and
     * the reply is parsed as SystemMessBean.
     */
    @Override
    public void getSystemMess(String uid,String msg_type,String page_no,String page_size) {
        Type type = new TypeToken<SystemMessBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("msg_type",msg_type);
        parms.put("page_no",page_no);
        parms.put("page_size",page_size);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(messageKey, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Only uid is sent; the boolean extra does not affect the request.
     */
    @Override
    public void bindKeJiXia(String uid, boolean extra) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(bindKeJiXia, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * The reply is parsed as a List of KeysBean, which is why this TypeToken carries a type
     * argument. kword is passed through unchanged.
     */
    @Override
    public void myKey(String uid, String kword) {
        Type type = new TypeToken<List<KeysBean>>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("kword",kword);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(myKey, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends a new alias for lock_id on behalf of uid; the reply is a plain String.
     */
    @Override
    public void updateKey(String uid, String lock_id, String alias) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("lock_id",lock_id);
        parms.put("alias",alias);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(updateKey, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Needs no uid: subject and contract_no alone select the data, and the reply is a List of
     * HeTongBean.
     */
    @Override
    public void heTongParams(String subject, String contract_no) {
        Type type = new TypeToken<List<HeTongBean>>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("subject",subject);
        parms.put("contract_no",contract_no);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(heTongParams, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }

    /**
     * lng and lat are doubles, so they enter the map as Double objects, and device_token comes
     * from the static MyApplcation field at call time, not from an argument.
     */
    @Override
    public void tiJiaoHeTong(String uid, String contract_no, String params, String address, double lng, double lat) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("contract_no",contract_no);
        parms.put("params",params);
        parms.put("address",address);
        parms.put("lng",lng);
        parms.put("lat",lat);
        parms.put("device_token", MyApplcation.device_token);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(tiJiaoHeTong, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }

    /**
     * Uses the queRenHeTong key with uid and contract_no; the reply is a plain String.
     */
    @Override
    public void wanChengHeTong(String uid, String contract_no) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("contract_no",contract_no);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(queRenHeTong, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }

    /**
     * Fetches the contract behind contract_no using the orderDetail key and parses the reply as
     * QianYueDetailBean.
     */
    @Override
    public void qianyueDetail(String uid, String contract_no) {
        Type type = new TypeToken<QianYueDetailBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("contract_no",contract_no);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(orderDetail, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }

    /**
     * The extra argument goes into the map under "status", so its value is the filter the server
     * receives; the reply is a List of MyCollectionBean.
     */
    @Override
    public void myCollection(String uid, String extra) {
        Type type = new TypeToken<List<MyCollectionBean>>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("status",extra);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(myCollection, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }

    /**
     * begin and end are passed unchanged as strings; the reply is parsed as a List of
     * MyCollectionBean, as in the next two message methods.
     */
    @Override
    public void getYWContactName(String uid, String begin, String end) {
        Type type = new TypeToken<List<MyCollectionBean>>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("begin",begin);
        parms.put("end",end);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(ywContactName, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends msg from uid to to_uid through the siliao key; the reply type is the same List of
     * MyCollectionBean.
     */
    @Override
    public void siLiao(String uid, String to_uid, String msg) {
        Type type = new TypeToken<List<MyCollectionBean>>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("to_uid",to_uid);
        parms.put("msg",msg);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(siliao, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * History between uid and to_uid; begin, end, count and next are all strings passed through as
     * given, so any range or cursor format is decided by the caller.
     */
    @Override
    public void getSiXinHistory(String uid, String to_uid, String begin, String end, String count, String next) {
        Type type = new TypeToken<List<MyCollectionBean>>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("to_uid",to_uid);
        parms.put("begin",begin);
        parms.put("end",end);
        parms.put("count",count);
        parms.put("next",next);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(getYwHistory, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * All amounts and flags arrive as strings and go into the map unchanged; the key order in the
     * code does not matter because a HashMap keeps no order. The reply is parsed as PayInfo.
     */
    @Override
    public void payHouse(String uid, String pay_code_type, String items, String pay_type, String wallet_pay_money,String amount,String wallet_only) {
        Type type = new TypeToken<PayInfo>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("pay_code_type",pay_code_type);
        parms.put("items",items);
        parms.put("pay_type",pay_type);
        parms.put("wallet_pay_money",wallet_pay_money);
        parms.put("wallet_only",wallet_only);
        parms.put("amount",amount);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(payHouse, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }

    /**
     * Sends a lock key to a phone number. The persisted ISLOCK flag decides how the owner id is
     * labelled and how the request is built. keyId goes out as "mark".
     */
    @Override
    public void sendKey(String owner, String phone, String lockId, String start, String end, String keyId,String sendType) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        // Reads the "ISLOCK" preference with false as the default. The cast assumes the stored
        // value is a Boolean; any other stored type makes the cast throw ClassCastException.
        boolean isLock = (Boolean) SPUtils.get(MyApplcation.ctx, null,"ISLOCK",false);
        if(isLock){
            parms.put("sid",owner);
        }else {
            parms.put("uid",owner);
        }

        parms.put("to_mobile",phone);
        parms.put("lock_id",lockId);
        parms.put("start",start);
        parms.put("end",end);
        parms.put("mark",keyId);
        parms.put("send_type",sendType);
        // With ISLOCK true the builder is created with true and the success listener gets true;
        // with false the default builder is used and the listener gets false explicitly.
        if(isLock){
            new ByJsonRequest.Builder<>(isLock).setTypeVerParamsAndReturnClass(sendKey, api, parms, type)
                    .requestListener(new BaseSuccessReqListener<>(getListener(), isLock))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else {
            new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(sendKey, api, parms, type)
                    .requestListener(new BaseSuccessReqListener<>(getListener(), isLock))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }

    }

    /**
     * Both the TypeToken and the builder's type argument are PayInfo here, so the reply is parsed
     * into that type even though the key is sendPwd.
     */
    @Override
    public void sendPwd(String uid,String to_uid, String lockId, String start, String end) {
        Type type = new TypeToken<PayInfo>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("to_uid",to_uid);
        parms.put("lock_id",lockId);
        parms.put("start",start);
        parms.put("end",end);
        new ByJsonRequest.Builder<PayInfo>()
                .setTypeVerParamsAndReturnClass(sendPwd, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * page and pageSize are sent as strings under "page" and "pageSize"; the reply is a List of
     * KaiSuoJiLu.
     */
    @Override
    public void keisuojilu(String uid, String lock_id, String page, String pageSize) {
        Type type = new TypeToken<List<KaiSuoJiLu>>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("lock_id",lock_id);
        parms.put("page",page);
        parms.put("pageSize",pageSize);
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(kaiSuoJiLu, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }

    /**
     * Follows the same ISLOCK pattern as sendKey: ownerId becomes "sid" or "uid", and the flag
     * picks the builder and listener variant. The reply is parsed as KeyOfLockBean.
     */
    @Override
    public void keyOfLock(String ownerId, String lockId) {
        Type type = new TypeToken<KeyOfLockBean>() {
        }.getType();
        String api = this.api;
        // The flag is read on every call, so a change to the preference takes effect on the next
        // request without rebuilding this repository.
        boolean isLock = (Boolean) SPUtils.get(MyApplcation.ctx, null,"ISLOCK",false);
        Map<String, Object> parms = new HashMap<>();
        if(isLock){
            parms.put("sid",ownerId);
        }else {
            parms.put("uid",ownerId);
        }
        parms.put("lock_id",lockId);
        if(isLock){
            new ByJsonRequest.Builder<>(isLock).setTypeVerParamsAndReturnClass(keyOfLock, api, parms, type)
                    .requestListener(new BaseSuccessReqListener<>(getListener(), isLock))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else {
            // Unlike sendKey's false branch, this one uses the one-argument success listener.
            new ByJsonRequest.Builder<>().setTypeVerParamsAndReturnClass(keyOfLock, api, parms, type)
                    .requestListener(new BaseSuccessReqListener<>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }


    }

    /**
     * pageNo goes out as "current_page" and pageSize as "per_page", with ownerId labelled by the
     * ISLOCK flag as in sendKey.
     */
    @Override
    public void passJiLu(String ownerId, String lockId,String pageNo,String pageSize) {
        Type type = new TypeToken<GuanLiPassBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        boolean isLock = (Boolean) SPUtils.get(MyApplcation.ctx, null,"ISLOCK",false);
        if(isLock){
            parms.put("sid",ownerId);
        }else {
            parms.put("uid",ownerId);
        }
        parms.put("lock_id",lockId);
        parms.put("current_page",pageNo);
        parms.put("per_page",pageSize);
        // Always adds "all" with the string "1", whatever the paging arguments.
        parms.put("all","1");
        // The true branch uses the diamond builder with the flag, and the false branch names
        // GuanLiPassBean as the builder's type argument; both pass the same TypeToken.
        if(isLock){
            new ByJsonRequest.Builder<>(isLock)
                    .setTypeVerParamsAndReturnClass(passJiLu, api, parms, type)
                    .requestListener(new BaseSuccessReqListener<>(getListener(), isLock))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else {
            new ByJsonRequest.Builder<GuanLiPassBean>()
                    .setTypeVerParamsAndReturnClass(passJiLu, api, parms, type)
                    .requestListener(new BaseSuccessReqListener<>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }
    }

    /**
     * Sends uid and lock_id to the deletePass key; no password or key id is needed.
     */
    @Override
    public void chongZhi(String uid,String lock_id) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("lock_id",lock_id);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(deletePass, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Removes key_id that uid gave to to_uid on lock_id; the reply is a plain String.
     */
    @Override
    public void deleteKey(String uid, String to_uid, String keyId, String lock_id) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("lock_id",lock_id);
        parms.put("to_uid",to_uid);
        parms.put("key_id",keyId);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(deleteKey, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Uses the ISLOCK pattern again for ownerId; key_id and auth_out are passed as given to the
     * unbindAdmin key.
     */
    @Override
    public void unbindLock(String ownerId, String lockId, String keyId,String authOut) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        // Read before the map is filled, because the flag chooses the parameter name for ownerId.
        boolean isLock = (Boolean) SPUtils.get(MyApplcation.ctx, null,"ISLOCK",false);
        if(isLock){
            parms.put("sid",ownerId);
        }else {
            parms.put("uid",ownerId);
        }
        parms.put("lock_id",lockId);
        parms.put("key_id",keyId);
        parms.put("auth_out",authOut);
        if(isLock){
            new ByJsonRequest.Builder<>(isLock)
                    .setTypeVerParamsAndReturnClass(unbindAdmin, api, parms, type)
                    .requestListener(new BaseSuccessReqListener<>(getListener(), isLock))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else {
            new ByJsonRequest.Builder<String>()
                    .setTypeVerParamsAndReturnClass(unbindAdmin, api, parms, type)
                    .requestListener(new BaseSuccessReqListener<>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }
    }

    /**
     * Fetches data for one key and parses it as DownKeyBean; the builder's type argument matches
     * the TypeToken.
     */
    @Override
    public void downLoadKey(String uid, String keyId, String lock_id) {
        Type type = new TypeToken<DownKeyBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("lock_id",lock_id);
        parms.put("key_id",keyId);
        new ByJsonRequest.Builder<DownKeyBean>()
                .setTypeVerParamsAndReturnClass(downKey, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * flag selects the action: 0 sends unlockKey, and any other value, for example 1 or -1, sends
     * lockKey. The other four parameters are the same for both.
     */
    @Override
    public void lockKey(String uid, String to_uid, String keyId, String lock_id, int flag) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("lock_id",lock_id);
        parms.put("to_uid",to_uid);
        parms.put("key_id",keyId);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(flag==0?unlockKey:lockKey, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends the old and new payment passwords as "old_psw" and "new_psw". zhiFuPass holds the same
     * key as updateWalletPws, so this reaches the same action as updateWalletPsw, which parses the
     * reply as MyWalletBean instead of String.
     */
    @Override
    public void updataZhiFu(String uid, String old_psw, String newPwd) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("old_psw",old_psw);
        parms.put("new_psw",newPwd);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(zhiFuPass, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Same key value and parameters as yzWalletPsw and yueYanzheng: uid plus the password under
     * "psw".
     */
    @Override
    public void ZhiFuPassYanZheng(String uid, String psw) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("psw",psw);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(zhiFuPassYanZheng, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * toKey is sent as "to_uid" and endDate as "end"; auth and start are passed through as
     * strings.
     */
    @Override
    public void shouquan(String uid, String toKey, String lockId, String auth, String start, String endDate) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("to_uid",toKey);
        parms.put("lock_id",lockId);
        parms.put("auth",auth);
        parms.put("start",start);
        parms.put("end",endDate);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(shouquan, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Reports unlock records for a lock. ownerId is labelled by the ISLOCK flag. unlockTime is a
     * long and power an int, so both enter the map boxed as Long and Integer, while records and
     * success stay strings.
     */
    @Override
    public void uploadHistoryOfUnlock(String ownerId, String lockId, String records, String success, long unlockTime, int power) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        boolean isLock = (Boolean) SPUtils.get(MyApplcation.ctx, null,"ISLOCK",false);
        if(isLock){
            parms.put("sid",ownerId);
        }else {
            parms.put("uid",ownerId);
        }
        parms.put("lock_id",lockId);
        parms.put("records",records);
        parms.put("success",success);
        parms.put("unlock_time",unlockTime);
        parms.put("power",power);
        if(isLock){
            new ByJsonRequest.Builder<>(isLock)
                    .setTypeVerParamsAndReturnClass(uploadJiLu, api, parms, type)
                    .requestListener(new BaseSuccessReqListener<>(getListener(), isLock))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }else {
            new ByJsonRequest.Builder<String>()
                    .setTypeVerParamsAndReturnClass(uploadJiLu, api, parms, type)
                    .requestListener(new BaseSuccessReqListener<>(getListener()))
                    .errorListener(new BaseErrorListener(getListener()))
                    .desEncodeThenBuildAndSend();
        }
    }

    /**
     * Sends the battery level as the string power, unlike uploadHistoryOfUnlock, which sends it as
     * an int.
     */
    @Override
    public void updateDianLiang(String uid, String lock_id, String power) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("lock_id",lock_id);
        parms.put("power",power);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(uploadDian, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Only uid is sent; the reply is parsed as MyWalletBean.
     */
    @Override
    public void myWallet(String uid) {
        Type type = new TypeToken<MyWalletBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        new ByJsonRequest.Builder<MyWalletBean>()
                .setTypeVerParamsAndReturnClass(myWallet, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Same server key as updataZhiFu with the same parameter names, but this one parses the reply
     * as MyWalletBean.
     */
    @Override
    public void updateWalletPsw(String uid, String oldPsw, String newPsw) {
        Type type = new TypeToken<MyWalletBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("old_psw",oldPsw);
        parms.put("new_psw",newPsw);
        new ByJsonRequest.Builder<MyWalletBean>()
                .setTypeVerParamsAndReturnClass(updateWalletPws, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Checks the wallet password under walletCheckPsw, which holds the same value as
     * zhiFuPassYanZheng and yzyue.
     */
    @Override
    public void yzWalletPsw(String uid, String psw) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("psw",psw);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(walletCheckPsw, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Every bank-card field is copied into the map as a string under its own name; no format or
     * length is checked before sending.
     */
    @Override
    public void bindBankCard(String uid, String bank_no, String bank_account,String bank_cert,String bank_phone,String bank_cvv,String bank_yxq,String bank_deposit) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("bank_no",bank_no);
        parms.put("bank_account",bank_account);
        parms.put("bank_cert",bank_cert);
        parms.put("bank_phone",bank_phone);
        parms.put("bank_cvv",bank_cvv);
        parms.put("bank_yxq",bank_yxq);
        parms.put("bank_deposit",bank_deposit);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(WalletBindBankCard, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * The reply is parsed as an ArrayList of String, and the builder is given that same generic
     * type.
     */
    @Override
    public void getBankType(String bangNo) {
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("bank_no",bangNo);
        new ByJsonRequest.Builder<ArrayList<String>>()
                .setTypeVerParamsAndReturnClass(bankType, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Lists the cards bound to uid, parsed as an ArrayList of BindCardsList.
     */
    @Override
    public void bankList(String uid) {
        Type type = new TypeToken<ArrayList<BindCardsList>>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        new ByJsonRequest.Builder<ArrayList<BindCardsList>>()
                .setTypeVerParamsAndReturnClass(bankList, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Removes the card identified by bankNo, sent as "bank_no"; the reply is a plain String.
     */
    @Override
    public void unbindBankCard(String uid, String bankNo) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("bank_no",bankNo);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(WalletUnBindBankCard, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * zhanghuId is sent as "account_id" and money as a string, passed through unchanged.
     */
    @Override
    public void tixian(String uid, String money, String zhanghuId) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("account_id",zhanghuId);
        parms.put("money",money);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(tixian, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends uid, pay_code and bank_id to by_pay_rfpay; the reply is parsed as RongFengsBean.
     */
    @Override
    public void rfPay(String uid, String payCode, String bankId) {
        Type type = new TypeToken<RongFengsBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("pay_code",payCode);
        parms.put("bank_id",bankId);
        new ByJsonRequest.Builder<RongFengsBean>()
                .setTypeVerParamsAndReturnClass(by_pay_rfpay, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Builds a request identical to rfPay: same key, same three parameters and same reply type.
     */
    @Override
    public void rongfengPay(String uid, String payCode, String bankId) {
        Type type = new TypeToken<RongFengsBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("pay_code",payCode);
        parms.put("bank_id",bankId);
        new ByJsonRequest.Builder<RongFengsBean>()
                .setTypeVerParamsAndReturnClass(by_pay_rfpay, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends only position; the reply is a List of LunBoBean.
     */
    @Override
    public void lunbo(String position) {
        Type type = new TypeToken<List<LunBoBean>>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("position",position);
        new ByJsonRequest.Builder<List<LunBoBean>>()
                .setTypeVerParamsAndReturnClass(lunbo, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * orderNo is typed Object and put into the map as given, so the value sent is whatever object
     * the caller passes; smsCode goes out as "sms_code".
     */
    @Override
    public void sendRf(Object orderNo, String smsCode) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("order_no",orderNo);
        parms.put("sms_code",smsCode);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(yanzhengrf, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Same key value and parameters as yzWalletPsw.
     */
    @Override
    public void yueYanzheng(String uid, String psw) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("psw",psw);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(yzyue, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Same three parameters as rfPay, but sent to the safetyPay key and parsed as a plain String.
     */
    @Override
    public void safety(String uid, String payCode, String bankId) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("pay_code",payCode);
        parms.put("bank_id",bankId);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(safetyPay, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }

    /**
     * communityId goes out as "community_id"; chart_type, which and house_room are passed through
     * as strings. The reply is parsed as ZouShiBean.
     */
    @Override
    public void zoushi(String communityId, String chart_type, String which, String house_room) {
        Type type = new TypeToken<ZouShiBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("community_id",communityId);
        parms.put("chart_type",chart_type);
        parms.put("which",which);
        parms.put("house_room",house_room);
        new ByJsonRequest.Builder<ZouShiBean>()
                .setTypeVerParamsAndReturnClass(zoushi, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Looks up a user by phone, sent as "mobile", and parses the reply as PersonDataBean.
     */
    @Override
    public void queryUserByPhone(String phone) {
        Type type = new TypeToken<PersonDataBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("mobile",phone);
        new ByJsonRequest.Builder<PersonDataBean>()
                .setTypeVerParamsAndReturnClass(queryUserByPhone, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Builds a transfer of balance from uid to toAccount. extra must not be null, because equals
     * is called on it directly; an empty string leaves "extra" out of the request.
     */
    @Override
    public void zhuanzhang(String uid, String toAccount, String balance,String extra, String trans_type) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("to_account",toAccount);
        parms.put("balance",balance);
        parms.put("trans_type",trans_type);
        // For example, extra "rent" adds "extra" -> "rent", while "" sends only uid, to_account,
        // balance and trans_type.
        if(!extra.equals("")){
            parms.put("extra",extra);
        }
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(zhuanzhang, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends uid to the personData key and parses the reply as PersonDataBean.
     */
    @Override
    public void getPersonData(String uid) {
        Type type = new TypeToken<PersonDataBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        new ByJsonRequest.Builder<PersonDataBean>()
                .setTypeVerParamsAndReturnClass(personData, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * ownerId always goes out as "uid" here; unlike the lock methods above, this one does not read
     * the ISLOCK flag.
     */
    @Override
    public void getOpenId(String ownerId) {
        Type type = new TypeToken<OpenIdBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",ownerId);
        new ByJsonRequest.Builder<OpenIdBean>()
                .setTypeVerParamsAndReturnClass(openid, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends the dissent string with the contract number to the qingdan key; the reply is a plain
     * String.
     */
    @Override
    public void querenZichan(String uid, String contract_no, String dissent) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("contract_no",contract_no);
        parms.put("dissent",dissent);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(qingdan, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends only uid and parses the reply as ZhiMaBean.
     */
    @Override
    public void zhiMa(String uid) {
        Type type = new TypeToken<ZhiMaBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        new ByJsonRequest.Builder<ZhiMaBean>()
                .setTypeVerParamsAndReturnClass(zhima_xinyong, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends biz_no with uid to zhima_xinyong_save; the reply is a plain String.
     */
    @Override
    public void zhiMaChaXun(String uid, String biz_no) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("biz_no",biz_no);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(zhima_xinyong_save, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * device_token and device_name come from the caller here, not from MyApplcation; the reply is
     * parsed as NewDeviceLoginBean.
     */
    @Override
    public void loginByNewDevice(String uid, String device_token, String device_name) {
        Type type = new TypeToken<NewDeviceLoginBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("device_token",device_token);
        parms.put("device_name",device_name);
        new ByJsonRequest.Builder<NewDeviceLoginBean>()
                .setTypeVerParamsAndReturnClass(loginByNewDevice, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * The argument named uid is sent under "mobile" and sms_code under "code", so callers must
     * pass the phone number as the first argument.
     */
    @Override
    public void verifyBySms(String uid, String sms_code) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("mobile",uid);
        parms.put("code",sms_code);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(verifyBySms, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * rentType is sent as "per_page" and rec as "current_page"; both are ints and enter the map
     * boxed as Integer. For example, rentingBill(u, 10, 2) sends per_page=10 and current_page=2.
     */
    @Override
    public void rentingBill(String uid, int rentType, int rec) {
        Type type = new TypeToken<RentingBillBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("per_page",rentType);
        parms.put("current_page",rec);
        new ByJsonRequest.Builder<RentingBillBean>()
                .setTypeVerParamsAndReturnClass(rentingbill, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends only uid and parses the reply as AgentCenterBean.
     */
    @Override
    public void agentCenter(String uid) {
        Type type = new TypeToken<AgentCenterBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        new ByJsonRequest.Builder<AgentCenterBean>()
                .setTypeVerParamsAndReturnClass(agent_center, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends uid and contract_no and parses the reply as ApplyStageBean.
     */
    @Override
    public void applyStage(String uid,String contract_no) {
        Type type = new TypeToken<ApplyStageBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("contract_no",contract_no);
        // Always adds the Integer 3 under "test", whatever the arguments.
        parms.put("test",3);
        new ByJsonRequest.Builder<ApplyStageBean>()
                .setTypeVerParamsAndReturnClass(apply_stage, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * pageSize goes out as "size", not "pageSize" as in keisuojilu; remote is passed through as a
     * string.
     */
    @Override
    public void icCardList(String uid, String lock_id, String page, String pageSize, String remote) {
        Type type = new TypeToken<ICCardListBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("lock_id",lock_id);
        parms.put("page",page);
        parms.put("size",pageSize);
        parms.put("remote",remote);
        new ByJsonRequest.Builder<ICCardListBean>()
                .setTypeVerParamsAndReturnClass(icList, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();

    }

    /**
     * cardStart and cardEnd are sent as "start" and "end"; card_no and card_name are passed
     * through as given.
     */
    @Override
    public void addIcCard(String uid, String lock_id, String cardNo, String cardName, String cardStart, String cardEnd) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("lock_id",lock_id);
        parms.put("card_no",cardNo);
        parms.put("card_name",cardName);
        parms.put("start",cardStart);
        parms.put("end",cardEnd);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(addICCard, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    @Override
    public void deleteIcCard(String uid, String lock_id, String cardId) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("lock_id",lock_id);
        // This key is camel-case "cardId", unlike the snake-case names used elsewhere in this
        // file.
        parms.put("cardId",cardId);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(deleteICCard, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends uid and lock_id to the clearICCardList key; the reply is a plain String.
     */
    @Override
    public void clearIcCardList(String uid, String lock_id) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("lock_id",lock_id);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(clearICCardList, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends the new administrator's phone as "to_mobile"; the reply is a plain String.
     */
    @Override
    public void changeAdministrator(String uid, String lock_id, String to_mobile) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("lock_id",lock_id);
        parms.put("to_mobile",to_mobile);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(changeAdminator, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Like tiJiaoHeTong, sends lng and lat as boxed Doubles with the address, but takes
     * device_token as an argument instead of reading MyApplcation.
     */
    @Override
    public void clockIn(String uid, String contract_no, String address, double lng, double lat, String device_token) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid",uid);
        parms.put("contract_no",contract_no);
        parms.put("address",address);
        parms.put("lng",lng);
        parms.put("lat",lat);
        parms.put("device_token",device_token);
        new ByJsonRequest.Builder<String>()
                .setTypeVerParamsAndReturnClass(clockIn, api, parms, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

}
