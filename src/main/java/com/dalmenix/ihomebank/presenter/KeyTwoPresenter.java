/*
 * Sends each KeyTwoInterface operation to a KeyTwoRepository and broadcasts the outcome to
 * observers. Each method builds a new repository with an anonymous ICompleteListener and forwards
 * its arguments unchanged, in the same order, to the repository method of the same name. The
 * repository then calls back into that listener. The listener stamps the ResultEntity it receives
 * with an event tag ("success" or "error") and an event type taken from the public constants. It
 * then calls setChanged and notifyObservers, so observers of this presenter get that same object.
 * The class keeps no instance fields, so observers tell operations apart only by event type.
 */
package com.dalmenix.ihomebank.presenter;

import com.dalmenix.ihomebank.base.BasePresenter;
import com.dalmenix.ihomebank.base.ICompleteListener;
import com.dalmenix.ihomebank.bean.HouseBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.interfaces.KeyTwoInterface;
import com.dalmenix.ihomebank.responsitory.KeyTwoRepository;

import java.util.Observer;

/**
 * Implements KeyTwoInterface with HouseBean as its type argument, but no method here uses
 * HouseBean. Every method returns void, so callers learn results only through observer
 * notifications carrying the constants declared below.
 */
public class KeyTwoPresenter extends BasePresenter implements KeyTwoInterface<HouseBean> {

    /**
     * Event-type keys attached to results. Each starts with this class's fully qualified name; for
     * example register_fail is "com.dalmenix.ihomebank.presenter.KeyTwoPresenter_Register_fail".
     * That sets them apart from keys built the same way on another class name. Suffix spelling and
     * case vary from pair to pair, so observers should compare against these constants rather than
     * rebuild the text.
     */
    public static final String register_success = KeyTwoPresenter.class.getName() + "_Rregister_success";
    public static final String register_fail = KeyTwoPresenter.class.getName() + "_Register_fail";
    public static final String addMain_success = KeyTwoPresenter.class.getName() + "_AddMain_success";
    public static final String addMain_fail = KeyTwoPresenter.class.getName() + "_AddMain_fail";

    /**
     * The kaisuo pair is posted only by onKaiSuoJiLu.
     */
    public static final String kaisuo_success = KeyTwoPresenter.class.getName() + "_kaisuo_success";
    public static final String kaisuo_fail = KeyTwoPresenter.class.getName() + "_kaisuo_fail";
    /**
     * The qixian pair is posted by onYouXiaoQi, so the key names do not match that method's name.
     */
    public static final String qixian_success = KeyTwoPresenter.class.getName() + "_qixian_success";
    public static final String qixian_fail = KeyTwoPresenter.class.getName() + "_qixian_fail";

    public static final String dongjie_success = KeyTwoPresenter.class.getName() + "_dongjie_success";
    public static final String dongjie_fail = KeyTwoPresenter.class.getName() + "_dongjie_fail";

    public static final String jiedong_success = KeyTwoPresenter.class.getName() + "_jiedong_success";
    public static final String jiedong_fail = KeyTwoPresenter.class.getName() + "_jiedong_fail";

    /**
     * The jianpanPass pair belongs to onJianPanPass. The sendJianPanPass pair below belongs to
     * onKeyboardPwd, so the two keyboard-password operations report under separate keys.
     */
    public static final String jianpanPass_success = KeyTwoPresenter.class.getName() + "_jianpanPass_success";
    public static final String jianpanPass_fail = KeyTwoPresenter.class.getName() + "_jianpanPass_fail";

    public static final String sendJianPanPass_success = KeyTwoPresenter.class.getName() + "_sendJianPanPass_success";
    public static final String sendJianPanPass_fail = KeyTwoPresenter.class.getName() + "_sendJianPanPass_fail";

    public static final String isregQuadefen_success = KeyTwoPresenter.class.getName() + "_isregQuadefen_success";
    public static final String isregQuadefen_fail = KeyTwoPresenter.class.getName() + "_isregQuadefen_fail";

    public static final String regQuadefen_success = KeyTwoPresenter.class.getName() + "_regQuadefen_success";
    public static final String regQuadefen_fail = KeyTwoPresenter.class.getName() + "_regQuadefen_fail";

