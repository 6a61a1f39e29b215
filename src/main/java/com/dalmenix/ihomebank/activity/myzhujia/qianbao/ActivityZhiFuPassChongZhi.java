/*
 * Reset menu for the payment password offering two routes: one opens ActivityJiDePass, the other
 * starts the verification-code recovery flow at ActivityWangJiPass, which ends by setting a new
 * password.
 */
package com.dalmenix.ihomebank.activity.myzhujia.qianbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;

public class ActivityZhiFuPassChongZhi extends BaseOtherActivity {
    View v_statusbar;
    TextView add_shap_title_tv;
    RelativeLayout chongzhi_wangji;
    RelativeLayout  chongzhi_jide;
    ImageView close_icon;

    @Override
    protected int layout_id() {
        return R.layout.activity_zhifu_pass_chongzhi;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.chongzhi_jide:
                // Each tap starts a new screen on top; this menu stays in the back stack
                // underneath.
                Intent intentj = new Intent(this, ActivityJiDePass.class);
                startActivity(intentj);
                break;
            case R.id.chongzhi_wangji:
                Intent intentm = new Intent(this, ActivityWangJiPass.class);
                startActivity(intentm);
                break;
        }
    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("重置支付密码");
    }
}
