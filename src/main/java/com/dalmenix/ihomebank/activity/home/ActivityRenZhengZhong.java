/*
 * Shows a screen titled "房源认证" that reads no intent data and sends no requests; its one handled
 * click, close_icon, finishes the activity.
 */
package com.dalmenix.ihomebank.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;

public class ActivityRenZhengZhong extends BaseOtherActivity {

    private TextView add_shap_title_tv;
    private ImageView close_icon;
    View v_statusbar;
    @Override
    protected int layout_id() {
        return R.layout.activity_ren_zheng_zhong;
    }

    @Override
    protected void onInit() {
            setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("房源认证");
    }

    @Override
    protected void onReadIntent(Bundle readIntent) {

    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than close_icon is ignored.
        switch (v.getId()){
            case R.id.close_icon:
                finish();
                break;
        }
    }
}
