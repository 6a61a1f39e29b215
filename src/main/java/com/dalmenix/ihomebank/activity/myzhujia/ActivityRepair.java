/*
 * Lets the user pick a repair type. Two entries open repair-category screens after a login check,
 * and a third offers to call a customer phone number. onInit asks the presenter for configuration,
 * and update keeps the first customer phone entry in phone. The call dialog reads phone later. If
 * the configuration has not arrived, the dialog shows a placeholder text and confirming shows a
 * message instead of dialing.
 */
package com.dalmenix.ihomebank.activity.myzhujia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.login.LoginActivity;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ConfigBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.UIAlertView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ActivityRepair extends BaseOtherActivity implements Observer{

    View v_statusbar;
    TextView add_shap_title_tv;
    ImageView close_icon;
    LinearLayout repair_jiadian,repair_jvjia,repair_jinji;
    UserPresenter userPresenter;
    private String phone;
    private UIAlertView uiAlertView;

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitController() {

    }

    /**
     * Shared by both category cases and the dialog callback. Each use assigns a fresh Intent
     * before starting it.
     */
    Intent intent=null;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close_icon:
                finish();
                break;
            case R.id.repair_jiadian:
                // An empty stored user id counts as not logged in, so the login screen opens
                // instead.
                if (SPUtils.get(ActivityRepair.this, null, "user_ID", "").equals("")){
                    startActivity(new Intent(ActivityRepair.this, LoginActivity.class));
                }else {
                    intent = new Intent(ActivityRepair.this, RepairJiaDianActivity.class);
                    intent.putExtra("title", "家电维修");
                    // RepairJiaDianActivity reads this type with 2 as its own default.
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }

                break;
            case R.id.repair_jvjia:
                if (SPUtils.get(ActivityRepair.this, null, "user_ID", "").equals("")){
                    startActivity(new Intent(ActivityRepair.this, LoginActivity.class));
                }else {
                    intent = new Intent(ActivityRepair.this, RepairJuJiaActivity.class);
                    // The other category sends type 1 to RepairJuJiaActivity.
                    intent.putExtra("type", 1);
                    intent.putExtra("title", "家居维修");
                    startActivity(intent);
                }

                break;
            case R.id.repair_jinji:
                // When phone is still null, the dialog body shows a placeholder instead of a
                // number.
                uiAlertView=new UIAlertView(ActivityRepair.this, "是否拨打VIP紧急维修电话？",phone==null?"未获取到电话":phone,
                        "是", "取消");
                uiAlertView.show();
                uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        // ACTION_CALL places the call directly without the dialer step, which
                        // Android only permits with the CALL_PHONE permission.
                        if (phone!=null){
                            intent = new Intent(Intent.ACTION_CALL, Uri.parse(
                                    "tel:" + phone));
                            startActivity(intent);
                        }else {
                            ByAlert.alert("暂未获取到客服信息");
                        }
                        // The dialog is dismissed whether or not a call was started.
                        uiAlertView.dismiss();
                    }

                    @Override
                    public void doRight() {
                        uiAlertView.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("选择保修类型");
        userPresenter=new UserPresenter(this);
        // The configuration result arrives asynchronously in update. Until then phone stays null.
        userPresenter.getConfig();
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity entity = handlerError(arg);
        if (null == entity) {
            return;
        }
        if (entity.getEventType()== "_getConfig_success"){
            ConfigBean configBean= (ConfigBean) entity.getData();
            List<ConfigBean.CustomerPhoneEntry> phonelist=configBean.getCustomerPhone();
            // Only the first customer phone entry is kept. A failed config event leaves phone as
            // it was.
            phone=phonelist.get(0).getValue();
        }else if (entity.getEventType()== "_getConfig_fail"){

        }
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_repair;
    }
}
