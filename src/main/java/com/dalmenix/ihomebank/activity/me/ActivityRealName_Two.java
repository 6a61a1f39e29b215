/*
 * Shows a static real-name verification screen: onInit sets only the title and status bar height,
 * the status text views are declared but never filled, and the only click handled closes the
 * screen.
 */
package com.dalmenix.ihomebank.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;

public class ActivityRealName_Two extends BaseOtherActivity{
    View v_statusbar;
    ImageView close_icon;
    TextView add_shap_title_tv,real_two_zhuangtai,real_two_name,real_two_code,real_two_phone;

    @Override
    protected void onReadIntent(Bundle intent) {

    }

    @Override
    protected int layout_id() {
        return R.layout.activity_real_name_two;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("实名认证");


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close_icon:
                finish();
                break;
        }

    }
}
