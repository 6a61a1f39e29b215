/*
 * Runs the second step of a password reset: it shows the phone number passed in, takes the code
 * the user types and can ask for a new one. onInit reads the "phone" extra and starts a TimeCount
 * tied to pass_two_time. Tapping pass_two_time sends another code through UserPresenter.send with
 * "2" and restarts that TimeCount. Confirming calls UserPresenter.verification, and update, as the
 * Observer, acts on the reply by its event type. On verification_success it passes the phone and
 * the typed code to PasswordActivityThree and closes this screen.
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

public class PasswordActivityTwo extends BaseOtherActivity implements View.OnClickListener, Observer {

    View v_statusbar;
    ImageView close_icon;
    TextView pass_two_phone;
    TextView pass_two_time;
    EditText pass_code;
    TextView pass_two_ok;
    TextView add_shap_title_tv;
    private Intent intent;
    private String phone;
    private String yzm;
    private UserPresenter userPresenter;
    private TimeCount time;

    @Override
    protected int layout_id() {
        return R.layout.activity_password_two;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("填写验证码");
        // Kept in a field so the resend tap can restart it and onDestroy can cancel it.
        time = new TimeCount(60000, 1000, pass_two_time);
        time.start();
        intent = super.getIntent();
        phone = intent.getStringExtra("phone");
        yzm = intent.getStringExtra("yzm");
        pass_two_phone.setText(phone);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onInit has created the timer.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                this.finish();
                break;
            case R.id.pass_two_ok:
                this.VerificationYZM();
                break;
            case R.id.pass_two_time:
                getyzm();
                time.start();
                break;
        }
    }

    private void VerificationYZM() {
        // Only a blank or all-space entry is refused; the untrimmed text is what gets sent.
        if (pass_code.getText().toString().trim().equals("")) {
            ByAlert.alert("请输入验证码");
        } else {
            // A new presenter is built for each request, and update reads its event constants from
            // this field, so update expects one of the two request methods to have run first.
            userPresenter = new UserPresenter(this);
            userPresenter.verification(phone, "2", pass_code.getText().toString());
        }
    }

    private void getyzm() {
        userPresenter = new UserPresenter(this);
        userPresenter.send(phone, "2");
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity entity=handlerError(data);
        // Returns early when handlerError gives null or when the code equals the Integer 0; any
        // other reply goes on to the event checks below.
        if(entity==null || entity.getCode().equals(0)){
            return;
        }
        if (entity.getEventType() == userPresenter.verification_success) {
            ByAlert.alert((String)entity.getData());
            Intent intent = new Intent(PasswordActivityTwo.this, PasswordActivityThree.class);
            intent.putExtra("phone", phone);
            // The "yzm" passed on is the code typed on this screen, not the "yzm" extra read in
            // onInit.
            intent.putExtra("yzm", pass_code.getText().toString());
            startActivity(intent);
            finish();
        }
        if(entity.getEventType() == userPresenter.verification_fail){
            ByAlert.alert(entity.getData());
        }
        if (entity.getEventType() == userPresenter.send_success) {
            // A send_success whose data is null is reported to the user as a failure.
            if((String)entity.getData() !=null){
                ByAlert.alert("验证码发送成功");
            }else{
                ByAlert.alert("失败");
            }
        }
        if(entity.getEventType()==userPresenter.send_fail){
            ByAlert.alert("验证码发送失败");
        }
    }

}
