/*
 * Turns electric meter requests into Observer notifications. Each public request method builds a
 * fresh ElectricMeterRepository with an anonymous ICompleteListener, then forwards its arguments
 * to the repository method of the same name. When the repository reports back, the listener stamps
 * the ResultEntity with an outcome tag, "success" or "error", and an event type from the constants
 * below. It then marks the presenter as changed and pushes the entity to its observers. No
 * repository or listener is kept between calls, so the only state shared across requests is the
 * observer registration held by the base presenter.
 */
package com.dalmenix.ihomebank.presenter;

import com.dalmenix.ihomebank.base.BasePresenter;
import com.dalmenix.ihomebank.base.ICompleteListener;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.interfaces.IElectricMeterInterface;
import com.dalmenix.ihomebank.responsitory.ElectricMeterRepository;

import java.util.Observer;

/**
 * Callers issue meter requests through IElectricMeterInterface and never receive a return value;
 * responses reach them only as notifications carrying one of the event types declared here.
 */
public class ElectricMeterPresenter extends BasePresenter implements IElectricMeterInterface {
    /**
     * The constants come in pairs, one success value and one failure value per request kind. An
     * observer tells which request and outcome produced a ResultEntity by comparing its event type
     * against these, so each value has to stay distinct from every other.
     */
    public static String BY_Emeter_query_success = "_BY_Emeter_query_success";
    public static String BY_Emeter_query_fail = "_BY_Emeter_query_fail";
    public static String BY_Emeter_address_success = "_BY_Emeter_address_success";
    public static String BY_Emeter_address_fail = "_BY_Emeter_address_fail";
    public static String BY_Emeter_detail_success = "_BY_Emeter_detail_success";
    public static String BY_Emeter_detail_fail = "_BY_Emeter_detail_fail";
    public static String BY_Emeter_switchFlag_success = "_BY_Emeter_switchFlag_success";
    public static String BY_Emeter_switchFlag_fail = "_BY_Emeter_switchFlag_fail";
    public static String BY_Emeter_editField_success = "_BY_Emeter_editField_success";
    public static String BY_Emeter_editField_fail = "_BY_Emeter_editField_fail";
    public static String BY_Emeter_edit_success = "_BY_Emeter_edit_success";
    public static String BY_Emeter_edit_fail = "_BY_Emeter_edit_fail";
    /**
     * The sync pair uses the AM prefix where every other pair uses BY, so observers matching these
     * strings must use the exact values.
     */
    public static String AM_Emeter_sync_success = "_AM_Emeter_sync_success";
    public static String AM_Emeter_sync_fail = "_AM_Emeter_sync_fail";
    public static String BY_Emeter_feeMonth_success = "_BY_Emeter_feeMonth_success";
    public static String BY_Emeter_feeMonth_fail = "_BY_Emeter_feeMonth_fail";
    public static String BY_Emeter_feeDaily_success = "_BY_Emeter_feeDaily_success";
    public static String BY_Emeter_feeDaily_fail = "_BY_Emeter_feeDaily_fail";

    /**
     * The observer goes straight to BasePresenter, and every notifyObservers call in this class
     * reaches the observers held there.
     */
    public ElectricMeterPresenter(Observer observer) {
        super(observer);
    }

