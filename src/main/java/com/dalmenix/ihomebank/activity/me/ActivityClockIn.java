/*
 * Clocks in against a contract at the phone's current location. onInit reads the cached user id
 * and the contractNo extra, then starts Baidu location updates that keep lat, lng and address
 * current. The clock-in button sends these values through UserPresenter, which reports back
 * through update because this class is its Observer. onDestroy removes the listener and stops the
 * location client that onInit started.
 */
package com.dalmenix.ihomebank.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 合同打卡：定位当前位置后，为 bundle 里的合同(contractNo)打卡(BY_Contract_daka)
 */
public class ActivityClockIn extends BaseOtherActivity implements Observer {

    TextView img_back;
    TextView txt_title;
    TextView txt_contract;
    TextView txt_address;
    Button btn_daka;

    UserPresenter presenter;
    LocationClient locationClient;
    BDAbstractLocationListener locationListener;
    String uid;
    String contractNo;
    String address;
    double lng;
    double lat;

    @Override
    protected int layout_id() {
        return R.layout.activity_clock_in;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInit() {
        txt_title.setText("打卡");
        uid = SPUtils.get(this, null, "user_ID", "") + "";
        // getExtras() returns null when the intent carries no extras, and this call would then
        // throw. The screen must be started with a bundle that holds contractNo.
        contractNo = getIntent().getExtras().getString("contractNo");
        txt_contract.setText("合同号:" + contractNo);
        txt_address.setText("正在定位...");
        presenter = new UserPresenter(this);

        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // Address lookup is requested because the address text is sent with the clock-in, and the
        // button waits for it.
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        // Each fix overwrites lat, lng and address, so the button always sends the latest fix
        // received. The listener is kept in a field so onDestroy can unregister it.
        locationClient.registerLocationListener(locationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                lat = location.getLatitude();
                lng = location.getLongitude();
                address = location.getAddrStr();
                txt_address.setText(address);
            }
        });
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_daka:
                // address stays null until the first fix arrives, and this check waits for it. The
                // coordinates are not checked on their own.
                if (address == null) {
                    ByAlert.alert("正在定位,请稍后");
                    return;
                }
                showProgressDialog("打卡中,请稍后...", true);
                // 参数依次为 uid, contract_no, address, lng, lat, device_token
                presenter.clockIn(uid, contractNo, address, lng, lat, MyApplcation.device_token);
                break;
            default:
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // handlerError gives null when the reply cannot be used. The progress dialog is closed on
        // every path, including event types that are not matched here.
        ResultEntity entity = handlerError(arg);
        if (entity != null) {
            if (entity.getEventType() == UserPresenter.clockIn_success) {
                // On success the message carried in data is shown and the screen closes.
                ByAlert.alert(entity.getData());
                finish();
            } else if (entity.getEventType() == UserPresenter.clockIn_fail) {
                ByAlert.alert(entity.getMsg());
            }
        }
        closeProgressDialog();
    }
}
