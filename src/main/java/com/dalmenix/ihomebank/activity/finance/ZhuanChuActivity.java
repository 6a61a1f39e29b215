/*
 * Runs the transfer-out screen for one product. It reads the product id and a cents amount "money"
 * from the Intent, loads the wallet balance, and lets the typed yuan amount through only if it
 * does not exceed money divided by 100. An accepted amount opens a password popup, and confirming
 * it sends a verification through userPresenter. On "_yzyue_success", update() sends the transfer
 * in cents using the amount stored at click time. A successful transfer broadcasts
 * "zhuangzhang_ok" and finishes, so RentActivity reloads its figures. A FinanceActivity.DAOQI
 * broadcast also closes this screen.
 */
package com.dalmenix.ihomebank.activity.finance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.MyWalletBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.JinRongPresenter;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.WritePassPopupWindow;

import java.util.Observable;
import java.util.Observer;

public class ZhuanChuActivity extends BaseOtherActivity implements Observer {

    private TextView add_shap_title_tv, tvPriceSurplus;
    private ImageView close_icon;
    private LinearLayout linearTurOutInto;
    private EditText edittextZhuanru;
    /**
     * money is the cents total passed in by RentActivity and is used as the upper bound on the
     * typed amount.
     */
    private String id, money;
    private UserPresenter userPresenter;
    private JinRongPresenter presenter;
    private String uid;
    /**
     * Set from the field when linearTurOutInto is accepted and read in update() after
     * verification, so an edit made after opening the popup does not change what is sent.
     */
    private Double aDouble;
    private WritePassPopupWindow passPopupWindow;
    MyWalletBean myWalletBean;
    EditText pass;

    @Override
    protected int layout_id() {
        return R.layout.activity_zhuan_chu;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle bundle) {
    }

    @Override
    protected void onInit() {
        add_shap_title_tv.setText("租金宝转出");
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        money = intent.getStringExtra("money");
        presenter = new JinRongPresenter(this);
        userPresenter = new UserPresenter(this);
        // Attaches the watcher that enables the transfer row only while the field has text.
        onTextWarcher();
        uid = (String) SPUtils.get(this, null, "user_ID", "");
        showProgressDialog("数据加载中...", true);
        userPresenter.myWallet(uid);
        IntentFilter intentFilter=new IntentFilter(FinanceActivity.DAOQI);
        // Unregistered in onDestroy; the receiver finishes the screen and shows an alert.
        registerReceiver(jieshuReceiver,intentFilter);
    }

    BroadcastReceiver jieshuReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
            ByAlert.alert("该商品不在购买时间内");
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(jieshuReceiver);
    }

    public void onTextWarcher() {
        edittextZhuanru.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable e) {
                // Only toggles clickability here; unlike PurchaseActivity, no background change is
                // made.
                if (edittextZhuanru.getText().toString().length() > 0) {
                    linearTurOutInto.setClickable(true);
                    Log.d("edittextZhuanru", e + "");
                } else {
                    Log.d("edittextZhuanrus", e + "");
                    linearTurOutInto.setClickable(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.btn_cancel:
                passPopupWindow.dismiss();
                break;
            case R.id.btn_ok:
                String pass1 = pass.getText().toString();
                if (pass1.equals("")) {
                    ByAlert.alert("请输入余额支付密码");
                } else {
                    userPresenter.yueYanzheng(uid, pass1);
                    passPopupWindow.dismiss();
                }
                break;
            case R.id.linearTurOutInto:
                // An empty field gets the same alert as a value that fails to parse just below.
                if (edittextZhuanru.getText().toString().equals("") || edittextZhuanru.getText().toString() == null) {
                    ByAlert.alert("请输入购买金额");
                } else {
                    try {
                        // Non-numeric text such as "abc" throws here, and the break leaves the
                        // switch without opening the popup.
                        aDouble = Double.parseDouble(edittextZhuanru.getText().toString());
                    } catch (NumberFormatException e) {
                        ByAlert.alert("请输入购买金额");
                        break;
                    }
                    // For example, money "50000" allows at most 500.0, and 500.01 is refused.
                    if (aDouble > Double.parseDouble(money) / 100) {
                        ByAlert.alert("没有那么多现金");
                    } else {
                        Log.d("aDouble", id + "\n" + uid);
                        passPopupWindow = new WritePassPopupWindow(this, this);
                        pass = (EditText) passPopupWindow.getContentView().findViewById(R.id.pass);
                        passPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                        passPopupWindow.setFocusable(true);
                        passPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                        passPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        passPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                }
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            // On success the wallet reload is requested and the refresh broadcast sent before this
            // screen finishes.
            if (resultEntity.getEventType() == "_zhuan_chu_success") {
                ByAlert.alert(resultEntity.getData() + "");
                userPresenter.myWallet(uid);
                sendBroadcast(new Intent("zhuangzhang_ok"));
                finish();
            }
            if (resultEntity.getEventType() == "_zhuan_chu_fail") {
                ByAlert.alert(resultEntity.getData());
            }
            if (resultEntity.getEventType() == "_Wallet_success") {
                myWalletBean = (MyWalletBean) resultEntity.getData();
                tvPriceSurplus.setText("可用余额" + Double.parseDouble("" + myWalletBean.getBalance())/100 + "元");
            }
            if (resultEntity.getEventType() == "_Wallet_fail") {
                ByAlert.alert(resultEntity.getData().toString());
            }
            if(resultEntity.getEventType()== "_yzyue_success"){
                showProgressDialog("转出中...",true);
                // The yuan amount from the click is sent in cents; for example 3.456 becomes
                // 345.6, rounds to 346 and is sent as "346.0".
                presenter.onZhuanChu(uid, id, (double) Math.round(aDouble * 100) + "");
                // Returning here keeps the transfer dialog open until the next event reaches
                // update().
                return;
            }if(resultEntity.getEventType()== "_yzyue_fail"){
                ByAlert.alert(resultEntity.getData());
            }

        }
        // This runs for every event except a started transfer, including a null result.
        try {
            closeProgressDialog();
        } catch (Exception e) {
        }

    }
}
