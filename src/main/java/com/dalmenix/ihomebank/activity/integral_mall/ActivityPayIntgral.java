/*
 * A screen for buying points that loads the same layout as ActivityExchangeIntgral, colors the
 * status bar and title bar with the main color, and sets the title to "购买" (buy). The layout and
 * handling match the exchange screen, so only the title text tells the two apart; the close icon
 * finishes it.
 */
package com.dalmenix.ihomebank.activity.integral_mall;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;

public class ActivityPayIntgral extends BaseOtherActivity {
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
        // This title string is the only thing that separates this screen from
        // ActivityExchangeIntgral.
        add_shap_title_tv.setText("购买");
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
