/*
 * Drives the life-services tab, where each text entry opens one screen. onClick maps the tapped
 * view's id to a target activity class and starts it with no extras. An id outside the twelve
 * mapped cases leaves the target null and nothing happens. On creation the fragment only sizes its
 * status-bar spacer. It sends no requests and keeps no state.
 */
package com.dalmenix.ihomebank;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalmenix.ihomebank.activity.electric_meter.ActivityHouseAddress;
import com.dalmenix.ihomebank.activity.electric_meter.IntroduceElecMeter;
import com.dalmenix.ihomebank.activity.finance.FinanceActivity;
import com.dalmenix.ihomebank.activity.finance.HuanKuanActivity;
import com.dalmenix.ihomebank.activity.integral_mall.ActivityExchangeIntgral;
import com.dalmenix.ihomebank.activity.integral_mall.ActivityExchangeMall;
import com.dalmenix.ihomebank.activity.integral_mall.ActivityMyIntgral;
import com.dalmenix.ihomebank.activity.integral_mall.ActivityPayIntgral;
import com.dalmenix.ihomebank.activity.myzhujia.ActivityCityLife;
import com.dalmenix.ihomebank.activity.myzhujia.ActivityRepair;
import com.dalmenix.ihomebank.activity.myzhujia.ActivitySmartLock;
import com.dalmenix.ihomebank.activity.myzhujia.ActivityTravel;
import com.dalmenix.ihomebank.base.BaseFragment;

/**
 * 生活(第四个tab)：各项生活服务的入口
 */
public class ServiceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * This class never assigns these fields itself; onClick reads only the clicked view's id, not
     * these references.
     */
    TextView service_repair;
    TextView service_meter;
    TextView service_meter_intro;
    TextView service_finance;
    TextView service_loan;
    TextView service_mall;
    TextView service_integral;
    TextView service_exchange;
    TextView service_pay_integral;
    TextView service_city_life;
    TextView service_smart_lock;
    TextView service_travel;
    View v_statusbar;

    @Override
    public int initView() {
        return R.layout.fragment_service;
    }

    @Override
    public void onMyActivityCreated() {
        // Pads the top spacer to the status-bar height so content starts below it.
        setStatusBarHeight(v_statusbar);
    }

    @Override
    public void onClick(View v) {
        // Stays null for any id not listed below, which turns the click into a no-op.
        Class<?> target = null;
        switch (v.getId()) {
            case R.id.service_repair:
                target = ActivityRepair.class;
                break;
            case R.id.service_meter:
                // The meter entry opens house-address selection first; the meter introduction is
                // its own entry.
                target = ActivityHouseAddress.class;
                break;
            case R.id.service_meter_intro:
                target = IntroduceElecMeter.class;
                break;
            case R.id.service_finance:
                target = FinanceActivity.class;
                break;
            case R.id.service_loan:
                // The loan entry opens HuanKuanActivity, which shows the current loan.
                target = HuanKuanActivity.class;
                break;
            case R.id.service_mall:
                target = ActivityExchangeMall.class;
                break;
            case R.id.service_integral:
                target = ActivityMyIntgral.class;
                break;
            case R.id.service_exchange:
                target = ActivityExchangeIntgral.class;
                break;
            case R.id.service_pay_integral:
                target = ActivityPayIntgral.class;
                break;
            case R.id.service_city_life:
                target = ActivityCityLife.class;
                break;
            case R.id.service_smart_lock:
                target = ActivitySmartLock.class;
                break;
            case R.id.service_travel:
                target = ActivityTravel.class;
                break;
        }
        // Guards against starting an activity when no case matched.
        if (target != null) {
            startActivity(new Intent(getActivity(), target));
        }
    }
}
