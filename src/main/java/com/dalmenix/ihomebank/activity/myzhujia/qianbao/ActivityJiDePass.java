/*
 * Resets the wallet payment password in two steps on one screen. When the old-password pad is
 * complete, the old password is sent for checking. If the check succeeds, update hides that pad
 * and shows the new-password pad, and completing it sends the old and new passwords together.
 * After a successful change, two local flags record that a payment password exists, and the screen
 * closes.
 */
package com.dalmenix.ihomebank.activity.myzhujia.qianbao;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.constants.SPContants;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.OnPasswordInputFinish;
import com.dalmenix.ihomebank.util.PasswordView;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 记得原支付密码：先验证原密码(BY_Wallet_checkPsw)，再设置新密码(BY_Wallet_updatePsw)
 */
public class ActivityJiDePass extends BaseOtherActivity implements Observer {
    View v_statusbar;
    TextView close_icon;
    TextView add_shap_title_tv;
    TextView jide_tip;
    PasswordView pwd_old;
    PasswordView pwd_new;

    UserPresenter userPresenter;
    String uid;
    /**
     * Kept from the first step because the update request sends it again together with the new
     * password.
     */
    String oldPass;
    String newPass;

    @Override
    protected int layout_id() {
        return R.layout.activity_jide_pass;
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
        add_shap_title_tv.setText("重置支付密码");
        jide_tip.setText("请输入原支付密码");
        uid = SPUtils.get(this, null, "user_ID", "") + "";
        userPresenter = new UserPresenter(this);
        pwd_old.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                oldPass = pwd_old.getStrPassword();
                // Sent as soon as the pad reports that input is complete; no button is involved.
                userPresenter.yzWalletPsw(uid, oldPass);
            }
        });
        pwd_new.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                newPass = pwd_new.getStrPassword();
                // oldPass holds the value checked in the first step, because the new pad only
                // becomes visible after that check succeeds.
                userPresenter.updataZhiFu(uid, oldPass, newPass);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_icon) {
            finish();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity entity = handlerError(arg);
        if (entity != null) {
            if (entity.getEventType() == UserPresenter.checkwallet_success) {
                // 原密码正确，换成输入新密码
                pwd_old.setVisibility(View.GONE);
                pwd_new.setVisibility(View.VISIBLE);
                jide_tip.setText("请输入新的支付密码");
            } else if (entity.getEventType() == UserPresenter.checkwallet_fail) {
                // After a wrong old password the old pad stays visible, and the message is the
                // only feedback.
                ByAlert.alert(entity.getMsg());
            } else if (entity.getEventType() == UserPresenter.zhiFuPass_success) {
                ByAlert.alert(entity.getData());
                // Two values record that a password is set: true under IS_ZHIFU_PASS, and "1"
                // under walletpass.
                SPUtils.put(this, null, SPContants.IS_ZHIFU_PASS, true);
                SPUtils.put(this, null, "walletpass", "1");//只记已设置,不存密码
                finish();
            } else if (entity.getEventType() == UserPresenter.zhiFuPass_fail) {
                ByAlert.alert(entity.getMsg());
            }
        }
    }
}
