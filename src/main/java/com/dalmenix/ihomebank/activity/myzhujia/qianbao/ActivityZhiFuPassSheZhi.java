/*
 * First screen for setting a payment password: when the PasswordView reports that entry is
 * complete, the entered password is passed as the "pass" extra to ActivityZhiFuPassSheZhiTwo, and
 * this screen stays open underneath. The running instance is also published through the static
 * field context, readable with getInstance.
 */
package com.dalmenix.ihomebank.activity.myzhujia.qianbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.util.OnPasswordInputFinish;
import com.dalmenix.ihomebank.util.PasswordView;

public class ActivityZhiFuPassSheZhi extends BaseOtherActivity {
    View v_statusbar;
    ImageView close_icon;
    TextView add_shap_title_tv;
    PasswordView pwdView;
    String paypent_pass;
    /**
     * Set in onInit and cleared in onDestroy; null when no instance has registered.
     */
    public static ActivityZhiFuPassSheZhi context = null;
    @Override
    protected int layout_id() {
        return R.layout.activity_zhifu_pass_shezhi;
    }

    @Override
    protected void onInitController() {

        final PasswordView pwdView = (PasswordView) findViewById(R.id.pwd_view);
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                 // Each completed entry starts another ActivityZhiFuPassSheZhiTwo carrying the
                 // password just typed.
                 paypent_pass = pwdView.getStrPassword();
                Intent intent = new Intent(ActivityZhiFuPassSheZhi.this, ActivityZhiFuPassSheZhiTwo.class);
                intent.putExtra("pass", paypent_pass);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
        }
    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        context = this;
        add_shap_title_tv.setText("设置支付密码");

    }
    @Override
    protected void onDestroy() {
        // Cleared only when it still points at this instance, so a newer instance that registered
        // itself is not wiped when an older one is destroyed.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    public static ActivityZhiFuPassSheZhi getInstance() {return context;}
}
