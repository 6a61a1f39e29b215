/*
 * Turns each user-facing request into a one-shot UserRepository call and rebroadcasts the outcome
 * to observers as a labelled ResultEntity. Each request method that has a body builds a fresh
 * UserRepository around an anonymous ICompleteListener and forwards its arguments unchanged to the
 * repository method of the same name. When that listener's success or failure runs, it stamps the
 * result with a coarse event tag ("success" or "error") and a specific event type constant
 * declared here, then calls setChanged and notifyObservers. No request state is kept between
 * calls, so observers tell responses apart only by comparing the event type with these constants.
 */
package com.dalmenix.ihomebank.presenter;

import com.dalmenix.ihomebank.base.BasePresenter;
import com.dalmenix.ihomebank.base.ICompleteListener;
import com.dalmenix.ihomebank.bean.PersonDataBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.interfaces.IUserInterface;
import com.dalmenix.ihomebank.responsitory.UserRepository;

import java.util.Observer;

/**
 * Presenter that only relays outcomes: it holds no fields of its own, and every request method
 * that has a body is a thin wrapper with the same shape, differing only in the repository method
 * it calls and the pair of event type constants it emits. To add a request, copy one wrapper,
 * declare a new success/fail constant pair and give observers a branch for the new type; reusing
 * an existing pair would make the new response indistinguishable from the old one.
 */
public class UserPresenter extends BasePresenter implements IUserInterface<PersonDataBean> {

    /**
     * Constants from here through myKey_fail are prefixed with the fully qualified class name. For
     * example, user_success evaluates to
     * "com.dalmenix.ihomebank.presenter.UserPresenter_User_success". Renaming or moving this class
     * therefore changes every one of these values, so observers must compare against the constants
     * themselves rather than hand-written strings.
     */
    public static final String user_success = UserPresenter.class.getName() + "_User_success";
    public static final String user_fail = UserPresenter.class.getName() + "_User_fail";
    public static final String send_success = UserPresenter.class.getName() + "_Send_success";
    public static final String send_fail = UserPresenter.class.getName() + "_Send_fail";
    public static final String verification_success = UserPresenter.class.getName() + "_Verification_success";
    public static final String verification_fail = UserPresenter.class.getName() + "_Verification_fail";
    public static final String register_success = UserPresenter.class.getName() + "_Rregister_success";
    public static final String register_fail = UserPresenter.class.getName() + "_Register_fail";
    /**
     * Both backPass overloads emit this same pair. An observer that receives backPass_success
     * cannot tell whether the three-argument or the two-argument call produced it, unless it
     * tracks which one it issued.
     */
    public static final String backPass_success = UserPresenter.class.getName() + "_BackPass_success";
    public static final String backPass_fail = UserPresenter.class.getName() + "_BackPass_fail";
    /**
     * Emitted by updataZhiFu, whose name does not match the constant. Search by constant, not by
     * method name, when tracing which request produced an event.
     */
    public static final String zhiFuPass_success = UserPresenter.class.getName() + "_zhiFuPass_success";
    public static final String zhiFuPass_fail = UserPresenter.class.getName() + "_zhiFuPass_fail";
    /**
     * Emitted by ZhiFuPassYanZheng, the one method here whose name starts with a capital letter.
     */
    public static final String zhiFuPassYanZheng_success = UserPresenter.class.getName() + "_zhiFuPassYanZheng_success";
    public static final String zhiFuPassYanZheng_fail = UserPresenter.class.getName() + "_zhiFuPassYanZheng_fail";
    /**
     * Emitted by updateInfo, not by a method named updateUser. There is no separate pair for the
     * eight fields updateInfo forwards, so any partial-update outcome arrives under this single
     * type.
     */
    public static final String updateUser_success = UserPresenter.class.getName() + "_UpdateUser_success";
    public static final String updateUser_fail = UserPresenter.class.getName() + "_UpdateUser_fail";
    public static final String updateSex_success = UserPresenter.class.getName() + "_UpdateSex_success";
    public static final String updateSex_fail = UserPresenter.class.getName() + "_UpdateSex_fail";
    public static final String updateNickname_success = UserPresenter.class.getName() + "_UpdateNickname_success";
    public static final String updateNickname_fail = UserPresenter.class.getName() + "_UpdateNickname_fail";
    public static final String updateHead_success = UserPresenter.class.getName() + "_UpdateHead_success";
    public static final String updateHead_fail = UserPresenter.class.getName() + "_UpdateHead_fail";
    /**
     * Emitted by bindPhone for both values of its bindBool flag. Unlike lockKey's type argument,
     * bindBool never changes the event type chosen.
     */
    public static final String updateorbindphone_success = UserPresenter.class.getName() + "_Updateorbindphone_success";
    public static final String updateorbindphone_fail = UserPresenter.class.getName() + "_Updateorbindphone_fail";
    public static final String updatepwdbypwd_success = UserPresenter.class.getName() + "_Updatepwdbypwd_success";
    public static final String updatepwdbypwd_fail = UserPresenter.class.getName() + "_Updatepwdbypwd_fail";
    public static final String updatepwdbyphone_success = UserPresenter.class.getName() + "_Updatepwdbyphone_success";
    public static final String updatepwdbyphone_fail = UserPresenter.class.getName() + "_Updatepwdbyphone_fail";
    /**
     * Emitted by systemMessage. This pair is separate from sysMess_success/sysMess_fail below,
     * which getSystemMess emits, so the two requests do not collide.
     */
    public static final String systemmessage_success = UserPresenter.class.getName() + "_Systemmessage_success";
    public static final String systemmessage_fail = UserPresenter.class.getName() + "_Systemmessage_fail";
    /**
     * Emitted by getDirection, despite the different spelling of the constant name.
     */
    public static final String getOritation_success = UserPresenter.class.getName() + "_GetOritation_success";
    public static final String getOritation_fail = UserPresenter.class.getName() + "_GetOritation_fail";
    public static final String houseAdd_success = UserPresenter.class.getName() + "_HouseAdd_success";
    public static final String houseAdd_fail = UserPresenter.class.getName() + "_HouseAdd_fail";
    public static final String realName_success = UserPresenter.class.getName() + "_RealName_success";
    public static final String realName_fail = UserPresenter.class.getName() + "_RealName_fail";
    public static final String sysMess_success = UserPresenter.class.getName() + "_SysMess_success";
    public static final String sysMess_fail = UserPresenter.class.getName() + "_SysMess_fail";
    public static final String updateKey_success = UserPresenter.class.getName() + "_UpdateKey_success";
    public static final String updateKey_fail = UserPresenter.class.getName() + "_UpdateKey_fail";
    public static final String myKey_success = UserPresenter.class.getName() + "_MyKey_success";
    public static final String myKey_fail = UserPresenter.class.getName() + "_MyKey_fail";
    /**
     * From here on, most constants carry no class-name prefix, so the value is exactly the
     * literal; By_GETSID_success is just "_By_GETSID_success". These values do not change if the
     * class is renamed, unlike the prefixed group above.
     */
    public static final String By_GETSID_success = "_By_GETSID_success";
    public static final String By_GETSID_fail = "_By_GETSID_fail";

