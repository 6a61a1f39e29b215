/*
 * Confirmation screen shown after a purchase; it sets its title and finishes when either the back
 * button or the OK button is tapped.
 */
package com.dalmenix.ihomebank.activity.finance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;

/**
 * 购买成功：出借(BY_P2p_invest)成功后显示
 */
public class GouManiOkActivity extends BaseOtherActivity {

    TextView img_back;
    TextView txt_title;
    Button btn_ok;

    @Override
    protected int layout_id() {
        return R.layout.activity_gou_mai_ok;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInit() {
        txt_title.setText("购买成功");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back and OK fall through to the same finish(), so both simply return to the previous
            // screen.
            case R.id.img_back:
            case R.id.btn_ok:
                finish();
                break;
            default:
                break;
        }
    }
}
