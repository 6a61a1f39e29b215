/*
 * Sends house-related requests to a repository and reports each outcome to observers as a tagged
 * ResultEntity. Each implemented method creates its own HouseRepository with an anonymous
 * ICompleteListener and calls the repository method of the same name, passing the arguments
 * through unchanged. The presenter keeps no per-request state. When a callback fires, it marks the
 * entity as "success" or "error", sets its event type from one of the paired constants below,
 * marks the presenter changed and notifies observers. Observers can tell requests apart only by
 * comparing that event type with these constants.
 */
package com.dalmenix.ihomebank.presenter;

import com.dalmenix.ihomebank.base.BasePresenter;
import com.dalmenix.ihomebank.base.ICompleteListener;
import com.dalmenix.ihomebank.bean.HouseBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.interfaces.IHouseInterface;
import com.dalmenix.ihomebank.responsitory.HouseRepository;

import java.util.Observer;

/**
 * 房子相关P类
 */
public class HousePresenter extends BasePresenter implements IHouseInterface<HouseBean> {

    /**
     * The constants come in success/fail pairs, one pair per request, and observers dispatch on
     * them. Each value therefore has to stay different from every other event type an observer may
     * receive. Values in this first group are a bare underscore-prefixed suffix, unlike the
     * class-name-prefixed group further down.
     */
    public static final String fangYuanRenZheng_success = "_FangYuanRenZheng_success";     //租客认证房源
    public static final String fangYuanRenZheng_fail = "_FangYuanRenZheng_fail";
    public static final String houseZiDian_success = "_houseZiDian_success";               //房子信息 字典
    public static final String houseZiDian_fail = "_houseZiDian_fail";
    /**
     * The qianYueGuanLi and qianYueGuanLiOne pairs both serve the single qianYueGuanLi request.
     * The type argument of that call decides which pair is used.
     */
    public static final String qianYueGuanLi_success = "_QianYueGuanLi_success";          //签约管理 sort为0
    public static final String qianYueGuanLi_fail = "_QianYueGuanLi_fail";
    public static final String qianYueGuanLiOne_success = "_QianYueGuanLiOne_success";    //签约管理 sort不为0
    public static final String qianYueGuanLiOne_fail = "_QianYueGuanLiOne_fail";
    public static final String getZuKe_success = "_GetZuKe_success";     //获取租客
    public static final String getZuKe_fail = "_GetZuKe_fail";
    public static final String xuanZuKe_success = "_XuanZuKe_success";            //选择or拒绝租客
    public static final String xuanZuKe_fail = "_XuanZuKe_fail";
    /**
     * Sent by getQiuZu, not by a method named after the constant.
     */
    public static final String woDeQiuZu_success = "_woDeQiuZu_success";                      //我的求租
    public static final String woDeQiuZu_fail = "_woDeQiuZu_fail";
    /**
     * Sent only by getHouseArea. getAreaByCityCode reports through the queryHouseArea pair
     * instead.
     */
    public static final String getArea_success = "_getArea_success";        //获取房子区域
    public static final String getArea_fail = "_getArea_fail";
    public static final String yuyueList_success = "_yuyueList_success";   //获取预约看房列表
    public static final String yuyueList_fail = "_yuyueList_fail";
    public static final String fangkedetail_success = "_fangkedetail_success"; //预约看房详情
    public static final String fangkedetail_fail = "_fangkedetail_fail";
    public static final String tongguokanfang_success = "_tongguokanfang_success"; //通过预约看房
    public static final String tongguokanfang_fail = "_tongguokanfang_fail";
    public static final String verifyApply_success = "_verifyApply_success";       //房源认证申请
    public static final String verifyApply_fail = "_verifyApply_fail";
    public static final String houseEdit_success = "_houseEdit_success";          //编辑房源
    public static final String houseEdit_fail = "_houseEdit_fail";
    public static final String verifyHomeList_success = "_verifyHomeList_success";  //房源认证申请列表
    public static final String verifyHomeList_fail = "_verifyHomeList_fail";
    /**
     * From here on the fields are not final. The callbacks and the observers both read the current
     * field value each time, so assigning a new value changes which events match.
     */
    public static String queryRedDot_success = "_QueryRedDot_success";  //红点
    public static String queryRedDot_fail = "_QueryRedDot_fail";
    public static String cancelContract_success = "_CancelContract_success";  //取消合同
    public static String cancelContract_fail = "_CancelContract_fail";
    public static String remindOverdue_success = "_RemindOverdue_success";      //提醒逾期
    public static String remindOverdue_fail = "_RemindOverdue_fail";
    public static String deleteHouse_success = "_DeleteHouse_success";  //删除房子
    public static String deleteHouse_fail = "_DeleteHouse_fail";
    /**
     * Sent by refreshHouse. Keep the field name as spelled, because observers refer to it by that
     * name.
     */
    public static String refrshHouse_success = "_RefrshHouse_success";  //刷新房子
    public static String refrshHouse_fail = "_RefrshHouse_fail";
    public static String hotTag_success = "_HotTag_success";      //热门区域
    public static String hotTag_fail = "_HotTag_fail";
    public static String houseDetail_success = "_HouseDetail_fail";   //房子详情
    public static String houseDetail_fail = "_HouseDetail_success";
    /**
     * Sent by getMyRentHouse.
     */
    public static String woDeFangYuan_success = "_WoDeFangYuan_success";   //已租房源
    public static String woDeFangYuan_fail = "_WoDeFangYuan_fail";
    public static String xiaJia_success = "_XiaJia_success";   //下架房源
    public static String xiaJia_fail = "_XiaJia_fail";
    public static String shangJia_success = "_ShangJia_success";   //上架房源
    public static String shangJia_fail = "_ShangJia_fail";
    /**
     * The class-name prefix keeps these values apart from other presenters' events with the same
     * suffix. For example, collection_success is
     * "com.dalmenix.ihomebank.presenter.HousePresenter_Collection_success". Renaming or moving the
     * class changes every value in this group, so observers must compare against the fields and
     * not against literal text.
     */
    public static final String collection_success = HousePresenter.class.getName() + "_Collection_success";//收藏
    /**
     * Sent from collection's failure callback. Like the rest of this group, its value starts with
     * the fully qualified class name.
     */
    public static final String collection_fail = HousePresenter.class.getName() + "_Collection_fail";
    public static final String queryHouse_success = HousePresenter.class.getName() + "_QueryHouse_success";//查询房源
    public static final String queryHouse_fail = HousePresenter.class.getName() + "_QuryHouse_fail";
    /**
     * Used by getAreaByCityCode, kept apart from getArea_success, which getHouseArea sends.
     */
    public static final String queryHouseArea_success = HousePresenter.class.getName() + "_QueryHouseArea_success";//查询房源 区域数据
    public static final String queryHouseArea_fail = HousePresenter.class.getName() + "_QuryHouseArea_fail";
    public static final String qianYueShenQing_success = HousePresenter.class.getName() + "_QianYueShenQing_success";//签约申请
    public static final String qianYueShenQing_fail = HousePresenter.class.getName() + "_QianYueShenQing_fail";
    public static final String yuYueKanFang_success = HousePresenter.class.getName() + "_YuYueKanFang_success";//预约看房
    public static final String yuYueKanFang_fail = HousePresenter.class.getName() + "_YuYueKanFang_fail";
    public static final String quyuLieBiao_success = HousePresenter.class.getName() + "_QuyuLieBiao_success";//取地区列表
    public static final String quyuLieBiao_fail = HousePresenter.class.getName() + "_QuyuLieBiao_fail";
    /**
     * Sent by getWoDeFaBu with the user's published list as the entity's payload, if the request
     * succeeds.
     */
    public static final String woDeFaBuList_success = HousePresenter.class.getName() + "_WoDeFaBuList_success";//我的发布列表
    public static final String woDeFaBuList_fail = HousePresenter.class.getName() + "_WoDeFaBuList_fail";
    /**
     * Separate from the quyuLieBiao pair, so an observer can tell a getQuyuLieBiao02 result from a
     * getQuyuLieBiao result even though both calls take only a provinceCode.
     */
    public static final String quyuLieBiao02_success = HousePresenter.class.getName() + "_QuyuLieBiao02_success";//取地区列表02
    public static final String quyuLieBiao02_fail = HousePresenter.class.getName() + "_QuyuLieBiao02_fail";

