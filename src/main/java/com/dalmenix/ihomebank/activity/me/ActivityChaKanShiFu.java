/*
 * Shows a repairer's avatar, name and phone number, taken from the extras head, name and phone.
 * The call button opens the dialer with that number.
 */
package com.dalmenix.ihomebank.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.util.XImageLoader;

/**
 * 查看维修师傅：头像、姓名、电话，可拨打电话
 */
public class ActivityChaKanShiFu extends BaseOtherActivity {

    View v_statusbar;
    TextView close_icon;
    TextView add_shap_title_tv;
    ImageView shifu_head;
    TextView shifu_name;
    TextView shifu_phone;
    TextView shifu_call;

    private String phone;

    @Override
    protected int layout_id() {
        return R.layout.activity_cha_kan_shi_fu;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("维修师傅");
        Intent intent = getIntent();
        // The number is kept in a field because the call button reads it later. If the extra is
        // absent, string concatenation shows and dials the text "null".
        phone = intent.getStringExtra("phone");
        XImageLoader.load(intent.getStringExtra("head"), shifu_head);
        shifu_name.setText("师傅：" + intent.getStringExtra("name"));
        shifu_phone.setText("电话：" + phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.shifu_call:
                // ACTION_DIAL 只打开拨号界面并填好号码
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                break;
        }
    }
}
