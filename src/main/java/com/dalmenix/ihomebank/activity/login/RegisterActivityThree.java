/*
 * Runs the last registration step: it receives the phone and the verified code as extras, collects
 * a password and calls UserPresenter.register. A ToggleButton switches the password field between
 * hidden and visible input. After register_success, update stores the logged-in flag, logs in with
 * the same phone and password and finishes this screen. A later user_success saves the profile and
 * requests binding and an openid, and _openid_success stores the openid in SPUtils. login swaps in
 * a new UserPresenter, so later replies are matched against that instance's event constants.
 */
package com.dalmenix.ihomebank.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.OpenIdBean;
import com.dalmenix.ihomebank.bean.PersonDataBean;
import com.dalmenix.ihomebank.bean.RegisterBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.KeyPresenter;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.SavePersonData;
import com.dalmenix.ihomebank.util.controller.LoginController;
import com.dalmenix.ihomebank.util.controller.LoginedState;

import java.util.Observable;
import java.util.Observer;

public class RegisterActivityThree extends BaseOtherActivity implements View.OnClickListener, Observer {

    View v_statusbar;
    private ImageView close_icon;
    private TextView add_shap_title_tv;
    private EditText res_three_num;
    private TextView res_three_ok;
    ToggleButton res_three_tb;

    private Intent intent;
    private String phone;
    private String yzm;
    UserPresenter userPresenter;
    KeyPresenter keyPresenter;


    @Override
    protected int layout_id() {
        return R.layout.activity_register_three;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInit() {
        add_shap_title_tv.setText("设置密码");
        setStatusBarHeight(v_statusbar);
        intent = super.getIntent();
        phone = intent.getStringExtra("phone");
        // "yzm" carries the code typed on RegisterActivityTwo, and it is sent as the code argument
        // to register.
        yzm = intent.getStringExtra("yzm");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                this.finish();
                break;
            case R.id.res_three_tb:
                // Checked uses the visible-password variation and unchecked the masked one; both
                // keep TYPE_CLASS_TEXT, so only the display changes.
                if (res_three_tb.isChecked()) {
                    //选中，文本显示明文
                    res_three_num.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //未选中，明文不可见
                    res_three_num.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.res_three_ok:
                UserRegister();
                break;
        }
    }


    private void UserRegister() {

        // Only an empty password is refused; this screen has no confirmation field or length
        // check.
        if (TextUtils.isEmpty(res_three_num.getText().toString())) {
            ByAlert.alert("请输入密码");
            return;
        }
        userPresenter = new UserPresenter(this);
        userPresenter.register("3", "0",yzm, phone, res_three_num.getText().toString());
    }

    @Override
    public void update(Observable observable, Object data) {

        ResultEntity entity=handlerError(data);
        // Returns when handlerError gives null or the code equals the Integer 0; other replies go
        // on to the event checks.
        if(entity ==null || entity.getCode().equals(0)){
            return;
        }
        if (entity.getEventType() == userPresenter.register_success) {
            RegisterBean data1 = (RegisterBean) entity.getData();
            Log.i("result", String.valueOf(data1));
            // A register_success with null data is ignored, so the screen stays open.
            if (data1 != null) {
                SPUtils.put(this, null, "is_logined", true);
                // login runs before finish, so the login request is already sent when the screen
                // closes.
                login();
                finish();
                sendBroadcast(new Intent(LoginActivity.LOGINEXIT));
                LoginController.setLoginState(new LoginedState());
                ByAlert.alert("注册成功");
            }
        }
        if (entity.getEventType() == userPresenter.register_fail) {
            ByAlert.alert("注册失败");
        }
        if (entity.getEventType() == userPresenter.user_success) {
            final PersonDataBean data1 = (PersonDataBean) entity.getData();
            if (data1 != null) {
                SavePersonData.saveData(RegisterActivityThree.this, data1);
                // Both follow-ups use the uid from the profile just saved.
                userPresenter.bindKeJiXia(data1.getUid(), true);
                userPresenter.getOpenId(data1.getUid());
                sendBroadcast(new Intent("changeavart"));
            }
        } else if (entity.getEventType() == "_BindKeJiXia_success" || entity.getEventType() == "_BindKeJiXia_fail") {
            // no action needed
        } else if (entity.getEventType() == "_openid_success") {
            // The cast expects the openid reply data to be an OpenIdBean.
            SPUtils.put(RegisterActivityThree.this, null, "openid", ((OpenIdBean) entity.getData()).getOpenid());
        } else if (entity.getEventType() == "_openid_fail") {
        }
    }

    private void bingKeJiXia() {
        // Concatenating with "" turns whatever SPUtils returns, with "" as the default, into a
        // String before logging and binding.
        String uid = SPUtils.get(this, null, "user_ID", "") + "";
        String username = SPUtils.get(this, null, "username", "") + "";
        Log.v("user", uid + "::" + username);
        userPresenter.bindKeJiXia(uid, true);
    }

    public void login() {
        // Both presenters are rebuilt here; the new userPresenter replaces the one that sent
        // register, and keyPresenter is only constructed.
        keyPresenter = new KeyPresenter(this);
        userPresenter = new UserPresenter(this);
        userPresenter.login(phone, res_three_num.getText().toString());
    }
}
