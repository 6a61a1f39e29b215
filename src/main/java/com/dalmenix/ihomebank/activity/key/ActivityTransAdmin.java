/*
 * Lets the user hand a lock's administrator role to another account, identified by a phone number.
 * onInit reads the lock id from the intent and the user id from shared preferences, and creates
 * the UserPresenter. A confirm click sends these values and the trimmed phone number through
 * changeAdministrator. The result comes back through the Observer update callback, which closes
 * the progress dialog, re-enables the button and reports success or failure.
 */
package com.dalmenix.ihomebank.activity.key;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 转移智能锁
 */
public class ActivityTransAdmin extends BaseOtherActivity implements Observer {
    private TextView add_shap_title_tv;
    private ImageView close_icon;
    private TextView confirmTv;
    private String lock_id;
    private EditText phoneEt;
    private String uid;
    private UserPresenter userPresenter;
    View v_statusbar;

    @Override
    protected int layout_id() {
        return R.layout.activity_transadmin;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle intent) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("转移智能锁");
        lock_id = getIntent().getStringExtra("lock_id");
        // SPUtils.get returns an Object, so appending "" turns the stored value, or the ""
        // default, into a String.
        uid = SPUtils.get(this, null, "user_ID", "") + "";
        userPresenter = new UserPresenter(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.confirmTv:
                // The button is disabled while a request is in flight. It is re-enabled either by
                // the empty-input branch below or by update when a success or fail event arrives.
                confirmTv.setEnabled(false);
                if (!phoneEt.getText().toString().equals("") && phoneEt.getText() != null) {
                    this.showProgressDialog("正在转移锁...",false);
                    userPresenter.changeAdministrator(uid, lock_id, phoneEt.getText().toString().trim());
                }else{
                    ByAlert.alert("请填写接受管理员的电话号码");
                    confirmTv.setEnabled(true);
                }
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        try {
            // Any exception from closing the dialog is swallowed so that the result below is still
            // handled.
            this.closeProgressDialog();
        }catch (Exception e){

        }

        // When handlerError returns null, nothing further happens and the confirm button stays
        // disabled.
        ResultEntity resultEntity = this.handlerError(arg);
        if (resultEntity != null) {
            if (resultEntity.getEventType() == "_BY_Sciener2_changeAdmin_success") {
                confirmTv.setEnabled(true);
                ByAlert.alert("管理员转移成功");
            } else if (resultEntity.getEventType() == "_BY_Sciener2_changeAdmin_fail") {
                confirmTv.setEnabled(true);
                ByAlert.alert(resultEntity.getMsg());
            }
        }
    }
}
