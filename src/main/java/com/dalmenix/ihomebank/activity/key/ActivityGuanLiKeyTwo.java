/*
 * Opens a lock over Bluetooth with an admin key that was stored locally under the current access
 * token and the lock's MAC. onInit loads that key and starts the TTLock BLE service. The open
 * button checks the key and the adapter before it connects. The connect callback sends the unlock
 * command, and the unlock or disconnect callback reports the result through show. The kaiSuoZhong
 * flag is set before connect and cleared by show, and it decides whether a disconnect is reported
 * as a failure. onDestroy stops the BLE service that onInit started.
 */
package com.dalmenix.ihomebank.activity.key;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.ttKey.DbService;
import com.dalmenix.ihomebank.ttKey.Key;
import com.dalmenix.ihomebank.ttKey.MyPreference;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.ttlock.bl.sdk.api.TTLockAPI;
import com.ttlock.bl.sdk.callback.TTLockCallback;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

/**
 * 备份钥匙：用已下载到本地的管理员钥匙开锁。extras lockid、keyid、lockMac、lockAlias
 */
public class ActivityGuanLiKeyTwo extends BaseOtherActivity {

    View v_statusbar;
    TextView close_icon;
    TextView add_shap_title_tv;
    TextView key_two_state;
    TextView key_two_open;

    private String lockMac;
    private Key localKey;
    private TTLockAPI mTTLockAPI;
    private boolean kaiSuoZhong;//开锁中，还没收到结果

    @Override
    protected int layout_id() {
        return R.layout.activity_guan_li_key_two;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText(getIntent().getStringExtra("lockAlias"));
        lockMac = getIntent().getStringExtra("lockMac");
        // ActivityMyKey 下载钥匙时按 access token 和锁 MAC 存到本地
        localKey = DbService.getKeyByAccessTokenAndLockmac(MyPreference.getStr(this, MyPreference.ACCESS_TOKEN), lockMac);
        key_two_state.setText("点击开锁，手机需靠近门锁并打开蓝牙");
        // mTTLockCallback is a field initializer, so it already exists when the activity is
        // constructed, before onInit runs and passes it here.
        mTTLockAPI = new TTLockAPI(this, mTTLockCallback);
        mTTLockAPI.requestBleEnable(this);
        // The BLE service is started once for each screen instance, and onDestroy stops it.
        mTTLockAPI.startBleService(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.key_two_open:
                // The checks run in order: key, then Bluetooth support, then Bluetooth on. Each
                // failing check shows one message and returns before the progress dialog appears.
                if (localKey == null) {
                    ByAlert.alert("该钥匙还未下载,请下载钥匙");
                    return;
                }
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter == null) {
                    ByAlert.alert("您的手机不支持蓝牙");
                    return;
                }
                if (!adapter.isEnabled()) {
                    ByAlert.alert("您的手机暂未开启蓝牙");
                    return;
                }
                showProgressDialog("正在开锁...", true);
                // The flag is set before connect, so a disconnect that arrives before any unlock
                // result is reported as a failure.
                kaiSuoZhong = true;
                mTTLockAPI.connect(lockMac);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTTLockAPI.stopBleService(this);
    }

    private TTLockCallback mTTLockCallback = new TTLockCallback() {
        @Override
        public void onDeviceConnected(ExtendedBluetoothDevice device) {
            // SPUtils.get returns an Object, and adding "" turns it into a String. An empty openid
            // falls back to the stored user_ID.
            String openId = SPUtils.get(ActivityGuanLiKeyTwo.this, null, "openid", "") + "";
            // The chosen id must be numeric, because Integer.parseInt in the next call throws on
            // an empty or non-numeric string.
            String uid = openId.equals("") ? SPUtils.get(ActivityGuanLiKeyTwo.this, null, "user_ID", "") + "" : openId;
            // 备份钥匙是管理员钥匙
            mTTLockAPI.unlockByAdministrator(device, Integer.parseInt(uid), localKey.getLockVersion(),
                    localKey.getAdminPs(), localKey.getUnlockKey(), localKey.getLockFlagPos(),
                    System.currentTimeMillis(), localKey.getAesKeystr(), localKey.getTimezoneRawOffset());
        }

        @Override
        public void onDeviceDisconnected(ExtendedBluetoothDevice device) {
            // 开锁完成后门锁也会断开，只有还在等结果时才提示
            if (kaiSuoZhong) {
                show("未连接到门锁，请靠近门锁重试");
            }
        }

        @Override
        public void onUnlock(ExtendedBluetoothDevice device, int electricQuantity, int lockTime, long uniqueID, Error error) {
            // Every unlock result, whether success or not, goes through show. show clears
            // kaiSuoZhong, so the disconnect that follows stays silent.
            show(error == Error.SUCCESS ? "开锁成功" : error.getErrorMsg());
        }
    };

    /**
     * The pending flag is cleared at once on the calling thread. The dialog and text changes are
     * then posted with runOnUiThread, because views must be updated on the main thread.
     */
    private void show(final String msg) {
        kaiSuoZhong = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception from closing the dialog is caught, so the message is still set and
                // shown.
                try {
                    closeProgressDialog();
                } catch (Exception e) {
                }
                key_two_state.setText(msg);
                ByAlert.alert(msg);
            }
        });
    }
}
