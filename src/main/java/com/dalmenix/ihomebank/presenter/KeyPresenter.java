/*
 * Sends each lock, key, backup, message and rent request to a repository and passes the reply on
 * to observers as a labelled ResultEntity. Every method follows one pattern. It builds a new
 * KeyRepository (or, in onAddPass, a KeyTwoRepository) with an anonymous ICompleteListener, then
 * forwards its own arguments unchanged to the repository method of the same or matching name. The
 * listener writes an event tag of "success" or "error" and an event type from the string constants
 * declared here onto the returned entity, then calls setChanged and notifyObservers. The class
 * declares no instance fields, so nothing links a reply to its request except the event type the
 * listener sets.
 */
package com.dalmenix.ihomebank.presenter;

import com.dalmenix.ihomebank.base.BasePresenter;
import com.dalmenix.ihomebank.base.ICompleteListener;
import com.dalmenix.ihomebank.bean.HouseBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.interfaces.KeyInterface;
import com.dalmenix.ihomebank.responsitory.KeyRepository;
import com.dalmenix.ihomebank.responsitory.KeyTwoRepository;

import java.util.Observer;

/**
 * Every observer given to the constructor receives every outcome from every method below, so each
 * observer has to filter on the event type to pick out the replies it handles.
 */
public class KeyPresenter extends BasePresenter implements KeyInterface<HouseBean> {

    /**
     * These two values are plain literals with no class-name prefix, so they are compile-time
     * constants equal to "add_pass_success" and "add_pass_fail". In this class only onAddPass sets
     * them.
     */
    public static final String add_pass_success = "add_pass_success";
    public static final String add_pass_fail = "add_pass_fail";
    //注册
    public final static String register_success = UserPresenter.class.getName() + "_Rregister_success";
    /**
     * These values are built from UserPresenter's class name, not KeyPresenter's. UserPresenter is
     * in this package, so register_fail is
     * "com.dalmenix.ihomebank.presenter.UserPresenter_Register_fail". Renaming or moving
     * UserPresenter changes every value in this group. Observers should therefore compare against
     * these constants rather than string literals.
     */
    public final static String register_fail = UserPresenter.class.getName() + "_Register_fail";
    /**
     * Because these values are built by concatenating with getName(), they are not compile-time
     * constant expressions. They therefore cannot serve as switch case labels, and observers must
     * compare with equals. Each success/fail pair is set by one method of this class: addMain by
     * getAddMain, qixian by getYouXiaoQi, kaisuo by getKaiSuoJiLu, dongjie by getDongJie, jiedong
     * by getJieDong and shanchu by getShanChu.
     */
    public final static String addMain_success = UserPresenter.class.getName() + "_AddMain_success";
    public final static String addMain_fail = UserPresenter.class.getName() + "_AddMain_fail";
    public final static String qixian_success = UserPresenter.class.getName() + "_qixian_success";
    public final static String qixian_fail = UserPresenter.class.getName() + "_qixian_fail";
    public final static String kaisuo_success = UserPresenter.class.getName() + "_kaisuo_success";
    public final static String kaisuo_fail = UserPresenter.class.getName() + "_kaisuo_fail";
    public final static String dongjie_success = UserPresenter.class.getName() + "_dongjie_success";
    public final static String dongjie_fail = UserPresenter.class.getName() + "_dongjie_fail";
    public final static String jiedong_success = UserPresenter.class.getName() + "_jiedong_success";
    public final static String jiedong_fail = UserPresenter.class.getName() + "_jiedong_fail";
    public final static String shanchu_success = UserPresenter.class.getName() + "_shanchu_success";
    public final static String shanchu_fail = UserPresenter.class.getName() + "_shanchu_fail";
    public final static String shouquan_success = UserPresenter.class.getName() + "_shouquan_success";
    public final static String shouquan_fail = UserPresenter.class.getName() + "_shouquan_fail";
    /**
     * The cancel-grant pair ends in "_shanchu_quxiao_success" and "_shanchu_quxiao_fail". The
     * extra "_quxiao" segment keeps it distinct from shanchu_success and shanchu_fail. getShouQuan
     * sets this pair when auth is anything other than "1".
     */
    public final static String shouquan_quxiao_success = UserPresenter.class.getName() + "_shanchu_quxiao_success";
    public final static String shouquan_quxiao_fail = UserPresenter.class.getName() + "_shanchu_quxiao_fail";
    /**
     * Set only by getBeiFei, on its success and failure paths.
     */
    public final static String beifen_success = UserPresenter.class.getName() + "_beifen_success";
    public final static String beifen_fail = UserPresenter.class.getName() + "_beifen_fail";

