/*
 * Declares account operations for an implementer to provide: login and SMS codes, registration and
 * passwords, profile edits, wallet and payment actions, bank and IC cards, lock keys and unlock
 * history, contracts, listings and messages. Every method returns void, so results cannot come
 * back through this interface. Most arguments are Strings, so the compiler cannot catch swapped
 * arguments of the same type. The interface holds no state and fixes no call order.
 */
package com.dalmenix.ihomebank.interfaces;

/**
 * GoodsListModel is a type variable, not a class, and no method mentions it, so whatever type an
 * implementer supplies has no effect.
 */
public interface IUserInterface<GoodsListModel> {
    /**
     * Desc:登录
     */
    public void login(String username, String password);

    /**
     * Desc:账号注册
     */
    public void send(String phone, String type);

    /**
     * Adds a code argument to the phone and type pair that send takes.
     */
    public void verification(String phone, String code, String type);

    /**
     * password and pass are separate String arguments; nothing here defines how they relate.
     */
    public void register(String phone, String code, String nickname, String password, String pass);

    /**
     * 忘记密码重置密码
     *
     * @param phone
     * @param password
     */
    public void backPass(String phone, String password);

    /**
     * 登录后修改密码
     */
    public void backPass(String password, String newPass, String cofirmPass);

    /**
     * 获取个人用户信息
     *
     * @param token
     */
    public void getPersonData(String token);

    /**
     * 修改昵称
     *
     * @param token
     * @param nickname
     */
    public void updateNickname(String token, String nickname);

    /**
     * 修改头像
     *
     * @param token
     * @param avatar_path
     */
    public void updateHead(String token, String avatar_path, String type);

    /**
     * 修改性别
     *
     * @param token
     * @param gender
     */
    public void updateSex(String token, String gender);

    /**
     * 修改手机号码（更换手机号码）
     *
     * @param token
     * @param phone
     * @param code
     */
    public void bindPhone(String token, String phone, String code, String phone_code, boolean ifBind);

    /***
     * 验证验证码是否正确
     * @param phone
     * @param code
     */
    public void verifyBySms(String phone, String code);

    /**
     * Has the same (String, String) parameters as verifyBySms, so an implementing class tells them
     * apart only by name.
     */
    public void zhiMaChaXun(String phone, String code);

    /***
     * 修改支付密码
     *
     * @param token
     * @param old
     * @param firstNew
     */
    public void updataZhiFu(String token, String old, String firstNew);

    /**
     * 实名认证
     * @param real_id
     * @param phone
     * @param real_name
     * @param address
     * @param copy_id_positive
     * @param copy_id_negative
     */
    public void getRealName(String real_id, String phone, String real_name, String address, String copy_id_positive, String copy_id_negative);

    /**
     * Desc:对接发送证书的明文
     */
    public void sendRf(Object obj, String str);

    public void getOpenId(String code);

    /**
     * Desc:我的钱包
     */
    public void myWallet(String token);

    /**
     * The amount arrives as a String, as it does in chongZhi, zhuanzhang and the payment methods
     * below, so parsing and range checks fall to the implementer.
     */
    public void tixian(String token, String money, String withdraw_type);

    public void chongZhi(String token, String money);

    /**
     * phone, real_name and money are consecutive Strings, so passing them out of order still
     * compiles.
     */
    public void zhuanzhang(String token, String phone, String real_name, String money, String pass);

    public void yzWalletPsw(String token, String password);

    /**
     * Has the same parameter list as updataZhiFu (token, old and firstNew), so callers must keep
     * the two names apart.
     */
    public void updateWalletPsw(String token, String old, String firstNew);

    public void yueYanzheng(String token, String password);

    public void loginByNewDevice(String phone, String code, String password);

    public void myCollection(String people_id, String page);

    public void updateInfo(String token, String height, String age_type, String marital_status, String stature, String constellation, String balance, String real_name);

    public void shouquan(String token, String phone, String wifi_ssid, String gateway, String bluetooth_mac, String password);

    /**
     * Both key strings travel alongside the password in one call.
     */
    public void passJiLu(String token, String password,String public_key,String private_key);

    public void unbindLock(String token,String phone,String hostid,String id);

    public void downLoadKey(String token,String keyid,String id);

    /**
     * Takes two Strings, whereas KeyInterface.myKey adds a boolean, so a class implementing both
     * interfaces holds two overloads, not one method.
     */
    public void myKey(String token,String hosid);

