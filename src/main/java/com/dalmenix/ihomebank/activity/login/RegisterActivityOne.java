/*
 * Runs the first registration step: it collects a phone number, asks UserPresenter to send a code
 * to it, and moves on to RegisterActivityTwo once the send succeeds. A progress dialog is shown
 * before the request and closed in update for every reply, including unrecognised events and a
 * null result from handlerError. The chakan_xieyi view is drawn underlined in blue_bj and opens
 * the user agreement in WebActivity.
 */
package com.dalmenix.ihomebank.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.web.WebActivity;

import java.util.Observable;
import java.util.Observer;

public class RegisterActivityOne extends BaseOtherActivity implements View.OnClickListener, Observer {

    View v_statusbar;
    ImageView close_icon;
    TextView add_shap_title_tv;
    EditText resster_one_tel;
    TextView register_one_ok;

    TextView chakan_xieyi;
    private String phone;
    private UserPresenter userPresenter;

    @Override
    protected int layout_id() {
        return R.layout.activity_register_one;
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
        add_shap_title_tv.setText("请填写手机号码");
        // setFlags replaces all of the paint's flags with UNDERLINE_TEXT_FLAG alone, which is why
        // anti-aliasing is switched back on two lines below.
        chakan_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        chakan_xieyi.getPaint().setColor(getResources().getColor(R.color.blue_bj));
        chakan_xieyi.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                this.finish();
                break;
            case R.id.register_one_ok:
                phone = resster_one_tel.getText().toString();
                // TextUtils.isEmpty catches only an empty field; a number made of spaces still
                // goes to the request.
                if (TextUtils.isEmpty(phone)) {
                    ByAlert.alert("手机号码不能为空");
                    return;
                }
                // Shown before the request so that update can close it whatever the outcome.
                showProgressDialog("正在获取验证码,请稍后",true);
                getyzm();
                break;
            case R.id.chakan_xieyi:
                Intent intent = new Intent(RegisterActivityOne.this, WebActivity.class);
                intent.putExtra("url", NetPublicConstant.WEB_URL + "/copyright/index");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
        }
    }

    private void getyzm() {
        userPresenter = new UserPresenter(this);
        // Passes "1", as the other registration screens do; PasswordActivityTwo passes "2".
        userPresenter.send(resster_one_tel.getText().toString(), "1");
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity entity=handlerError(data);
        // Events are acted on by their type; the dialog is closed whatever comes back.
        if (entity != null) {
            // The event constants come from userPresenter, which getyzm creates, so replies are
            // expected only after a send.
            if (entity.getEventType() == userPresenter.send_success) {
                String data1 = (String)entity.getData();
                if (data1 !=null) {
                    ByAlert.alert("验证码发送成功");
                    Intent intent = new Intent(RegisterActivityOne.this, RegisterActivityTwo.class);
                    intent.putExtra("phone", resster_one_tel.getText().toString());
                    // The returned data goes to RegisterActivityTwo as the "yzm" extra, together
                    // with the typed phone number.
                    intent.putExtra("yzm", data1);
                    startActivity(intent);
                    finish();
                } else {
                    // A send_success with null data stays on this screen and shows a failure
                    // message.
                    ByAlert.alert("失败");
                }
            }
            if (entity.getEventType() == userPresenter.send_fail) {
                    ByAlert.alert("验证码发送失败");

            }
        }
        closeProgressDialog();
    }
}