    /**
     * jianpanPass belongs to getJianPanPass, while getKeyboardPwd reports through the
     * sendJianPanPass pair further down. beifenList goes with getBeifeiList, deleteBeifen with
     * getDeleteBeiFen and downBeifen with getDownKeyBeiFen.
     */
    public final static String jianpanPass_success = UserPresenter.class.getName() + "_jianpanPass_success";
    public final static String jianpanPass_fail = UserPresenter.class.getName() + "_jianpanPass_fail";
    public final static String beifenList_success = UserPresenter.class.getName() + "_beifenList_success";
    public final static String beifenList_fail = UserPresenter.class.getName() + "_beifenList_fail";
    public final static String deleteBeifen_success = UserPresenter.class.getName() + "_deleteBeifen_success";
    public final static String deleteBeifen_fail = UserPresenter.class.getName() + "_deleteBeifen_fail";
    public final static String downBeifen_success = UserPresenter.class.getName() + "_downBeifen_success";
    public final static String downBeifen_fail = UserPresenter.class.getName() + "_downBeifen_fail";
    public final static String sendJianPanPass_success = UserPresenter.class.getName() + "_sendJianPanPass_success";
    public final static String sendJianPanPass_fail = UserPresenter.class.getName() + "_sendJianPanPass_fail";

    /**
     * fankui is set by getFankui, suoXinXi by getSuoXinXi, yuyue by getYuYue, tuisong by
     * getTuiSong, weidu by getWeiDu and yidu by getYiDu.
     */
    public final static String fankui_success = UserPresenter.class.getName() + "_fankui_success";
    public final static String fankui_fail = UserPresenter.class.getName() + "_fankui_fail";
    public final static String suoXinXi_success = UserPresenter.class.getName() + "_suoXinXi_success";
    public final static String suoXinXi_fail = UserPresenter.class.getName() + "_suoXinXi_fail";
    public final static String yuyue_success = UserPresenter.class.getName() + "_yuyue_success";
    public final static String yuyue_fail = UserPresenter.class.getName() + "_yuyue_fail";
    public final static String tuisong_success = UserPresenter.class.getName() + "_tuisong_success";
    public final static String tuisong_fail = UserPresenter.class.getName() + "_tuisong_fail";
    public final static String weidu_success = UserPresenter.class.getName() + "_weidu_success";
    public final static String weidu_fail = UserPresenter.class.getName() + "_weidu_fail";
    public final static String yidu_success = UserPresenter.class.getName() + "_yidu_success";
    public final static String yidu_fail = UserPresenter.class.getName() + "_yidu_fail";
    /**
     * From here on the prefix is KeyPresenter's own class name. For example, mykeys_success is
     * "com.dalmenix.ihomebank.presenter.KeyPresenter_mykeys_success".
     */
    public final static String mykeys_success = KeyPresenter.class.getName() + "_mykeys_success";
    public final static String mykeys_fail = KeyPresenter.class.getName() + "_mykeys_fail";

    /**
     * The isregQuadefen pair is set by onJudge, not by a method with that name. regQuadefen and
     * initQuadefen match their methods, rentInfo belongs to onRentInfo and setPower to onSetPower.
     */
    public final static String isregQuadefen_success = KeyPresenter.class.getName() + "_isregQuadefen_success";
    public final static String isregQuadefen_fail = KeyPresenter.class.getName() + "_isregQuadefen_fail";
    public final static String regQuadefen_success = KeyPresenter.class.getName() + "_regQuadefen_success";
    public final static String regQuadefen_fail = KeyPresenter.class.getName() + "_regQuadefen_fail";
    public final static String initQuadefen_success = KeyPresenter.class.getName() + "_initQuadefen_success";
    public final static String initQuadefen_fail = KeyPresenter.class.getName() + "_initQuadefen_fail";
    public final static String rentInfo_success = KeyPresenter.class.getName() + "_rentInfo_success";
    public final static String rentInfo_fail = KeyPresenter.class.getName() + "_rentInfo_fail";
    public final static String setPower_success = KeyPresenter.class.getName() + "_setPower_success";
    public final static String setPower_fail = KeyPresenter.class.getName() + "_setPower_fail";
    /**
     * The observer goes to BasePresenter. Every method here returns void and reports only through
     * notifyObservers, so observers are the only way a caller learns any result.
     */
    public KeyPresenter(Observer observer) {
        super(observer);
    }

