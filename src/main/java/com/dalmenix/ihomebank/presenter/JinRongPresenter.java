/*
 * Turns each finance request from the view layer into a call on a fresh JinRongRepository and
 * reports the outcome to observers. Every request method takes the same path: it builds a
 * repository around an anonymous ICompleteListener, forwards its own arguments unchanged, and
 * leaves the rest to that listener. On success the listener stamps the ResultEntity with tag
 * "success" and the method's own *_success event type. On failure it stamps "error" and the
 * matching *_fail type. Either way it sets the changed flag and hands that same result object to
 * notifyObservers, so observers tell requests apart only by the event type string.
 */
package com.dalmenix.ihomebank.presenter;

import com.dalmenix.ihomebank.base.BasePresenter;
import com.dalmenix.ihomebank.base.ICompleteListener;
import com.dalmenix.ihomebank.bean.JinRongBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.interfaces.IJinRong;
import com.dalmenix.ihomebank.responsitory.JinRongRepository;

import java.util.Observer;

/**
 * Keeps no per-request fields, only the event type constants, so separate calls share no state
 * inside this class beyond what the base presenter holds.
 */
public class JinRongPresenter extends BasePresenter implements IJinRong<JinRongBean>{
    /**
     * The observer goes straight to the base constructor, and nothing else is done with it here.
     * Whatever links it to notifyObservers is set up in BasePresenter.
     */
    public JinRongPresenter(Observer observer) {
        super(observer);
    }
    /**
     * Success event types, one constant per request method in this class, each used by exactly one
     * success callback. Observers compare against these exact strings, so changing a value means
     * changing every observer that matches on it.
     */
    public static final String p2p_query_success = "_p2p_query_success";
    public static final String p2p_query02_success = "_p2p_query02_success";
    public static final String tou_zi_xq_success = "_tou_zi_xq_success";
    public static final String indexJinRong_success = "_indexJinRong_success";
    public static final String my_tou_zi_success = "_my_tou_zi_success";
    public static final String tou_zi_goumai_success = "_tou_zi_goumai_success";
    public static final String zjb_shouye_success = "_zjb_shouye_success";
    public static final String touzi_jilu_success = "_touzi_jilu_success";
    public static final String huan_kuan_success = "_huan_kuan_success";
    public static final String huikuan_success = "_huikuan_success";
    public static final String tongxunlu_success = "_tongxunlu_success";
    public static final String zhuan_ru_success = "_zhuan_ru_success";
    public static final String zhuan_chu_success = "_zhuan_chu_success";
    public static final String financial_xq_success = "_financial_xq_success";
    public static final String currentJieKuan_success = "_currentJieKuan_success";
    public static final String jiekuanHistory_success = "_jiekuanHistory_success";
    public static final String huanKuanDetail_success = "_huanKuanDetail_success";
    public static final String sendJinRongPay_success = "_sendJinRongPay_success";
    /**
     * Holds the same string as huikuan_success. An observer matching on the string alone therefore
     * treats a successful fabuZhuangRang and a successful onHuiKuan as the same event.
     */
    public static final String zhuanrang_success = "_huikuan_success";