    public static final String initQuadefen_success = KeyTwoPresenter.class.getName() + "_initQuadefen_success";
    public static final String initQuadefen_fail = KeyTwoPresenter.class.getName() + "_initQuadefen_fail";
    public static final String rentInfo_success = KeyTwoPresenter.class.getName() + "_rentInfo_success";
    public static final String rentInfo_fail = KeyTwoPresenter.class.getName() + "_rentInfo_fail";
    public static final String setPower_success = KeyTwoPresenter.class.getName() + "_setPower_success";
    public static final String setPower_fail = KeyTwoPresenter.class.getName() + "_setPower_fail";

    /**
     * uploadjilu keys come from onUploadHistoryOfUnlock. The uploadjilu_two pair below comes from
     * onUploadHistoryOfUnlockTwo, so an observer can tell which of the two uploads finished.
     */
    public static final String uploadjilu_success = KeyTwoPresenter.class.getName() + "_uploadjilu_success";
    public static final String uploadjilu_fail = KeyTwoPresenter.class.getName() + "_uploadjilu_fail";

    public static final String uploadjilu_two_success = KeyTwoPresenter.class.getName() + "_uploadjilu_two_success";
    public static final String uploadjilu_two_fail = KeyTwoPresenter.class.getName() + "_uploadjilu_two_fail";

    /**
     * The myKey pair is posted by onMyKey, and the updateKey pair below by onUpdateKey. Their
     * suffixes start with a capital letter, unlike most keys in this class.
     */
    public static final String myKey_success = KeyTwoPresenter.class.getName() + "_MyKey_success";
    public static final String myKey_fail = KeyTwoPresenter.class.getName() + "_MyKey_fail";

    public static final String updateKey_success = KeyTwoPresenter.class.getName() + "_UpdateKey_success";
    public static final String updateKey_fail = KeyTwoPresenter.class.getName() + "_UpdateKey_fail";

    public static final String sendKey_success = KeyTwoPresenter.class.getName() + "_sendKey_success";
    public static final String sendKey_fail = KeyTwoPresenter.class.getName() + "_sendKey_fail";

    public static final String keyOfLock_success = KeyTwoPresenter.class.getName() + "_keyOfLock_success";
    public static final String keyOfLock_fail = KeyTwoPresenter.class.getName() + "_keyOfLock_fail";

    public static final String pass_jilu_success = KeyTwoPresenter.class.getName() + "_pass_jilu_success";
    public static final String pass_jilu_fail = KeyTwoPresenter.class.getName() + "_pass_jilu_fail";

    /**
     * The unbindAdmin pair is posted by onUnbindLock, not by a method named after it.
     */
    public static final String unbindAdmin_success = KeyTwoPresenter.class.getName() + "_unbindAdmin_success";
    public static final String unbindAdmin_fail = KeyTwoPresenter.class.getName() + "_unbindAdmin_fail";

    public static final String tuisong_success = KeyTwoPresenter.class.getName() + "_tuisong_success";
    public static final String tuisong_fail = KeyTwoPresenter.class.getName() + "_tuisong_fail";

    /**
     * qianzhi keys are posted by onQianZhi. The delete, modify and add password pairs that follow
     * map to onDeletePass, onModifyPass and onAddPass in that order.
     */
    public static final String qianzhi_success = KeyTwoPresenter.class.getName() + "_qianzhi_success";
    public static final String qianzhi_fail = KeyTwoPresenter.class.getName() + "_qianzhi_fail";

    public static final String delete_pass_success = KeyTwoPresenter.class.getName() + "_delete_pass_success";
    public static final String delete_pass_fail = KeyTwoPresenter.class.getName() + "_delete_pass_fail";

    public static final String modify_pass_success = KeyTwoPresenter.class.getName() + "_modify_pass_success";
    public static final String modify_pass_fail = KeyTwoPresenter.class.getName() + "_modify_pass_fail";

    public static final String add_pass_success = KeyTwoPresenter.class.getName() + "_add_pass_success";
    public static final String add_pass_fail = KeyTwoPresenter.class.getName() + "_add_pass_fail";

    /**
     * modify_alias keys come from onModifyAlias. key_alias keys come from onEditkey, so the two
     * alias-related calls report separately.
     */
    public static final String modify_alias_success = KeyTwoPresenter.class.getName() + "_modify_alias_success";
    public static final String modify_alias_fail = KeyTwoPresenter.class.getName() + "_modify_alias_fail";

