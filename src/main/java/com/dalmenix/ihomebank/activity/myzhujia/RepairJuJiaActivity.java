/*
 * Shows a menu of home-repair categories. Tapping a category opens ActivityHomeRepair with the
 * same title, the type taken from the launching intent, and a fixed repair_id string that differs
 * for each category. close_icon finishes the screen, and layout_id supplies the layout whose view
 * ids the click switch matches.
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

public class RepairJuJiaActivity extends BaseOtherActivity {
    TextView add_shap_title_tv;
    LoweLinearLayout chuang;
    LoweLinearLayout menchuang;
    LoweLinearLayout qiangmian;
    LoweLinearLayout matong;
    LoweLinearLayout cesuo;
    LoweLinearLayout loushui;
    LoweLinearLayout diandeng;
    LoweLinearLayout ranqi;
    LoweLinearLayout chufang;
    LoweLinearLayout qita;
    ImageView close_icon;
    String repair_id;
    View v_statusbar;
    /**
     * Defaults to 1. onInit replaces it with the launching intent's "type" extra, which is also 1
     * when absent, and every repair screen opened here receives it unchanged.
     */
    int type = 1;

    @Override
    protected void onInit() {
        // Pads the status bar view before any content is set.
        setStatusBarHeight(v_statusbar);

        type = getIntent().getIntExtra("type", 1);
        add_shap_title_tv.setText("居家维修");


    }

    @Override
    public void onClick(View view) {
        // Stays null for close_icon and for any view id not listed. Only the repair branches build
        // and start an intent.
        Intent intent = null;
        switch (view.getId()) {
            // Every repair branch sets the same three extras, and only repair_id differs. Adding a
            // category needs a new case with its own id and a view with that id in the layout.
            // Extra order inside a case has no effect.
            case R.id.chuang:
                intent = new Intent(this, ActivityHomeRepair.class);
                intent.putExtra("title", "居家维修");
                intent.putExtra("type", type);
                intent.putExtra("repair_id", "6366");
                startActivity(intent);
                break;
            case R.id.menchuang:
                intent = new Intent(this, ActivityHomeRepair.class);
                intent.putExtra("title", "居家维修");
                intent.putExtra("repair_id", "6374");
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.qiangmian:
                intent = new Intent(this, ActivityHomeRepair.class);
                intent.putExtra("title", "居家维修");
                intent.putExtra("repair_id", "6373");
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.matong:
                intent = new Intent(this, ActivityHomeRepair.class);
                intent.putExtra("title", "居家维修");
                intent.putExtra("repair_id", "6372");
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.cesuo:
                intent = new Intent(this, ActivityHomeRepair.class);
                intent.putExtra("title", "居家维修");
                intent.putExtra("repair_id", "6369");
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.loushui:
                intent = new Intent(this, ActivityHomeRepair.class);
                intent.putExtra("title", "居家维修");
                intent.putExtra("repair_id", "6368");
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.diandeng:
                intent = new Intent(this, ActivityHomeRepair.class);
                intent.putExtra("title", "居家维修");
                intent.putExtra("repair_id", "6370");
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.ranqi:
                intent = new Intent(this, ActivityHomeRepair.class);
                intent.putExtra("title", "居家维修");
                intent.putExtra("repair_id", "6371");
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.chufang:
                intent = new Intent(this, ActivityHomeRepair.class);
                intent.putExtra("title", "居家维修");
                intent.putExtra("repair_id", "6367");
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.qita:
                intent = new Intent(this, ActivityHomeRepair.class);
                intent.putExtra("title", "居家维修");
                intent.putExtra("repair_id", "6365");
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            // Closes the screen without opening a repair screen.
            case R.id.close_icon:
                finish();
                break;
        }

    }

    /**
     * Left empty because onInit reads the extras directly from getIntent().
     */
    @Override
    protected void onReadIntent(Bundle intent) {

    }

    @Override
    protected void onInitController() {

    }

    /**
     * The click cases rely on this layout containing the views with the matching ids.
     */
    @Override
    protected int layout_id() {
        return R.layout.activity_repair_jujia;
    }

}
