/*
 * A screen with a title only; it loads no data and closes when close_icon is tapped.
 */
package com.dalmenix.ihomebank.activity.myzhujia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;

public class ActivitySmartLock extends BaseOtherActivity{
    View v_statusbar;
    TextView add_shap_title_tv;
    ImageView close_icon;

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitController() {

    }

    /**
     * Left empty because the close icon gets its own listener in onInit.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("智能门锁");
        // The listener goes directly on close_icon, so onClick is not involved in closing.
        close_icon.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
               finish();
            }
        });
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_smartlock;
    }
}
