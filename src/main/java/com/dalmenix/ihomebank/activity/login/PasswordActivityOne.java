/*
 * First screen of a multi-screen password reset: it sends an SMS code for the entered phone and,
 * on success, opens PasswordActivityTwo with the phone and the value returned by the send, then
 * closes itself. update() closes the progress dialog and branches on send success or failure.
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
import java.util.regex.Pattern;

public class PasswordActivityOne extends BaseOtherActivity implements Observer {

    View v_statusbar;
    private UserPresenter userPresenter;
    private String phone;
    ImageView close_icon;
    TextView pass_one_ok;
    TextView add_shap_title_tv;
    EditText pass_one_tel;

    @Override
    protected int layout_id() {
        return R.layout.activity_password_one;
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
                phone = pass_one_tel.getText().toString();
                getyzm();
                break;
        }
    }

    /**
     * 判断手机号码是否合理
     *
     * @param phoneNums
     */
    public boolean isMobileNO(String phoneNums) {


        // Accepts eleven digits starting 13x, 15x other than 154, or 18x; e.g. "13812345678"
        // matches, while "15412345678" and the ten-digit "1381234567" do not.
        String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
        boolean phone = Pattern.compile(telRegex).matcher(phoneNums).matches();
        return phone;
    }

    /**
     * 获取验证码相关操作
     */
    private void getyzm() {
        // A presenter is created on each tap, before the request, so its result has a path back to
        // update().
        userPresenter = new UserPresenter(this);
        showProgressDialog("请求中,轻稍后...", true);
        // The phone is read from the field again rather than from the phone set in onClick; both
        // hold the same text at this point.
        userPresenter.send(pass_one_tel.getText().toString(), "2");
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity result = handlerError(data);

        try {
            closeProgressDialog();
        } catch (Exception e) {

        }

        // A null result or one whose code equals 0 ends handling with no message.
        if (result == null || result.getCode().equals(0)) {
            return;
        }
        if (result.getEventType() == UserPresenter.send_success) {
            // The send's data value is forwarded as the "yzm" extra; when it is null the screen
            // stays open with a failure alert.
            String yzm = (String) result.getData();
            if (yzm != null) {
                ByAlert.alert("验证码发送成功");
                Intent intent=new Intent(PasswordActivityOne.this,PasswordActivityTwo.class);
                intent.putExtra("phone",pass_one_tel.getText().toString());
                intent.putExtra("yzm",yzm);
                startActivity(intent);
                finish();
            }else{
                ByAlert.alert("失败");
            }
        }
        if (result.getEventType() == UserPresenter.send_fail) {
            ByAlert.alert("验证码发送失败");
        }
    }

    @Override
    protected void onInit() {
        //透明状态栏
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("忘记密码");
    }

    @Override
    protected void onReadIntent(Bundle e) {

    }

}
