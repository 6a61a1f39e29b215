/*
 * Runs the screen for buying one product: shows the product values passed in the Intent, loads the
 * wallet balance, and enables the buy button only while the amount field has text. Tapping the buy
 * button opens a password popup, and confirming it asks userPresenter to verify the password. Each
 * presenter reply arrives in update() as a ResultEntity keyed by event type. A verified password
 * triggers the purchase request in cents. A successful purchase opens GouManiOkActivity, finishes
 * this screen and broadcasts "goumaiend". The popup and its pass field only exist after the buy
 * button has been tapped once, so btn_ok and btn_cancel depend on that order.
 */
package com.dalmenix.ihomebank.activity.finance;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.presenter.JinRongPresenter;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.WritePassPopupWindow;
import com.dalmenix.ihomebank.web.WebActivity;

import java.util.Observable;
import java.util.Observer;

public class PurchaseActivity extends BaseOtherActivity implements Observer {


    private TextView add_shap_title_tv;
    private ImageView close_icon;
    private EditText editttextPurchanse;
    private LinearLayout lineGoumai;
    private TextView tvPurchsebaifenbi, tvPurchseqixian, tvPurchseshengyue, tvPrice, tvPurchseTitle;
    /**
     * Purchanse holds the amount text as last read from the field; the other strings hold Intent
     * extras shown once in onInit, and uid is the stored user id sent with every request.
     */
    private String Purchanse, title, bili, shengyu, qixian, qitou, uid;
    /**
     * Product id from the Intent, sent with the purchase request and appended to the contract page
     * URL.
     */
    String id;
    private JinRongPresenter presenter;
    private UserPresenter userPresenter;
    /**
     * Created on each tap of lineGoumai and null before that; the popup buttons handled in onClick
     * use this field and pass.
     */
    private WritePassPopupWindow passPopupWindow;
    EditText pass;
    TextView tvtongyi;
    TextView tv_qitou;

    @Override
    protected int layout_id() {
        return R.layout.activity_purchase;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle bundle) {
    }

    @Override
    protected void onInit() {
        // Disables the buy button and attaches the amount watcher before any product values are
        // shown.
        oniniData();
        add_shap_title_tv.setText("购买");
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");
        bili = intent.getStringExtra("bili");
        shengyu = intent.getStringExtra("shengyu");
        qixian = intent.getStringExtra("qixian");
        qitou = intent.getStringExtra("qitou");
        // A missing "qitou" extra is concatenated as the text "null", since Java string
        // concatenation renders a null reference that way.
        tv_qitou.setText(qitou + "元起投,且以0元整数倍递增");
        tvPurchseTitle.setText(title);
        tvPurchsebaifenbi.setText(bili);
        tvPurchseqixian.setText(qixian);
        tvPurchseshengyue.setText(shengyu);
        presenter = new JinRongPresenter(this);
        userPresenter = new UserPresenter(this);
        // Falls back to an empty uid when no user id is stored; that empty value is then sent with
        // the wallet and purchase requests.
        uid = (String) SPUtils.get(this, null, "user_ID", "");
        // The reply comes back through update() as "_Wallet_success" or "_Wallet_fail", and
        // update() closes the dialog opened just below.
        userPresenter.myWallet(uid);

        showProgressDialog("数据加载中...",true);
    }


