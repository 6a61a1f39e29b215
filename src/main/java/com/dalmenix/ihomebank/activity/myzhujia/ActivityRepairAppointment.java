/*
 * Sets the screen title, closes on close_icon, and answers the confirm button with a message.
 * Nothing is loaded into the WebView here.
 */
package com.dalmenix.ihomebank.activity.myzhujia;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.util.ByAlert;

public class ActivityRepairAppointment extends BaseOtherActivity {

    View v_statusbar;
    TextView add_shap_title_tv,repair_ok;
    ImageView close_icon;
    WebView repair_web;

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by view id. Only the close icon and the confirm button are
        // handled.
        switch (view.getId()){
            case R.id.close_icon:
                finish();
                break;
            case R.id.repair_ok:
                ByAlert.alert("开发中");
                break;
        }
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_repair_appointment;
    }

    @Override
    protected void onInit() {
        // Sizes the status bar spacer before the title is set.
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("紧急维修");
    }
}
