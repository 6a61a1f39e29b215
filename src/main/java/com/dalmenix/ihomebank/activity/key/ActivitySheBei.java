/*
 * Scans for nearby Bluetooth locks through the shared KeyFragment.mTTLockAPI and lists them in
 * FoundDeviceAdapter. Tapping a device sets the ADD_ADMIN operation on KeyFragment.bleSession and
 * connects to it. The broadcast receiver adds each found device to the list. On "ADDADMIN" it
 * copies the lock data from the intent into public static fields and asks for an alias. Confirming
 * the alias stores it in alisa, broadcasts "ADDALISA" and finishes, which also stops the scan.
 */
package com.dalmenix.ihomebank.activity.key;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.ihomebank.KeyFragment;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.ttKey.FoundDeviceAdapter;
import com.dalmenix.ihomebank.ttKey.Operation;
import com.dalmenix.ihomebank.util.broad.BroadEnum;
import com.dalmenix.ihomebank.util.dialog.RxDialog;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivitySheBei extends BaseOtherActivity implements AdapterView.OnItemClickListener {
    View v_statusbar;
    ImageView close_icon;
    TextView add_shap_title_tv;

    private FoundDeviceAdapter foundDeviceAdapter;
    private List<ExtendedBluetoothDevice> devices;
    ListView shebei_listview;
    /**
     * These static fields are overwritten by each "ADDADMIN" broadcast. They outlive this activity
     * so that code reacting to "ADDALISA" can read them.
     */
    public static String unlockKey;
    public static String adminKeyboardPwd;
    public static String deletePwd;
    public static String pwdInfo;
    public static long timestamp;
    public static String aesKeystr;
    public static String modelNumber;
    public static String hardwareRevision;
    public static String firmwareRevision;
    public static String adminPs;
    public static String lockVersionString;
    public static int feature;
    public static ExtendedBluetoothDevice extendedBluetoothDevice;
    /**
     * Stays empty until the alias dialog is confirmed, and keeps its last value afterwards.
     */
    public static String alisa="";
    /**
     * Matched in onRequestPermissionsResult to start the scan once location permission is granted.
     */
    private static final int REQUEST_PERMISSION_REQ_CODE = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            default:

                break;
        }
    }

    @Override
    protected void onInitController() {

        // devices backs the adapter, and found devices are added through updateDevice from the
        // receiver.
        devices = new ArrayList<>();
        foundDeviceAdapter = new FoundDeviceAdapter(this, devices);
        shebei_listview.setAdapter(foundDeviceAdapter);
        shebei_listview.setOnItemClickListener(this);
        // Only broadcasts from senders holding BroadEnum.Permission are delivered.
        registerReceiver(mReceiver, getIntentFilter(), BroadEnum.Permission, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The operation is set on the shared session before connect, and the progress dialog stays
        // open until "ADDADMIN" arrives.
        KeyFragment.bleSession.setOperation(Operation.ADD_ADMIN);
        KeyFragment.mTTLockAPI.connect((ExtendedBluetoothDevice) foundDeviceAdapter.getItem(position));
        showProgressDialog("正在连接蓝牙,轻稍后",true);

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.ttlock.ACTION_BLE_DEVICE");
        intentFilter.addAction("com.example.ttlock.ACTION_BLE_DISCONNECTED");
        intentFilter.addAction("ADDADMIN");
        return intentFilter;
    }


    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);

        add_shap_title_tv.setText("附近设备");

        KeyFragment.mTTLockAPI.requestBleEnable(this);
        LogUtil.d("请求位置权限", true);

        // The scan starts here only if coarse location is already granted. Otherwise it starts
        // from onRequestPermissionsResult.
        if (requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            KeyFragment.mTTLockAPI.startBTDeviceScan();
        }

        registerReceiver(mReceiver, getIntentFilter(), BroadEnum.Permission, null);
    }

    /**
     * Returns true only when the permission is already granted. When a rationale should be shown
     * it just logs, makes no request, and the scan does not start from here.
     */
    public boolean requestPermission(String permission) {

        LogUtil.d("permission:" + permission, true);

        int hasPermission = ContextCompat.checkSelfPermission(this, permission);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                LogUtil.w("not grant", true);
            } else {
                LogUtil.d("请求权限", true);
                requestPermissions(new String[]{permission},
                        REQUEST_PERMISSION_REQ_CODE);
            }
            return false;
        } else {

            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check covers a cancelled request, which can come back with empty results.
        if (requestCode == REQUEST_PERMISSION_REQ_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            KeyFragment.mTTLockAPI.startBTDeviceScan();
        }
    }


    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.example.ttlock.ACTION_BLE_DEVICE")) {
                Bundle bundle = intent.getExtras();
                // The found device arrives as the "DEVICE" parcelable and is added to or updated
                // in the list.
                ExtendedBluetoothDevice bluetoothDevice = bundle.getParcelable("DEVICE");
                foundDeviceAdapter.updateDevice(bluetoothDevice);
            } else if (action.equals("ADDADMIN")) {

                try {
                closeProgressDialog();

                }catch (Exception e){

                }

                // All lock data is copied before the dialog opens, so the static fields are set
                // even if the alias is never confirmed.
                extendedBluetoothDevice = intent.getParcelableExtra("extendedBluetoothDevice");
                lockVersionString = intent.getStringExtra("lockVersionString");
                adminPs = intent.getStringExtra("adminPs");
                unlockKey = intent.getStringExtra("unlockKey");
                adminKeyboardPwd = intent.getStringExtra("adminKeyboardPwd");
                deletePwd = intent.getStringExtra("deletePwd");
                pwdInfo = intent.getStringExtra("pwdInfo");
                timestamp = intent.getLongExtra("timestamp", 0);
                aesKeystr = intent.getStringExtra("aesKeystr");
                feature = intent.getIntExtra("feature", 0);
                modelNumber = intent.getStringExtra("modelNumber");
                hardwareRevision = intent.getStringExtra("hardwareRevision");
                firmwareRevision = intent.getStringExtra("firmwareRevision");

                // This dialog cannot be cancelled, so the sure button is the only way to close it.
                // The alias field starts with the device name.
                final VerifyDialog verifyDialog = new VerifyDialog(ActivitySheBei.this);
                verifyDialog.getAliasEt().setText(extendedBluetoothDevice.getName());
                verifyDialog.show();
                verifyDialog.getTv_sure().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        verifyDialog.cancel();
                        alisa = verifyDialog.getAliasEt().getText().toString();
                        // "ADDALISA" carries no extras, so receivers must read alisa and the
                        // static lock fields.
                        sendBroadcast(new Intent("ADDALISA"));
                        finish();
                    }
                });

            }
        }

    };
    /**
     * Stopping the scan here covers the close icon, the alias confirmation and any other call to
     * finish.
     */
    @Override
    public void finish() {
        super.finish();
        KeyFragment.mTTLockAPI.stopBTDeviceScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_she_bei;
    }

    /**
     * Every constructor builds the view through initView, and only the single-argument one turns
     * off cancelling and outside touch.
     */
    class VerifyDialog extends RxDialog {

        EditText aliasEt;
        TextView tv_sure;

        public EditText getAliasEt() {
            return aliasEt;
        }

        public void setAliasEt(EditText aliasEt) {
            this.aliasEt = aliasEt;
        }

        public TextView getTv_sure() {
            return tv_sure;
        }

        public void setTv_sure(TextView tv_sure) {
            this.tv_sure = tv_sure;
        }

        public VerifyDialog(Context context, int themeResId) {
            super(context, themeResId);
            initView();
        }

        public VerifyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            initView();
        }

        public VerifyDialog(Context context) {
            super(context);
            initView();
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }

        public VerifyDialog(Context context, float widthScale, int gravity) {
            super(context, widthScale, gravity);
            initView();
        }


        /**
         * Inflates dialog_alias and keeps its alias field and sure button so the outer class can
         * reach them through the getters.
         */
        private void initView() {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_alias, null);
            aliasEt = (EditText) view.findViewById(R.id.aliasEt);
            tv_sure = (TextView) view.findViewById(R.id.tv_sure);
            setContentView(view);

        }
    }


}
