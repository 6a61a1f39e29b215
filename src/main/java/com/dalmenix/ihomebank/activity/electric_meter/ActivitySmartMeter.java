/*
 * Shows one smart meter's monthly usage, remaining amount and balance, and opens its bill,
 * recharge and tariff-trend screens. The meter arrives as a serialized MeterDetailBean in the
 * launching intent and is drawn by initData. Each time the activity restarts, it asks the
 * presenter for all of the user's meters. The reply comes back through update, which flattens the
 * grouped meters into one list and redraws the entry at the index that came with the intent.
 */
package com.dalmenix.ihomebank.activity.electric_meter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ElectricMeterBean;
import com.dalmenix.ihomebank.bean.MeterDetailBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.ElectricMeterPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class ActivitySmartMeter extends BaseOtherActivity {

    ImageView close_icon;
    TextView add_shap_title_tv;
    TextView save;
    TextView eletricValue;
    TextView amountValue;
    TextView feeValue;
    TextView commitTv;
    LinearLayout addressLl;
    TextView addressTv;
    ImageView disconnectIv;
    LinearLayout brokenLine;
    ImageView more;
    View v_statusbar;

    ElectricMeterPresenter presenter;

    String uid;
    /**
     * Flat list of every meter across all address groups, rebuilt on each successful query; the
     * order is group order, then meter order within each group.
     */
    List<MeterDetailBean> meters;
    ElectricMeterPresenter electricMeterPresenter;
    private String xiaoquId;
    static int REQUESTCODE = 803;
    /**
     * Index into meters of the meter on screen; it is read once from the intent and used after
     * every refresh to pick the entry at that same index again.
     */
    int position;
    /**
     * Meter currently on screen; its id is what the recharge screen receives.
     */
    MeterDetailBean meterBean;

    @Override
    protected int layout_id() {
        return R.layout.activity_smartmeter;
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("智能电表");
        save.setVisibility(View.VISIBLE);
        save.setText("账单");
        presenter = new ElectricMeterPresenter(this);
        meters = new ArrayList<MeterDetailBean>();
        uid = SPUtils.get(this,null,"user_ID","")+"";
        electricMeterPresenter = new ElectricMeterPresenter(this);
        xiaoquId = getIntent().getStringExtra("xiaoqu_id");
        // Defaults to 0, the first meter of the flattened list.
        position =  getIntent().getIntExtra("position",0);
        meterBean = (MeterDetailBean) getIntent().getSerializableExtra("meter_detail");
        initData(meterBean);
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // The result arrives later through update; the second and third arguments are passed
        // blank.
        presenter.queryMyEmeter(uid,"","");
    }

    private void initData(MeterDetailBean bean) {
        addressTv.setText("房屋地址:"+bean.getAddress()+"");
        // An empty public value is never parsed, and a zero public value is treated the same way,
        // so the two values are added together only when the public value is non-zero.
        if(!bean.getValue_month_public().equals("")){
            if(Double.parseDouble(bean.getValue_month_public()) != 0){
                // Values print as doubles, so a month value of "12" with public "3" shows "15.0度".
                eletricValue.setText(Double.parseDouble(bean.getValue_month())+Double.parseDouble(bean.getValue_month_public())+"度");
            }else{
                eletricValue.setText(Double.parseDouble(bean.getValue_month())+"度");
            }
        }else{
            eletricValue.setText(Double.parseDouble(bean.getValue_month())+"度");
        }

        amountValue.setText(bean.getValue_remain());

        // The balance is divided by 100 for display. Below 1, "#0.00" keeps the leading zero: a
        // balance of "50" gives 0.5 and shows "0.50元", where "#.00" would print ".50". A balance
        // of "12345" shows "123.45元".
        DecimalFormat df = null;
        if(Double.parseDouble(bean.getBalance())/100 <1){
            df = new DecimalFormat("#0.00");
        }else{
            df = new DecimalFormat("#.00");
        }
        feeValue.setText(df.format((Double.parseDouble(bean.getBalance())/100))+"元");
    }

    @Override
    public void update(Observable observable, Object o) {
        super.update(observable, o);
        ResultEntity entity = handlerError(o);
        if(entity !=null){
            if(entity.getEventType() == ElectricMeterPresenter.BY_Emeter_address_success){
                // Clearing first means each successful reply replaces the list instead of adding
                // to it.
                if(meters.size()>0){
                    meters.clear();
                }

                  List<ElectricMeterBean> data = (List<ElectricMeterBean>) entity.getData();
                if(data.size()>0){
                    for(int i=0;i<data.size();i++){
                        for(int j=0;j<data.get(i).getEmeter_list().size();j++){
                            // Each meter's address is rewritten as the group address, an
                            // underscore and the meter name, so a group "A" holding meter "m1"
                            // shows "A_m1".
                            data.get(i).getEmeter_list().get(j).setAddress(data.get(i).getAddress()+"_"+data.get(i).getEmeter_list().get(j).getName());
                            meters.add(data.get(i).getEmeter_list().get(j));
                        }
                    }
                }
                // Re-picks the meter by index in the rebuilt list, then redraws it.
                meterBean = meters.get(position);
                initData(meterBean);
            }else if(entity.getEventType() == ElectricMeterPresenter.BY_Emeter_address_fail){
                ByAlert.alert(entity.getMsg());
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.close_icon:
                finish();
                break;
            case R.id.save:
                startActivity(new Intent(this,ActivityElectricBill.class));
                break;
            case R.id.commitTv:
                Intent intent = new Intent(this,ActivityRecharge.class);
                // The recharge screen receives only the meter id, under the key "item".
                intent.putExtra("item",meterBean.getId());
                startActivity(intent);
                break;
            case R.id.brokenLine:
                Intent intent2 = new Intent(this,ActivityElecTariffTrend.class);
                // The trend screen is keyed by the xiaoqu_id extra, not by the meter.
                intent2.putExtra("aid",xiaoquId);
                startActivity(intent2);
                break;
        }
    }

}
