/*
 * First step of the payment-password recovery flow: the user must retype the mobile number stored
 * in SPUtils, after which a verification code is requested through UserPresenter. The Observer
 * callback update then opens ActivityWangJiPassTwo with the number and the returned code. The
 * presenter is created only on a matching submit, so replies can only arrive after that.
 */
package com.dalmenix.ihomebank.activity.myzhujia.qianbao;

import android.content.Intent;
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

public class ActivityWangJiPass extends BaseOtherActivity implements Observer {
    View v_statusbar;
    ImageView close_icon;
    TextView add_shap_title_tv;
    EditText pass_one_tel;
    TextView pass_one_ok;
    String phone;
    private UserPresenter userPresenter;
    @Override
    protected int layout_id() {
        return R.layout.activity_wangji_pass;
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
            case R.id.pass_one_ok:
                    // The typed text must equal the stored number exactly, with no trimming; the
                    // trim below only affects what is sent.
                    if(phone.equals(pass_one_tel.getText().toString())){
                        userPresenter = new UserPresenter(ActivityWangJiPass.this);
                        // Code type "7" is the same one used for resending and verifying on the
                        // next screen.
                        userPresenter.send(pass_one_tel.getText().toString().trim(), "7");
                    } else{
                        ByAlert.alert("请输入正确的手机号");
                    }

                break;
        }
    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("找回支付密码");
        // Stored number the user must retype; read once when the screen starts.
        phone = (String) SPUtils.get(this, null, "mobile", "");

    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity entity = handlerError(arg);
        if (entity != null) {
            // Replies whose code equals 0 are ignored entirely, for both success and failure
            // events.
            if(!entity.getCode().equals(0)){
                if (entity.getEventType() == UserPresenter.send_success) {
                    String yzm =  (String) entity.getData();
                    if (yzm != null) {
                        ByAlert.alert("验证码发送成功");
                        Intent intent = new Intent(this, ActivityWangJiPassTwo.class);
                        intent.putExtra("phone", pass_one_tel.getText().toString());
                        // The returned code is passed on trimmed and prefilled on the next screen;
                        // this screen finishes so back navigation skips it.
                        intent.putExtra("yzm", yzm.trim());
                        startActivity(intent);
                        finish();
                    } else {
                        ByAlert.alert("失败");
                    }
                }
                if (entity.getEventType() == UserPresenter.send_fail) {
                    ByAlert.alert("验证码发送失败");
                }
        }
    }
    }
}
