/*
 * Payment-password menu: one entry opens ActivityZhiFuPassSheZhi to set a password, the other
 * opens ActivityZhiFuPassChongZhi to reset it. Setting is blocked when a non-empty "walletpass"
 * value is stored in SPUtils.
 */
package com.dalmenix.ihomebank.activity.myzhujia.qianbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.constants.SPContants;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

public class ActivityZhiFuPass extends BaseOtherActivity {
    View v_statusbar;
    ImageView close_icon;
    TextView add_shap_title_tv;
    RelativeLayout zhifu_shezhi;
    RelativeLayout zhifu_chongzhi;
    String pass;
    boolean isChange = true;
    @Override
    protected int layout_id() {
        return R.layout.activity_zhifu_pass;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.zhifu_shezhi:
                // Read on each tap, so a value stored since the screen opened is seen; a missing
                // value becomes "" after concatenation.
                pass = SPUtils.get(this, null, "walletpass", "") + "";
                if (!pass.equals("")) {
                    ByAlert.alert("支付密码已设置");
                } else {
                        Intent intentm = new Intent(this, ActivityZhiFuPassSheZhi.class);
                        startActivity(intentm);
                }

                break;
            case R.id.zhifu_chongzhi:
                    // Reset is offered without checking whether a password exists.
                    Intent intentc = new Intent(this, ActivityZhiFuPassChongZhi.class);
                    startActivity(intentc);
                break;
        }

    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("支付密码设置");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-read on every start, so the flag written by ActivityWangJiPassThree after a
        // successful reset is picked up on return; the cast needs a Boolean under that key or the
        // false default.
        isChange = (boolean) SPUtils.get(this, null, SPContants.IS_ZHIFU_PASS, false);
    }

}
