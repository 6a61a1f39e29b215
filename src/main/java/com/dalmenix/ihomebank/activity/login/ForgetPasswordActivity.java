/*
 * Resets a forgotten password on one screen in three steps: send an SMS code for the typed phone,
 * verify the entered code, then submit the new password. Each step calls UserPresenter and
 * continues in update(), which closes the progress dialog and branches on the event type. A
 * verification success calls changepassword, and a reset success stores the new password in
 * preferences and closes the screen.
 */
package com.dalmenix.ihomebank.activity.login;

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

public class ForgetPasswordActivity extends BaseOtherActivity {


    private View v_statusbar;
    private ImageView close_icon;
    private TextView add_lift_tv;
    private TextView add_shap_title_tv;
    private EditText verifyCode,resetPassword;
    private TextView sendCode,confirmPass;
    private EditText etPhone;
    private UserPresenter userPresenter;



    @Override
    protected int layout_id() {
        return R.layout.activity_forgetactivity;
    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    protected void onInit() {
        //透明状态栏
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("忘记密码");
        userPresenter = new UserPresenter(this);

    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.close_icon:
                finish();
                break;
//            获取验证码
            case R.id.sendCode:
                // Only an empty field is rejected; any other text, including spaces, is sent as
                // typed.
                if ("".equals(etPhone.getText().toString())) {
                    ByAlert.alert("手机号不能为空");
                } else {
                    getyzm();
                }
                break;

//          输入验证码
            case R.id.confirmPass:
                VerificationYZM();
                break;
        }
    }


    //获取验证码
    private void getyzm() {
        showProgressDialog("请求中,请稍后...",true);
        // The same "2" is passed again with the verification request in VerificationYZM.
        userPresenter.send(etPhone.getText().toString(), "2");
    }

    //验证验证码、
    private void VerificationYZM(){
        // Trimmed only for this check, so a code of only spaces counts as empty; the untrimmed
        // text is what gets sent.
        if(verifyCode.getText().toString().trim().equals("")){
            ByAlert.alert("请输入验证码");
            return;
        }
        userPresenter.verification(etPhone.getText().toString(), "2",verifyCode.getText().toString());
    }


    //修改账号密码
    private void changepassword(){

        // Reached only from update() after the code verifies; if the password is empty the user
        // has to tap confirm again, which verifies the code once more before retrying.
        if(resetPassword.getText().toString().equals("")){
            ByAlert.alert("请输入新的密码");
            return;
        }

        userPresenter.backPass(etPhone.getText().toString(), verifyCode.getText().toString(),resetPassword.getText().toString());


    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity result = handlerError(arg);

        // Closing is wrapped so a failure to close the progress dialog does not stop the result
        // handling below.
        try {
            closeProgressDialog();
        }catch (Exception e){

        }

        // A null result or one whose code equals 0 ends handling here with no message.
        if (result == null || result.getCode().equals(0)) {
            return;
        }
//        获取验证码请求返回参数
        if(result.getEventType() == UserPresenter.send_success){
            // A non-null data value counts as a sent code; the value itself is not used on this
            // screen.
            String yzm = (String) result.getData();
            if (yzm != null) {
                ByAlert.alert("验证码发送成功");
            }else{
                ByAlert.alert("失败");
            }
        }
        else if(result.getEventType() == UserPresenter.send_fail){
            ByAlert.alert("验证码发送失败");
        }
//      验证接口
        else if(result.getEventType() == UserPresenter.verification_success) {
            // The reset reads the code from the input field again, so the field must still hold
            // the verified code.
            changepassword();
        }
        else if(result.getEventType() == UserPresenter.verification_fail){
            ByAlert.alert(result.getData());
        }
//        更改密码接口
        else if(result.getEventType() == UserPresenter.backPass_success){
            String backResult = (String) result.getData();
            Log.i("result",String.valueOf(backResult));
            if (backResult != null) {
                // Saved under the same "password" key LoginActivity writes, so stored credentials
                // follow the reset; a success with null data shows nothing and keeps the screen
                // open.
                SPUtils.put(ForgetPasswordActivity.this, null, "password", resetPassword.getText().toString());
                ByAlert.alert("修改成功");
                finish();
            }

        }else if(result.getEventType() == UserPresenter.backPass_fail){
            ByAlert.alert("修改失败");
        }
    }
}
