/*
 * Shows the broker verification status, read from the cached value brokerValidate, together with a
 * fixed tip. Only the close button is handled.
 */
package com.dalmenix.ihomebank.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.util.SPUtils;

/**
 * 经纪人认证：显示缓存的经纪人认证状态（brokerValidate："0" 未申请，"2" 申请中，"1" 已通过）
 */
public class ActivityCardRenZheng extends BaseOtherActivity {

    View v_statusbar;
    TextView close_icon;
    TextView add_shap_title_tv;
    TextView card_rz_state;
    TextView card_rz_tip;

    @Override
    protected int layout_id() {
        return R.layout.activity_card_ren_zheng;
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
        add_shap_title_tv.setText("经纪人认证");
        // Adding "" turns the stored Object into a String. Any value other than "1" or "2" shows
        // as not applied, including the empty default when nothing is stored.
        String rz = SPUtils.get(this, null, "brokerValidate", "") + "";
        if (rz.equals("1")) {
            card_rz_state.setText("认证状态：已通过");
        } else if (rz.equals("2")) {
            card_rz_state.setText("认证状态：申请中");
        } else {
            card_rz_state.setText("认证状态：未申请");
        }
        card_rz_tip.setText("经纪人认证由平台人工审核，审核结果会在本页显示");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
        }
    }
}
