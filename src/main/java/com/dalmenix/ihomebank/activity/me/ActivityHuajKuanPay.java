/*
 * Pays one instalment of a repayment plan. onInit reads the Plan from the model extra and shows
 * its total, principal, interest and late fee. The pay button sends that instalment through
 * JinRongPresenter with the plan total as the amount. On success, update finishes the repayment
 * detail screen kept on the application, if one is set, then opens the result page and closes
 * itself.
 */
package com.dalmenix.ihomebank.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.HuanKuansBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.JinRongPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.DoubleUtil;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 还一期借款：extra "model" 是还款计划的一期，经支付通道(BY_Pay_payInfo)付款，付款成功后到还款成功页
 */
public class ActivityHuajKuanPay extends BaseOtherActivity implements Observer {

    TextView img_back;
    TextView txt_title;
    TextView txt_money;
    TextView txt_benjin;
    TextView txt_lixi;
    TextView txt_zhinajin;
    TextView txt_result;
    Button btn_pay;

    HuanKuansBean.Plan plan;
    JinRongPresenter jinRongPresenter;
    String uid;

    @Override
    protected int layout_id() {
        return R.layout.activity_huan_kuan_pay;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInit() {
        txt_title.setText("还款");
        uid = SPUtils.get(this, null, "user_ID", "") + "";
        jinRongPresenter = new JinRongPresenter(this);
        // The model extra must be present. Without it plan is null and the next line throws.
        plan = (HuanKuansBean.Plan) getIntent().getSerializableExtra("model");
        txt_money.setText(DoubleUtil.doubleTransform(plan.getTotal()) + "元");
        txt_benjin.setText("本金 " + DoubleUtil.doubleTransform(String.valueOf(plan.getPrincipal())) + "元");
        txt_lixi.setText("利息 " + DoubleUtil.doubleTransform(String.valueOf(plan.getAccrual())) + "元");
        // A null or empty overdue amount shows 无 (none) instead of a figure. Any other value is
        // formatted and given the yuan sign.
        txt_zhinajin.setText("滞纳金 " + (plan.getOverdue_money() == null || plan.getOverdue_money().equals("")
                ? "无" : DoubleUtil.doubleTransform(plan.getOverdue_money()) + "元"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_pay:
                // Clears the failure reason from an earlier attempt before the new request.
                txt_result.setText("");
                showProgressDialog("支付中,请稍后...", true);
                // 参数依次为 uid, pay_code_type, items(这一期), pay_type, wallet_pay_money, wallet_only, amount
                jinRongPresenter.sendJinRongPay(uid, "loan", plan.getItem(), "rfpay", "0", "0", plan.getTotal());
                break;
            default:
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            if (resultEntity.getEventType() == JinRongPresenter.sendJinRongPay_success) {
                // HuanKuanDetailUI is a reference to the detail screen held on the application.
                // Finishing it here means that going back from the result page does not land on
                // it.
                MyApplcation myApp = (MyApplcation) getApplication();
                if (myApp.HuanKuanDetailUI != null) {
                    myApp.HuanKuanDetailUI.finish();
                }
                startActivity(new Intent(this, HuanKuanResult.class));
                finish();
            } else if (resultEntity.getEventType() == JinRongPresenter.sendJinRongPay_fail) {
                // 支付通道拒绝时把原因留在页面上
                txt_result.setText(resultEntity.getMsg());
                ByAlert.alert(resultEntity.getMsg());
            }
        }
        // The dialog is closed after every reply, whatever its type.
        closeProgressDialog();
    }
}