    public static final String key_alias_success = KeyTwoPresenter.class.getName() + "_key_alias_success";
    public static final String key_alias_fail = KeyTwoPresenter.class.getName() + "_key_alias_fail";

    /**
     * This pair is posted by authCustomPwd. The suffix follows the class name with no underscore,
     * so the value is "com.dalmenix.ihomebank.presenter.KeyTwoPresenterif_pass_add_success";
     * matching against the constant avoids depending on that layout.
     */
    public static final String if_pass_add_success = KeyTwoPresenter.class.getName() + "if_pass_add_success";
    public static final String if_pass_add_fail = KeyTwoPresenter.class.getName() + "if_pass_add_fail";


    /**
     * The observer is handed to BasePresenter. The setChanged and notifyObservers calls in every
     * listener below go through this presenter, so what an observer receives depends on that
     * registration.
     */
    public KeyTwoPresenter(Observer o) {
        super(o);
    }

    /**
     * Forwards mobile to the repository's onRegister. A fresh repository and listener are made on
     * every call, so overlapping registrations each get their own callback. Observers still see
     * both as register_success or register_fail, and only the ResultEntity contents can tell them
     * apart.
     */
    @Override
    public void onRegister(String mobile) {
        new KeyTwoRepository(new ICompleteListener() {
            // The listener is an anonymous inner class, so setChanged and notifyObservers inside
            // it resolve to the enclosing KeyTwoPresenter. That lets a repository callback notify
            // the presenter's observers.
            @Override
            public void success(ResultEntity data) {
                // The ResultEntity the repository passed in is changed in place and forwarded.
                // Whatever payload it already holds reaches observers along with the tag and type
                // set here.
                data.setEventTag("success");
                data.setEventType(register_success);
                // setChanged must come before notifyObservers. Under the java.util.Observable
                // contract this wiring follows, notifyObservers delivers nothing unless the
                // changed flag is set, and it clears the flag afterwards. That is why every
                // callback sets the flag again.
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                // On failure the tag is "error" instead of "success". A tag alone does not say
                // which operation failed, so observers need the event type as well.
                data.setEventTag("error");
                data.setEventType(register_fail);
                setChanged();
                notifyObservers(data);

            }
        }).onRegister(mobile);
    }


