/*
 * A screen titled "我的卡券" (my coupons) that loads its layout and sizes the status bar spacer.
 * onInit turns the header's save button into a "积分明细" (points details) link, and onClick routes
 * taps: the close icon finishes the screen and the save button opens ActivityIntgralInfo.
 */
package com.dalmenix.ihomebank.activity.integral_mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;

public class ActivityMyIntgral extends BaseOtherActivity {
    ImageView close_icon;
    TextView save;
    TextView add_shap_title_tv;
    View v_statusbar;

    @Override
    protected int layout_id() {
        return R.layout.activity_myintgral;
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
        add_shap_title_tv.setText("我的卡券");
        // The save button is shown here because this screen is the only one in this group that
        // uses it, as the entry to the points detail screen.
        save.setVisibility(View.VISIBLE);
        save.setText("积分明细");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.close_icon:
                finish();
                break;
            // A new ActivityIntgralInfo is started on each tap, and this screen stays on the back
            // stack under it.
            case R.id.save:
                startActivity(new Intent(this, ActivityIntgralInfo.class));
                break;
        }
    }
}