    @Override
    public void queryEmeter(String token, String mAppId, String page, String pagesize, String key) {
        // A new repository and listener are made on every call, so overlapping requests each get
        // their own callback and cannot overwrite each other's event type. Because the listener is
        // an inner class, its setChanged and notifyObservers calls act on this presenter.
        ElectricMeterRepository repository = new ElectricMeterRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                // The tag only separates the two outcomes, while the event type set next says
                // which request it was. Both are written onto the entity the repository supplied,
                // before observers see it.
                resultEntity.setEventTag("success");
                resultEntity.setEventType(BY_Emeter_query_success);
                // Observable's notifyObservers delivers nothing unless the changed flag is set,
                // and it clears the flag afterwards, so setChanged must come right before each
                // notification.
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(BY_Emeter_query_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        // Arguments pass through unchanged as strings, and page and pagesize are not parsed or
        // checked here, so an empty or non-numeric value reaches the repository as is.
        repository.queryEmeter(token, mAppId, page, pagesize, key);
    }

    @Override
    public void queryMyEmeter(String token, String mAppId, String houseNo) {
        ElectricMeterRepository repository = new ElectricMeterRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                // A lookup by house number reports under the address event types rather than the
                // query ones, so observers can keep this list apart from the queryEmeter results.
                resultEntity.setEventType(BY_Emeter_address_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(BY_Emeter_address_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.queryMyEmeter(token, mAppId, houseNo);
    }

    @Override
    public void emeterDetaile(String token, String meterTag) {
        ElectricMeterRepository repository = new ElectricMeterRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                // Detail lookups are keyed only by token and meterTag, with no app id passed to
                // the repository.
                resultEntity.setEventType(BY_Emeter_detail_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(BY_Emeter_detail_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.emeterDetaile(token, meterTag);
    }

    @Override
    public void emeterPullOff(String token, String mAppId, String meterId) {
        ElectricMeterRepository repository = new ElectricMeterRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                // A pull-off request reports under the switchFlag event types, so observers must
                // listen for those names rather than anything named after pull-off.
                resultEntity.setEventType(BY_Emeter_switchFlag_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(BY_Emeter_switchFlag_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.emeterPullOff(token, mAppId, meterId);
    }

    @Override
    public void emeterEditField(String token, String mAppId, String meterId, String remarkStr) {
        ElectricMeterRepository repository = new ElectricMeterRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                // Remark updates through emeterEditField keep their own event types, so observers
                // can tell them apart from the broader emeterEdit results below.
                resultEntity.setEventType(BY_Emeter_editField_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(BY_Emeter_editField_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.emeterEditField(token, mAppId, meterId, remarkStr);
    }

    @Override
    public void emeterEdit(String token, String mAppId, String meterId, String fieldname, String houseNo, String flag) {
        ElectricMeterRepository repository = new ElectricMeterRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                // emeterEdit sends field name, house number and flag together and reports under
                // the plain edit types.
                resultEntity.setEventType(BY_Emeter_edit_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(BY_Emeter_edit_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.emeterEdit(token, mAppId, meterId, fieldname, houseNo, flag);
    }

    @Override
    public void emeterSyn(String token, String mAppId) {
        ElectricMeterRepository repository = new ElectricMeterRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                resultEntity.setEventType(AM_Emeter_sync_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(AM_Emeter_sync_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        // Sync needs only the token and app id, so it is the one request here not aimed at a
        // single meter or house.
        repository.emeterSyn(token, mAppId);
    }

    @Override
    public void feeMonth(String token, String mAppId, String meterId, String month) {
        ElectricMeterRepository repository = new ElectricMeterRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                // Monthly fee results for the given meterId and month come back here; the month
                // string is passed on unparsed, so its format is whatever the repository accepts.
                resultEntity.setEventType(BY_Emeter_feeMonth_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(BY_Emeter_feeMonth_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.feeMonth(token, mAppId, meterId, month);
    }

    @Override
    public void feeDaily(String token, String mAppId, String meterId, String flag, String days) {
        ElectricMeterRepository repository = new ElectricMeterRepository(new ICompleteListener() {
            @Override
            public void success(ResultEntity resultEntity) {
                resultEntity.setEventTag("success");
                // Daily fees use their own event types, so an observer showing both monthly and
                // daily fees can route each entity to the right view.
                resultEntity.setEventType(BY_Emeter_feeDaily_success);
                setChanged();
                notifyObservers(resultEntity);
            }

            @Override
            public void failure(ResultEntity resultEntity) {
                resultEntity.setEventTag("error");
                resultEntity.setEventType(BY_Emeter_feeDaily_fail);
                setChanged();
                notifyObservers(resultEntity);
            }
        });
        repository.feeDaily(token, mAppId, meterId, flag, days);
    }

    @Override
    public void bindHouseNo(String token, String mAppId, String meterTag, String houseNo) {

    }

    @Override
    public void unbindHouseNo(String token, String mAppId, String meterTag) {

    }
}