    /**
     * The button starts unclickable with no amount typed, and the watcher keeps its clickability
     * and background in step with the field on every edit.
     */
    public void oniniData() {
        lineGoumai.setClickable(false);
        add_shap_title_tv.setText("购买");
        // Holds the field's text at setup time only; update() reads the field again before it
        // builds the purchase amount.
        Purchanse = editttextPurchanse.getText().toString();
        //判断购买金额
        editttextPurchanse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Any non-empty text enables the button, including a lone "." that later fails to
                // parse in update() and shows an alert there.
                if (editttextPurchanse.getText().toString().length() > 0) {
                    lineGoumai.setClickable(true);
                    lineGoumai.setBackgroundResource(R.drawable.linlayout_shapre);
                } else {
                    lineGoumai.setClickable(false);
                    lineGoumai.setBackgroundResource(R.drawable.linear_grare);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //取消
            case R.id.btn_cancel:
                // btn_cancel and btn_ok sit inside the popup's content view, so they can only be
                // clicked after lineGoumai has created passPopupWindow.
                passPopupWindow.dismiss();
                break;
            //确定
            case R.id.btn_ok:
                String pass1 = pass.getText().toString();
                if (pass1.equals("")) {
                    ByAlert.alert("请输入余额支付密码");
                } else {
                    // The popup closes right after the request is sent; the verification result
                    // arrives later in update() as "_yzyue_success" or "_yzyue_fail".
                    userPresenter.yueYanzheng(uid, pass1);
                    passPopupWindow.dismiss();
                }
                break;
            //关闭页面
            case R.id.close_icon:
                finish();
                break;
            //确定购买
            case R.id.lineGoumai:
                // A fresh popup replaces the previous one on each tap, and pass is re-pointed to
                // the new popup's field.
                passPopupWindow = new WritePassPopupWindow(this, this);
                pass = (EditText) passPopupWindow.getContentView().findViewById(R.id.pass);
                // A non-null background together with focusable lets a PopupWindow be dismissed by
                // an outside touch or the back key on older platform versions.
                passPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                passPopupWindow.setFocusable(true);
                passPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                // This second call replaces the mode set on the line before, so the resize mode is
                // the one that applies.
                passPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                passPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

                break;
            //委托书
            case R.id.weituoshu:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", NetPublicConstant.WEB_URL + "/p2p/contract?id=" + id);
                intent.putExtra("title", "授权委托书");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
            ResultEntity resultEntity = handlerError(arg);
            if (resultEntity != null) {
                // Purchase results are only examined when the code is anything other than 0.
                if (!resultEntity.getCode().equals(0)) {
                    if (resultEntity.getEventType() == "_tou_zi_goumai_success") {
                        ByAlert.alert(resultEntity.getData() + "");
                        // The success screen is started before this one finishes, and the
                        // "goumaiend" broadcast then makes TouZiActivity finish as well.
                        startActivity(new Intent(this, GouManiOkActivity.class));
                        finish();
                        sendBroadcast(new Intent("goumaiend"));
                    }
                    if (resultEntity.getEventType() == "_tou_zi_goumai_fail") {
                        ByAlert.alert(resultEntity.getData());
                    }
                }
                if(resultEntity.getEventType().equals("_yzyue_success")){
                    Purchanse = editttextPurchanse.getText().toString();
                    // The amount is typed in yuan and sent times 100, rounded to whole cents. For
                    // example, "12.5" is sent as "1250.0".
                    Double aDouble;
                    try {
                        aDouble = (double) Math.round(Double.parseDouble(Purchanse) * 100);
                    } catch (NumberFormatException e) {
                        ByAlert.alert("请输入购买金额");
                        return;
                    }
                    showProgressDialog("购买中...",true);
                    // Returning here skips the final closeProgressDialog, so the purchase dialog
                    // stays up until the next event reaches update().
                    presenter.myGoumai(uid,id,aDouble+"");
                    return;
                }
                 if(resultEntity.getEventType().equals("_yzyue_fail")){
                    ByAlert.alert(resultEntity.getMsg());
                }
                if (resultEntity.getEventType().equals("_Wallet_success")) {
                    String money = "";
                    MyWalletBean bean = (MyWalletBean) resultEntity.getData();
                    // The balance is treated as cents and divided by 100; for example 12345 is
                    // shown as 123.45.
                    money = Double.parseDouble("" + bean.getBalance())/100 + "";
                    tvPrice.setText("可用余额" + money + "元");
                  try {
                        // The dialog from onInit is closed here, and the call at the end of
                        // update() runs as well.
                        closeProgressDialog();
                    }catch (Exception e){

                    }

                } else if (resultEntity.getEventType() == "_Wallet_fail") {
                    ByAlert.alert(resultEntity.getData().toString());
                }
            }
       // This runs for every event except a started purchase, including a null result.
       closeProgressDialog();
    }
}