    /**
     * The observer is handed to BasePresenter. Every callback below reaches observers through
     * notifyObservers, so results are only seen in the observer and never as a return value.
     */
    public HousePresenter(Observer observer) {
        super(observer);
    }

    /**
     * Passes id, userId, identity and the int type to HouseRepository.collection in that order.
     * The method returns nothing, and the outcome arrives later through the listener as
     * collection_success or collection_fail.
     */
    @Override
    public void collection(final String id, String userId, final String identity, final int type) {
        // Each call builds a fresh repository and listener, so concurrent requests never share
        // callback objects. The anonymous listener captures this presenter in order to call
        // setChanged and notifyObservers on it.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                // The tag gives the coarse outcome and the event type names the request. An
                // observer needs the type to tell, for example, a failed collection from a failed
                // queryHouse, since both carry "error".
                entity.setEventTag("success");
                entity.setEventType(collection_success);
                // setChanged has to run right before notifyObservers. In the java.util.Observable
                // pattern, notifyObservers does nothing unless the changed flag is set, and it
                // clears the flag after notifying, so dropping this line silently suppresses the
                // event.
                setChanged();
                // The same ResultEntity the repository supplied is passed on after being changed
                // in place. Observers see the repository's payload plus the tag and type set just
                // above.
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                // The failure path mirrors success with the tag "error" and the matching _fail
                // constant. Any other content of the entity is whatever the repository supplied.
                entity.setEventTag("error");
                entity.setEventType(collection_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).collection(id, userId, identity, type);
    }

