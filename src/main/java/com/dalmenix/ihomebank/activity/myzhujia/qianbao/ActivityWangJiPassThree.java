/*
 * Last step of the recovery flow: once the user finishes entering a new payment password in the
 * PasswordView, it is sent through UserPresenter.updataZhiFu, and update reacts to the reply. On
 * success the SPContants.IS_ZHIFU_PASS flag is stored as true, which ActivityZhiFuPass reads when
 * it starts, and the screen closes.
 */
package com.dalmenix.ihomebank.activity.myzhujia.qianbao;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

public class ActivityWangJiPassThree extends BaseOtherActivity implements Observer {
    View v_statusbar;
    ImageView close_icon;
    TextView add_shap_title_tv;
    PasswordView pwdView;
    String paypent_pass;
    String uid;
    UserPresenter userPresenter;

    @Override
    protected int layout_id() {
        return R.layout.activity_wangji_pass03;
    }

    @Override
    protected void onInitController() {
        final PasswordView pwdView = (PasswordView) findViewById(R.id.pwd_view);
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // uid and userPresenter are read only when entry finishes, so onInit must have set
                // them before the user completes the password; the second argument is always an
                // empty string here.
                userPresenter.updataZhiFu(uid, "", pwdView.getStrPassword());
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("重置支付密码");
        // The stored user ID is cast straight to String, so it must be a String or absent.
        uid = (String) SPUtils.get(this, null, "user_ID", "");
        userPresenter = new UserPresenter(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity entity = handlerError(arg);
        if (entity != null) {
            if (entity.getEventType() == UserPresenter.zhiFuPass_success) {
                ByAlert.alert(entity.getData());
                // Recorded locally only after the server reports success; a failure just shows the
                // message and keeps the screen open for another try.
                SPUtils.put(this, null, SPContants.IS_ZHIFU_PASS, true);
                finish();
            }
            if (entity.getEventType() == UserPresenter.zhiFuPass_fail) {
                ByAlert.alert(entity.getData());
            }
        }

    }
}
