/*
 * Offers a choice of appliances. Each choice opens ActivityHomeRepair with the same title, its own
 * fixed repair_id string, and the type received from the launching intent. onInit reads that type,
 * and every click case forwards it unchanged. The cases differ only in the repair_id they send.
 */
package com.dalmenix.ihomebank.activity.myzhujia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.custom.LoweLinearLayout;

public class RepairJiaDianActivity extends BaseOtherActivity {

    View v_statusbar;
    TextView add_shap_title_tv;
    ImageView close_icon;
    LoweLinearLayout bingxiang, reshuiqi, youyanji, dianshiji, xiyiji, kongtiao,qita;
    String repair_id;
    /**
     * Falls back to 2 when no type extra was sent. ActivityRepair sends 2 explicitly.
     */
    int type = 2;

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        type = getIntent().getIntExtra("type", 2);
        add_shap_title_tv.setText("家电维修");
    }

    @Override
    public void onClick(View view) {
        // A fresh local Intent for each click, so no extras carry over between taps.
        Intent   intent=null;
        switch (view.getId()) {
            case R.id.bingxiang:
                intent = new Intent(RepairJiaDianActivity.this, ActivityHomeRepair.class);

                intent.putExtra("title", "家电维修");
                // repair_id is put as a String extra, not an int, in this and every other case.
                intent.putExtra("repair_id", "6359");
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.reshuiqi:
                intent = new Intent(RepairJiaDianActivity.this, ActivityHomeRepair.class);
                intent.putExtra("title", "家电维修");
                intent.putExtra("repair_id", "6362");
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.youyanji:
                intent = new Intent(RepairJiaDianActivity.this, ActivityHomeRepair.class);
                intent.putExtra("title", "家电维修");
                intent.putExtra("repair_id", "6364");
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.dianshiji:
                intent = new Intent(RepairJiaDianActivity.this, ActivityHomeRepair.class);
                intent.putExtra("title", "家电维修");
                intent.putExtra("repair_id", "6360");
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.xiyiji:
                intent = new Intent(RepairJiaDianActivity.this, ActivityHomeRepair.class);
                intent.putExtra("title", "家电维修");
                intent.putExtra("repair_id", "6363");
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.kongtiao:
                intent = new Intent(RepairJiaDianActivity.this, ActivityHomeRepair.class);
                intent.putExtra("title", "家电维修");
                intent.putExtra("repair_id", "6361");
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.qita:
                intent = new Intent(RepairJiaDianActivity.this, ActivityHomeRepair.class);
                intent.putExtra("title", "家电维修");
                intent.putExtra("repair_id", "6365");
                intent.putExtra("type", type);
                startActivity(intent);
                break;

            // Closing returns to the previous screen without starting a repair.
            case R.id.close_icon:
                finish();
                break;
        }
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_repair_jiadian;
    }
}
