/*
 * Logs a user in with phone and password, then registers the device. A login success from
 * UserPresenter yields a PersonDataBean whose id is sent with the application's device token to
 * loginByNewDevice. If that reply requires SMS, AddDeviceActivity is started for a result;
 * otherwise dealData completes the login at once. dealData saves the profile, asks KeyPresenter
 * whether the user is registered with the lock SDK, requests the openid, switches LoginController
 * to the logged-in state and broadcasts the change. A receiver for LOGINEXIT lets other screens
 * close this one; it is registered in onInit and unregistered in onDestroy.
 */
package com.dalmenix.ihomebank.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.NewDeviceLoginBean;
import com.dalmenix.ihomebank.bean.OpenIdBean;
import com.dalmenix.ihomebank.bean.PersonDataBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.KeyPresenter;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.SavePersonData;
import com.dalmenix.ihomebank.util.controller.LoginController;
import com.dalmenix.ihomebank.util.controller.LoginedState;
import com.quadefen.sdk.SLock;
import com.quadefen.sdk.callback.visible.CommonCallback;
import com.quadefen.sdk.model.ID;
import com.quadefen.sdk.model.ResultData;
import com.quadefen.sdk.model.ResultError;

import java.util.Observable;
import java.util.Observer;

public class LoginActivity extends BaseOtherActivity implements Observer, CommonCallback,View.OnClickListener {

    /**
     * Broadcast action this screen listens for; any sender of it closes the login screen through
     * emailBroadcastReceiver.
     */
    public static String LOGINEXIT = "com.dalmenix.ihomebank.exit";
    RelativeLayout phoneRl;
    RelativeLayout passwordRl;
    View v_statusbar;
    TextView login_ok;
    TextView login_register;
    ImageView login_three;
    TextView login_forget;
    ImageView close_icon;
    TextView add_shap_title_tv;
    EditText login_username;
    EditText login_pass;
    ToggleButton login_tb;
    private String password;
    private String phone;
    private Context context;
    private KeyPresenter keyPresenter;
    private UserPresenter userPresenter;
    PersonDataBean bean;
    /**
     * Registered in onInit and unregistered in onDestroy, so those two calls must stay paired.
     */
    BroadcastReceiver emailBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Filled from the login result and then used by the lock SDK registration and login calls, so
     * those only see a real id after a login success.
     */
    String uid = "";

    /**
     * Request code matched in onActivityResult together with AddDeviceActivity.DeviceResultCode.
     */
    static int LoginRequstCode = 10;

