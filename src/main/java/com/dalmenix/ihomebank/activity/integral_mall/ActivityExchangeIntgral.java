/*
 * A screen for exchanging points that loads the layout it shares with ActivityPayIntgral, tints
 * both the status bar and the title bar with the main color, and sets its title to "兑换"
 * (exchange). The controller and intent hooks are empty, so it reads no extras, and a tap on the
 * close icon ends it.
 */
package com.dalmenix.ihomebank.activity.integral_mall;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;

public class ActivityExchangeIntgral extends BaseOtherActivity {
    ImageView close_icon;
    TextView save;
    TextView add_shap_title_tv;
    View v_statusbar;
    RelativeLayout titlebar;
    @Override
    protected int layout_id() {
        return R.layout.activity_payorexchange_intgral;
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
        setStatusBarColor(getResources().getColor(R.color.main_color));
        titlebar.setBackgroundColor(getResources().getColor(R.color.main_color));
        add_shap_title_tv.setText("兑换");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class sees every click first; only the close icon is handled here, and any
        // other id falls through with no effect.
        switch (v.getId()){
            case R.id.close_icon:
                finish();
                break;
        }
    }

}
