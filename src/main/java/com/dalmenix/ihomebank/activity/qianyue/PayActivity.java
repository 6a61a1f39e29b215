/*
 * Pays a bill or order whose amount and identifiers arrive as extras. onInit strips the yuan sign
 * from money and shows the amount, the contract number and the date, hiding the last two when they
 * are absent. The pay button converts the amount to fen and sends it through UserPresenter with
 * the given pay_code_type and itemid. update closes the screen on success and leaves the reason on
 * the page on failure.
 */
package com.dalmenix.ihomebank.activity.qianyue;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

/**
 * 支付：房租分期(house_rent)、租房账单(house_bill)、网页订单(qianmi/estore)。
 * extras: money(元，可带“元”)、contract_no、itemid、pay_code_type、time(毫秒)；
 * 经支付通道(BY_Pay_payInfo)付款，通道的答复显示在页面上
 */
public class PayActivity extends BaseOtherActivity implements Observer {

    TextView img_back;
    TextView txt_title;
    TextView txt_money;
    TextView txt_contract;
    TextView txt_time;
    TextView txt_result;
    Button btn_pay;

    UserPresenter presenter;
    String uid;
    String money;
    String contractNo;
    String itemId;
    String payCodeType;

    @Override
    protected int layout_id() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInit() {
        txt_title.setText("支付");
        uid = SPUtils.get(this, null, "user_ID", "") + "";
        presenter = new UserPresenter(this);
        // The money extra must be present, because getStringExtra returns null when it is absent
        // and replace would then throw. For example, "88.50元" becomes "88.50".
        money = getIntent().getStringExtra("money").replace("元", "");
        contractNo = getIntent().getStringExtra("contract_no");
        itemId = getIntent().getStringExtra("itemid");
        payCodeType = getIntent().getStringExtra("pay_code_type");
        // The default of 0 means no date was given. Only positive values are shown.
        long time = getIntent().getLongExtra("time", 0);

        txt_money.setText(money + "元");
        if (contractNo != null) {
            txt_contract.setText("合同号:" + contractNo);
        } else {
            txt_contract.setVisibility(View.GONE);
        }
        if (time > 0) {
            // The milliseconds are formatted in the device's default time zone.
            txt_time.setText("日期:" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(time)));
        } else {
            txt_time.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_pay:
                txt_result.setText("");
                showProgressDialog("支付中,请稍后...", true);
                // 参数依次为 uid, pay_code_type, items, pay_type, wallet_pay_money, amount(分), wallet_only
                presenter.payHouse(uid, payCodeType, itemId, "rfpay", "0",
                        Math.round(Double.parseDouble(money) * 100) + "", "0");
                break;
            default:
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The dialog is closed after every reply, including reply types not matched here.
        ResultEntity entity = handlerError(arg);
        if (entity != null) {
            if (entity.getEventType() == UserPresenter.payHouse_success) {
                ByAlert.alert(entity.getMsg());
                finish();
            } else if (entity.getEventType() == UserPresenter.payHouse_fail) {
                // 支付通道拒绝时把原因留在页面上
                txt_result.setText(entity.getMsg());
                ByAlert.alert(entity.getMsg());
            }
        }
        closeProgressDialog();
    }
}