    /**
     * Passes cmd_param unchanged to KeyRepository.getRegister and reports through register_success
     * or register_fail. The repository is created fresh on each call and kept only as a local, so
     * no state carries over from an earlier request.
     */
    @Override
    public void getRegister(String cmd_param) {
        // The anonymous listener is the only path from the repository's reply to the observers. It
        // reads the static event-type constants and calls the enclosing presenter's setChanged and
        // notifyObservers.
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                // The tag states the outcome as a single word and the event type names the
                // request, so an observer can test either one. Both are written onto the same
                // entity object the repository handed to the listener, and that entity is then
                // broadcast.
                resultEntity.setEventTag("success");
                resultEntity.setEventType(register_success);
                // setChanged must run before notifyObservers. Under java.util.Observable
                // semantics, notifyObservers delivers nothing unless the changed flag is set, and
                // it clears the flag afterwards, so each callback sets it again.
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                // The failure path mirrors the success path with the tag "error". An observer that
                // checks only the tag treats a failed request the same way whichever method sent
                // it.
                resultEntity.setEventTag("error");
                resultEntity.setEventType(register_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        // The request starts only after the listener exists, because KeyRepository takes the
        // listener in its constructor. Whether the reply comes before or after this call returns
        // depends on KeyRepository.
        repository.getRegister(cmd_param);

    }
    /**
     * Forwards all sixteen arguments, including the int ckZlfs, to KeyRepository.getAddMain in the
     * same order, with no checks or conversion. It reports through the addMain pair.
     */
    @Override
    public void getAddMain(String edt_search_result, String CheckNo, String MobileNo, String unitPrice, String startDate, String endData, String Duration, String defaultBank, String RentAreaID, String RentAreaName, String ItemID, String ItemName, String HouseID, String AddMobileNo, String AddUserID, int ckZlfs) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(addMain_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(addMain_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        // Fifteen of these arguments are Strings, so swapping any two of them still compiles. The
        // order must match KeyRepository.getAddMain position by position, or values end up in the
        // wrong fields.
        repository.getAddMain(edt_search_result, CheckNo, MobileNo, unitPrice, startDate, endData, Duration, defaultBank, RentAreaID, RentAreaName, ItemID, ItemName, HouseID, AddMobileNo, AddUserID, ckZlfs);
    }
    /**
     * Reports through the kaisuo pair. The arguments go to KeyRepository.getKaiSuoJiLu in the
     * order received: phoneType, lockid, addMobileNo, xiaoQuId.
     */
    @Override
    public void getKaiSuoJiLu(String phoneType, String lockid, String addMobileNo, String xiaoQuId) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(kaisuo_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(kaisuo_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.getKaiSuoJiLu(phoneType,lockid,addMobileNo,xiaoQuId);
    }
    /**
     * Reports through the qixian pair rather than a constant named after the method. time goes
     * first, ahead of lockid, which follows this method's own parameter order.
     */
    @Override
    public void getYouXiaoQi(String time, String lockid, String phoneType, String addMobileNo, String xiaoQuId) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(qixian_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(qixian_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.getYouXiaoQi(time,lockid,phoneType,addMobileNo,xiaoQuId);
    }
    /**
     * Takes the same four parameters in the same order as getJieDong and getShanChu. The three
     * methods differ only in the repository method they call and the event types they set.
     */
    @Override
    public void getDongJie(String lockid, String phoneType, String addMobileNo, String xiaoQuId) {

        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(dongjie_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(dongjie_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        // Arguments are passed as lockid, phoneType, addMobileNo, xiaoQuId. This order differs
        // from getKaiSuoJiLu, where phoneType comes first.
        repository.getDongJie(lockid,phoneType,addMobileNo,xiaoQuId);


    }
    /**
     * Its parameter list matches getDongJie exactly, so an observer can tell the two replies apart
     * only by jiedong versus dongjie in the event type.
     */
    @Override
    public void getJieDong(String lockid, String phoneType, String addMobileNo, String xiaoQuId) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(jiedong_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(jiedong_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.getJieDong(lockid,phoneType,addMobileNo,xiaoQuId);

    }
    /**
     * The only method in this class whose event type depends on an argument. In both callbacks
     * auth chooses between the grant pair and the cancel-grant pair. The repository still receives
     * auth unchanged, along with the other five arguments.
     */
    @Override
    public void getShouQuan(String lockid, String phoneType, String addMobileNo, String auth, String xiaoQuId,String mobileno) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                // auth is read inside the callback, so it must be non-null when the reply arrives,
                // or equals throws there. With auth "1" a success becomes shouquan_success. With
                // "0", or any other string such as "01" or " 1", it becomes
                // shouquan_quxiao_success, because the comparison is exact.
                if(auth.equals("1")) {
                    resultEntity.setEventType(shouquan_success);
                }else
                {
                    resultEntity.setEventType(shouquan_quxiao_success);
                }
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                // The failure branch applies the same exact test. A failed request with auth "1"
                // reports shouquan_fail, and a failed request with any other auth reports
                // shouquan_quxiao_fail.
                if(auth.equals("1")) {
                    resultEntity.setEventType(shouquan_fail);
                }else
                {
                    resultEntity.setEventType(shouquan_quxiao_fail);
                }
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.getShouQuan(lockid,phoneType,addMobileNo,auth,xiaoQuId,mobileno);

    }
    /**
     * Reports through the shanchu pair. The arguments go to KeyRepository.getShanChu in the same
     * order as getDongJie and getJieDong.
     */
    @Override
    public void getShanChu(String lockid, String phoneType, String addMobileNo, String xiaoQuId) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(shanchu_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(shanchu_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.getShanChu(lockid,phoneType,addMobileNo,xiaoQuId);
    }
    /**
     * Forwards six identifiers to KeyRepository.getBeiFei and reports through the beifen pair.
     * registKey and keyCode are passed as given, with no formatting or checks here.
     */
    @Override
    public void getBeiFei(String userID, String keyID, String registKey, String keyCode, String lockKeyId, String xiaoQuId) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(beifen_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(beifen_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.getBeiFei(userID,keyID,registKey,keyCode,lockKeyId,xiaoQuId);
    }
    /**
     * Reports through the jianpanPass pair. RegistKey is the third argument, between userId and
     * xiaoQuId, both here and in the repository call.
     */
    @Override
    public void getJianPanPass(String lockid, String userId, String RegistKey, String xiaoQuId) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(jianpanPass_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(jianpanPass_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.getJianPanPass(lockid,userId,RegistKey,xiaoQuId);
    }
    /**
     * Takes one argument, xiaoquId, and reports through the beifenList pair. Every request is
     * scoped only by that identifier.
     */
    @Override
    public void getBeifeiList(String xiaoquId) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(beifenList_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(beifenList_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.getBeifeiList(xiaoquId);
    }
    /**
     * Sends keyID, userId and xiaoQuId in that order to KeyRepository.getDeleteBeiFen. Replies
     * carry the deleteBeifen pair.
     */
    @Override
    public void getDeleteBeiFen(String keyID, String userId, String xiaoQuId) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(deleteBeifen_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(deleteBeifen_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.getDeleteBeiFen(keyID,userId,xiaoQuId);
    }
    /**
     * Sends keyId, keyValue and xiaoQuId to KeyRepository.getDownKeyBeiFen. Replies carry the
     * downBeifen pair.
     */
    @Override
    public void getDownKeyBeiFen(String keyId, String keyValue, String xiaoQuId) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(downBeifen_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(downBeifen_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.getDownKeyBeiFen(keyId,keyValue,xiaoQuId);
    }
    /**
     * Reports through sendJianPanPass, not jianpanPass, which belongs to getJianPanPass. The seven
     * Strings are forwarded in declared order, with time, keyid and pwd after xiaoQuId.
     */
    @Override
    public void getKeyboardPwd(String lockid, String phoneType, String addMoblieno, String xiaoQuId,String time,String keyid,String pwd) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(sendJianPanPass_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(sendJianPanPass_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.getKeyboardPwd(lockid,phoneType,addMoblieno,xiaoQuId,time,keyid,pwd);
    }
    /**
     * Forwards content and mobile to KeyRepository.getFankui in that order and reports through the
     * fankui pair.
     */
    @Override
    public void getFankui(String content, String mobile) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(fankui_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(fankui_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.getFankui(content,mobile);
    }
    /**
     * Takes no arguments, so every call sends the same request and each reply is labelled with the
     * suoXinXi pair.
     */
    @Override
    public void getSuoXinXi() {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(suoXinXi_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(suoXinXi_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.getSuoXinXi();
    }
    /**
     * Passes the four cjdt values to KeyRepository.getYuYue unchanged and in order, and reports
     * through the yuyue pair.
     */
    @Override
    public void getYuYue(String cjdtSim, String cjdtId, String cjdtMobile, String cjdteuser) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(yuyue_success);

                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(yuyue_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.getYuYue(cjdtSim,cjdtId,cjdtMobile,cjdteuser);
    }
    /**
     * Sends cityName, screenName and tuisongUUID to KeyRepository.getTuiSong and reports through
     * the tuisong pair.
     */
    @Override
    public void getTuiSong(String cityName,String screenName,String tuisongUUID) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(tuisong_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(tuisong_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.getTuiSong(cityName,screenName,tuisongUUID);
    }
    /**
     * Takes only userId and reports through the weidu pair.
     */
    @Override
    public void getWeiDu(String userId ) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(weidu_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(weidu_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.getWeiDu(userId);
    }
    /**
     * Sends xiaoQuId before userId to KeyRepository.getYiDu and reports through the yidu pair.
     */
    @Override
    public void getYiDu(String xiaoQuId, String userId) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(yidu_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(yidu_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.getYiDu(xiaoQuId,userId);
    }
    /**
     * Passes the boolean isKey to KeyRepository.myKey untouched. Replies for true and for false
     * both carry the same mykeys pair, so an observer that needs to know which flag was sent must
     * track it itself.
     */
    @Override
    public void myKey(String mobileno, String xiaoquId, boolean isKey) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(mykeys_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(mykeys_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        // The repository gets mobileno, xiaoquId and isKey in the order this method declares them.
        repository.myKey(mobileno, xiaoquId,isKey);
    }

    /**
     * Reports through isregQuadefen rather than a constant named after the method. map is a String
     * and is handed to KeyRepository.onJudge as is.
     */
    @Override
    public void onJudge(String map) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(isregQuadefen_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(isregQuadefen_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        // No parsing happens here, so whatever format map is in is decided by the caller and
        // KeyRepository.
        repository.onJudge(map);
    }
    /**
     * Forwards the single String map to KeyRepository.regQuadefen and reports through the
     * regQuadefen pair.
     */
    @Override
    public void regQuadefen(String map) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(regQuadefen_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(regQuadefen_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.regQuadefen(map);
    }
    /**
     * Forwards six Strings to KeyRepository.initQuadefen in declared order, from doorId to
     * userAuth, and reports through the initQuadefen pair.
     */
    @Override
    public void initQuadefen(String doorId, String cityId, String mobileUserID, String eUser, String userKey, String userAuth) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(initQuadefen_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(initQuadefen_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.initQuadefen(doorId, cityId, mobileUserID, eUser, userKey,userAuth);
    }

    /**
     * Sends userKey and sCityID to KeyRepository.onRentInfo and reports through the rentInfo pair.
     */
    @Override
    public void onRentInfo(String userKey, String sCityID) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(rentInfo_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(rentInfo_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.onRentInfo(userKey, sCityID);
    }
    /**
     * Forwards the int powerNo together with UserNo and RentAreaNo to KeyRepository.onSetPower
     * with no range check here. It reports through the setPower pair.
     */
    @Override
    public void onSetPower(String UserNo, String RentAreaNo, int powerNo) {
        final KeyRepository repository = new KeyRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(setPower_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(setPower_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.onSetPower(UserNo, RentAreaNo,powerNo);
    }
//用户添加开锁密码
    public void onAddPass(String uuid, String mobile, String validity, String CheckNo, String ThridNo, String user, String cmd) {

        // The only method here that builds a KeyTwoRepository instead of a KeyRepository, and the
        // only one without @Override. It reports through the unprefixed add_pass_success and
        // add_pass_fail values. The listener protocol of tag, type, setChanged and notifyObservers
        // is the same as in the other methods.
        final KeyTwoRepository repository = new KeyTwoRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                    resultEntity.setEventTag("success");
                    resultEntity.setEventType(add_pass_success);
                    setChanged();
                    notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                    resultEntity.setEventTag("error");
                    resultEntity.setEventType(add_pass_fail);
                    setChanged();
                    notifyObservers(resultEntity);
            }
        });
        // All seven Strings go to KeyTwoRepository.onAddPass in declared order, with cmd last. A
        // swap between any two of them still compiles, so the order must match the repository's
        // parameters.
        repository.onAddPass(uuid,mobile,validity,CheckNo,ThridNo,user,cmd);

    }
}
