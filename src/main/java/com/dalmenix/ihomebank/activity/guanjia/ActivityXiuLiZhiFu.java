/*
 * Pays for a repair order. onInit reads the order id and the amount in yuan from the intent and
 * shows the amount. The pay button converts the amount to fen and submits it through
 * UserPresenter.payHouse with the pay code repair. update() closes the screen on success, or keeps
 * it open and shows the failure message.
 */
package com.dalmenix.ihomebank.activity.guanjia;

import android.os.Bundle;
import android.view.View;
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
 * 维修支付：extras id(维修单)、money(元)、type(维修状态)；经支付通道(BY_Pay_payInfo)付款，通道的答复显示在页面上
 */
public class ActivityXiuLiZhiFu extends BaseOtherActivity implements Observer {

    View v_statusbar;
    TextView close_icon;
    TextView add_shap_title_tv;
    TextView xiuli_money;
    TextView xiuli_result;
    TextView xiuli_pay;

    private UserPresenter presenter;
    private String id;
    private String money;

    @Override
    protected int layout_id() {
        return R.layout.activity_xiu_li_zhi_fu;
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
        add_shap_title_tv.setText("维修支付");
        presenter = new UserPresenter(this);
        id = getIntent().getStringExtra("id");
        money = getIntent().getStringExtra("money");
        xiuli_money.setText(money + "元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.xiuli_pay:
                long amount;
                try {
                    // "88.5" becomes 8850 fen. A null or non-numeric money extra throws here, and
                    // the catch shows an alert and sends nothing.
                    amount = Math.round(Double.parseDouble(money) * 100);
                } catch (Exception e) {
                    ByAlert.alert("维修金额有误");
                    return;
                }
                // Clears the previous failure text before a new attempt.
                xiuli_result.setText("");
                showProgressDialog("支付中,请稍后...", true);
                // 参数依次为 uid, pay_code_type, items(维修单), pay_type, wallet_pay_money, amount(分), wallet_only
                presenter.payHouse(SPUtils.get(this, null, "user_ID", "") + "", "repair", id, "rfpay", "0",
                        amount + "", "0");
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity entity = handlerError(arg);
        if (entity != null) {
            if (entity.getEventType() == UserPresenter.payHouse_success) {
                ByAlert.alert(entity.getMsg());
                finish();
            } else if (entity.getEventType() == UserPresenter.payHouse_fail) {
                // 支付通道拒绝时把原因留在页面上
                xiuli_result.setText(entity.getMsg());
                ByAlert.alert(entity.getMsg());
            }
        }
        // The dialog is closed after every event; any exception while closing it is ignored.
        try {
            closeProgressDialog();
        } catch (Exception e) {
        }
    }
}
