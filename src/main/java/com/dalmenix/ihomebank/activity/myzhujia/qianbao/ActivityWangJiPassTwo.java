/*
 * Second step of the recovery flow: it shows the phone number and code passed by
 * ActivityWangJiPass, prefills the code field and starts a 60-second resend countdown. The user
 * can resend the code or submit it for verification through UserPresenter; both replies arrive in
 * update, and a successful verification opens ActivityWangJiPassThree and closes this screen. The
 * countdown is cancelled in onDestroy.
 */
package com.dalmenix.ihomebank.activity.myzhujia.qianbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.login.TimeCount;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;

import java.util.Observable;
import java.util.Observer;

public class ActivityWangJiPassTwo extends BaseOtherActivity implements Observer {
    View v_statusbar;
    ImageView close_icon;
    TextView add_shap_title_tv;
    EditText pass_code;
    TextView pass_two_phone;
    TextView pass_two_time;
    TextView pass_two_ok;
    private UserPresenter userPresenter;
    /**
     * Countdown bound to the resend label; started in onInit and again on every resend.
     */
    private TimeCount time;
    private String phone;
    private Intent intent;
    private String yzm;
    @Override
    protected int layout_id() {
        return R.layout.activity_wangji_pass02;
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
            case R.id.pass_two_time:
                // The countdown restarts before each resend; code type "7" matches the one used on
                // the previous screen.
                time.start();
                userPresenter.send(phone, "7");
                break;
            case R.id.pass_two_ok:
                //提交验证
                if(pass_code.getText().toString().trim().equals("")){
                    ByAlert.alert("请输入验证码");
                    return;
                }
                userPresenter.verification(phone, "7", pass_code.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("填写验证码");
        userPresenter = new UserPresenter(this);
        // 60000 ms total with a 1000 ms interval, i.e. 60 one-second ticks.
        time = new TimeCount(60000, 1000, pass_two_time);
        time.start();
        intent = super.getIntent();
        phone = intent.getStringExtra("phone");
        yzm = intent.getStringExtra("yzm");
        pass_two_phone.setText(phone);
        // The code from the previous screen is prefilled, so the user can submit without typing
        // it.
        pass_code.setText(yzm);
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity entity = handlerError(arg);
        if (entity != null) {
            // Replies with code 0 are ignored for every event type handled below.
            if (entity.getCode().equals(0))
                return;

            if (entity.getEventType() == UserPresenter.verification_success) {
                String str =  (String) entity.getData();
                if (str != null) {
                    ByAlert.alert("验证通过");
                    Intent intent = new Intent(this, ActivityWangJiPassThree.class);
                    // Phone and entered code are forwarded as extras; this screen finishes so back
                    // navigation skips it.
                    intent.putExtra("phone", phone.trim());
                    intent.putExtra("yzm", pass_code.getText().toString().trim());
                    startActivity(intent);
                    finish();
                } else {
                    ByAlert.alert("验证失败");
                }
            }
            if (entity.getEventType() == UserPresenter.verification_fail) {
                ByAlert.alert("验证码错误");
            }






            // A resend reply only shows a message; the field is not refilled with the new code.
            if (entity.getEventType() == UserPresenter.send_success) {
                String yzm =  (String) entity.getData();
                if (yzm != null) {
                    ByAlert.alert("验证码发送成功");
                } else {
                    ByAlert.alert("失败");
                }
            }
            if (entity.getEventType() == UserPresenter.send_fail) {
                ByAlert.alert("验证码发送失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown started here so it no longer runs once the screen is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
}
