/*
 * Tops up the wallet. The confirm click parses the amount entered in yuan, rejects anything that
 * is not positive, converts it to fen and sends a recharge through UserPresenter. update shows the
 * reply. It closes the screen on success and leaves the reason on the page on failure.
 */
package com.dalmenix.ihomebank.activity.myzhujia.qianbao;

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
 * 钱包充值：输入金额，经支付通道(BY_Pay_payInfo)下单付款，通道的答复显示在页面上
 */
public class ActivityChongZhi extends BaseOtherActivity implements Observer {

    View v_statusbar;
    TextView close_icon;
    TextView add_shap_title_tv;
    EditText chongzhi_money;
    TextView chongzhi_ok;
    TextView chongzhi_result;

    UserPresenter userPresenter;
    String uid;

    @Override
    protected int layout_id() {
        return R.layout.activity_chong_zhi;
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
        add_shap_title_tv.setText("充值");
        uid = SPUtils.get(this, null, "user_ID", "") + "";
        userPresenter = new UserPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.chongzhi_ok:
                String money = chongzhi_money.getText().toString();
                double yuan;
                try {
                    // Text that cannot be parsed, including an empty field, becomes 0. The single
                    // check below then rejects it along with negative amounts and zero.
                    yuan = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    yuan = 0;
                }
                if (yuan <= 0) {
                    ByAlert.alert("请输入有效金额");
                    return;
                }
                // Clears the reason left by an earlier failure before the new request.
                chongzhi_result.setText("");
                showProgressDialog("充值中,请稍后...", true);
                // 参数依次为 uid, pay_code_type, items, pay_type, wallet_pay_money, amount(分), wallet_only
                userPresenter.payHouse(uid, "recharge", "", "rfpay", "0", Math.round(yuan * 100) + "", "0");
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
                chongzhi_result.setText(entity.getMsg());
                ByAlert.alert(entity.getMsg());
            }
        }
        // The dialog is closed after every reply.
        closeProgressDialog();
    }
}
