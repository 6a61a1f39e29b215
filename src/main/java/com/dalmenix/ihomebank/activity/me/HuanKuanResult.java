/*
 * Confirmation page shown after a repayment succeeds. onInit gets the application object and asks
 * its loan-record and repayment screens to refresh. The back button opens the repayment screen
 * when the record screen reports a total count of zero, otherwise the record list, and then closes
 * this page.
 */
package com.dalmenix.ihomebank.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.finance.HuanKuanActivity;
import com.dalmenix.ihomebank.activity.finance.JieKuanRecordActivity;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;

public class HuanKuanResult extends BaseOtherActivity {

    ImageView img_back;
    TextView txt_title;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Relies on onInit having set myApp and on jieKuanRecordUI being non-null in the
                // application object; a count of 0 sends the user to repay, anything else to the
                // records.
                if (myApp.jieKuanRecordUI.totalCount == 0) {
                    startActivity(new Intent(this, HuanKuanActivity.class));
                } else {
                    startActivity(new Intent(this, JieKuanRecordActivity.class));
                }

                finish();
                break;
            default:
                break;
        }

    }
    MyApplcation myApp;

    @Override
    protected void onInit() {
        txt_title.setText("还款成功");

        // Both refresh calls below go through this application object, so both held screens must
        // be set before this page opens.
        myApp = (MyApplcation) getApplication();
        myApp.jieKuanRecordUI.refreshList();
        myApp.huanKuanUI.refreshData();

    }

    @Override
    protected int layout_id() {
        return R.layout.activity_huan_kuan_two;
    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitController() {

    }

}
