/*
 * Sends an UpdateVersionBean to a new UpdateResponsitory and passes the outcome on to observers,
 * tagging the ResultEntity "success" with update_success or "error" with update_fail before
 * setChanged and notifyObservers.
 */
package com.dalmenix.ihomebank.presenter;

import com.dalmenix.ihomebank.base.BasePresenter;
import com.dalmenix.ihomebank.base.ICompleteListener;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.UpdateVersionBean;
import com.dalmenix.ihomebank.responsitory.UpdateResponsitory;

import java.util.Observer;

/**
 * Function: 版本更新
 */
public class UpdatePresenter extends BasePresenter {


    /**
     * These are static but not final, so observers compare event types against whatever value the
     * fields hold at that moment.
     */
    public static String update_success = "_Update_success";//版本更新成功
    public static String update_fail = "_Update_fail";//版本更新失败


    public UpdatePresenter(Observer observer) {
        super(observer);
    }


    /**
     * The bean is handed over as is; the only result is the notification sent from the listener.
     */
    public void Update(UpdateVersionBean bean) {
        new UpdateResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity object) {

                object.setEventTag("success");
                object.setEventType(update_success);

                setChanged();
                notifyObservers(object);
            }

            @Override
            public void failure(ResultEntity object) {

                object.setEventTag("error");
                object.setEventType(update_fail);

                setChanged();
                notifyObservers(object);
            }
        }).setUpdateVersion(bean);
    }
}