    @Override
    protected int layout_id() {
        return R.layout.activity_login;
    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        // Both fields start empty each time the screen is created, rather than being filled from
        // saved preferences.
        login_username.setText("");
        login_pass.setText("");

        // The row and the field inside it both route to resetEdettextFocus, so a tap anywhere on a
        // row focuses its field and opens the keyboard.
        phoneRl.setOnClickListener(this);
        login_username.setOnClickListener(this);
        passwordRl.setOnClickListener(this);
        login_pass.setOnClickListener(this);

        keyPresenter = new KeyPresenter(this);
//        注册退出广播
        IntentFilter filter = new IntentFilter(LoginActivity.LOGINEXIT);
        registerReceiver(emailBroadcastReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_forget:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.login_register:
                startActivity(new Intent(this, RegisterActivityNew.class));
                break;
            case R.id.close_icon:
                finish();
                break;
            case R.id.login_ok:

                phone = login_username.getText().toString();
                password = login_pass.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ByAlert.alert("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ByAlert.alert("请输入密码");
                    return;
                }
                showProgressDialog("登录中,请稍后", true);
                // Phone and password are saved before the request is sent, whatever its outcome;
                // the password goes under both "password" and "mobile_pass".
                SPUtils.put(LoginActivity.this, null, "username", phone);
                SPUtils.put(LoginActivity.this, null, "password", password);
                SPUtils.put(LoginActivity.this, null, "mobile_pass", password);

                login();
                break;
            case R.id.login_tb:
                if (login_tb.isChecked()) {

                    // Switching the input type shows or masks the same text as the toggle changes.
                    login_pass.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {

                    login_pass.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;

            case R.id.phoneRl:
                Log.d("click==","true");
                resetEdettextFocus(login_username);
                break;

            case R.id.login_username:
                Log.d("click==","true");
                resetEdettextFocus(login_username);
                break;

            case R.id.passwordRl:
                Log.d("click==","true");
                resetEdettextFocus(login_pass);
                break;
            case R.id.login_pass:
                Log.d("click==","true");
                resetEdettextFocus(login_pass);
                break;
        }
    }

    public void resetEdettextFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 2 is the value of InputMethodManager.SHOW_FORCED.
        inputManager.showSoftInput(editText, 2);
    }


    //登录请求接口
    public void login() {
        // A new presenter is made for each login, and the later calls in update() and dealData use
        // it, so they rely on login having run first.
        userPresenter = new UserPresenter(this);
        userPresenter.login(phone, password);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(emailBroadcastReceiver);
    }

    @Override
    public void onSuccess(ResultData resultData) {
        // When the SDK reports a finished registration, the user is logged in to it with the
        // stored uid; other callback ids are ignored.
        if (resultData.getId() == ID.REGISTER) {
            SLock.getServices().login(uid, "example-slock-key");
        }
    }

    @Override
    public void onFailed(ResultError errorCode) {

    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity result = handlerError(arg);
        try {
            closeProgressDialog();
        } catch (Exception e) {

        }

        // A null result or one whose code equals 0 ends handling with no message; the progress
        // dialog is already closed above.
        if (result == null || result.getCode().equals(0)) {
            return;
        }

//        登录请求返回参数
        if (result.getEventType() == UserPresenter.user_success) {
            // The profile is kept in bean for dealData, which runs either directly on a
            // device-login reply or later after AddDeviceActivity returns.
            bean = (PersonDataBean) result.getData();
            if (bean != null) {
                // The id becomes uid, then device login is requested with the application's device
                // token and an empty third argument.
                uid = bean.getId();
//                登录新设备
                userPresenter.loginByNewDevice(uid, MyApplcation.device_token, "");
            }
        } else if (result.getEventType() == UserPresenter.user_fail) {
            ByAlert.alert(result.getMsg());
        }
//       科技侠激活返回参数
        else if (result.getEventType() == "_BindKeJiXia_success" || result.getEventType() == "_BindKeJiXia_fail") {
        }
//       获取open id返回参数
        else if (result.getEventType() == "_openid_success") {
            OpenIdBean data = (OpenIdBean) result.getData();
            SPUtils.put(this, null, "openid", data.getOpenid());
        } else if (result.getEventType() == "_openid_fail") {
        } else if (result.getEventType() == KeyPresenter.isregQuadefen_success) {
            // When the check returns "0", registration is recorded through KeyPresenter and the
            // SDK registration starts; its success arrives in onSuccess, which then logs in to the
            // SDK.
            if (result.getData().equals("0")) {
                keyPresenter.regQuadefen(uid);
                SLock.getServices().register(uid, "example-slock-key");
            }

        } else if (result.getEventType() == KeyPresenter.isregQuadefen_fail || result.getEventType() == KeyPresenter.regQuadefen_success || result.getEventType() == KeyPresenter.regQuadefen_fail) {
        } else if (result.getEventType() == "_devicelogin_success") {
            NewDeviceLoginBean data = (NewDeviceLoginBean) result.getData();
            // need_sms picks the path: true goes through SMS verification in AddDeviceActivity,
            // false completes the login immediately.
            if (data.isNeed_sms()) {
                Intent intent = new Intent(this, AddDeviceActivity.class);
                intent.putExtra("phone", phone);
                startActivityForResult(intent, LoginRequstCode);
            } else {
                dealData();
            }
        } else if (result.getEventType() == "_devicelogin_fail") {

            ByAlert.alert(result.getMsg());
        } else if (result.getEventType() == "_deviceloginSms_success") {


        } else if (result.getEventType() == "_deviceloginSms_fail") {

        }
    }

    private void dealData() {
        // bean must already be set, since it is read directly; both callers run only after a login
        // success has stored it.
        Log.d("uid=======", bean.getUid());
        SavePersonData.saveData(LoginActivity.this, bean);

        // finish only schedules closing, so the requests and broadcasts below still run.
        try {
            finish();
        } catch (Exception e) {

        }

        //判断是否绑定科技侠
        keyPresenter.onJudge(uid);
        userPresenter.getOpenId(bean.getUid());
        //改变登录状态

        LoginController.setLoginState(new LoginedState());
        // Broadcast actions that other screens can listen for to react to the completed login.
        sendBroadcast(new Intent("login_tankuang"));
        sendBroadcast(new Intent("changeavart"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LoginRequstCode && resultCode == AddDeviceActivity.DeviceResultCode) {
            // A missing extra defaults to 3, so only an explicit 0 from AddDeviceActivity counts
            // as success; 1 or 3 both show the failure alert.
            int code = data.getIntExtra("data", 3);
            if (code == 0) {
                dealData();
            } else {
                ByAlert.alert("登录失败");
            }

        }
    }
}
