/*
 * Handles registration on a single screen, where phone, code, password and confirmation are
 * entered together. sendCode asks UserPresenter for a code (type "1") behind a progress dialog.
 * registerOk sends the typed code for verification, and only a verification_success reply leads to
 * toRegister, which checks the two passwords and calls register. update then chains further
 * requests from the replies: register_success logs in with the same phone and password,
 * user_success saves the profile and asks for binding and an openid, and _openid_success stores
 * the openid. Every reply closes the progress dialog.
 */
package com.dalmenix.ihomebank.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.OpenIdBean;
import com.dalmenix.ihomebank.bean.PersonDataBean;
import com.dalmenix.ihomebank.bean.RegisterBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.SavePersonData;
import com.dalmenix.ihomebank.util.controller.LoginController;
import com.dalmenix.ihomebank.util.controller.LoginedState;
import com.dalmenix.ihomebank.web.WebActivity;

import java.util.Observable;

public class RegisterActivityNew extends BaseOtherActivity {

    private ImageView close_icon;
    private TextView add_shap_title_tv;
    private TextView add_lift_tv;
    private View v_statusbar;
    private UserPresenter userPresenter;
    private EditText etPhone, verifyCode, loginPassword, confirmPassword;
    private TextView sendCode, registerOk;

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("注册");
        // Created here so registerOk works even if no code was requested first; getyzm later
        // replaces it with a new instance.
        userPresenter = new UserPresenter(this);
        findViewById(R.id.agreementTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户协议
                Intent intent = new Intent(RegisterActivityNew.this, WebActivity.class);
                // The agreement page opens in WebActivity, with a URL built from
                // NetPublicConstant.WEB_URL and a fixed title.
                intent.putExtra("url", NetPublicConstant.WEB_URL + "/copyright/index");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Lets the base class's onClick run before this screen's own views are handled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.close_icon:
                this.finish();
                break;
            case R.id.sendCode:
                // Only an exactly empty phone field is refused; a field of spaces still goes to
                // the server.
                if ("".equals(etPhone.getText().toString())) {
                    ByAlert.alert("手机号不能为空");
                    return;
                } else {
                    getyzm();
                }
                break;
            case R.id.registerOk:
                VerificationYZM();
                break;

        }
    }

    private void getyzm() {
        userPresenter = new UserPresenter(this);
        // The dialog is closed at the end of update, which runs for each reply whatever its
        // outcome.
        showProgressDialog("请求中,请稍后...",true);
        userPresenter.send(etPhone.getText().toString(), "1");
    }

    private void VerificationYZM() {
        if (verifyCode.getText().toString().trim().equals("")) {
            ByAlert.alert("请输入验证码");
            return;
        } else {
            // Reuses the current presenter; the result comes back to update as
            // verification_success or verification_fail.
            userPresenter.verification(etPhone.getText().toString(), "1", verifyCode.getText().toString());
        }
    }

    private void toRegister() {

        if ("".equals(loginPassword.getText().toString().trim())) {
            Toast.makeText(RegisterActivityNew.this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both fields are trimmed only for this comparison: "abc1 " and "abc1" count as equal, and
        // the untrimmed loginPassword text is what register receives.
        if (!loginPassword.getText().toString().trim().equals(confirmPassword.getText().toString().trim())) {
            ByAlert.alert("两次输入内容不同，请重新输入");
        } else
            userPresenter.register("3", "0", verifyCode.getText().toString(), etPhone.getText().toString(), loginPassword.getText().toString());
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity entity=handlerError(data);
        // Only replies whose code is the string "0" are acted on; any other code, or a null from
        // handlerError, just closes the dialog.
        if (entity != null && entity.getCode().equals("0")) {
            if (entity.getEventType().equals(userPresenter.send_success)) {
                if ((String)entity.getData() !=null) {
                    ByAlert.alert("验证码发送成功");
                } else {
                    ByAlert.alert("验证码发送失败");

                }
            } else if (entity.getEventType().equals(userPresenter.send_fail)) {
                ByAlert.alert(entity.getMsg());
            } else if (entity.getEventType().equals(userPresenter.verification_success)) {
                ByAlert.alert((String)entity.getData());
                // Registration waits for a successful code check, so the password checks in
                // toRegister run only after the server accepts the code.
                toRegister();
            } else if (entity.getEventType().equals(userPresenter.verification_fail)) {
                ByAlert.alert(entity.getMsg());
            } else if (entity.getEventType().equals(userPresenter.register_success)) {
                Log.i("result", ((RegisterBean) entity.getData()).toString());
                // The login flag is stored and a login request is started before this screen
                // finishes; the LOGINEXIT broadcast and the LoginedState then carry the logged-in
                // state to the rest of the app.
                SPUtils.put(RegisterActivityNew.this, null, "is_logined", true);
                login();
                finish();
                sendBroadcast(new Intent(LoginActivity.LOGINEXIT));
                LoginController.setLoginState(new LoginedState());
                ByAlert.alert("注册成功");
            } else if (entity.getEventType().equals(userPresenter.register_fail)) {
                ByAlert.alert("注册失败");
            } else if (entity.getEventType().equals(userPresenter.user_success)) {
                PersonDataBean data1 = (PersonDataBean) entity.getData();
                if (data1 != null) {
                    SavePersonData.saveData(RegisterActivityNew.this, data1);
                    // Both follow-up requests use the uid from the profile just saved, and their
                    // replies come back to this update.
                    userPresenter.bindKeJiXia(data1.getUid(), true);
                    userPresenter.getOpenId(data1.getUid());
                    sendBroadcast(new Intent("changeavart"));
                }
            } else if (entity.getEventType().equals(userPresenter.user_fail)) {
                ByAlert.alert(entity.getMsg());
                // A failed profile reply sends the user to LoginActivity and closes this screen.
                startActivity(new Intent(RegisterActivityNew.this, LoginActivity.class));
                finish();
            } else if (entity.getEventType().equals("_BindKeJiXia_success") || entity.getEventType().equals("_BindKeJiXia_fail")) {
                // no action needed
            } else if (entity.getEventType().equals("_openid_success")) {
                // The cast expects the openid reply data to be an OpenIdBean.
                SPUtils.put(RegisterActivityNew.this, null, "openid", ((OpenIdBean) entity.getData()).getOpenid());
            } else if (entity.getEventType().equals("_openid_fail")) {
            }
        }
        closeProgressDialog();
    }

    public void login() {
        // Sends the raw field text, the same values that went to register.
        userPresenter.login(etPhone.getText().toString(), loginPassword.getText().toString());
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_register_new;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }
}
