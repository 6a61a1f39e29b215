/*
 * Shows a fixed page: it sizes the status-bar spacer, sets the title and finishes when the close
 * icon is tapped. The activity's own onClick is empty, so closing relies entirely on the listener
 * set in onInit.
 */
package com.dalmenix.ihomebank.activity.myzhujia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;

public class ActivityCityLife extends BaseOtherActivity {

    ImageView close_icon;
    TextView add_shap_title_tv;
    View v_statusbar;

    @Override
    protected int layout_id() {
        return R.layout.activity_citylife;
    }

    @Override
    public void onClick(View v) {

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
        add_shap_title_tv.setText("城市生活");
        close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