    /**
     * Failure event types, paired one to one with the success constants above. Each is used only
     * in the failure callback of the same method.
     */
    public static final String p2p_query_fail = "_p2p_query_fail";
    public static final String p2p_query02_fail = "_p2p_query02_fail";
    public static final String tou_zi_xq_fail = "_tou_zi_xq_fail";
    public static final String indexJinRong_fail = "_indexJinRong_fail";
    public static final String my_tou_zi_fail = "_my_tou_zi_fail";
    public static final String tou_zi_goumai_fail = "_tou_zi_goumai_fail";
    public static final String zjb_shouye_fail = "_zjb_shouye_fail";
    public static final String touzi_jilu_fail = "_touzi_jilu_fail";
    public static final String huan_kuan_fail = "_huan_kuan_fail";
    public static final String huikuan_fail = "_huikuan_fail";
    public static final String tongxunlu_fail = "_tongxunlu_fail";
    public static final String zhuan_ru_fail = "_zhuan_ru_fail";
    public static final String zhuan_chu_fail = "_zhuan_chu_fail";
    public static final String financial_xq_fail = "_financial_xq_fail";
    public static final String currentJieKuan_fail = "_currentJieKuan_fail";
    public static final String jiekuanHistory_fail = "_jiekuanHistory_fail";
    public static final String huanKuanDetail_fail = "_huanKuanDetail_fail";
    public static final String sendJinRongPay_fail = "_sendJinRongPay_fail";
    /**
     * Holds the same string as huikuan_fail, so failures of fabuZhuangRang and onHuiKuan also
     * share one event type.
     */
    public static final String zhuanrang_fail = "_huikuan_fail";
    @Override
    public void listP2p(String status, String type, String page, String pageSize, String keyword) {
        // A new repository and listener are built on every call. Two overlapping listP2p calls
        // each report on their own, and nothing here cancels, merges or orders them.
        JinRongRepository  repository=new JinRongRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                // The repository's own ResultEntity is relabelled in place and passed on as is.
                // Whatever payload the repository put in it reaches the observer unchanged.
                result.setEventTag("success");
                result.setEventType(p2p_query_success);
                // In the java.util.Observable model that this class's Observer wiring follows,
                // notifyObservers sends nothing unless the changed flag is set first. Dropping
                // this call would silently stop every notification.
                setChanged();
                // The qualifier sends the call to the enclosing presenter rather than to the
                // anonymous listener object.
                JinRongPresenter.this.notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                // Failures reach the same observers as successes. Observers must check the "error"
                // tag or the *_fail type before reading the result as data.
                result.setEventTag("error");
                result.setEventType(p2p_query_fail);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }
        });
        // All five strings go to the repository in the order received. Empty or null values are
        // not checked here.
        repository.listP2p( status,  type,  page,  pageSize,  keyword);
    }

    @Override
    public void listP2p02(String status, String type, String page, String pageSize, String keyword) {
        // Same flow and parameters as listP2p. Only the repository method and the _p2p_query02
        // event types differ, and those types are what let one observer keep the two lists apart.
        JinRongRepository  repository=new JinRongRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(p2p_query02_success);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(p2p_query02_fail);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }
        });
        repository.listP2p02( status,  type,  page,  pageSize,  keyword);
    }

    @Override
    public void detailP2p(String id) {
        // Reports under the tou_zi_xq types. The id is forwarded without any check.
        JinRongRepository  repository=new JinRongRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(tou_zi_xq_success);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(tou_zi_xq_fail);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }
        });
        repository.detailP2p( id);
    }

    @Override
    public void indexJinRong(String userId) {
        // Takes only the user id and reports under the indexJinRong types.
        JinRongRepository  repository=new JinRongRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(indexJinRong_success);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(indexJinRong_fail);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }
        });
        repository.indexJinRong( userId);
    }

    @Override
    public void onMyTouZhi(String userId, String token, String page, String pageSize) {
        // A paged request that also forwards a token. Page and pageSize stay strings, so any
        // number parsing happens in the repository or beyond.
        JinRongRepository  repository=new JinRongRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(my_tou_zi_success);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(my_tou_zi_fail);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }
        });
        repository.onMyTouZhi( userId,  token,  page,  pageSize);
    }

    @Override
    public void myGoumai(String userId, String productId, String amount) {
        // The amount is forwarded as the caller's string with no parsing or range check. A
        // malformed value can only come back as a failure result from the repository side.
        JinRongRepository  repository=new JinRongRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(tou_zi_goumai_success);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(tou_zi_goumai_fail);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }
        });
        repository.myGoumai(userId,  productId,  amount);
    }

    @Override
    public void zjbShouYe(String userId) {
        // Takes only the user id and reports under the zjb_shouye types.
        JinRongRepository  repository=new JinRongRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(zjb_shouye_success);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(zjb_shouye_fail);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }
        });
        repository.zjbShouYe(userId);
    }

    @Override
    public void touZiJiLu(String userId) {
        // Takes only the user id, unlike the paged onMyTouZhi, and reports under the touzi_jilu
        // types.
        JinRongRepository  repository=new JinRongRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(touzi_jilu_success);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(touzi_jilu_fail);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }
        });
        repository.touZiJiLu(userId);
    }

    @Override
    public void onBenJinLiXi(String userId, String token, String loanId, String amount, String payPwd, String remark) {
        // Passes the pay password, amount and remark through untouched. The outcome is reported
        // under the huan_kuan types.
        JinRongRepository  repository=new JinRongRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(huan_kuan_success);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(huan_kuan_fail);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }
        });
        repository.onBenJinLiXi(userId,  token,  loanId,  amount,  payPwd,  remark);
    }

    @Override
    public void onHuiKuan(String userId, String token) {
        // Its success and failure types are the same strings that fabuZhuangRang uses, so
        // observers cannot tell the two requests apart by event type.
        JinRongRepository  repository=new JinRongRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(huikuan_success);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(huikuan_fail);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }
        });
        repository.onHuiKuan(userId,  token);
    }

    @Override
    public void onZhuanRu(String userId, String token, String amount) {
        // Takes the same arguments as onZhuanChu. The two are told apart only by the zhuan_ru and
        // zhuan_chu event types.
        JinRongRepository  repository=new JinRongRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(zhuan_ru_success);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(zhuan_ru_fail);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }
        });
        repository.onZhuanRu(userId, token, amount);
    }

    @Override
    public void onZhuanChu(String userId, String token, String amount) {
        // Mirror of onZhuanRu with the zhuan_chu event types. The amount is again forwarded as a
        // string with no checks.
        JinRongRepository  repository=new JinRongRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(zhuan_chu_success);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(zhuan_chu_fail);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }
        });
        repository.onZhuanChu(userId, token, amount);
    }

    @Override
    public void onXiangQing(String userId, String id) {
        // Reports under the financial_xq types, not the tou_zi_xq types used by detailP2p, so each
        // detail screen can match its own event.
        JinRongRepository  repository=new JinRongRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(financial_xq_success);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(financial_xq_fail);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }
        });
        repository.onXiangQing( userId,  id);
    }

    @Override
    public void currentJieKuan(String userId) {
        // Takes only the user id and reports under the currentJieKuan types.
        JinRongRepository  repository=new JinRongRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(currentJieKuan_success);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(currentJieKuan_fail);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }
        });
        repository.currentJieKuan(userId);
    }

    @Override
    public void jiekuanHistory(String userId, String page, String pageSize) {
        // A paged history request with no token. Page values are forwarded as given.
        JinRongRepository  repository=new JinRongRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(jiekuanHistory_success);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(jiekuanHistory_fail);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }
        });
        repository.jiekuanHistory( userId,  page,  pageSize);
    }

    @Override
    public void huanKuanDetail(String userId, String loanId) {
        // Looks up one loan by loanId for the user and reports under the huanKuanDetail types.
        JinRongRepository  repository=new JinRongRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(huanKuanDetail_success);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(huanKuanDetail_fail);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }
        });
        repository.huanKuanDetail(userId, loanId);
    }

    @Override
    public void sendJinRongPay(String userId, String token, int type, String productId, String amount, String payPwd, String remark) {
        // The only request with a non-string argument: the int type is forwarded as is, next to
        // the pay password and remark. Its outcome is reported under the sendJinRongPay types.
        JinRongRepository  repository=new JinRongRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(sendJinRongPay_success);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(sendJinRongPay_fail);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }
        });
        repository.sendJinRongPay( userId,  token,  type,  productId,  amount,  payPwd,  remark);
    }

    @Override
    public void fabuZhuangRang(String userId, String token) {
        // Reports under the zhuanrang constants, whose values are the same strings as the huikuan
        // ones.
        JinRongRepository  repository=new JinRongRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(zhuanrang_success);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(zhuanrang_fail);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }
        });
        repository.fabuZhuangRang(  userId,  token);
    }

    @Override
    public void tongXunLu(String userId, String token) {
        // Forwards the user id and token and reports under the tongxunlu types, following the same
        // listener pattern as every other request here.
        JinRongRepository  repository=new JinRongRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity result) {
                result.setEventTag("success");
                result.setEventType(tongxunlu_success);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }

            @Override
            public void failure(ResultEntity result) {
                result.setEventTag("error");
                result.setEventType(tongxunlu_fail);
                setChanged();
                JinRongPresenter.this.notifyObservers(result);
            }
        });
        repository.tongXunLu(   userId,  token);
    }
}
