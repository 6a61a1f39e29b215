/*
 * Resends a lock bind to the server from the MAC and bind data that SheBeiTwoActivity saved in
 * preferences, so a bind can be uploaded again after the first upload failed. Tapping the finish
 * button starts the upload through KeyPresenter. Its results, and any new session id, arrive in
 * the Observer update method, which retries with a fresh session, and on success clears the saved
 * data and closes. SDK failures are shown through TostKey.
 */
package com.dalmenix.ihomebank.activity.keytwo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SIDBean;
import com.dalmenix.ihomebank.presenter.KeyPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;
import com.quadefen.sdk.SLock;
import com.quadefen.sdk.callback.visible.CommonCallback;
import com.quadefen.sdk.model.ID;
import com.quadefen.sdk.model.ResultData;
import com.quadefen.sdk.model.ResultError;

import java.util.Observable;
import java.util.Observer;

/**
 * 绑定上传数据（蓝牙mac 和 绑定数据）
 */
public class UpdateKeyTwoActivity extends BaseOtherActivity implements Observer, CommonCallback {

    /**
     * Read in onInit; used as the upload key whenever no session id is stored.
     */
    String uid;
    TextView add_shap_title_tv;
    ImageView close_icon;
    /**
     * 完成
     */
    TextView update_ok;
    View v_statusbar;
    /**
     * Copied from preferences once in onInit, so changes saved later are not seen until the screen
     * is recreated.
     */
    String baima_mac, baima_date;
    KeyPresenter keyPresenter;

    @Override
    protected int layout_id() {
        return R.layout.activity_update_key_two;
    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onInit() {
        SLock.getServices().setCommonCallback(this);
        setStatusBarHeight(v_statusbar);
        // The close icon is hidden, so its click branch, which shows the raw bind data, is not
        // reachable from this layout.
        close_icon.setVisibility(View.GONE);
        add_shap_title_tv.setText("白马锁上传数据");
        keyPresenter = new KeyPresenter(this);
        uid = (String) SPUtils.get(MyApplcation.ctx, null, "user_ID", "");
        // Both values default to empty when nothing was saved, and the upload is then sent with
        // empty MAC and data.
        baima_mac = (String) SPUtils.get(MyApplcation.ctx, null, "baima_lockMac", "");
        baima_date = (String) SPUtils.get(MyApplcation.ctx, null, "baima_date", "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                ByAlert.alert(baima_date);
                break;
            case R.id.update_ok:
                showProgressDialog("正在绑定到服务器，请稍后......", false);
                String session_id = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
                // An empty session falls back to the user id as the first argument, the same as
                // SheBeiTwoActivity does.
                if ("".equals(session_id)) {
                    keyPresenter.initQuadefen(uid, baima_mac, "Blelock", "Blelock", TimesUtils.getStamp(), baima_date);
                } else {
                    keyPresenter.initQuadefen(session_id, baima_mac, "Blelock", "Blelock", TimesUtils.getStamp(), baima_date);
                }
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        try {
            closeProgressDialog();
        } catch (Exception e) {
        }
        // Unlike SheBeiTwoActivity, a result with code 0 is not filtered out here. Only a null
        // entity is skipped.
        if (resultEntity != null) {
            if (resultEntity.getEventType() == KeyPresenter.initQuadefen_success) {
                ByAlert.alert("绑定成功");
                // Both saved keys are cleared on success, so a later visit would have nothing to
                // resend.
                SPUtils.put(MyApplcation.ctx, null, "baima_lockMac", "");
                SPUtils.put(MyApplcation.ctx, null, "baima_date", "");
                sendBroadcast(new Intent("changeavart"));
                finish();
            } else if (resultEntity.getEventType() == KeyPresenter.initQuadefen_fail) {
                if (resultEntity.getData() instanceof ServerError || resultEntity.getData() instanceof TimeoutError) {
                    showAlert();
                } else {
                    // Non-network failures show the entity's data, not its message field.
                    ByAlert.alert(resultEntity.getData());
                }
            } else if (resultEntity.getEventType() == "_By_GETSID_success") {
                // Saves the new session id with the ISLOCK flag, then repeats the upload under
                // that id.
                SIDBean id = (SIDBean) resultEntity.getData();
                SPUtils.put(MyApplcation.ctx, null, "session", id.getSid());
                SPUtils.put(MyApplcation.ctx, null, "ISLOCK", true);
                toRefreshData(id.getSid());
            } else if (resultEntity.getEventType() == "_By_GETSID_fail") {
                ByAlert.alert(resultEntity.getMsg());
            }
        }
    }

    /**
     * Sends the same stored MAC and bind data; an empty session id falls back to the user id.
     */
    private void toRefreshData(String session_id) {
        if ("".equals(session_id)) {
            keyPresenter.initQuadefen(uid, baima_mac, "Blelock", "Blelock", TimesUtils.getStamp(), baima_date);
        } else {
            keyPresenter.initQuadefen(session_id, baima_mac, "Blelock", "Blelock", TimesUtils.getStamp(), baima_date);
        }
    }

    @Override
    public void onSuccess(ResultData resultData) {

    }

    @Override
    public void onFailed(ResultError resultError) {
        // Only failures are reported. onSuccess ignores every SDK success while this screen is the
        // registered callback.
        log(resultError.getId(), false, resultError.getErrorCode().toLog());
    }

    private void log(ID id, boolean success, String log) {

        if (!success) {
            ByAlert.alert(TostKey.getStamp(log));
        }
    }
}
