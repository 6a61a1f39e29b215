/*
 * Uploads a lock's data, saved earlier in shared preferences, to the server to register the
 * current user as its administrator. onInit loads every value once. The upload button and
 * toRefreshData both call keyPresenter.getAddMain, sending the session when one is stored and the
 * user id otherwise. update handles the results. On success it saves key data, finishes and
 * broadcasts "changeavart". On a server error or timeout it shows showAlert, and any other failure
 * gets a plain alert. On a new-session result it stores the session and uploads again.
 */
package com.dalmenix.ihomebank.activity.key;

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
import com.dalmenix.ihomebank.bean.BangDingBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SIDBean;
import com.dalmenix.ihomebank.presenter.KeyPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.SaveKeyBean;

import java.util.Observable;
import java.util.Observer;

public class UpdateKeyActivity extends BaseOtherActivity implements Observer {

    @Override
    protected int layout_id() {
        return R.layout.activity_update_key;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle intent) {

    }

    KeyPresenter keyPresenter;

    ImageView close_icon;
    TextView add_shap_title_tv;
    TextView update_ok;
    //客户id
    String uid;

    //锁名
    String lockName;
    //锁mac
    String lockMac;
    //开锁密码
    String unlockKey;

    String aesKeystr;

    String lockVersion;

    String adminPss;

    String adminKeyboardPwd;

    String deletePwds;

    String pwdInfo;

    String timestamp;

    String feature;

    int battery;

    View v_statusbar;

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        close_icon.setVisibility(View.GONE);
        add_shap_title_tv.setText("上传数据");
        keyPresenter = new KeyPresenter(this);
        // Each cast assumes the preference was stored with that type. Missing strings default to
        // "" and the battery level to 0.
        uid = (String) SPUtils.get(MyApplcation.ctx, null, "user_ID", "");
        //锁名
        lockName = (String) SPUtils.get(MyApplcation.ctx, null, "lockName", "");
        //锁mac
        lockMac = (String) SPUtils.get(MyApplcation.ctx, null, "lockMac", "");
        //开锁密码
        unlockKey = (String) SPUtils.get(MyApplcation.ctx, null, "unlockKey", "");

        aesKeystr = (String) SPUtils.get(MyApplcation.ctx, null, "aesKeystr", "");

        lockVersion = (String) SPUtils.get(MyApplcation.ctx, null, "lockVersion", "");

        adminPss = (String) SPUtils.get(MyApplcation.ctx, null, "adminPss", "");

        adminKeyboardPwd = (String) SPUtils.get(MyApplcation.ctx, null, "adminKeyboardPwd", "");

        deletePwds = (String) SPUtils.get(MyApplcation.ctx, null, "deletePwds", "");

        pwdInfo = (String) SPUtils.get(MyApplcation.ctx, null, "pwdInfo", "");

        timestamp = (String) SPUtils.get(MyApplcation.ctx, null, "timestamp", "");

        feature = (String) SPUtils.get(MyApplcation.ctx, null, "feature", "");

        // The battery level is stored under the key "electricQuantity".
        battery = (Integer) SPUtils.get(MyApplcation.ctx, null, "electricQuantity", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_ok:
                this.showProgressDialog("正在上传,请稍后......", true);

                // The stored session is turned into a String. When it is empty, the user id is
                // sent in its place as the first argument.
                String session = "" + SPUtils.get(this, null, "session", "");
                if ("".equals(session)) {
                    // lockName is passed twice, once for each of two parameters, alongside the
                    // fixed values "6323" and "0".
                    keyPresenter.getAddMain(uid, "6323", lockName, lockName, lockMac, unlockKey, "0", aesKeystr,lockVersion,adminPss,adminKeyboardPwd,deletePwds,pwdInfo,timestamp,feature,battery);
                } else {
                    keyPresenter.getAddMain(session, "6323", lockName, lockName, lockMac, unlockKey, "0", aesKeystr,lockVersion,adminPss,adminKeyboardPwd,deletePwds,pwdInfo,timestamp,feature,battery);
                }
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = this.handlerError(arg);
        if(resultEntity!=null){
            if (resultEntity.getEventType() == KeyPresenter.addMain_success) {
                ByAlert.alert("添加管理员成功");
                // On success, SaveKeyBean.saveData("2", null) runs before the screen closes and
                // the "changeavart" broadcast is sent.
                SaveKeyBean.saveData("2", null);
                BangDingBean bd = (BangDingBean) resultEntity.getData();
                finish();
                Intent intent = new Intent("changeavart");
                sendBroadcast(intent);
            } else if (resultEntity.getEventType() == KeyPresenter.addMain_fail) {
                // Volley ServerError and TimeoutError get showAlert; every other failure gets the
                // plain failure message.
                if (resultEntity.getData() instanceof ServerError || resultEntity.getData() instanceof TimeoutError) {
                    showAlert();
                } else {
                    ByAlert.alert("添加管理员失败");
                }
            } else if (resultEntity.getEventType() == "_By_GETSID_success") {
                SIDBean sidBean = (SIDBean) resultEntity.getData();
                // The new session is stored and ISLOCK is set to true. toRefreshData then reads
                // the session back, so the retry uploads with it.
                SPUtils.put(MyApplcation.ctx, null, "session", sidBean.getSid());
                SPUtils.put(MyApplcation.ctx, null, "ISLOCK", true);
                toRefreshData();

            } else if (resultEntity.getEventType() == "_By_GETSID_fail") {
                ByAlert.alert(resultEntity.getMsg());
            }
        }
        try {
            // This runs after every result, including the new-session branch that has just started
            // another upload through toRefreshData.
            this.closeProgressDialog();
        } catch (Exception e) {

        }
    }

    /**
     * This repeats the upload with the same session-or-uid choice as the click handler but does
     * not show a progress dialog.
     */
    private void toRefreshData(){
        String session = "" + SPUtils.get(this, null, "session", "");
        if ("".equals(session)) {
            keyPresenter.getAddMain(uid, "6323", lockName, lockName, lockMac, unlockKey, "0", aesKeystr,lockVersion,adminPss,adminKeyboardPwd,deletePwds,pwdInfo,timestamp,feature,battery);
        } else {
            keyPresenter.getAddMain(session, "6323", lockName, lockName, lockMac, unlockKey, "0", aesKeystr,lockVersion,adminPss,adminKeyboardPwd,deletePwds,pwdInfo,timestamp,feature,battery);
        }
    }

}
