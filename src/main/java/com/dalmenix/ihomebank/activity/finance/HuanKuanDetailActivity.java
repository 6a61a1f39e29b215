/*
 * Shows one repayment plan entry, chosen by the "position" extra from a HuanKuansBean passed in
 * the intent. The repay button opens ActivityHuajKuanPay with that entry. While alive, the
 * activity registers itself on the application object's HuanKuanDetailUI field and clears it on
 * destroy.
 */
package com.dalmenix.ihomebank.activity.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.me.ActivityHuajKuanPay;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.HuanKuansBean;
import com.dalmenix.ihomebank.util.DoubleUtil;
import com.dalmenix.ihomebank.util.TimesUtils;

/**
 * 还款详情
 */
public class HuanKuanDetailActivity extends BaseOtherActivity {

    Button btn_huankuan;
    ImageView img_back;
    TextView txt_money;
    TextView txt_date;
    TextView txt_benjin;
    TextView txt_lixi;
    TextView txt_method;
    TextView txt_zhinajin;
    TextView txt_title;

    HuanKuansBean huanKUanDetailBean;
    HuanKuansBean.Plan planModel;
    MyApplcation myApp;
    int itemId;
    int position;

    @Override
    protected void onInit() {
        myApp = (MyApplcation) getApplication();
        // Registers on the application object so other code can reach this screen while it exists.
        myApp.HuanKuanDetailUI = this;
        txt_title.setText("还款详情");

        huanKUanDetailBean = (HuanKuansBean) getIntent().getSerializableExtra("model");
        // item_id is read and stored but not used elsewhere in this class.
        itemId = getIntent().getIntExtra("item_id", 0);
        position = getIntent().getIntExtra("position", 0);
        // position defaults to 0; a missing model extra or an index outside the plan list throws
        // here.
        planModel = (HuanKuansBean.Plan) huanKUanDetailBean.getPlan().get(position);
        setData();
    }

    private void setData() {
        txt_money.setText(DoubleUtil.doubleTransform(planModel.getTotal()));
        // can_pay_end is turned into a string by concatenating it with "" before it is formatted
        // as a date.
        txt_date.setText(TimesUtils.getStringToDateFour("" + planModel.getCan_pay_end()) + "应该还款（元）");
        txt_benjin.setText(DoubleUtil.doubleTransform(String.valueOf(planModel.getPrincipal())));
        txt_lixi.setText(DoubleUtil.doubleTransform(String.valueOf(planModel.getAccrual())));
        txt_method.setText(huanKUanDetailBean.getDt_repayment_type_name());
        // An empty overdue amount shows "无"; a null amount would throw at equals.
        if (planModel.getOverdue_money().equals("")) {
            txt_zhinajin.setText("无");
        } else {
            txt_zhinajin.setText(DoubleUtil.doubleTransform(planModel.getOverdue_money()));
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still points here, so a newer instance that replaced it
        // stays registered.
        if (myApp != null && myApp.HuanKuanDetailUI == this) {
            myApp.HuanKuanDetailUI = null;
        }
        super.onDestroy();
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_huan_kuan_detail;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_huankuan://还款
                Intent intent = new Intent(HuanKuanDetailActivity.this, ActivityHuajKuanPay.class);
                // Passing the plan object as an extra requires Plan to be Serializable or
                // Parcelable.
                intent.putExtra("model",planModel);
                startActivity(intent);
                break;
            case R.id.img_back://返回
                this.finish();
                break;
            default:
                break;
        }
    }
}