    /**
     * These IC-card pairs are emitted by icCardList, addIcCard, deleteIcCard and clearIcCardList
     * in that order, one pair per method.
     */
    public static final String BY_ScienerV3_listIcCards_success = "_BY_ScienerV3_listIcCards_success";
    public static final String BY_ScienerV3_listIcCards_fail = "_BY_ScienerV3_listIcCards_fail";

    public static final String BY_ScienerV3_addIcCard_success = "_BY_ScienerV3_addIcCard_success";
    public static final String BY_ScienerV3_addIcCard_fail = "_BY_ScienerV3_addIcCard_fail";

    public static final String BY_ScienerV3_delIcCard_success = "_BY_ScienerV3_delIcCard_success";
    public static final String BY_ScienerV3_delIcCard_fail = "_BY_ScienerV3_delIcCard_fail";

    public static final String BY_ScienerV3_clearIcCard_success = "_BY_ScienerV3_clearIcCard_success";
    public static final String BY_ScienerV3_clearIcCard_fail = "_BY_ScienerV3_clearIcCard_fail";

    /**
     * Emitted by changeAdministrator.
     */
    public static final String BY_Sciener2_changeAdmin_success = "_BY_Sciener2_changeAdmin_success";
    public static final String BY_Sciener2_changeAdmin_fail = "_BY_Sciener2_changeAdmin_fail";


    /**
     * Only hands the observer to BasePresenter. This class adds no fields, so an instance's only
     * state is whatever the base class keeps, and one presenter can serve any number of
     * overlapping requests.
     */
    public UserPresenter(Observer observer) {
        super(observer);
    }

