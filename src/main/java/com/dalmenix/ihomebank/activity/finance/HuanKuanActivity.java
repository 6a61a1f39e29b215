/*
 * Shows the user's current loan and lets the user open its repayment plan or the full loan
 * history. onInit registers this activity on the application object, reads the stored user id and
 * requests the current loan. refreshData() repeats that request and is public, so other code can
 * call it. update() either fills the loan panel and keeps the reply in loan, or hides the panel,
 * clears loan and shows the server message. The repayment-plan button depends on that field, so it
 * works only after a successful reply.
 */
package com.dalmenix.ihomebank.activity.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.CurrentDaiKuanBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.JinRongPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.DoubleUtil;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 借款首页：当前借款(BY_Loan_current)，去还款或查看借款记录
 */
public class HuanKuanActivity extends BaseOtherActivity implements Observer {

    TextView img_back;
    TextView txt_title;
    LinearLayout lin_loan;
    TextView txt_money;
    TextView txt_next_pay;
    TextView txt_date;
    TextView txt_method;
    TextView nodata;
    Button btn_huankuan;
    Button btn_record;

    JinRongPresenter jinRongPresenter;
    MyApplcation myApp;
    String uid;
    /**
     * The last successful current-loan reply; null before any reply and after a failure.
     */
    CurrentDaiKuanBean.HuanKUanDetailBean loan;

    @Override
    protected int layout_id() {
        return R.layout.activity_huan_kuan;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInit() {
        myApp = (MyApplcation) getApplication();
        // 还款成功页(HuanKuanResult)通过它刷新本页
        myApp.huanKuanUI = this;
        txt_title.setText("借款");
        uid = SPUtils.get(this, null, "user_ID", "") + "";
        jinRongPresenter = new JinRongPresenter(this);
        refreshData();
    }

    /**
     * Sends the current-loan query again; the result arrives through update().
     */
    public void refreshData() {
        jinRongPresenter.currentJieKuan(uid);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_huankuan://还款计划
                // Refuses to open a plan when there is no loaded loan.
                if (loan == null) {
                    ByAlert.alert("当前没有借款");
                    return;
                }
                Intent intent = new Intent(this, JieKuanRecordActivity.class);
                // Plan mode sends type 1 with this loan's id; the record button opens the same
                // activity with no extras.
                intent.putExtra("type", 1);
                intent.putExtra("item_id", loan.getId());
                startActivity(intent);
                break;
            case R.id.btn_record://借款记录
                startActivity(new Intent(this, JieKuanRecordActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 分转元，没有值时显示 --
     */
    private String yuan(String fen) {
        return fen == null || fen.equals("") ? "--" : DoubleUtil.doubleTransform(fen);
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            if (resultEntity.getEventType() == JinRongPresenter.currentJieKuan_success) {
                loan = (CurrentDaiKuanBean.HuanKUanDetailBean) resultEntity.getData();
                lin_loan.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                // The total is turned into a string first, so it goes through the same empty check
                // in yuan().
                txt_money.setText(yuan(loan.getTotal_money() + "") + "元");
                txt_next_pay.setText("下期应还 " + yuan(loan.getNext_pay()) + "元");
                // A blank or null repayment date shows "--"; otherwise TimesUtils formats it.
                txt_date.setText("还款日 " + (loan.getNext_pay_time() == null || loan.getNext_pay_time().equals("")
                        ? "--" : TimesUtils.getStringToDateFour(loan.getNext_pay_time())));
                // A missing repayment-type name shows "--".
                txt_method.setText("还款方式 " + (loan.getDt_repayment_type_name() == null ? "--" : loan.getDt_repayment_type_name()));
            } else if (resultEntity.getEventType() == JinRongPresenter.currentJieKuan_fail) {
                loan = null;
                lin_loan.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                // The server message replaces the no-data text while the loan panel is hidden.
                nodata.setText(resultEntity.getMsg());
            }
        }
    }
}
