/*
 * Runs the second registration step: it shows the phone number from RegisterActivityOne, checks
 * the code the user types and can request a new one. A TimeCount tied to res_two_time starts in
 * onInit. It restarts when that view is tapped and a new send with type "1" goes out, and it is
 * cancelled in onDestroy. update handles the send and verification outcomes. On
 * verification_success it forwards the phone and the typed code to RegisterActivityThree and
 * finishes this screen.
 */
package com.dalmenix.ihomebank.activity.login;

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

import java.util.Observable;
import java.util.Observer;

public class RegisterActivityTwo extends BaseOtherActivity implements View.OnClickListener, Observer {

    View v_statusbar;
    ImageView close_icon;
    TextView add_shap_title_tv;
    TextView res_two_phone;
    TextView res_two_time;
    EditText res_code;
    TextView res_two_ok;
    private Intent intent;
    private String phone;
    private String yzm;
    private UserPresenter userPresenter;
    private TimeCount time;

    @Override
    protected int layout_id() {
        return R.layout.activity_register_two;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    /**
     * 初始化数据
     */
    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
       // Held in a field so the resend tap can restart it and onDestroy can cancel it.
       time = new TimeCount(60000, 1000, res_two_time);
        time.start();
        intent = super.getIntent();
        phone = intent.getStringExtra("phone");
        // The code check below uses the typed res_code text, not this extra.
        yzm = intent.getStringExtra("yzm");
        res_two_phone.setText(phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                this.finish();
                break;
            case R.id.res_two_ok:
                this.VerificationYZM();
                break;
            case R.id.res_two_time:
                getyzm();
                time.start();
                break;
        }
    }

    private void getyzm() {
        userPresenter = new UserPresenter(this);
        // Each send builds a new presenter, and update matches replies against the newest one.
        userPresenter.send(phone, "1");
    }

    private void VerificationYZM() {
        // A blank or all-space entry is refused before any request is made.
        if (res_code.getText().toString().trim().equals("")) {
            ByAlert.alert("请输入验证码");
        } else {
            userPresenter = new UserPresenter(this);
            userPresenter.verification(phone, "1", res_code.getText().toString());
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity entity=handlerError(data);
        // Stops on a null from handlerError or a code equal to the Integer 0.
        if(entity ==null || entity.getCode().equals(0)){
            return;
        }
        if (entity.getEventType() == userPresenter.verification_success) {
            ByAlert.alert((String)entity.getData());
            Intent intent = new Intent(RegisterActivityTwo.this, RegisterActivityThree.class);
            intent.putExtra("phone", phone);
            // The typed code, not the received "yzm" extra, is what RegisterActivityThree gets.
            intent.putExtra("yzm", res_code.getText().toString());
            startActivity(intent);
            finish();
        }
        if(entity.getEventType() == userPresenter.verification_fail){
            // On verification_fail the reply data itself is shown as the message.
            ByAlert.alert(entity.getData());
        }
        if (entity.getEventType() == userPresenter.send_success) {
            // A send_success with null data is still reported as a failure.
            if ((String)entity.getData() !=null) {
                ByAlert.alert("验证码发送成功");
            } else {
                ByAlert.alert("失败");
            }
        }
        if(entity.getEventType()==userPresenter.send_fail){
            ByAlert.alert("验证码发送失败");
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onInit has created the timer.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
}