    /**
     * All fifteen Strings go to the repository in declaration order. Because every parameter is a
     * String, the compiler cannot catch a swapped pair. Reordering parameters here or in the
     * interface without matching the repository would send values to the wrong place.
     */
    @Override
    public void onAddMain(String reg_phone, String password, String username, String gender, String realname, String card, String qq, String email, String mobile, String address, String lock_in, String longitude, String latitude, String zhanghao, String yzm) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(addMain_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(addMain_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onAddMain(reg_phone, password, username, gender, realname, card, qq, email, mobile, address, lock_in, longitude, latitude, zhanghao, yzm);
    }

    /**
     * A successful call posts type
     * "com.dalmenix.ihomebank.presenter.KeyTwoPresenter_kaisuo_success" with tag "success".
     * starttime and endtime are forwarded as Strings without parsing, so their format is whatever
     * the repository expects.
     */
    @Override
    public void onKaiSuoJiLu(String userid, String key, String starttime, String endtime) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(kaisuo_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(kaisuo_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onKaiSuoJiLu(userid, key, starttime, endtime);
    }

    /**
     * Results are posted under qixian_success or qixian_fail. An observer waiting for this call
     * must listen for the qixian keys.
     */
    @Override
    public void onYouXiaoQi(String lockid, String phone, String pass, String starttime, String endtime) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(qixian_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(qixian_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onYouXiaoQi(lockid, phone, pass, starttime, endtime);
    }

    /**
     * onDongJie and onJieDong take the same four Strings in the same order. They differ only in
     * the repository method called and in the dongjie versus jiedong keys posted, so calling the
     * wrong one compiles without complaint.
     */
    @Override
    public void onDongJie(String lockid, String key, String mobile, String ustring) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(dongjie_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(dongjie_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onDongJie(lockid, key, mobile, ustring);
    }

    /**
     * Mirrors onDongJie but calls the repository's onJieDong and reports under jiedong_success or
     * jiedong_fail.
     */
    @Override
    public void onJieDong(String lockid, String key, String mobile, String ustring) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(jiedong_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(jiedong_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onJieDong(lockid, key, mobile, ustring);
    }

    /**
     * server_time is passed as a String, untouched, after lockid, key and password. Results use
     * the jianpanPass keys, which are separate from those of onKeyboardPwd.
     */
    @Override
    public void onJianPanPass(String lockid, String key, String password, String server_time) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(jianpanPass_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(jianpanPass_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onJianPanPass(lockid, key, password, server_time);
    }

    /**
     * Posts sendJianPanPass_success or sendJianPanPass_fail rather than the jianpanPass keys, so
     * observers of onJianPanPass do not receive these results. All seven Strings, including
     * stattime and endtime, pass through in declaration order.
     */
    @Override
    public void onKeyboardPwd(String lockid, String deviceid, String pwd, String key, String stattime, String endtime, String user) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(sendJianPanPass_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(sendJianPanPass_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onKeyboardPwd(lockid, deviceid, pwd, key, stattime, endtime, user);
    }

    /**
     * Posts isregQuadefen_success or isregQuadefen_fail. The type names differ from the method name, so
     * observers match on the isregQuadefen constants.
     */
    @Override
    public void onJudge(String userid) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(isregQuadefen_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(isregQuadefen_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onJudge(userid);
    }

    /**
     * Posts regQuadefen_success or regQuadefen_fail.
     */
    @Override
    public void regQuadefen(String phone) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(regQuadefen_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(regQuadefen_fail);
                setChanged();
                notifyObservers(data);
            }
        }).regQuadefen(phone);
    }

    /**
     * Posts initQuadefen_success or initQuadefen_fail. The six Strings reach the repository in this
     * exact order. due and issue are passed on as given.
     */
    @Override
    public void initQuadefen(String userid, String pass, String accountid, String authkey, String due, String issue) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(initQuadefen_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(initQuadefen_fail);
                setChanged();
                notifyObservers(data);
            }
        }).initQuadefen(userid, pass, accountid, authkey, due, issue);
    }

    /**
     * ownerid comes before tenantid both here and in the repository call. Both are Strings, so
     * swapping them would compile and only show in the result.
     */
    @Override
    public void onRentInfo(String ownerid, String tenantid) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(rentInfo_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(rentInfo_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onRentInfo(ownerid, tenantid);
    }

    /**
     * type is forwarded as an int with no range check here, so any value, including zero or a
     * negative one, reaches the repository. Results post under setPower_success or setPower_fail.
     */
    @Override
    public void onSetPower(String ownerid, String pass, int type) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(setPower_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(setPower_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onSetPower(ownerid, pass, type);
    }

    /**
     * Sends five values ending in the int readstatus. The variant below adds psd before readstatus
     * and reports under its own uploadjilu_two keys.
     */
    @Override
    public void onUploadHistoryOfUnlock(String lockid, String key, String openid, String timestr, int readstatus) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(uploadjilu_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(uploadjilu_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onUploadHistoryOfUnlock(lockid, key, openid, timestr, readstatus);
    }

    /**
     * Same as onUploadHistoryOfUnlock but with psd inserted between timestr and readstatus. The
     * insertion shifts readstatus to sixth place in the repository call.
     */
    @Override
    public void onUploadHistoryOfUnlockTwo(String lockid, String key, String openid, String timestr, String psd, int readstatus) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(uploadjilu_two_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(uploadjilu_two_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onUploadHistoryOfUnlockTwo(lockid, key, openid, timestr, psd, readstatus);
    }


    /**
     * admin and openid are forwarded in that order. The outcome is posted as myKey_success or
     * myKey_fail.
     */
    @Override
    public void onMyKey(String admin, String openid) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(myKey_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(myKey_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onMyKey(admin, openid);
    }

    /**
     * userid, pass and house reach the repository unchanged. Observers match on updateKey_success
     * or updateKey_fail.
     */
    @Override
    public void onUpdateKey(String userid, String pass, String house) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(updateKey_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(updateKey_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onUpdateKey(userid, pass, house);
    }

    /**
     * Seven Strings, from lockname and mac through stattime and endtime, go to the repository in
     * this order. keystatus is a String here, so whatever encoding the caller uses passes through
     * unchecked.
     */
    @Override
    public void onSendKey(String lockname, String mac, String uid, String keystatus, String pass, String stattime, String endtime) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(sendKey_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(sendKey_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onSendKey(lockname, mac, uid, keystatus, pass, stattime, endtime);
    }

    /**
     * key comes before mac. Results arrive under keyOfLock_success or keyOfLock_fail.
     */
    @Override
    public void onKeyOfLock(String key, String mac) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(keyOfLock_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(keyOfLock_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onKeyOfLock(key, mac);
    }

    /**
     * usetype and state are forwarded as Strings. Observers listen for pass_jilu_success or
     * pass_jilu_fail.
     */
    @Override
    public void onPassJiLu(String keyid, String openid, String usetype, String state) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(pass_jilu_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(pass_jilu_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onPassJiLu(keyid, openid, usetype, state);
    }

    /**
     * The four Strings go through with server_keySecret first. Results post under the unbindAdmin
     * keys, so observers must not look for a key named after this method.
     */
    @Override
    public void onUnbindLock(String server_keySecret, String uid, String userType, String openId) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(unbindAdmin_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(unbindAdmin_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onUnbindLock(server_keySecret, uid, userType, openId);
    }

    /**
     * locktype is an int passed unchanged after openid and lock. Results use the tuisong keys.
     */
    @Override
    public void onTuiSong(String openid, String lock, int locktype) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(tuisong_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(tuisong_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onTuiSong(openid, lock, locktype);
    }

    /**
     * userid and key are forwarded in that order. The outcome is posted as qianzhi_success or
     * qianzhi_fail.
     */
    @Override
    public void onQianZhi(String userid, String key) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(qianzhi_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(qianzhi_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onQianZhi(userid, key);
    }

    /**
     * ownerid, keyid and deviceid go to the repository as given. The outcome is reported as
     * delete_pass_success or delete_pass_fail.
     */
    @Override
    public void onDeletePass(String ownerid, String keyid, String deviceid) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(delete_pass_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(delete_pass_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onDeletePass(ownerid, keyid, deviceid);
    }

    /**
     * reppass and newpass are both forwarded without being compared here, so any check between
     * them happens elsewhere. Six Strings are passed in declaration order.
     */
    @Override
    public void onModifyPass(String lockid, String deviceid, String ownerid, String reppass, String newpass, String useid) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(modify_pass_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(modify_pass_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onModifyPass(lockid, deviceid, ownerid, reppass, newpass, useid);
    }

    /**
     * Seven Strings, with start and end last, pass through unchanged. Observers match
     * add_pass_success or add_pass_fail.
     */
    @Override
    public void onAddPass(String open, String lockid, String deviceid, String name, String password, String start, String end) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(add_pass_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(add_pass_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onAddPass(open, lockid, deviceid, name, password, start, end);
    }

    /**
     * Posts modify_alias keys. onEditkey below also takes an alias but reports under key_alias, so
     * observers can tell the two apart.
     */
    @Override
    public void onModifyAlias(String phone, String alias, String openid, String keyid) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(modify_alias_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(modify_alias_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onModifyAlias(phone, alias, openid, keyid);
    }

    /**
     * alias, ownerid and rentid are forwarded in that order. Results post under key_alias_success
     * or key_alias_fail rather than under a key named after this method.
     */
    @Override
    public void onEditkey(String alias, String ownerid, String rentid) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(key_alias_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(key_alias_fail);
                setChanged();
                notifyObservers(data);
            }
        }).onEditkey(alias, ownerid, rentid);
    }

    /**
     * type is an int forwarded between deviceid and custompwd. The outcome is reported under the
     * if_pass_add keys, whose text has no underscore after the class name.
     */
    @Override
    public void authCustomPwd(String lockid, String deviceid, int type, String custompwd) {
        new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity data) {
                data.setEventTag("success");
                data.setEventType(if_pass_add_success);
                setChanged();
                notifyObservers(data);
            }

            @Override
            public void failure(ResultEntity data) {
                data.setEventTag("error");
                data.setEventType(if_pass_add_fail);
                setChanged();
                notifyObservers(data);
            }
        }).authCustomPwd(lockid, deviceid, type, custompwd);
    }
}
