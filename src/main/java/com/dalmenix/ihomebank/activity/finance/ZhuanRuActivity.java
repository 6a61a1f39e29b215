/*
 * Lets the signed-in user move an entered amount from their wallet balance into the product whose
 * id arrives in the "id" extra. onInit requests the wallet, and every presenter reply comes back
 * through update, which branches on the event type. Tapping confirm checks the amount against the
 * loaded balance and opens a password popup. btn_ok sends the password for checking, and only a
 * passing check calls presenter.onZhuanRu with the amount held in aDouble. A successful transfer
 * refreshes the wallet, broadcasts "zhuangzhang_ok" and closes the screen; a FinanceActivity.DAOQI
 * broadcast also closes it.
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

public class ZhuanRuActivity extends BaseOtherActivity implements Observer {
    private JinRongPresenter presenter;
    private TextView tvPriceSurplus, add_shap_title_tv;
    private EditText edittextZhuanru;
    private LinearLayout linearTurOutInto;
    private String uid;
    private ImageView close_icon;
    private UserPresenter userPresenter;
    /**
     * Stays null until a _Wallet_success reply arrives; while it is null, the confirm step fetches
     * the wallet again instead of going on.
     */
    MyWalletBean myWalletBean;
    /**
     * Amount in yuan, parsed on confirm. update reads it later, when the password check passes, so
     * it must be set before btn_ok is used.
     */
    private Double aDouble;
    private WritePassPopupWindow passPopupWindow;
    /**
     * Password field of the current popup; confirm assigns it when it builds the popup, and btn_ok
     * reads it.
     */
    EditText pass;
    /**
     * Product id from the launching intent, sent with the transfer request.
     */
    private String id;


    @Override
    protected void onReadIntent(Bundle intent) {

    }

    @Override
    protected void onInit() {
        add_shap_title_tv.setText("租金宝转入");
        presenter = new JinRongPresenter(this);
        userPresenter = new UserPresenter(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // Attached before any input, so the confirm row's clickability follows the text from the
        // start.
        onTextWarcher();
        // Falls back to "" when no user id has been stored.
        uid = (String) SPUtils.get(this, null, "user_ID", "");
        showProgressDialog("数据加载中...", true);
        // The reply arrives in update as _Wallet_success or _Wallet_fail, and update then closes
        // the progress dialog shown on the line above.
        userPresenter.myWallet(uid);
        IntentFilter fall = new IntentFilter(FinanceActivity.DAOQI);
        // Paired with the unregisterReceiver call in onDestroy; the two calls must stay in step.
        registerReceiver(jieshuReceiver, fall);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(jieshuReceiver);
    }

    @Override
    protected void onInitController() {
    }

    /**
     * Makes the confirm row clickable only while the amount field holds at least one character; it
     * does not check what the text contains.
     */
    public void onTextWarcher() {
        //金额输入监听
        edittextZhuanru.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edittextZhuanru.getText().toString().length() > 0) {
                    linearTurOutInto.setClickable(true);
                    Log.d("edittextZhuanru", s + "");
                } else {
                    Log.d("edittextZhuanrus", s + "");
                    linearTurOutInto.setClickable(false);
                }

            }
        });

    }

    /**
     * Shows an alert and closes the screen whenever a FinanceActivity.DAOQI broadcast arrives
     * while this receiver is registered.
     */
    BroadcastReceiver jieshuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
            ByAlert.alert("该商品不在购买时间内");
        }
    };

    @Override
    protected int layout_id() {
        return R.layout.activity_turn_out;
    }

    /**
     * Handles both the screen's own views and the btn_cancel and btn_ok ids inside the password
     * popup. The popup cases use passPopupWindow and pass, which only the confirm case sets.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearTurOutInto://确定
                if (edittextZhuanru.getText().toString().equals("") || edittextZhuanru.getText().toString() == null) {
                    ByAlert.alert("请输入购买金额");
                    return;
                }
                try {
                    // Text that is not a number, such as "12a", gets the same prompt as an empty
                    // field.
                    aDouble = Double.parseDouble(edittextZhuanru.getText().toString());
                } catch (NumberFormatException e) {
                    ByAlert.alert("请输入购买金额");
                    return;
                }
                // If no wallet is loaded yet, the balance is fetched again and the tap ends here;
                // the user has to confirm again after it loads.
                if (myWalletBean == null) {
                    showProgressDialog("数据加载中...", true);
                    userPresenter.myWallet(uid);
                    return;
                }
                // The balance is divided by 100 so it can be compared in yuan. A balance of 12345
                // gives 123.45, so entering 200 shows the insufficient-balance alert.
                double aaa = Double.parseDouble(myWalletBean.getBalance() + "") / 100;
                if (aDouble > aaa) {
                    ByAlert.alert("余额不足");
                    return;
                }
                Log.d("aDouble", id + "\n" + uid);
// 1、获得显示对话框

                passPopupWindow = new WritePassPopupWindow(ZhuanRuActivity.this, ZhuanRuActivity.this);
                // Kept in a field so the btn_ok case can read the typed password later.
                pass = (EditText) passPopupWindow.getContentView().findViewById(R.id.pass);
// 2、设置背景
                passPopupWindow.setBackgroundDrawable(new BitmapDrawable());
// 3、设置是否可以获取焦点
                passPopupWindow.setFocusable(true);
// 4、设置软键盘适配模式
                passPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                passPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                // Anchored to the bottom of the window that holds the tapped view.
                passPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.close_icon:
                finish();
                break;
            case R.id.btn_cancel://取消
                passPopupWindow.dismiss();
                break;
            case R.id.btn_ok: {//确定
                String s = pass.getText().toString();
                if (s.equals("")) {
                    ByAlert.alert("请输入余额支付密码");
                    return;
                }
                // The result comes back to update as _yzyue_success or _yzyue_fail; the popup is
                // dismissed without waiting for it.
                userPresenter.yueYanzheng(uid, s);
                passPopupWindow.dismiss();
                break;
            }
        }

    }


    @Override
    public void update(Observable observable, Object o) {
        // When handlerError returns null, no branch runs and only the progress dialog is closed.
        ResultEntity resultEty = handlerError(o);
        if (resultEty != null) {
            if (resultEty.getEventType() == "_zhuan_ru_success") {
                ByAlert.alert(resultEty.getData() + "");
                // Refreshes the wallet, sends the "zhuangzhang_ok" broadcast for listeners
                // elsewhere, then closes this screen.
                userPresenter.myWallet(uid);
                sendBroadcast(new Intent("zhuangzhang_ok"));
                finish();
            }
            if (resultEty.getEventType() == "_zhuan_ru_fail") {
                ByAlert.alert(resultEty.getData());
            }
            if (resultEty.getEventType() == "_Wallet_success") {
                myWalletBean = (MyWalletBean) resultEty.getData();
                // With a balance of 12345, the label reads 可用余额123.45元.
                tvPriceSurplus.setText("可用余额" + Double.parseDouble(myWalletBean.getBalance() + "") / 100 + "元");
            }
            if (resultEty.getEventType() == "_Wallet_fail") {
                ByAlert.alert(resultEty.getData().toString());
            }
            if (resultEty.getEventType() == "_yzyue_success") {
                showProgressDialog("购买中...", true);
                // The amount is sent multiplied by 100, rounded to whole cents and stringified from
                // a double. For example, 12.5 is sent as "1250.0".
                presenter.onZhuanRu(uid, id, (double) Math.round(aDouble * 100) + "");
                // Returning here skips closeProgressDialog, so the purchase dialog stays up until
                // the transfer reply arrives.
                return;
            }
            if (resultEty.getEventType() == "_yzyue_fail") {
                ByAlert.alert(resultEty.getData());
            }
        }
        // Any exception thrown while closing the dialog is swallowed.
        try {
            closeProgressDialog();
        } catch (Exception e) {

        }

    }
}
