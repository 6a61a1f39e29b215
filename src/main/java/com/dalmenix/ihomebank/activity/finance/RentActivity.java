/*
 * Shows the yesterday-income, total and annualized figures for one product, loaded by id and uid
 * through JinRongPresenter. The details are requested on start. They are requested again on each
 * "zhuangzhang_ok" broadcast, which ZhuanChuActivity sends after a successful transfer. A
 * FinanceActivity.DAOQI broadcast closes the screen with an alert. The two action rows open
 * ZhuanRuActivity and ZhuanChuActivity. The second only opens once details have loaded, because it
 * passes the loaded total along.
 */
package com.dalmenix.ihomebank.activity.finance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.FinancialXiangQingBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.JinRongPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.DoubleUtil;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.Observable;
import java.util.Observer;

public class RentActivity extends BaseOtherActivity implements Observer {

    private ImageView close_icon;
    private LinearLayout linearTurOut, linearToChangInto;
    private TextView add_shap_title_tv;
    TextView rent_zuori_shouyi, rent_zongjine, rent_nianhua;
    JinRongPresenter presenter;
    String id, uid;
    /**
     * Null until the first "_financial_xq_success" event, and replaced on each later one; the
     * transfer-out button does nothing while it is null.
     */
    FinancialXiangQingBean bean;
    View v_statusbar;

    @Override
    protected int layout_id() {
        return R.layout.activity_rent;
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
        add_shap_title_tv.setText("租金宝");
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // Concatenating with "" turns the stored value into a String without a cast.
        uid = SPUtils.get(this, null, "user_ID", "") + "";
        presenter = new JinRongPresenter(this);
        showProgressDialog("获取数据,请稍后...", true);
        presenter.onXiangQing(id, uid);
        IntentFilter intentFilter = new IntentFilter("zhuangzhang_ok");
        // Both receivers are registered here and unregistered in onDestroy, so the pairing must be
        // kept if either moves.
        registerReceiver(shuxinBroadcastReceiver, intentFilter);
        IntentFilter daoqiFilter = new IntentFilter(FinanceActivity.DAOQI);
        registerReceiver(jieshuReceiver, daoqiFilter);
    }

    BroadcastReceiver jieshuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
            ByAlert.alert("该商品不在购买时间内");
        }
    };

    BroadcastReceiver shuxinBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshes the figures without showing a progress dialog; update() still calls
            // closeProgressDialog afterwards.
            presenter.onXiangQing(id, uid);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(shuxinBroadcastReceiver);
        unregisterReceiver(jieshuReceiver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.linearTurOut:
                Intent intent = new Intent(this, ZhuanRuActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);

                break;
            case R.id.linearToChangInto:
                if (bean == null) {
                    break;
                }
                Intent intent2 = new Intent(this, ZhuanChuActivity.class);
                intent2.putExtra("id", id);
                // ZhuanChuActivity reads this extra with getStringExtra and treats it as cents
                // when capping the amount the user may enter.
                intent2.putExtra("money", bean.getTotal());
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            if (resultEntity.getEventType() == "_financial_xq_success") {
                bean = (FinancialXiangQingBean) resultEntity.getData();
                if (bean != null) {
                    rent_zuori_shouyi.setText("￥" + DoubleUtil.doubleTransform(bean.getInterest_yes()));
                    rent_zongjine.setText("￥" + DoubleUtil.doubleTransform(bean.getTotal()));
                    rent_nianhua.setText(DoubleUtil.doubleTransform(bean.getExpected_annualize()) + "%");

                }
            }
            if (resultEntity.getEventType() == "_financial_xq_fail") {
                ByAlert.alert(resultEntity.getData());
            }
        }
        // Runs for every event, including a null result from handlerError, so the loading dialog
        // from onInit is always closed.
        try {
            closeProgressDialog();
        } catch (Exception e) {
        }
    }


}