    /**
     * Sends id and key to UserRepository.getSid. The outcome arrives later through the listener as
     * By_GETSID_success or By_GETSID_fail; this method returns nothing itself.
     */
    @Override
    public void getSid(String id, String key) {
        // A new UserRepository is built per call and no reference to it is kept. The anonymous
        // listener is its only link back to this presenter, so each request's callbacks are tied
        // to that request alone.
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                // The same ResultEntity instance the repository passed in is modified in place,
                // then handed to observers. Anything the repository stored on it before calling
                // success is still there alongside the tag and type.
                result.setEventTag("success");
                result.setEventType(By_GETSID_success);
                // setChanged is called immediately before every notifyObservers here. Under
                // java.util.Observable rules, which these inherited method names follow,
                // notifyObservers delivers nothing unless the changed flag is set, so dropping
                // this line would silence the event.
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                // The failure branch mirrors success step for step. Only the tag ("error") and the
                // constant differ, so observers can branch on either field.
                result.setEventTag("error");
                result.setEventType(By_GETSID_fail);
                setChanged();
                notifyObservers(result);
            }
        }).getSid(id, key);
    }

    /**
     * Forwards username and pass to UserRepository.login in that order. The result is published as
     * user_success or user_fail, the class-name-prefixed pair.
     */
    @Override
    public void login(String username, String pass) {
        // The listener is created before the repository call is made. Whether success or failure
        // fires during login or after it has returned depends on UserRepository, so callers should
        // read the outcome only from the observer.
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(user_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(user_fail);
                setChanged();
                notifyObservers(result);
            }
        }).login(username, pass);
    }

    /**
     * Forwards phone and type to UserRepository.send. Both arguments are Strings, so swapping them
     * still compiles; keep the order the repository signature expects.
     */
    @Override
    public void send(String phone, String type) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(send_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(send_fail);
                setChanged();
                notifyObservers(result);
            }
        }).send(phone, type);
    }

    /**
     * Forwards phone, code and type in that order and reports verification_success or
     * verification_fail.
     */
    @Override
    public void verification(String phone, String code, String type) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(verification_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(verification_fail);
                setChanged();
                notifyObservers(result);
            }
        }).verification(phone, code, type);
    }

    /**
     * Passes all five String arguments positionally to UserRepository.register. Because they share
     * one type, a reordering here compiles silently and sends values into the wrong slots. The
     * outcome is register_success or register_fail.
     */
    @Override
    public void register(String userphone, String userpass, String realpass, String yanzhenma, String jtjstuijianma) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(register_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(register_fail);
                setChanged();
                notifyObservers(result);
            }
        }).register(userphone, userpass, realpass, yanzhenma, jtjstuijianma);
    }

    /**
     * Three-argument backPass, which includes newpwd ahead of phone and verifycode. It shares its
     * event pair with the two-argument overload that follows.
     */
    @Override
    public void backPass(String newpwd, String phone, String verifycode) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(backPass_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(backPass_fail);
                setChanged();
                notifyObservers(result);
            }
        }).backPass(newpwd, phone, verifycode);
    }

    /**
     * Two-argument overload, with phone and verifycode only. Java picks the overload by argument
     * count, and both overloads report through backPass_success/backPass_fail.
     */
    @Override
    public void backPass(String phone, String verifycode) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(backPass_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(backPass_fail);
                setChanged();
                notifyObservers(result);
            }
        }).backPass(phone, verifycode);
    }

    /**
     * Forwards eight String profile fields to UserRepository.updateInfo in declaration order,
     * address through sex. Any single transposition compiles, so match the repository's parameter
     * list exactly when editing. The result is reported as updateUser_success/updateUser_fail.
     */
    @Override
    public void updateInfo(String address, String birthday, String email, String idnumber, String imgurl, String nickname, String realname, String sex) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(updateUser_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(updateUser_fail);
                setChanged();
                notifyObservers(result);
            }
        }).updateInfo(address, birthday, email, idnumber, imgurl, nickname, realname, sex);
    }

    /**
     * Forwards sex and type to UserRepository.updateSex and reports updateSex_success or
     * updateSex_fail.
     */
    @Override
    public void updateSex(String sex, String type) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(updateSex_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(updateSex_fail);
                setChanged();
                notifyObservers(result);
            }
        }).updateSex(sex, type);
    }

    /**
     * Forwards nickname and type and reports updateNickname_success or updateNickname_fail. It is
     * separate from updateInfo, whose pair does not overlap with this one.
     */
    @Override
    public void updateNickname(String nickname, String type) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(updateNickname_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(updateNickname_fail);
                setChanged();
                notifyObservers(result);
            }
        }).updateNickname(nickname, type);
    }

    /**
     * Forwards imgfilename, type and imgurl to UserRepository.updateHead and reports
     * updateHead_success or updateHead_fail.
     */
    @Override
    public void updateHead(String imgfilename, String type, String imgurl) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(updateHead_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(updateHead_fail);
                setChanged();
                notifyObservers(result);
            }
        }).updateHead(imgfilename, type, imgurl);
    }

    /**
     * This pair is declared right next to getConfig, which is its only user. Its values are
     * unprefixed, "_getConfig_success" and "_getConfig_fail".
     */
    public static final String getConfig_success = "_getConfig_success";
    public static final String getConfig_fail = "_getConfig_fail";

    /**
     * Takes no arguments and calls UserRepository.getConfig. Observers distinguish its result only
     * by the getConfig_* type.
     */
    @Override
    public void getConfig() {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(getConfig_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(getConfig_fail);
                setChanged();
                notifyObservers(result);
            }
        }).getConfig();
    }

    /**
     * Forwards five arguments, including the boolean bindBool, to UserRepository.bindPhone.
     * Whatever bindBool is, both outcomes use the updateorbindphone pair, so observers cannot
     * learn from the event type alone which mode ran.
     */
    @Override
    public void bindPhone(String code, String phoneNumber, String yanzhengma, String originalNumber, boolean bindBool) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(updateorbindphone_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(updateorbindphone_fail);
                setChanged();
                notifyObservers(result);
            }
        }).bindPhone(code, phoneNumber, yanzhengma, originalNumber, bindBool);
    }

    /**
     * Forwards newpassword, password and type; note that the new password comes first. It reports
     * updatepwdbypwd_success or updatepwdbypwd_fail.
     */
    @Override
    public void updatePwdByPwd(String newpassword, String password, String type) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(updatepwdbypwd_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(updatepwdbypwd_fail);
                setChanged();
                notifyObservers(result);
            }
        }).updatePwdByPwd(newpassword, password, type);
    }

    /**
     * Forwards mobile, newpassword, verifycode and type to UserRepository.updatePwdByPhone. It
     * reports the updatepwdbyphone pair, which is distinct from updatePwdByPwd's, so the two
     * password paths never share an event type.
     */
    @Override
    public void updatePwdByPhone(String mobile, String newpassword, String verifycode, String type) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(updatepwdbyphone_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(updatepwdbyphone_fail);
                setChanged();
                notifyObservers(result);
            }
        }).updatePwdByPhone(mobile, newpassword, verifycode, type);
    }

    /**
     * Forwards id and type and reports systemmessage_success or systemmessage_fail.
     */
    @Override
    public void systemMessage(String id, String type) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(systemmessage_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(systemmessage_fail);
                setChanged();
                notifyObservers(result);
            }
        }).systemMessage(id, type);
    }

    /**
     * Takes no arguments. It calls UserRepository.getDirection and reports getOritation_success or
     * getOritation_fail.
     */
    @Override
    public void getDirection() {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(getOritation_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(getOritation_fail);
                setChanged();
                notifyObservers(result);
            }
        }).getDirection();
    }

    /**
     * Forwards twenty-three arguments positionally, houseDetail through unitCode, with cx the only
     * int among them. Every other parameter is a String, so a swap between any two of those
     * compiles unnoticed; the call below must list them in the same order as this signature. The
     * result is houseAdd_success or houseAdd_fail.
     */
    @Override
    public void getHouseAdd(String houseDetail, String region, String type, int cx, String cc, String cn, String cs, String cv, String ef, String direction, String dv,
                            String ds, String entities, String geometry, String hv, String hn, String hs, String hc, String id, String isOutside, String ov, String os, String unitCode) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(houseAdd_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(houseAdd_fail);
                setChanged();
                notifyObservers(result);
            }
        }).getHouseAdd(houseDetail, region, type, cx, cc, cn, cs, cv, ef, direction, dv, ds, entities, geometry, hv, hn, hs, hc, id, isOutside, ov, os, unitCode);
    }

    /**
     * Forwards six String arguments, certnum through idback, to UserRepository.getRealName and
     * reports realName_success or realName_fail.
     */
    @Override
    public void getRealName(String certnum, String certtype, String name, String nation, String idfront, String idback) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(realName_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(realName_fail);
                setChanged();
                notifyObservers(result);
            }
        }).getRealName(certnum, certtype, name, nation, idfront, idback);
    }

    /**
     * Takes the first four of getRealName's parameter names (certnum, certtype, name, nation) but
     * calls UserRepository.getSystemMess. It reports sysMess_success/sysMess_fail, not the
     * realName pair.
     */
    @Override
    public void getSystemMess(String certnum, String certtype, String name, String nation) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(sysMess_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(sysMess_fail);
                setChanged();
                notifyObservers(result);
            }
        }).getSystemMess(certnum, certtype, name, nation);
    }

    /**
     * This pair is used only by sendRf, declared just below. Its values are "_yzrf_success" and
     * "_yzrf_fail".
     */
    public static final String yzrf_success = "_yzrf_success";
    public static final String yzrf_fail = "_yzrf_fail";

    /**
     * op is typed Object and is passed through untouched together with mount. Any type compiles
     * here, so the repository decides what op must be.
     */
    @Override
    public void sendRf(Object op, String mount) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(yzrf_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(yzrf_fail);
                setChanged();
                notifyObservers(result);
            }
        }).sendRf(op, mount);
    }

    /**
     * This block declares event pairs for the methods further down. The method and constant names
     * often differ: kaisuoLishi is emitted by keisuojilu, delete_jianpan_pass by chongZhi, yzyue
     * by yueYanzheng, unbindAdmin by unbindLock, down by downLoadKey, checkwallet by yzWalletPsw,
     * bindCardList by bankList, unbindCardList by unbindBankCard, rfpayyuzhifu by rfPay, qingdan
     * by querenZichan, zhima_save by zhiMaChaXun, and devicelogin/deviceloginSms by
     * loginByNewDevice/verifyBySms.
     */
    public static final String kaisuoLishi_success = "_kaisuoLishi_success";
    public static final String kaisuoLishi_fail = "_kaisuoLishi_fail";

    public static final String myCollection_success = "_MyCollection_success";
    public static final String myCollection_fail = "_MyCollection_fail";

    public static final String shouquan_success = "_shouquan_success";
    public static final String shouquan_fail = "_shouquan_fail";

    public static final String sendKey_success = "_sendKey_success";
    public static final String sendKey_fail = "_sendKey_fail";

    public static final String sendPwd_success = "_sendPwd_success";
    public static final String sendPwd_fail = "_sendPwd_fail";

    public static final String keyOfLock_success = "_keyOfLock_success";
    public static final String keyOfLock_fail = "_keyOfLock_fail";

    public static final String pass_jilu_success = "_pass_jilu_success";
    public static final String pass_jilu_fail = "_pass_jilu_fail";

    public static final String delete_jianpan_pass_success = "_delete_jianpan_pass_success";
    public static final String delete_jianpan_pass_fail = "_delete_jianpan_pass_fail";
    public static final String deleteKey_success = "_deleteKey_success";
    public static final String deleteKey_fail = "_deleteKey_fail";

    public static final String yzyue_success = "_yzyue_success";
    public static final String yzyue_fail = "_yzyue_fail";

    /**
     * The safetyPay pair breaks the pattern of the constants around it. Its values,
     * "BY_Pay_paPay_Success" and "BY_Pay_paPay_Fail", have no leading underscore and use a
     * capitalised last word, so any observer-side matching must use the constants.
     */
    public static final String safetyPay_success = "BY_Pay_paPay_Success";
    public static final String safetyPay_fail = "BY_Pay_paPay_Fail";
    public static final String zoushi_success = "_zoushi_success";
    public static final String zoushi_fail = "_zoushi_fail";

    public static final String unbindAdmin_success = "_unbindAdmin_success";
    public static final String unbindAdmin_fail = "_unbindAdmin_fail";

    public static final String down_success = "_down_success";
    public static final String down_fail = "_down_fail";

    /**
     * Both the lock and unLock pairs are emitted by one method, lockKey, which picks between them
     * from its int type argument.
     */
    public static final String lock_success = "_lock_success";
    public static final String lock_fail = "_lock_fail";
    public static final String unLock_success = "_unLock_success";
    public static final String unLock_fail = "_unLock_fail";

    public static final String uploadjilu_success = "_uploadjilu_success";
    public static final String uploadjilu_fail = "_uploadjilu_fail";
    public static final String dianliang_success = "_dianliang_success";
    public static final String dianliang_fail = "_dianliang_fail";

    public static final String payHouse_success = "_PayHouse_success";
    public static final String payHouse_fail = "_PayHouse_fail";

    public static final String wallet_success = "_Wallet_success";
    public static final String wallet_fail = "_Wallet_fail";
    public static final String updatewallet_success = "_updateWallet_success";
    public static final String updatewallet_fail = "_updateWallet_fail";
    public static final String checkwallet_success = "_checkWallet_success";
    public static final String checkwallet_fail = "_checkWallet_fail";
    public static final String bindwallet_success = "_bindWallet_success";
    public static final String bindwallet_fail = "_bindWallet_fail";
    public static final String bankType_success = "_bankType_success";
    public static final String bankType_fail = "_bankType_fail";
    public static final String bindCardList_success = "_bindCardList_success";
    public static final String bindCardList_fail = "_bindCardList_fail";
    public static final String unbindCardList_success = "_unbindCardList_success";
    public static final String unbindCardList_fail = "_unbindCardList_fail";
    public static final String tixian_success = "_tixian_success";
    public static final String tixian_fail = "_tixian_fail";
    public static final String rfpayyuzhifu_success = "_rfpayyuzhifu_success";
    public static final String rfpayyuzhifu_fail = "_rfpayyuzhifu_fail";
    public static final String rongfeng_success = "_rongfeng_success";
    public static final String rongfeng_fail = "_rongfeng_fail";
    public static final String clockIn_success = "_clockIn_success";
    public static final String clockIn_fail = "_clockIn_fail";
    public static final String lunbo_success = "_lunbo_success";
    public static final String lunbo_fail = "_lunbo_fail";

    public static final String rentingBIll_success = "_rentingBIll_success";
    public static final String rentingBIll_fail = "_rentingBIll_fail";

    public static final String qianyuedetail_success = "_Qianyuedetail_success";
    public static final String qianyuedetail_fail = "_Qianyuedetail_fail";
    public static final String persondata_success = "_persondata_success";
    public static final String persondata_fail = "_persondata_fail";

    public static final String openid_success = "_openid_success";
    public static final String openid_fail = "_openid_fail";

    public static final String qingdan_success = "_qingdan_success";
    public static final String qingdan_fail = "_qingdan_fail";

    public static final String zhima_success = "_zhima_success";
    public static final String zhima_fail = "_zhima_fail";

    public static final String zhima_save_success = "_zhima_save_success";
    public static final String zhima_save_fail = "_zhima_save_fail";

    public static final String queRenHeTong_success = "_QueRenHeTong_success";
    public static final String queRenHeTong_fail = "_QueRenHeTong_fail";

    public static final String heTongParams_success = "_HeTongParams_success";
    public static final String heTongParams_fail = "_HeTongParams_fail";

    public static final String heTongTiJiao_success = "_HeTongTiJiao_success";
    public static final String heTongTiJiao_fail = "_HeTongTiJiao_fail";

    public static final String queryUserByPhone_success = "_queryUserByPhone_success";
    public static final String queryUserByPhone_fail = "_queryUserByPhone_fail";

    public static final String zhuanzhang_success = "_zhuanzhang_success";
    public static final String zhuanzhang_fail = "_zhuanzhang_fail";

    public static final String devicelogin_success = "_devicelogin_success";
    public static final String devicelogin_fail = "_devicelogin_fail";

    public static final String deviceloginSms_success = "_deviceloginSms_success";
    public static final String deviceloginSms_fail = "_deviceloginSms_fail";

    public static final String bindKeJiXia_success = "_BindKeJiXia_success";
    public static final String bindKeJiXia_fail = "_BindKeJiXia_fail";

    public static final String agentCenter_success = "_agentCenter_success";
    public static final String agentCenter_fail = "_agentCenter_fail";

    public static final String applyStage_success = "_applyStage_success";
    public static final String applyStage_fail = "_applyStage_fail";

    /**
     * Forwards keJiXiaCode and the bindBool flag to UserRepository.bindKeJiXia. Both the bind and
     * unbind outcomes are reported through the single bindKeJiXia pair.
     */
    @Override
    public void bindKeJiXia(String keJiXiaCode, boolean bindBool) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(bindKeJiXia_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(bindKeJiXia_fail);
                setChanged();
                notifyObservers(result);
            }
        }).bindKeJiXia(keJiXiaCode, bindBool);
    }

    /**
     * Forwards id and type to UserRepository.myKey and reports myKey_success or myKey_fail, the
     * class-name-prefixed pair.
     */
    @Override
    public void myKey(String id, String type) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(myKey_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(myKey_fail);
                setChanged();
                notifyObservers(result);
            }
        }).myKey(id, type);
    }

    /**
     * Forwards keyId, id and kyeName, in that order, to UserRepository.updateKey. The parameter
     * name is used as written. The result is updateKey_success or updateKey_fail.
     */
    @Override
    public void updateKey(String keyId, String id, String kyeName) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(updateKey_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(updateKey_fail);
                setChanged();
                notifyObservers(result);
            }
        }).updateKey(keyId, id, kyeName);
    }

    /**
     * Forwards houseOwneId and rentid and reports heTongParams_success or heTongParams_fail.
     */
    @Override
    public void heTongParams(String houseOwneId, String rentid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(heTongParams_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(heTongParams_fail);
                setChanged();
                notifyObservers(result);
            }
        }).heTongParams(houseOwneId, rentid);
    }

    /**
     * Forwards four Strings followed by two doubles, x then y, to UserRepository.tiJiaoHeTong.
     * Swapping x and y still compiles, so keep the order. Results arrive as heTongTiJiao_success
     * or heTongTiJiao_fail, not under a constant named after this method.
     */
    @Override
    public void tiJiaoHeTong(String houseOwneId, String accessToken, String houseAddId, String rentid, double x, double y) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(heTongTiJiao_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(heTongTiJiao_fail);
                setChanged();
                notifyObservers(result);
            }
        }).tiJiaoHeTong(houseOwneId, accessToken, houseAddId, rentid, x, y);
    }

    /**
     * Takes the same two arguments as heTongParams and qianyueDetail but reports
     * queRenHeTong_success/queRenHeTong_fail. Observers must branch on that pair to see this
     * call's result.
     */
    @Override
    public void wanChengHeTong(String houseOwneId, String rentid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(queRenHeTong_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(queRenHeTong_fail);
                setChanged();
                notifyObservers(result);
            }
        }).wanChengHeTong(houseOwneId, rentid);
    }

    /**
     * Forwards houseOwneId and rentid and reports qianyuedetail_success or qianyuedetail_fail.
     * Three methods here take this exact argument pair, so only the event type tells their
     * responses apart.
     */
    @Override
    public void qianyueDetail(String houseOwneId, String rentid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(qianyuedetail_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(qianyuedetail_fail);
                setChanged();
                notifyObservers(result);
            }
        }).qianyueDetail(houseOwneId, rentid);
    }


    /**
     * Forwards id and mainPlant to UserRepository.myCollection and reports myCollection_success or
     * myCollection_fail.
     */
    @Override
    public void myCollection(String id, String mainPlant) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(myCollection_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(myCollection_fail);
                setChanged();
                notifyObservers(result);
            }
        }).myCollection(id, mainPlant);
    }

    /**
     * Forwards seven Strings, from beginDateTime to lockid, in declaration order. uid comes before
     * lockid here, while sendPwd puts lockid before pwd and uid, so copying an argument list
     * between the two would misplace values. The result is sendKey_success or sendKey_fail.
     */
    @Override
    public void sendKey(String beginDateTime, String endDateTime, String name, String receiverUsername, String remarks, String uid, String lockid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(sendKey_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(sendKey_fail);
                setChanged();
                notifyObservers(result);
            }
        }).sendKey(beginDateTime, endDateTime, name, receiverUsername, remarks, uid, lockid);
    }

    /**
     * Forwards beginDateTime, endDateTime, lockid, pwd and uid to UserRepository.sendPwd and
     * reports sendPwd_success or sendPwd_fail.
     */
    @Override
    public void sendPwd(String beginDateTime, String endDateTime, String lockid, String pwd, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(sendPwd_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(sendPwd_fail);
                setChanged();
                notifyObservers(result);
            }
        }).sendPwd(beginDateTime, endDateTime, lockid, pwd, uid);
    }

    /**
     * Paged request: pageno and pagesize are passed as Strings with no conversion or range check
     * here. The outcome is reported as kaisuoLishi_success or kaisuoLishi_fail.
     */
    @Override
    public void keisuojilu(String lockid, String pageno, String pagesize, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(kaisuoLishi_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(kaisuoLishi_fail);
                setChanged();
                notifyObservers(result);
            }
        }).keisuojilu(lockid, pageno, pagesize, uid);
    }

    /**
     * Forwards lockid and uid and reports keyOfLock_success or keyOfLock_fail.
     */
    @Override
    public void keyOfLock(String lockid, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(keyOfLock_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(keyOfLock_fail);
                setChanged();
                notifyObservers(result);
            }
        }).keyOfLock(lockid, uid);
    }


    /**
     * Uses the same four-argument shape as keisuojilu, lockid, pageno, pagesize and uid, but a
     * different repository method and the pass_jilu pair. Observers can therefore keep the two
     * paged lists apart.
     */
    @Override
    public void passJiLu(String lockid, String pageno, String pagesize, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(pass_jilu_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(pass_jilu_fail);
                setChanged();
                notifyObservers(result);
            }
        }).passJiLu(lockid, pageno, pagesize, uid);
    }

    /**
     * Forwards lockid and uid to UserRepository.chongZhi. The outcome is published as
     * delete_jianpan_pass_success or delete_jianpan_pass_fail.
     */
    @Override
    public void chongZhi(String lockid, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(delete_jianpan_pass_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(delete_jianpan_pass_fail);
                setChanged();
                notifyObservers(result);
            }
        }).chongZhi(lockid, uid);
    }

    /**
     * Forwards keyId, lockid, softToken and uid to UserRepository.deleteKey and reports
     * deleteKey_success or deleteKey_fail.
     */
    @Override
    public void deleteKey(String keyId, String lockid, String softToken, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(deleteKey_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(deleteKey_fail);
                setChanged();
                notifyObservers(result);
            }
        }).deleteKey(keyId, lockid, softToken, uid);
    }

    /**
     * Forwards lockid, password, uid and softToken, with softToken last here, unlike deleteKey's
     * order. The result is reported as unbindAdmin_success or unbindAdmin_fail.
     */
    @Override
    public void unbindLock(String lockid, String password, String uid, String softToken) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(unbindAdmin_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(unbindAdmin_fail);
                setChanged();
                notifyObservers(result);
            }
        }).unbindLock(lockid, password, uid, softToken);
    }

    /**
     * Forwards lockId, softToken and uid to UserRepository.downLoadKey and reports down_success or
     * down_fail.
     */
    @Override
    public void downLoadKey(String lockId, String softToken, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(down_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(down_fail);
                setChanged();
                notifyObservers(result);
            }
        }).downLoadKey(lockId, softToken, uid);
    }

    /**
     * The only wrapper whose event type depends on an argument. type is forwarded to the
     * repository and also captured by the listener to pick between the lock and unLock pairs.
     * Because the anonymous class captures it, type must stay effectively final; assigning to it
     * anywhere in this method would stop compilation.
     */
    @Override
    public void lockKey(String date, String lockid, String softToken, String uid, int type) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                // Only type == 1 counts as locking. For example, type 1 yields lock_success, while
                // type 0, type 2 or a negative value all yield unLock_success.
                if (type == 1) {
                    result.setEventType(lock_success);
                } else {
                    result.setEventType(unLock_success);
                }
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                // The failure path applies the same test, so type 1 yields lock_fail and every
                // other value yields unLock_fail. Keep these two branches in step if the meaning
                // of type ever changes.
                if (type == 1) {
                    result.setEventType(lock_fail);
                } else {
                    result.setEventType(unLock_fail);
                }
                setChanged();
                notifyObservers(result);
            }
        }).lockKey(date, lockid, softToken, uid, type);
    }

    /**
     * Forwards code, passw and uid to UserRepository.updataZhiFu and reports zhiFuPass_success or
     * zhiFuPass_fail.
     */
    @Override
    public void updataZhiFu(String code, String passw, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(zhiFuPass_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(zhiFuPass_fail);
                setChanged();
                notifyObservers(result);
            }
        }).updataZhiFu(code, passw, uid);
    }

    /**
     * Forwards phone and uid and reports zhiFuPassYanZheng_success or zhiFuPassYanZheng_fail.
     */
    @Override
    public void ZhiFuPassYanZheng(String phone, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(zhiFuPassYanZheng_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(zhiFuPassYanZheng_fail);
                setChanged();
                notifyObservers(result);
            }
        }).ZhiFuPassYanZheng(phone, uid);
    }


    /**
     * Takes sendKey's argument list without remarks, and with lockid before uid. It reports its
     * own shouquan pair, so its outcome never shares an event type with sendKey's.
     */
    @Override
    public void shouquan(String beginDateTime, String endDateTime, String name, String receiverUsername, String lockid, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(shouquan_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(shouquan_fail);
                setChanged();
                notifyObservers(result);
            }
        }).shouquan(beginDateTime, endDateTime, name, receiverUsername, lockid, uid);
    }


    /**
     * Forwards three Strings and uid, then the long unlockDate and the int unlcokWay, without
     * converting them. Parameter names are used as written. The result is uploadjilu_success or
     * uploadjilu_fail.
     */
    @Override
    public void uploadHistoryOfUnlock(String lockid, String type, String recordTypeFromLock, String uid, long unlockDate, int unlcokWay) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(uploadjilu_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(uploadjilu_fail);
                setChanged();
                notifyObservers(result);
            }
        }).uploadHistoryOfUnlock(lockid, type, recordTypeFromLock, uid, unlockDate, unlcokWay);
    }

    /**
     * Forwards lockid, uid and electricQuantity, the last still as a String, and reports
     * dianliang_success or dianliang_fail.
     */
    @Override
    public void updateDianLiang(String lockid, String uid, String electricQuantity) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(dianliang_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(dianliang_fail);
                setChanged();
                notifyObservers(result);
            }
        }).updateDianLiang(lockid, uid, electricQuantity);
    }

    /**
     * Forwards seven Strings, appTypeId through rentInfoId. money and paidAmount are adjacent
     * Strings, so swapping them compiles without warning. The result is payHouse_success or
     * payHouse_fail.
     */
    @Override
    public void payHouse(String appTypeId, String id, String money, String paidAmount, String paymentType, String rentDetailId, String rentInfoId) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(payHouse_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(payHouse_fail);
                setChanged();
                notifyObservers(result);
            }
        }).payHouse(appTypeId, id, money, paidAmount, paymentType, rentDetailId, rentInfoId);
    }

    /**
     * Forwards uid alone and reports wallet_success or wallet_fail.
     */
    @Override
    public void myWallet(String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(wallet_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(wallet_fail);
                setChanged();
                notifyObservers(result);
            }
        }).myWallet(uid);
    }

    /**
     * Takes the same three parameters as updataZhiFu, code, passw and uid, but calls
     * UserRepository.updateWalletPsw and reports the updatewallet pair. The two requests are
     * therefore distinguishable.
     */
    @Override
    public void updateWalletPsw(String code, String passw, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(updatewallet_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(updatewallet_fail);
                setChanged();
                notifyObservers(result);
            }
        }).updateWalletPsw(code, passw, uid);
    }

    /**
     * Forwards passw and uid to UserRepository.yzWalletPsw. The outcome is published as
     * checkwallet_success or checkwallet_fail.
     */
    @Override
    public void yzWalletPsw(String passw, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(checkwallet_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(checkwallet_fail);
                setChanged();
                notifyObservers(result);
            }
        }).yzWalletPsw(passw, uid);
    }

    /**
     * Forwards eight Strings, bank through uid, to UserRepository.bindBankCard in declaration
     * order. The parameter name bankCardNumbe is used as written. The result is bindwallet_success
     * or bindwallet_fail.
     */
    @Override
    public void bindBankCard(String bank, String bankCardNumbe, String bankName, String idCard, String phone, String phoneVerifyCode, String realname, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(bindwallet_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(bindwallet_fail);
                setChanged();
                notifyObservers(result);
            }
        }).bindBankCard(bank, bankCardNumbe, bankName, idCard, phone, phoneVerifyCode, realname, uid);
    }

    /**
     * Forwards a single bankcard String and reports bankType_success or bankType_fail.
     */
    @Override
    public void getBankType(String bankcard) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(bankType_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(bankType_fail);
                setChanged();
                notifyObservers(result);
            }
        }).getBankType(bankcard);
    }

    /**
     * Forwards uid to UserRepository.bankList. Results are tagged bindCardList_success or
     * bindCardList_fail.
     */
    @Override
    public void bankList(String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(bindCardList_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(bindCardList_fail);
                setChanged();
                notifyObservers(result);
            }
        }).bankList(uid);
    }

    /**
     * Forwards credit_id and uid and reports unbindCardList_success or unbindCardList_fail. The
     * name is close to bankList's bindCardList pair, but the two are distinct values.
     */
    @Override
    public void unbindBankCard(String credit_id, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(unbindCardList_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(unbindCardList_fail);
                setChanged();
                notifyObservers(result);
            }
        }).unbindBankCard(credit_id, uid);
    }

    /**
     * Forwards money, passw and credit_id; this is one of the few wallet calls here without a uid
     * argument. The result is tixian_success or tixian_fail.
     */
    @Override
    public void tixian(String money, String passw, String credit_id) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(tixian_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(tixian_fail);
                setChanged();
                notifyObservers(result);
            }
        }).tixian(money, passw, credit_id);
    }

    /**
     * Forwards paypwd, paytype and userid to UserRepository.rfPay. The outcome is reported as
     * rfpayyuzhifu_success or rfpayyuzhifu_fail.
     */
    @Override
    public void rfPay(String paypwd, String paytype, String userid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(rfpayyuzhifu_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(rfpayyuzhifu_fail);
                setChanged();
                notifyObservers(result);
            }
        }).rfPay(paypwd, paytype, userid);
    }

    /**
     * Forwards id, type and no and reports rongfeng_success or rongfeng_fail.
     */
    @Override
    public void rongfengPay(String id, String type, String no) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(rongfeng_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(rongfeng_fail);
                setChanged();
                notifyObservers(result);
            }
        }).rongfengPay(id, type, no);
    }

    /**
     * Forwards only type and reports lunbo_success or lunbo_fail.
     */
    @Override
    public void lunbo(String type) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(lunbo_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(lunbo_fail);
                setChanged();
                notifyObservers(result);
            }
        }).lunbo(type);
    }

    /**
     * Forwards amount and uid to UserRepository.yueYanzheng. The outcome is published as
     * yzyue_success or yzyue_fail.
     */
    @Override
    public void yueYanzheng(String amount, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(yzyue_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(yzyue_fail);
                setChanged();
                notifyObservers(result);
            }
        }).yueYanzheng(amount, uid);
    }

    /**
     * Forwards orderCode, payType and uid and reports through the safetyPay pair. Those values
     * lack the leading underscore that most constants here have.
     */
    @Override
    public void safety(String orderCode, String payType, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(safetyPay_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(safetyPay_fail);
                setChanged();
                notifyObservers(result);
            }
        }).safety(orderCode, payType, uid);
    }

    /**
     * Paged request taking pageno, pagesize, type and uid as Strings. The result is zoushi_success
     * or zoushi_fail.
     */
    @Override
    public void zoushi(String pageno, String pagesize, String type, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(zoushi_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(zoushi_fail);
                setChanged();
                notifyObservers(result);
            }
        }).zoushi(pageno, pagesize, type, uid);
    }

    /**
     * houseid is a String, while stayid and rentid are ints and are forwarded as ints. Swapping
     * the two ints compiles, so keep this order. The result is rentingBIll_success or
     * rentingBIll_fail.
     */
    @Override
    public void rentingBill(String houseid, int stayid, int rentid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(rentingBIll_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(rentingBIll_fail);
                setChanged();
                notifyObservers(result);
            }
        }).rentingBill(houseid, stayid, rentid);
    }

    /**
     * Forwards token to UserRepository.getPersonData and reports persondata_success or
     * persondata_fail.
     */
    @Override
    public void getPersonData(String token) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(persondata_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(persondata_fail);
                setChanged();
                notifyObservers(result);
            }
        }).getPersonData(token);
    }

    /**
     * Takes the same single token argument as getPersonData but calls getOpenId and reports the
     * openid pair. The shared input does not mean a shared event.
     */
    @Override
    public void getOpenId(String token) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(openid_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(openid_fail);
                setChanged();
                notifyObservers(result);
            }
        }).getOpenId(token);
    }

    /**
     * Forwards phone, token and type to UserRepository.querenZichan. The outcome is published as
     * qingdan_success or qingdan_fail.
     */
    @Override
    public void querenZichan(String phone, String token, String type) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(qingdan_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(qingdan_fail);
                setChanged();
                notifyObservers(result);
            }
        }).querenZichan(phone, token, type);
    }


    /**
     * Forwards name alone and reports zhima_success or zhima_fail.
     */
    @Override
    public void zhiMa(String name) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(zhima_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(zhima_fail);
                setChanged();
                notifyObservers(result);
            }
        }).zhiMa(name);
    }

    /**
     * Forwards bizNo and type to UserRepository.zhiMaChaXun. The outcome is published as
     * zhima_save_success or zhima_save_fail, not as the zhima pair used by zhiMa.
     */
    @Override
    public void zhiMaChaXun(String bizNo, String type) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(zhima_save_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(zhima_save_fail);
                setChanged();
                notifyObservers(result);
            }
        }).zhiMaChaXun(bizNo, type);
    }

    /**
     * Forwards bizNo, type and code and reports devicelogin_success or devicelogin_fail.
     */
    @Override
    public void loginByNewDevice(String bizNo, String type, String code) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(devicelogin_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(devicelogin_fail);
                setChanged();
                notifyObservers(result);
            }
        }).loginByNewDevice(bizNo, type, code);
    }

    /**
     * Forwards bizNo and code to UserRepository.verifyBySms. The result is deviceloginSms_success
     * or deviceloginSms_fail, a pair separate from loginByNewDevice's, so observers can follow the
     * two steps independently.
     */
    @Override
    public void verifyBySms(String bizNo, String code) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(deviceloginSms_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(deviceloginSms_fail);
                setChanged();
                notifyObservers(result);
            }
        }).verifyBySms(bizNo, code);
    }

    /**
     * Forwards type alone and reports agentCenter_success or agentCenter_fail.
     */
    @Override
    public void agentCenter(String type) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(agentCenter_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(agentCenter_fail);
                setChanged();
                notifyObservers(result);
            }
        }).agentCenter(type);
    }

    /**
     * Forwards uid and type and reports applyStage_success or applyStage_fail.
     */
    @Override
    public void applyStage(String uid, String type) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(applyStage_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(applyStage_fail);
                setChanged();
                notifyObservers(result);
            }
        }).applyStage(uid, type);
    }

    //转账
    @Override
    public void zhuanzhang(String amount, String password, String randomNum, String receiverMobile, String UID) {
        // Forwards amount, password, randomNum, receiverMobile and UID in that order. All five are
        // Strings, so a transposition compiles silently. The result is zhuanzhang_success or
        // zhuanzhang_fail.
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(zhuanzhang_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(zhuanzhang_fail);
                setChanged();
                notifyObservers(result);
            }
        }).zhuanzhang(amount, password, randomNum, receiverMobile, UID);
    }

    /**
     * Forwards phone alone and reports queryUserByPhone_success or queryUserByPhone_fail.
     */
    @Override
    public void queryUserByPhone(String phone) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(queryUserByPhone_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(queryUserByPhone_fail);
                setChanged();
                notifyObservers(result);
            }
        }).queryUserByPhone(phone);
    }

    /**
     * Paged IC-card listing that forwards lockId, pageNo, pageSize, date and uid. It reports the
     * unprefixed BY_ScienerV3_listIcCards pair.
     */
    @Override
    public void icCardList(String lockId, String pageNo, String pageSize, String date, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(BY_ScienerV3_listIcCards_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(BY_ScienerV3_listIcCards_fail);
                setChanged();
                notifyObservers(result);
            }
        }).icCardList(lockId, pageNo, pageSize, date, uid);
    }

    /**
     * Forwards lockId, cardNumber, startDate, endDate, addType and uid. startDate and endDate are
     * adjacent Strings, so swapping them compiles. The result is the BY_ScienerV3_addIcCard pair.
     */
    @Override
    public void addIcCard(String lockId, String cardNumber, String startDate, String endDate, String addType, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(BY_ScienerV3_addIcCard_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(BY_ScienerV3_addIcCard_fail);
                setChanged();
                notifyObservers(result);
            }
        }).addIcCard(lockId, cardNumber, startDate, endDate, addType, uid);
    }

    /**
     * Forwards lockId, cardId and uid and reports BY_ScienerV3_delIcCard_success or
     * BY_ScienerV3_delIcCard_fail.
     */
    @Override
    public void deleteIcCard(String lockId, String cardId, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(BY_ScienerV3_delIcCard_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(BY_ScienerV3_delIcCard_fail);
                setChanged();
                notifyObservers(result);
            }
        }).deleteIcCard(lockId, cardId, uid);
    }

    /**
     * Forwards lockId and uid to UserRepository.clearIcCardList and reports the
     * BY_ScienerV3_clearIcCard pair.
     */
    @Override
    public void clearIcCardList(String lockId, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(BY_ScienerV3_clearIcCard_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(BY_ScienerV3_clearIcCard_fail);
                setChanged();
                notifyObservers(result);
            }
        }).clearIcCardList(lockId, uid);
    }

    /**
     * Forwards lockId, receiverUsername and uid and reports BY_Sciener2_changeAdmin_success or
     * BY_Sciener2_changeAdmin_fail.
     */
    @Override
    public void changeAdministrator(String lockId, String receiverUsername, String uid) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(BY_Sciener2_changeAdmin_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(BY_Sciener2_changeAdmin_fail);
                setChanged();
                notifyObservers(result);
            }
        }).changeAdministrator(lockId, receiverUsername, uid);
    }

    /**
     * Forwards rentid, uid, type, then lng before lat as doubles, then rentDetailId. Exchanging
     * lng and lat compiles but would send the coordinates swapped. The result is clockIn_success
     * or clockIn_fail.
     */
    @Override
    public void clockIn(String rentid, String uid, String type, double lng, double lat, String rentDetailId) {
        new UserRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(clockIn_success);
                setChanged();
                notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(clockIn_fail);
                setChanged();
                notifyObservers(result);
            }
        }).clockIn(rentid, uid, type, lng, lat, rentDetailId);
    }

    @Override
    public void getSiXinHistory(String uid, String targetId, String type, String pageno, String pagesize, String time) {

    }

    @Override
    public void getYWContactName(String uid, String contactId, String type) {

    }

    @Override
    public void siLiao(String uid, String targetId, String content) {

    }

}
