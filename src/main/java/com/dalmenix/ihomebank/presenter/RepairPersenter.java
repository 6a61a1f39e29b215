/*
 * Turns each repair-related request into a call on a new RepairRepository and passes its outcome
 * on to the observers of this presenter. Every public method follows one pattern: it builds an
 * anonymous ICompleteListener, hands it to a fresh RepairRepository, and forwards its own
 * arguments unchanged to the repository method of the same name. When the listener fires, it
 * stamps the returned ResultEntity with an event tag ("success" or "error") and an event type from
 * one of the constant pairs below, then calls setChanged and notifyObservers. The class has no
 * instance fields, so requests share no state and results are never returned directly; they arrive
 * only as notifications.
 */
package com.dalmenix.ihomebank.presenter;

import com.dalmenix.ihomebank.base.BasePresenter;
import com.dalmenix.ihomebank.base.ICompleteListener;
import com.dalmenix.ihomebank.bean.HouseBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.interfaces.IRepairInterface;
import com.dalmenix.ihomebank.responsitory.RepairRepository;

import java.util.Observer;

/**
 * Function: 维修
 */
public class RepairPersenter extends BasePresenter implements IRepairInterface<HouseBean> {

    /**
     * Event types come in success/fail pairs, one pair per request method; an observer tells which
     * request finished, and how, by comparing the ResultEntity event type with these strings, so
     * every value must stay distinct from all the others.
     */
    public static final String shenQingWeiXiu_success = "_shenQingWeiXiu_success";//申请维修成功
    public static final String shenQingWeiXiu_fail = "_shenQingWeiXiu_fail";//申请维修失败

    /**
     * Reported by weiXiuXinXi.
     */
    public static final String weixiuXinxi_success = "_weixiuXinxi_success";//申请维修信息
    public static final String weixiuXinxi_fail = "_weixiuXinxi_fail";//申请维修信息

    /**
     * Reported by chanKanWeiXiu, so the pair is not named after its method; code waiting for that
     * result must match these strings.
     */
    public static final String weixiuZhuangTai_success = "_weixiuZhuangTai_success";//维修状态
    public static final String weixiuZhuangTai_fail = "_weixiuZhuangTai_fail";//维修状态

    /**
     * Reported by shiFuYiDao.
     */
    public static final String yiDao_success = "_yiDao_success";//到达成功
    public static final String yiDao_fail = "_yiDao_fail";//到达失败

    /**
     * Reported by xiuLiEnd.
     */
    public static final String theEnd_success = "_theEnd_success";//验收成功
    public static final String theEnd_fail = "_theEnd_fail";//验收失败

    /**
     * Reported by xiuLiEndAndPingJia.
     */
    public static final String theEndAndPingJia_success = "_theEndAndPingJia_success";//验收并评价成功
    public static final String theEndAndPingJia_fail = "_theEndAndPingJia_fail";//验收并评价失败

    /**
     * Reported by biaoQian.
     */
    public static final String biaoQian_success = "_biaoQian_success";//标签服务数据成功
    public static final String biaoQian_fail = "_biaoQian_fail";//标签服务数据失败

    /**
     * Reported by xiuGaiMoney.
     */
    public static final String xiugaiMoney_success = "_xiugaiMoney_success";//修改费用成功
    public static final String xiugaiMoney_fail = "_xiugaiMoney_fail";//修改费用失败

    /**
     * Reported by endApply.
     */
    public static final String endAppy_success = "_endAppy_success";//结束维修申请成功
    public static final String endAppy_fail = "_endAppy_fail";//结束维修申请失败

    /**
     * Reported by getWeiXiuDiZhi.
     */
    public static final String dizhi_success = "_dizhi_success";//获取工单地址成功
    public static final String dizhi_fail = "_dizhi_fail";//获取工单地址失败

    /**
     * Reported by ZhongZhiHeTong.
     */
    public static final String zhongzhi_success = "_zhongzhi_success";//中止合同成功
    public static final String zhongzhi_fail = "_zhongzhi_fail";//中止合同失败

    /**
     * Reported by getYanZhengHeTong.
     */
    public static final String yanzheng_success = "_yanzheng_success";//验证合同成功
    public static final String yanzheng_fail = "_yanzheng_fail";//验证合同失败

