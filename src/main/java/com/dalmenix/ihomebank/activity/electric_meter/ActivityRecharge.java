/*
 * Recharges an electric meter. onInit reads the stored user id and the meter id from extra item;
 * the user then enters an amount in yuan. On confirm the amount is validated, converted to fen and
 * sent through UserPresenter.payHouse, and the presenter answers through update(). Success shows
 * the message and closes the screen. Failure keeps the screen open, with the message shown both in
 * recharge_result and as an alert.
 */
package com.dalmenix.ihomebank.activity.electric_meter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 电费充值：给 extra "item" 的电表充值，经支付通道(BY_Pay_payInfo)付款，通道的答复显示在页面上
 */
public class ActivityRecharge extends BaseOtherActivity implements Observer {

    View v_statusbar;
    TextView close_icon;
    TextView add_shap_title_tv;
    EditText recharge_money;
    TextView recharge_ok;
    TextView recharge_result;

    UserPresenter presenter;
    String uid;
    String meterId;

    @Override
    protected int layout_id() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("电费充值");
        uid = SPUtils.get(this, null, "user_ID", "") + "";
        meterId = getIntent().getStringExtra("item");
        presenter = new UserPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.recharge_ok:
                double yuan;
                try {
                    // Blank or non-numeric input falls to 0 and is rejected below, the same as a
                    // zero or negative amount.
                    yuan = Double.parseDouble(recharge_money.getText().toString());
                } catch (NumberFormatException e) {
                    yuan = 0;
                }
                if (yuan <= 0) {
                    ByAlert.alert("请输入有效金额");
                    return;
                }
                // Clears the previous failure message before a new attempt.
                recharge_result.setText("");
                showProgressDialog("充值中,请稍后...", true);
                // 电表充值没有自己的 pay_code_type，留空；参数依次为 uid, pay_code_type, items(电表), pay_type, wallet_pay_money, amount(分), wallet_only
                presenter.payHouse(uid, "", meterId, "rfpay", "0", Math.round(yuan * 100) + "", "0");
                break;
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        ResultEntity entity = handlerError(o);
        if (entity != null) {
            if (entity.getEventType() == UserPresenter.payHouse_success) {
                ByAlert.alert(entity.getMsg());
                finish();
            } else if (entity.getEventType() == UserPresenter.payHouse_fail) {
                recharge_result.setText(entity.getMsg());
                ByAlert.alert(entity.getMsg());
            }
        }
        // The dialog is closed after every update, whatever its event type.
        closeProgressDialog();
    }
}
