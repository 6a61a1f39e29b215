/*
 * Lets the user rename a lock key, switch its push notifications and sync the lock's clock. The
 * lock id, alias and MAC come from intent extras. Server calls go through KeyTwoPresenter, whose
 * events arrive in update(). The time sync goes to the SLock SDK, whose results arrive in
 * onSuccess and onFailed because onInit registers this activity as its CommonCallback. A
 * successful rename broadcasts "changeavart", which also closes KeyPuTongActivity.
 */
package com.dalmenix.ihomebank.activity.keytwo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.KeyTwoPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.quadefen.sdk.SLock;
import com.quadefen.sdk.callback.visible.CommonCallback;
import com.quadefen.sdk.model.ID;
import com.quadefen.sdk.model.ResultData;
import com.quadefen.sdk.model.ResultError;

import java.util.Observable;
import java.util.Observer;

public class KeySetUpActivity extends BaseOtherActivity implements Observer, CommonCallback {
    private ImageView close_icon;
    private TextView add_shap_title_tv;
    TextView save,tv_tongbu;
    View v_statusbar;
    ToggleButton shezhi_one_tb;
    EditText edit_name;
    private String uid, lockId;
    KeyTwoPresenter keyTwoPresenter;
    private String alias,mac;

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("设置");
        save.setVisibility(View.VISIBLE);
        keyTwoPresenter=new KeyTwoPresenter(this);
        uid = SPUtils.get(KeySetUpActivity.this, null, "user_ID", "") + "";
        lockId = getIntent().getStringExtra("lockid");
        alias= getIntent().getStringExtra("lockAlias");
        mac= getIntent().getStringExtra("mac");
        // After this, the time-sync outcome is delivered to this activity's onSuccess and
        // onFailed.
        SLock.getServices().setCommonCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the Bluetooth connection when the screen is destroyed.
        SLock.getServices().disconnectBle();
    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected int layout_id() {
        return R.layout.activity_key_set_up;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.save:
                // The unchanged check runs before the empty check: alias "Door" and text "Door"
                // gives the no-change message, and empty text gives the enter-a-name message.
                if (alias.equals(edit_name.getText().toString())) {
                    ByAlert.alert("当前没有做修改");
                    return;
                }
                String newAlias = edit_name.getText().toString();
                if (newAlias.equals("")) {
                    ByAlert.alert("请输入钥匙名字");
                    return;
                }
                showProgressDialog("正在修改，请稍后......", false);
                keyTwoPresenter.onUpdateKey(uid,lockId ,newAlias);
                break;
            case R.id.shezhi_one_tb:
                // Checked sends 1 to turn push on and unchecked sends 0; the dialog closes in
                // update() when either tuisong event arrives.
                showProgressDialog("稍后。。。。。。", true);
                if (shezhi_one_tb.isChecked()) {
                    keyTwoPresenter.onTuiSong(uid, lockId, 1);
                } else {
                    keyTwoPresenter.onTuiSong(uid, lockId, 0);
                }
                break;
            case R.id.tv_tongbu:
                showProgressDialog("正在同步。。。。。。", false);
                // Sends the phone's current time in milliseconds to the lock with the given MAC;
                // the dialog is closed in onSuccess or onFailed.
                SLock.getServices().timeSync(mac, System.currentTimeMillis());
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Each presenter event first closes the dialog, whatever its type.
        try {
            closeProgressDialog();
        } catch (Exception e) {
        }
        ResultEntity data = handlerError(arg);
        if (data == null) {
            return;
        }
        if (data.getEventType() == KeyTwoPresenter.updateKey_success) {
            ByAlert.alert(data.getData());
            // KeyPuTongActivity finishes on this broadcast.
            sendBroadcast(new Intent("changeavart"));
            finish();
        } else if (data.getEventType() == KeyTwoPresenter.updateKey_fail) {
            ByAlert.alert(data.getData());
        } else if (data.getEventType() == KeyTwoPresenter.tuisong_success) {
            ByAlert.alert(data.getData());
        } else if (data.getEventType() == KeyTwoPresenter.tuisong_fail) {
            ByAlert.alert(data.getData());
        }
    }

    @Override
    public void onSuccess(final ResultData data) {
        try {
            closeProgressDialog();
        } catch (Exception e) {
        }
        // Only a TIME_SYNC result shows the success message; the alert is posted to the UI thread.
        if (data.getId() == ID.TIME_SYNC){
            runOnUiThread(new Runnable() {
                public void run() {
                    ByAlert.alert("同步成功");
                }
            });

        }

    }

    @Override
    public void onFailed(ResultError e) {
        try {
            closeProgressDialog();
        } catch (Exception es) {
        }
        // Every failure reported by SLock shows the sync-failed message.
        runOnUiThread(new Runnable() {
            public void run() {
                ByAlert.alert("同步失败");
            }
        });

    }
}