    /**
     * Reported by P2PQuery.
     */
    public static final String p2p_query_success = "_p2p_query_success";//P2P查询成功
    public static final String p2p_query_fail = "_p2p_query_fail";//P2P查询失败

    /**
     * The observer goes to BasePresenter; every request method here is void, so the notifications
     * sent from the listeners are the only way results reach the caller.
     */
    public RepairPersenter(Observer observer) {
        super(observer);
    }

    /**
     * The eleven values are forwarded in the same order; since every parameter is a String,
     * swapping two arguments still compiles, so this order must stay matched with the repository
     * method's.
     */
    @Override
    public void shenQingWeiXiu(String uid, String type, String time, String money, String weixiuneir, String relation, String phone, String baodao_time, String tt_title, String address, String imgpic) {
        // Each request gets its own repository bound to its own listener, so the listener knows
        // which event pair to use without any shared state.
        new RepairRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity object) {
                // The tag gives the coarse outcome, and the event type set next ties it to this
                // particular request.
                object.setEventTag("success");
                object.setEventType(shenQingWeiXiu_success);

                // setChanged must come first: with java.util.Observable semantics, notifyObservers
                // does nothing unless the changed flag is set, and it clears the flag afterwards.
                setChanged();
                notifyObservers(object);
            }

            @Override
            public void failure(ResultEntity object) {
                // Failures travel through the same notifyObservers channel as successes, so an
                // observer has to check the tag or type instead of assuming success.
                object.setEventTag("error");
                object.setEventType(shenQingWeiXiu_fail);

                setChanged();
                notifyObservers(object);
            }
        }).shenQingWeiXiu(uid, type, time, money, weixiuneir, relation, phone, baodao_time, tt_title, address, imgpic);
    }

    /**
     * Takes only an id and reports with the weixiuXinxi pair.
     */
    @Override
    public void weiXiuXinXi(String id) {
        new RepairRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity object) {
                object.setEventTag("success");
                object.setEventType(weixiuXinxi_success);

                setChanged();
                notifyObservers(object);
            }

            @Override
            public void failure(ResultEntity object) {
                object.setEventTag("error");
                object.setEventType(weixiuXinxi_fail);

                setChanged();
                notifyObservers(object);
            }
        }).weiXiuXinXi(id);
    }

    /**
     * Sends both ids but reports with the weixiuZhuangTai pair.
     */
    @Override
    public void chanKanWeiXiu(String id, String houseId) {
        new RepairRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity object) {
                object.setEventTag("success");
                object.setEventType(weixiuZhuangTai_success);

                setChanged();
                notifyObservers(object);
            }

            @Override
            public void failure(ResultEntity object) {
                object.setEventTag("error");
                object.setEventType(weixiuZhuangTai_fail);

                setChanged();
                notifyObservers(object);
            }
        }).chanKanWeiXiu(id, houseId);
    }

    /**
     * Takes only an id; the outcome comes back with the yiDao pair.
     */
    @Override
    public void shiFuYiDao(String id) {
        new RepairRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity object) {
                object.setEventTag("success");
                object.setEventType(yiDao_success);

                setChanged();
                notifyObservers(object);
            }

            @Override
            public void failure(ResultEntity object) {
                object.setEventTag("error");
                object.setEventType(yiDao_fail);

                setChanged();
                notifyObservers(object);
            }
        }).shiFuYiDao(id);
    }

    /**
     * encInfo is passed through exactly as received; no encoding or check happens here.
     */
    @Override
    public void xiuLiEnd(String id, String encInfo) {
        new RepairRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity object) {
                object.setEventTag("success");
                object.setEventType(theEnd_success);

                setChanged();
                notifyObservers(object);
            }

            @Override
            public void failure(ResultEntity object) {
                object.setEventTag("error");
                object.setEventType(theEnd_fail);

                setChanged();
                notifyObservers(object);
            }
        }).xiuLiEnd(id, encInfo);
    }

    /**
     * star and house_id are forwarded unchanged; no range check on star is made here, so any value
     * reaches the repository.
     */
    @Override
    public void xiuLiEndAndPingJia(String id, String star, String house_id) {
        new RepairRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity object) {
                object.setEventTag("success");
                object.setEventType(theEndAndPingJia_success);

                setChanged();
                notifyObservers(object);
            }

            @Override
            public void failure(ResultEntity object) {
                object.setEventTag("error");
                object.setEventType(theEndAndPingJia_fail);

                setChanged();
                notifyObservers(object);
            }
        }).xiuLiEndAndPingJia(id, star, house_id);
    }

    /**
     * The only request without arguments; what comes back depends on the repository call alone.
     */
    @Override
    public void biaoQian() {
        new RepairRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity object) {
                object.setEventTag("success");
                object.setEventType(biaoQian_success);

                setChanged();
                notifyObservers(object);
            }

            @Override
            public void failure(ResultEntity object) {
                object.setEventTag("error");
                object.setEventType(biaoQian_fail);

                setChanged();
                notifyObservers(object);
            }
        }).biaoQian();
    }

    /**
     * money, starTime and endTime go through as raw strings, with no parsing or ordering check
     * between the two times here.
     */
    @Override
    public void xiuGaiMoney(String id, String money, String starTime, String endTime) {
        new RepairRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity object) {
                object.setEventTag("success");
                object.setEventType(xiugaiMoney_success);

                setChanged();
                notifyObservers(object);
            }

            @Override
            public void failure(ResultEntity object) {
                object.setEventTag("error");
                object.setEventType(xiugaiMoney_fail);

                setChanged();
                notifyObservers(object);
            }
        }).xiuGaiMoney(id, money, starTime, endTime);
    }

    /**
     * Sends the id together with a money value and reports with the endAppy pair.
     */
    @Override
    public void endApply(String id,String money) {
        new RepairRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity object) {
                object.setEventTag("success");
                object.setEventType(endAppy_success);

                setChanged();
                notifyObservers(object);
            }

            @Override
            public void failure(ResultEntity object) {
                object.setEventTag("error");
                object.setEventType(endAppy_fail);

                setChanged();
                notifyObservers(object);
            }
        }).endApply(id,money);
    }

    /**
     * Looks up by phone rather than by id, unlike most requests here.
     */
    @Override
    public void getWeiXiuDiZhi(String phone) {
        new RepairRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity object) {
                object.setEventTag("success");
                object.setEventType(dizhi_success);

                setChanged();
                notifyObservers(object);
            }

            @Override
            public void failure(ResultEntity object) {
                object.setEventTag("error");
                object.setEventType(dizhi_fail);

                setChanged();
                notifyObservers(object);
            }
        }).getWeiXiuDiZhi(phone);
    }

    /**
     * pwd goes straight into the repository call; no field here keeps it.
     */
    @Override
    public void ZhongZhiHeTong(String id, String pwd, String housId) {

        new RepairRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity object) {
                object.setEventTag("success");
                object.setEventType(zhongzhi_success);

                setChanged();
                notifyObservers(object);
            }

            @Override
            public void failure(ResultEntity object) {
                object.setEventTag("error");
                object.setEventType(zhongzhi_fail);

                setChanged();
                notifyObservers(object);
            }
        }).ZhongZhiHeTong(id, pwd, housId);
    }

    /**
     * Shares its four-parameter list with P2PQuery; only the repository method and the yanzheng
     * pair set them apart.
     */
    @Override
    public void getYanZhengHeTong(String uid, String admId, String type, String code) {
        new RepairRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity object) {
                object.setEventTag("success");
                object.setEventType(yanzheng_success);

                setChanged();
                notifyObservers(object);
            }

            @Override
            public void failure(ResultEntity object) {
                object.setEventTag("error");
                object.setEventType(yanzheng_fail);

                setChanged();
                notifyObservers(object);
            }
        }).getYanZhengHeTong(uid, admId, type, code);
    }

    /**
     * Same arguments as getYanZhengHeTong; an observer tells the two results apart only by the
     * p2p_query event types.
     */
    @Override
    public void P2PQuery(String uid, String admId, String type, String code) {
        new RepairRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity object) {
                object.setEventTag("success");
                object.setEventType(p2p_query_success);

                setChanged();
                notifyObservers(object);
            }

            @Override
            public void failure(ResultEntity object) {
                object.setEventTag("error");
                object.setEventType(p2p_query_fail);

                setChanged();
                notifyObservers(object);
            }
        }).P2PQuery(uid, admId, type, code);
    }
}
