/*
 * A screen showing points details that loads its layout, sizes the status bar spacer and sets the
 * title to "积分明细" (points details). It is opened from ActivityMyIntgral's header button, reads no
 * intent data, and the close icon finishes it.
 */
package com.dalmenix.ihomebank.activity.integral_mall;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;

public class ActivityIntgralInfo extends BaseOtherActivity {
    ImageView close_icon;
    TextView save;
    TextView add_shap_title_tv;
    View v_statusbar;

    @Override
    protected int layout_id() {
        return R.layout.activity_intgralinfo;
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
        add_shap_title_tv.setText("积分明细");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.close_icon:
                finish();
                break;
        }
    }
}
