/*
 * Last screen of the multi-screen reset: onInit reads the phone and code extras, and the confirm
 * button sends them with the new password through UserPresenter.backPass. update() stores the new
 * password in preferences and closes the screen on success, or shows an alert on failure.
 */
package com.dalmenix.ihomebank.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class PasswordActivityThree extends BaseOtherActivity  implements View.OnClickListener,Observer {

    View v_statusbar;
    /**
     * Holds the submitted password, so update() saves the value that was sent even if the field
     * changes while waiting.
     */
    String pass;
    TextView add_shap_title_tv;
    ImageView close_icon;
    TextView pass_three_ok;
    EditText pass_three_num;
    private Intent intent;
    private String phone;
    private String yzm;
    UserPresenter userPresenter;

    @Override
    protected int layout_id() {
        return R.layout.activity_password_three;
    }

    @Override
    protected void onReadIntent(Bundle e) {
    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.close_icon:
                finish();
                break;
            case R.id.pass_three_ok:
                changepassword();
                break;
        }
    }
    //修改密码
    private void changepassword(){

        // A new presenter is made on every confirm tap, even when the empty check below stops the
        // request.
        userPresenter = new UserPresenter(this);
        pass = pass_three_num.getText().toString();
        if(pass.equals("")){
            ByAlert.alert("请输入新的密码");
            return;
        }
        // The code is sent as received from the previous screen; it is not checked again here.
        userPresenter.backPass(phone, yzm,pass_three_num.getText().toString());


    }
    @Override
    public void update(Observable observable, Object data) {
        ResultEntity result = handlerError(data);
        // No progress dialog is opened on this screen, so a null result or one whose code equals 0
        // just ends handling.
        if (result == null || result.getCode().equals(0)) {
            return;
        }
        if(result.getEventType() == UserPresenter.backPass_success){
            String backResult = (String) result.getData();
            Log.i("result",String.valueOf(backResult));
            if (backResult != null) {
                // Saved under the same "password" key LoginActivity writes; a success with null
                // data keeps the screen open without a message.
                SPUtils.put(PasswordActivityThree.this, null, "password", pass);
                ByAlert.alert("修改成功");
                finish();
            }

        }
        if(result.getEventType() == UserPresenter.backPass_fail){
            ByAlert.alert("修改失败");
        }
    }


    @Override
    protected void onInit() {
        //透明状态栏
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("重置密码");
        // Extras are read in onInit, so if the screen is launched without them phone and yzm stay
        // null and are passed to backPass as they are.
        intent = super.getIntent();
        phone = intent.getStringExtra("phone");
        yzm = intent.getStringExtra("yzm");

    }



}
