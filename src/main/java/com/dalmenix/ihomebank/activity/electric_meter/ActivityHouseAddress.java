/*
 * Lists the user's electric meters, flattened out of their addresses, and opens a meter screen
 * when one is tapped. onInit reads the stored user id, requests the meter list through
 * ElectricMeterPresenter and sets up pull-to-refresh to repeat that request. Results come back
 * through the Observer update callback. That callback rebuilds two parallel lists, meters and
 * meterOwners, so one list position leads to both a meter and the address bean it came from.
 */
package com.dalmenix.ihomebank.activity.electric_meter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.electric_meter.adapter.AddressListAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.ptr.BasePtr;
import com.dalmenix.ihomebank.bean.ElectricMeterBean;
import com.dalmenix.ihomebank.bean.MeterDetailBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.ElectricMeterPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.PtrHTFrameLayout;
import com.dalmenix.ihomebank.util.SPUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ActivityHouseAddress extends BaseOtherActivity implements Observer {

    ImageView close_icon;
    TextView add_shap_title_tv;
    Intent mIntent;
    ListView electricAddressList;
    AddressListAdapter addressListAdapter;
    String uid;
    List<ElectricMeterBean> meterBeans;
    /**
     * Every meter of every address in one list, in address order; this is the list the adapter
     * shows.
     */
    List<MeterDetailBean> meters;
    // Address bean owning each entry of meters, by the same index
    List<ElectricMeterBean> meterOwners = new ArrayList<>();
    static int RESULTCODE = 804;
    ElectricMeterPresenter presenter;
    PtrHTFrameLayout commend_anchor_ptr;
    View v_statusbar;
    @Override
    protected int layout_id() {
        return R.layout.activity_houseaddress;
    }
    @Override
    protected void onInitController() {

    }
    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("房屋地址");
        mIntent = getIntent();
        meterBeans = new ArrayList<>();
        meters = new ArrayList<>();
        // Concatenating with "" turns whatever SPUtils returns into a String.
        uid = "" + SPUtils.get(this, null, "user_ID", "");
        presenter = new ElectricMeterPresenter(this);
        presenter.queryMyEmeter(uid, "", "");
        BasePtr.setRefreshOnlyStyle(commend_anchor_ptr);
        commend_anchor_ptr.autoRefresh(true);
        commend_anchor_ptr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Re-read on each pull so the request uses the id stored at that moment.
                uid = "" + SPUtils.get(ActivityHouseAddress.this, null, "user_ID", "");
                presenter.queryMyEmeter(uid, "", "");
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        addressListAdapter = new AddressListAdapter(this, meters);
        electricAddressList.setAdapter(addressListAdapter);
        electricAddressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivityHouseAddress.this, ActivitySmartMeter.class);
                // Position indexes meterOwners and meters alike, so both extras describe the same
                // row; xiaoqu_id is the id of the owning address bean.
                intent.putExtra("xiaoqu_id", meterOwners.get(position).getId());
                intent.putExtra("meter_detail", meters.get(position));
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });

    }
    @Override
    protected void onReadIntent(Bundle intent) {
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.close_icon:
                finish();
                break;
        }
    }

    @Override
    public void update(Observable observable, Object data) {

        // When handlerError yields null, update returns without touching the lists or the refresh
        // indicator.
        ResultEntity result = handlerError(data);
        if (result == null)
            return;
        if (result.getEventType() == ElectricMeterPresenter.BY_Emeter_address_success) {
            commend_anchor_ptr.refreshComplete();
            // Both lists are cleared before rebuilding so their indexes stay paired.
            if(meters.size()>0){
                meters.clear();
            }
            meterOwners.clear();
            meterBeans = (List<ElectricMeterBean>) result.getData();
            if (meterBeans.size()>0){
                for (int i=0;i<meterBeans.size();i++){
                    for (int j=0;j<meterBeans.get(i).getEmeter_list().size();j++){
                        // Each meter's address is overwritten in place with the address and meter
                        // name joined by an underscore, e.g. address "A" and meter "M1" give
                        // "A_M1".
                        meterBeans.get(i).getEmeter_list().get(j).setAddress(
                                meterBeans.get(i).getAddress()+"_"+meterBeans.get(i).getEmeter_list().get(j).getName()
                        );
                        meters.add(meterBeans.get(i).getEmeter_list().get(j));
                        meterOwners.add(meterBeans.get(i));
                    }
                }
            }
            // The adapter gets the whole rebuilt list; an empty result hands it an empty list.
            addressListAdapter.addData(meters);
        } else if (result.getEventType() == ElectricMeterPresenter.BY_Emeter_address_fail) {
            // The refresh indicator is stopped on failure as well, then the server message is
            // shown.
            commend_anchor_ptr.refreshComplete();
            ByAlert.alert(result.getMsg());
        }

    }


}