    /**
     * Forwards sixteen string arguments by position to HouseRepository.queryHouse: five region
     * codes, house type and name, min and max price, orientation, lease mode, page and four extra
     * slots. Every parameter is a String, so swapping two, such as minPrice and maxPrice, still
     * compiles but sends the wrong query.
     */
    @Override
    public void queryHouse(String provinceCode, String cityCode, String districtCode, String townCode, String villageCode, String houseType, String houseName, String minPrice, String maxPrice, String houseOrientation, String leaseMode, String page, String extra1, String extra2, String extra3, String extra4) {
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(queryHouse_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(queryHouse_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).queryHouse(provinceCode, cityCode, districtCode, townCode, villageCode, houseType, houseName, minPrice, maxPrice, houseOrientation, leaseMode, page, extra1, extra2, extra3, extra4);
    }

    /**
     * @param provinceCode
     */
    @Override
    public void getAreaByCityCode(String provinceCode) {
        // The single provinceCode argument goes unchanged to HouseRepository.getAreaByCityCode.
        // Results come back as queryHouseArea_success or queryHouseArea_fail.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(queryHouseArea_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(queryHouseArea_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).getAreaByCityCode(provinceCode);
    }

    /**
     * 获取房子详情
     *
     * @param houseId 房子id
     */
    @Override
    public void queryHouseDetail(String houseId, String userId) {
        // Forwards houseId and userId in that order. Results are reported through the houseDetail
        // pair, and observers must compare against those fields.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(houseDetail_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(houseDetail_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).queryHouseDetail(houseId, userId);
    }

    @Override
    public void shenQingQianYue(String houseId, String userId, String startTime, String endTime, String money, String sign, String name, String phone) {
        // All eight strings, including startTime, endTime and money, are passed on as given. This
        // presenter does no parsing or checks, so a malformed date or amount only shows up as
        // whatever the repository reports back.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(qianYueShenQing_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(qianYueShenQing_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).shenQingQianYue(houseId, userId, startTime, endTime, money, sign, name, phone);
    }

    @Override
    public void yuYueKanFang(String houseId, String userId, String date, String point, String name, String phone) {
        // Forwards houseId, userId, date, point, name and phone in that order. The result uses the
        // class-name-prefixed yuYueKanFang pair, so observers must match the full field value.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(yuYueKanFang_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(yuYueKanFang_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).yuYueKanFang(houseId, userId, date, point, name, phone);
    }

    @Override
    public void getWoDeFaBu(String userId) {
        // Only userId is needed. The listener reports the outcome with the woDeFaBuList pair.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(woDeFaBuList_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(woDeFaBuList_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).getWoDeFaBu(userId);
    }

    @Override
    public void xiajia(String packageId, String userId) {
        // xiajia and shangjia take the same arguments in the same order (packageId, then userId).
        // Only their distinct event types let an observer tell which of the two completed.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(xiaJia_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(xiaJia_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).xiajia(packageId, userId);
    }

    @Override
    public void shangjia(String packageId, String userId) {
        // Mirrors xiajia with the shangJia pair. Sending both for the same package produces two
        // independent events, each with its own repository.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(shangJia_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(shangJia_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).shangjia(packageId, userId);
    }

    @Override
    public void getQuyuLieBiao(String provinceCode) {
        // Forwards provinceCode to HouseRepository.getQuyuLieBiao and reports with the quyuLieBiao
        // pair.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(quyuLieBiao_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(quyuLieBiao_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).getQuyuLieBiao(provinceCode);
    }

    @Override
    public void getQuyuLieBiao02(String provinceCode) {
        // Same shape as getQuyuLieBiao but calls getQuyuLieBiao02 and reports with the
        // quyuLieBiao02 pair.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(quyuLieBiao02_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(quyuLieBiao02_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).getQuyuLieBiao02(provinceCode);
    }

    @Override
    public void xuanZuKe(String houseId, String userId, String tenantId, String type) {
        // houseId, userId, tenantId and type are forwarded in that order. Here the String type is
        // not inspected, unlike in qianYueGuanLi, so both outcomes use the single xuanZuKe pair.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(xuanZuKe_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(xuanZuKe_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).xuanZuKe(houseId, userId, tenantId, type);
    }

    @Override
    public void getZuKeList(String packageId) {
        // Looks up by packageId and reports with the getZuKe pair.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(getZuKe_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(getZuKe_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).getZuKeList(packageId);
    }

    @Override
    public void fangYuanRenZheng(String userId, String phone, String name, String packageId) {
        // The argument order is userId, phone, name, packageId, unlike verifyApply, which puts
        // packageId second. Each is forwarded exactly in its own order.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(fangYuanRenZheng_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(fangYuanRenZheng_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).fangYuanRenZheng(userId, phone, name, packageId);
    }

    /**
     * 租客 获取已租房源
     *
     * @param userId
     */
    @Override
    public void getMyRentHouse(String userId) {
        // Forwards userId and reports with the woDeFangYuan pair.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(woDeFangYuan_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(woDeFangYuan_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).getMyRentHouse(userId);
    }

    @Override
    public void houseZiDian(String cityCode) {
        // Forwards cityCode and reports with the houseZiDian pair.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(houseZiDian_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(houseZiDian_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).houseZiDian(cityCode);
    }

    /**
     * 签约管理，type 为 "0" 与其它值时分别发出不同事件
     */
    @Override
    public void qianYueGuanLi(final String userId, final String type) {
        // The listener captures type, and both callbacks use it to choose the event family: "0"
        // selects qianYueGuanLi_*, and any other value, such as "1" or " 0" with a space, selects
        // qianYueGuanLiOne_*. The test is type.equals("0"), so a null type throws
        // NullPointerException inside the callback, before setChanged, and no event is sent for
        // that request.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                // For example, qianYueGuanLi(u, "0") succeeding yields "_QianYueGuanLi_success",
                // while qianYueGuanLi(u, "2") yields "_QianYueGuanLiOne_success".
                if (type.equals("0")) {
                    entity.setEventType(qianYueGuanLi_success);
                } else {
                    entity.setEventType(qianYueGuanLiOne_success);
                }

                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                // The failure path repeats the same test, so a request's success and its failure
                // always land in the same family: "0" pairs with qianYueGuanLi_fail, anything else
                // with qianYueGuanLiOne_fail.
                if (type.equals("0")) {
                    entity.setEventType(qianYueGuanLi_fail);
                } else {
                    entity.setEventType(qianYueGuanLiOne_fail);
                }
                setChanged();
                notifyObservers(entity);
            }
        }).qianYueGuanLi(userId, type);
    }

    @Override
    public void getQiuZu(String userId) {
        // Forwards userId to HouseRepository.getQiuZu and reports with the woDeQiuZu pair.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(woDeQiuZu_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(woDeQiuZu_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).getQiuZu(userId);
    }

    /**
     * @param code
     */
    @Override
    public void getHotTag(String code) {
        // code is passed unchanged. The outcome uses the hotTag pair.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(hotTag_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(hotTag_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).getHotTag(code);
    }

    /**
     * @param packageId
     * @param userId
     */
    @Override
    public void refreshHouse(String packageId, String userId) {
        // Forwards packageId then userId and reports with the refrshHouse pair.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(refrshHouse_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(refrshHouse_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).refreshHouse(packageId, userId);
    }

    /**
     * @param userId
     */
    @Override
    public void yuyuekanfangList(String userId) {
        // Lists by userId and reports with the yuyueList pair.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(yuyueList_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(yuyueList_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).yuyuekanfangList(userId);
    }

    /**
     *
     * @param yuYueKanFangId
     * @param userId
     * @param reservationId
     */
    @Override
    public void tongGuoYuYueKanFang(String yuYueKanFangId, String userId, String reservationId) {
        // Three identifiers are forwarded in the order yuYueKanFangId, userId, reservationId. All
        // are strings, so the order matters.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(tongguokanfang_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(tongguokanfang_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).tongGuoYuYueKanFang(yuYueKanFangId, userId, reservationId);
    }

    /**
     *
     * @param yuYueId
     */
    @Override
    public void getFangKeXiangQing(String yuYueId) {
        // One identifier in, with results reported through the fangkedetail pair.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(fangkedetail_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(fangkedetail_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).getFangKeXiangQing(yuYueId);
    }

    /**
     *
     * @param province
     * @param city
     * @param district
     * @param house
     */
    @Override
    public void getHouseArea(String province, String city, String district, String house) {
        // province, city, district and house are passed positionally and reported with
        // getArea_success or getArea_fail, the pair not used by getAreaByCityCode.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(getArea_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(getArea_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).getHouseArea(province, city, district, house);
    }

    /**
     *
     *编辑房源
     * @param json
     * @param packageId
     */
    @Override
    public void houseEdit(String json, String packageId) {

        // json is forwarded as an opaque string together with packageId. The presenter does not
        // parse or validate it, so content errors surface only through the houseEdit_fail event.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(houseEdit_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(houseEdit_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).houseEdit(json, packageId);
    }

    /**
     *
     * @param userId
     * @param packageId
     * @param name
     * @param idCard
     * @param phone
     * @param remarks
     */
    @Override
    public void verifyApply(String userId, String packageId, String name, String idCard, String phone, String remarks) {
        // Six strings, from userId to remarks, go through in order and are reported with the
        // verifyApply pair.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(verifyApply_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(verifyApply_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).verifyApply(userId, packageId, name, idCard, phone, remarks);
    }

    /**
     *
     * @param code
     * @param packageId
     */
    @Override
    public void deleteHouse(String code, String packageId) {
        // code comes before packageId in both this signature and the repository call. Results use
        // the deleteHouse pair.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(deleteHouse_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(deleteHouse_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).deleteHouse(code, packageId);
    }

    @Override
    public void getHouseAdd(String userId, String name, String address, int price, String province, String city, int roomCount, int hallCount, String district,
            int arrearageCount, int rentType, String openingBank, String accountName, String bankAccount, String houseProperty) {

    }

    /**
     *
     * @param userId
     * @param collectHouse
     */
    @Override
    public void queryRedDot(String userId, String collectHouse) {
        // userId and collectHouse are forwarded and reported with the queryRedDot pair.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(queryRedDot_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(queryRedDot_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).queryRedDot(userId, collectHouse);
    }

    /**
     * @param packageId
     * @param userId
     */
    @Override
    public void cancleContract(String packageId, String userId) {
        // Calls HouseRepository.cancleContract, spelled as in the interface, while the event
        // constants are spelled cancelContract.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(cancelContract_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(cancelContract_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).cancleContract(packageId, userId);
    }

    /**
     *
     * @param userId
     */
    @Override
    public void remindOverdue(String userId) {
        // Takes only userId and reports through the remindOverdue pair.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(remindOverdue_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(remindOverdue_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).remindOverdue(userId);
    }

    /**
     *
     * @param userId
     * @param status
     */
    @Override
    public void getVerifyRoomList(String userId, String status) {
        // userId and status are passed as strings without interpretation, and results are reported
        // with the verifyHomeList pair.
        new HouseRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(verifyHomeList_success);
                setChanged();
                notifyObservers(entity);
            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(verifyHomeList_fail);
                setChanged();
                notifyObservers(entity);
            }
        }).getVerifyRoomList(userId, status);
    }
}
