/*
 * Shows the user's wallet balance and opens the pay-password, bank-card, withdrawal, recharge and
 * statement screens. refresh creates a UserPresenter and requests the wallet for the stored uid.
 * onResume requests it again so the balance updates after returning from another screen. update
 * writes the balance or shows the returned message as an alert. A static field holds the live
 * instance for getInstance, and onDestroy clears it only if it still points to this activity.
 */
package com.dalmenix.ihomebank.activity.myzhujia;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.me.ActivityZhangHu;
import com.dalmenix.ihomebank.activity.myzhujia.qianbao.ActivityChongZhi;
import com.dalmenix.ihomebank.activity.myzhujia.qianbao.ActivityTiXian;
import com.dalmenix.ihomebank.activity.myzhujia.qianbao.ActivityZhiFuPass;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.MyWalletBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.web.WebActivity;

import java.util.Observable;
import java.util.Observer;

public class ActivityMyWallte extends BaseOtherActivity implements Observer {

    TextView add_shap_title_tv, save;
    ImageView close_icon;

    RelativeLayout qianbao_chongzhi, qianbao_tixian, qianbao_bangding, qianbao_mingxi;
    View v_statusbar;

    private String uid;

    TextView qianbao_money;

    UserPresenter userPresenter;

    @Override
    protected int layout_id() {
        return R.layout.activity_mywallet;
    }

    /**
     * Set in onInit. getInstance returns null before that and after onDestroy clears it.
     */
    public static ActivityMyWallte context;
    public static ActivityMyWallte getInstance(){
        return context;
    }
    private String password;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.save:
                startActivity(new Intent(this, ActivityZhiFuPass.class));
                break;
            //绑定银行卡
            case R.id.qianbao_bangding:
                startActivity(new Intent(this, ActivityZhangHu.class));
                break;
            //提现
            case R.id.qianbao_tixian:
                startActivity(new Intent(this, ActivityTiXian.class));
                break;
            //充值
            case R.id.qianbao_chongzhi:
                startActivity(new Intent(this, ActivityChongZhi.class));
                break;
            //收支明细
            case R.id.qianbao_mingxi:
                Intent intent = new Intent(this, WebActivity.class);
                // The statement page receives the uid and the stored password as query parameters.
                intent.putExtra("url", NetPublicConstant.WEB_URL + "/wallet/balance?uid=" + uid+"&psw="+password);
                intent.putExtra("title", "收支明细");
                startActivity(intent);
                break;
        }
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
        context=this;
        add_shap_title_tv.setText("我的钱包");
        save.setVisibility(View.VISIBLE);
        save.setText("设置密码");
        save.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        password="" + SPUtils.get(ActivityMyWallte.this, null, "password", "");
        refresh();
    }
    /**
     * Public, so other code can call it through getInstance. Each call rereads uid and replaces
     * userPresenter.
     */
    public void refresh(){
        uid="" + SPUtils.get(ActivityMyWallte.this, null, "user_ID", "");
        userPresenter = new UserPresenter(this);
        userPresenter.myWallet(uid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the userPresenter and uid set by refresh, so it depends on refresh having run.
        userPresenter.myWallet(uid);
    }

    @Override
    protected void onDestroy() {
        // Clears the static field only while it still points to this object, so a newer instance
        // that has already replaced it is left alone.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity realResultEntity = handlerError(arg);
        if (realResultEntity != null) {
            if (realResultEntity.getEventType() == "_Wallet_success") {
                MyWalletBean myWalletBean = (MyWalletBean) realResultEntity.getData();
                String balance = myWalletBean.getBalance() + "";
                // The balance is parsed from its string form and divided by 100 as a double. For
                // example, 12345 shows as "123.45元" and 1000 shows as "10.0元".
                double v = Double.parseDouble(balance);

                qianbao_money.setText(v / 100 + "元");
            } else {

                // Any other event type shows the returned data as an alert.
                if (realResultEntity.getEventType() != "_Wallet_success") {
                    ByAlert.alert(realResultEntity.getData());
                }
            }
        }
    }
}
