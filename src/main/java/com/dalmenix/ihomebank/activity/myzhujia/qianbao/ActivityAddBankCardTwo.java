/*
 * Second step of adding a bank card. The user types a phone number, requests an SMS code through
 * UserPresenter, and submits the code for verification. Results arrive in update, where a
 * verification success triggers bindBankCard with card data from the first step's extras. A bind
 * success finishes both steps, refreshes ActivityZhangHu and shows the message. TimeCount drives
 * the send button's countdown, which onDestroy cancels.
 */
package com.dalmenix.ihomebank.activity.myzhujia.qianbao;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.login.TimeCount;
import com.dalmenix.ihomebank.activity.me.ActivityZhangHu;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.Observable;
import java.util.Observer;

public class ActivityAddBankCardTwo extends BaseOtherActivity implements Observer {
    TextView add_bank_send;
    TextView add_shap_title_tv;
    ImageView close_icon;
    EditText add_bank02_yzm;
    TextView add_bank02_ok;
    private String bank_no;
    private String bank_account;
    private String bank_cert;
    private String uid;
    private String yzm;
    String code;
    private UserPresenter userPresenter;
    String phone;
    private TimeCount time;
    String khh;
    String avv;
    String yxq;
    String idNumber;
    EditText add_bank_phone;
    View v_statusbar;

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("添加银行卡");
        // Starts as the stored mobile number. Each send replaces it with the typed number, and
        // verification and binding use whatever it holds at that moment.
        phone = "" + SPUtils.get(this, null, "mobile", "");
        uid = "" + SPUtils.get(this, null, "user_ID", "");
        bank_no = getIntent().getStringExtra("bank_no");
        idNumber = getIntent().getStringExtra("idNumber");
        khh = getIntent().getStringExtra("khh");
        avv = getIntent().getStringExtra("avv");
        yxq = getIntent().getStringExtra("yxq");
        // The account name comes from the stored realName, not from the bank_account extra sent by
        // the first step.
        bank_account = "" + SPUtils.get(this, null, "realName", "");
        bank_cert = "" + SPUtils.get(this, null, "idNumber", "");
        userPresenter = new UserPresenter(this);
        // Built with a span of 60 * 1000 = 60000 ms and a 1000 ms interval, and given
        // add_bank_send.
        time = new TimeCount(60 * 1000, 1000, add_bank_send);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_bank_send:
                phone = add_bank_phone.getText().toString();
                if (phone.equals("")) {
                    ByAlert.alert("请输入手机号码");
                    return;
                }
                // The same "9" argument is passed to verification on confirm.
                userPresenter.send(phone, "9");
                // The countdown starts as soon as the request is made, without waiting for its
                // result.
                time.start();
                break;
            case R.id.add_bank02_ok:
                yzm = add_bank02_yzm.getText().toString();
                if (yzm.equals("")) {
                    ByAlert.alert("请输入验证码");
                    return;
                }
                // update closes this dialog after handling any event, including events it does not
                // match.
                showProgressDialog("添加中,请稍后...", true);
                userPresenter.verification(phone, "9", yzm);
                break;
            case R.id.close_icon:
                finish();
                break;
        }
    }

    @Override
    protected void onReadIntent(Bundle intent) {

    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected int layout_id() {
        return R.layout.activity_add_bank_card02;
    }

    @Override
    public void update(Observable observable, Object o) {
        ResultEntity entity = handlerError(o);
        if (entity != null) {
            if (entity.getEventType() == UserPresenter.send_success) {
                // code keeps the send result's data as text.
                code = entity.getData().toString();
                ByAlert.alert(entity.getData());
            } else if (entity.getEventType() == UserPresenter.send_fail) {
                ByAlert.alert(entity.getData());
            } else if (entity.getEventType() == "_bindWallet_success") {
                // Uses both getInstance results directly, so the first step and the account screen
                // must still hold live instances when the bind succeeds.
                ActivityAddBankCard.getInstance().finish();
                ActivityZhangHu.getInstance().refresh();
                finish();
                ByAlert.alert(entity.getData());
            } else if (entity.getEventType() == "_bindWallet_fail") {
                ByAlert.alert(entity.getData());
            } else if (entity.getEventType() == UserPresenter.verification_success) {
                // Binding starts only after the code is verified. It sends idNumber from the first
                // step's extras together with the avv, yxq and khh extras.
                userPresenter.bindBankCard(uid, bank_no, bank_account, idNumber, phone, avv, yxq, khh);
            } else if (entity.getEventType() == UserPresenter.verification_fail) {
                ByAlert.alert(entity.getData());
            }
        }
        try {
            // Runs after every event, so the dialog from confirm closes once verification answers,
            // before the bind result arrives. Any exception from closing it is ignored.
            closeProgressDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            // time is null only if onInit never ran. Cancelling stops the countdown started by
            // send.
            time.cancel();
        }
        super.onDestroy();
    }
}
