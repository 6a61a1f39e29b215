/*
 * Shows the landlord menu and adapts it to the broker verification status. onInit applies the
 * cached status and cached identity flag from SPUtils straight away. onResume refetches the
 * personal data whenever the cached status is not "1", and update caches that data with
 * SavePersonData and applies the same status-to-view mapping again. Only an approved status
 * requests agentCenter, whose reply replaces the title with the alliance name. onResume uses
 * userPresenter and uid, so it relies on onInit having run first.
 */
package com.dalmenix.ihomebank.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.me.ActivityCardRenZheng;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.AgentCenterBean;
import com.dalmenix.ihomebank.bean.PersonDataBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.SavePersonData;
import com.dalmenix.ihomebank.util.controller.LoginController;

import java.util.Observable;
import java.util.Observer;

public class ActivitySwitchRoles extends BaseOtherActivity implements View.OnClickListener, Observer {
    RelativeLayout jingjiren_renzheng;
    View v_statusbar;
    private TextView add_shap_title_tv;
    private ImageView close_icon;//关闭页面

    protected String uid;
    private ImageView img_shenfen, img_other;
    LinearLayout li_shenfen, switch_layout01, switch_layout02, switch_layout03;
    Button renzheng;
    UserPresenter userPresenter;
    private String brokerValidate, identity;

    @Override
    protected void onResume() {
        super.onResume();

        // An approved broker is not refreshed; for any other cached value, including a missing
        // one, the status is fetched again each time the screen returns to the foreground.
        if (!("" + SPUtils.get(ActivitySwitchRoles.this, null, "brokerValidate", "")).equals("1")) {
            showProgressDialog("正在获取信息", false);
            userPresenter.getPersonData(uid);
        }
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        userPresenter = new UserPresenter(this);
        add_shap_title_tv.setText("我是房东");
        uid = "" + SPUtils.get(ActivitySwitchRoles.this, null, "user_ID", "");
        brokerValidate = "" + SPUtils.get(this, null, "brokerValidate", "");
        // Status "0" is not applied, "2" is pending and "1" is approved. Any other value leaves
        // the default views and title.
        switch (brokerValidate) {

            case "0":  //0未申请
                img_shenfen.setBackgroundResource(R.drawable.chahua);
                break;
            case "2"://申请中
                img_shenfen.setBackgroundResource(R.drawable.shenqingzhong);
                // Only the button is hidden while a request is pending; li_shenfen and img_shenfen
                // still open the verification screen from onClick.
                renzheng.setVisibility(View.GONE);
                break;
            case "1":// 1(审核通过)
                add_shap_title_tv.setText("我是经纪人");
                li_shenfen.setVisibility(View.GONE);
                img_shenfen.setBackgroundResource(R.drawable.chahua);
                // Makes a second request whose reply overwrites the title just set.
                userPresenter.agentCenter(uid);

                break;
        }

        identity = "" + SPUtils.get(this, null, "identityvalidate", "");
        if (identity != null) {
            if (identity.equals("1")) {
                // An identity value of "1" hides the signing entry, and every other value shows
                // it.
                switch_layout03.setVisibility(View.GONE);
            } else {
                switch_layout03.setVisibility(View.VISIBLE);
            }

        }


    }

    @Override
    protected int layout_id() {
        return R.layout.activity_switch_roles;
    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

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
            case R.id.switch_layout01: //我要发布租房信息
                startActivity(new Intent(MyApplcation.ctx, ActivityFaBuHouse.class));
                break;
            case R.id.switch_layout02: //管理我的房源
                startActivity(new Intent(ActivitySwitchRoles.this, WodeFangyuanActivity.class));
                break;
            case R.id.switch_layout03://我的签约
                // Opening the signing page is passed to LoginController rather than started here.
                LoginController.onMySignClick(this, null);
                break;
            case R.id.renzheng:

                startActivity(new Intent(ActivitySwitchRoles.this, ActivityCardRenZheng.class));

                break;
            case R.id.li_shenfen:

                startActivity(new Intent(ActivitySwitchRoles.this, ActivityCardRenZheng.class));

                break;
            case R.id.img_shenfen:
                startActivity(new Intent(ActivitySwitchRoles.this, ActivityCardRenZheng.class));

                break;
        }

    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity resultEntity = handlerError(data);
        if (resultEntity == null) {

        } else if (resultEntity.getEventType() == "_persondata_success") {
            PersonDataBean personDataBean = (PersonDataBean) resultEntity.getData();
            // The fresh data is cached first, so the next onResume reads the updated
            // brokerValidate.
            SavePersonData.saveData(ActivitySwitchRoles.this, personDataBean);
            String rz = personDataBean.getBrokerValidate();
            // The same mapping as in onInit, but an approved status here does not request
            // agentCenter.
            if (rz.equals("0")) {  //0未申请
                img_shenfen.setBackgroundResource(R.drawable.chahua);
            } else if (rz.equals("2"))//申请中
            {
                img_shenfen.setBackgroundResource(R.drawable.shenqingzhong);
                renzheng.setVisibility(View.GONE);
            } else if (rz.equals("1"))// 1(审核通过)
            {
                add_shap_title_tv.setText("我是经纪人");
                li_shenfen.setVisibility(View.GONE);

                img_shenfen.setBackgroundResource(R.drawable.chahua);


            }
        } else if (resultEntity.getEventType() == "_persondata_fail") {
            ByAlert.alert("" + resultEntity.getData());

        } else if (resultEntity.getEventType().equals("_agentCenter_success")) {
            AgentCenterBean agentCenterBean = (AgentCenterBean) resultEntity.getData();
            add_shap_title_tv.setText(agentCenterBean.getAlliance_name());

        }
        // Runs for every result, including agentCenter replies when no dialog was shown; any
        // exception from closing is ignored.
        try {
            closeProgressDialog();
        } catch (Exception e) {

        }
    }

}