    /**
     * Unlike its neighbours, it takes no token, only the key id, the password, its type and the
     * time bounds.
     */
    public void sendPwd(String keyid,String password,String pwdType,String starttime,String endtime);

    public void keyOfLock(String token,String lockid);

    public void updateKey(String key_id,String token,String lockid);

    /**
     * Takes seven Strings in a row, with the token sixth rather than first.
     */
    public void sendKey(String keyid,String lockId,String startdate,String endaate,String dailyLimit,String token,String abled_house_ids);

    /**
     * Takes no arguments at all.
     */
    public void getDirection();

    /**
     * Time bounds are Strings here, while clockIn below uses doubles for coordinates and
     * uploadHistoryOfUnlock uses a long for time.
     */
    public void getSystemMess(String token, String page, String start_time, String end_time);
    public void getYWContactName(String token, String page, String content);
    public void getSiXinHistory(String token, String type, String start_time, String end_time, String touser, String page);

    public void siLiao(String token,String phone,String to_phone);

    public void getSid(String dest_uids,String data);

    public void qianyueDetail(String token,String id);

    public void bindBankCard(String phone, String account_name,String account_type, String account_number,String bank_name,String branch_bank,String subbranch_bank,String bucket);

    public void unbindBankCard(String token,String bind_id);

    public void getBankType(String bank_area_id);

    public void bankList(String bank_id);

    public void getConfig();

    public void applyStage(String token,String image);

    public void keisuojilu(String token, String keji_mac, String starttime, String emmdtime);

    public void addIcCard(String ic_id, String card_name, String folder_id, String start_day_time, String end_day_time, String type);

    public void payHouse(String order_no, String red_pack_id, String token,String file_id,String file_key,String object_key,String ic_card);


    /**
     * Has twenty-three parameters, and only pushType is an int. IHouseInterface declares a
     * getHouseAdd with a different list, so a class implementing both must write two overloads.
     */
    public void getHouseAdd(String token, String obj, String coordinate, int pushType, String serial_number, String categroy, String builds, String rooms, String floor, String num, String area, String fromAddress, String toAddress, String range, String area_unit, String price, String city_code, String keyword, String latitude, String longitude, String title, String content, String images);

    public void querenZichan(String token, String cardId, String unionPayNumber);

    public void rentingBill(String on_ids, int url, int stage_day);

    /**
     * final on an interface method's parameters binds nothing; implementations may declare or omit
     * it freely.
     */
    public void safety(final String token, final String simm,String login_safe_code);

    public void deleteIcCard(final String token, final String random_pass, final String ic_id);

    public void updatePwdByPwd(String phone, String old_pass, String new_pass);

    public void updatePwdByPhone(String phone, String pass, String confirm_pass, String phone_code);

    public void heTongParams(String id, String user_name);

    /**
     * latitude and longitude are doubles here and in tiJiaoHeTong, but Strings in getHouseAdd.
     */
    public void clockIn(String token, String pk, String content, double latitude, double longitude, String pushType);

    /**
     * key_type is the only argument that is not a String.
     */
    public void lockKey(String fileId, String fileKey, String objectKey, String lock_id, int key_type);

    public void systemMessage(String token, String page);

    public void icCardList(String token, String status, String page, String school, String deng_id);

    public void tiJiaoHeTong(String token, final String apply_type, String order_money, final String service_type, double latitude, double longitude);

    public void clearIcCardList(String token, String pass);

    public void bindKeJiXia(String username, boolean ifPassword);

    public void ZhiFuPassYanZheng(String token, String password);

    public void agentCenter(String token);

    public void changeAdministrator(String token, String lock_id, String phone);

    public void deleteKey(String token, String lock_id, String key_id, String type);

    public void lunbo(String type);

    public void queryUserByPhone(String phone);

    /**
     * Has the same three String parameters as rongfengPay below, so a call is told apart only by
     * the method name.
     */
    public void rfPay(String token, String money, String pass);

    public void rongfengPay(String token, String money, String pass);

    /**
     * power is a String here, whereas KeyInterface.onSetPower takes an int.
     */
    public void updateDianLiang(String token, String lock_id, String power);

    /**
     * time is a long and ifAdmin an int, while the lock id and the address list stay Strings.
     */
    public void uploadHistoryOfUnlock(String token, String lock_uid, String addressList, String customName, long time, int ifAdmin);

    public void wanChengHeTong(String token, String id);

    public void zhiMa(String token);

    public void zoushi(String token, String type, String start_time, String end_time);
}
