/*
 * Collects a card name and an optional validity window for an IC card, then starts a Bluetooth
 * lock session that adds the card, and closes when a broadcast reports the result. onInit asks the
 * lock API to enable Bluetooth, copies the key being managed, and registers a receiver for scan,
 * disconnect and ADDICCARD actions. The name and times are left in public static fields that other
 * classes can read once the click handler starts the connection. ActivityGuanLiKey.activity
 * decides which lock API and session to use: "one" selects the KeyFragment statics, and any other
 * value selects the ActivityGuanLiKey statics.
 */
package com.dalmenix.ihomebank.activity.key;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalmenix.ihomebank.KeyFragment;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.ttKey.Key;
import com.dalmenix.ihomebank.ttKey.Operation;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.YuYueChooseTimePopwindow;
import com.dalmenix.ihomebank.util.broad.BroadEnum;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;

/**
 * The time picker calls back into getBeginTime and getEndTime, which fill the text views and the
 * static second values.
 */
public class ActivityAddICCard extends BaseOtherActivity implements YuYueChooseTimePopwindow.onFinishedLisenter {
    ImageView close_icon;
    TextView add_shap_title_tv;
    View v_statusbar;

    /**
     * When checked, the card has no time limit: the time rows are hidden, and submitting clears
     * startDate and endDate to empty strings.
     */
    private ToggleButton toggle_button;
    private LinearLayout selectTimeLl;
    private EditText nameEt;
    private TextView startTimeTv;
    private TextView endTimeTv;
    private TextView addDevice;
    private RelativeLayout startTimeRl;
    private RelativeLayout endTimeRl;
    private UserPresenter userPresenter;
    /**
     * Seconds since the epoch as decimal strings; for example 1700000000123 ms becomes
     * "1700000000". Being static, a value from an earlier visit stays until it is overwritten.
     */
    public static String startDate;
    public static String endDate;
    private ExtendedBluetoothDevice device;
    public static Key localKey;
    /**
     * Stays empty until a start time is picked; the end time row checks it so the start is always
     * chosen first.
     */
    private String textStringStart = "";
    private String textStringEnd = "";
    public static String icCardName;
    @Override
    protected int layout_id() {
        return R.layout.activity_addiccard;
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
        add_shap_title_tv.setText("添加IC卡");
        // The same "one" test is repeated on submit, so the Bluetooth request and the connection
        // go through the same API holder.
        if (ActivityGuanLiKey.activity.equals("one")){
            KeyFragment.mTTLockAPI.requestBleEnable(this);
        }else{
            ActivityGuanLiKey.mTTLockAPI.requestBleEnable(this);
        }

        userPresenter = new UserPresenter(this);
        // Only the reference is copied, so if ActivityGuanLiKey.localKey is later reassigned to
        // another key, this screen still uses the one it had at open.
        localKey = ActivityGuanLiKey.localKey;
        toggle_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means no time limit, so the pickers are hidden; unchecking shows them
                // again but does not restore any cleared dates.
                if(isChecked){
                    selectTimeLl.setVisibility(View.GONE);
                }else{
                    selectTimeLl.setVisibility(View.VISIBLE);
                }
            }
        });
        // This is paired with unregisterReceiver in finish() or onDestroy(), so the receiver is
        // registered only while this screen is open.
        registerReceiver(mReceiver, getIntentFilter(), BroadEnum.Permission, null);
        receiverRegistered = true;
    }
    /**
     * Both finish() and onDestroy() release the receiver, and a second unregisterReceiver call
     * would throw IllegalArgumentException, so this flag makes the release happen once.
     */
    private boolean receiverRegistered;
    @Override
    public void finish() {
        super.finish();
        unregisterReceiverOnce();
    }
    @Override
    protected void onDestroy() {
        unregisterReceiverOnce();
        super.onDestroy();
    }
    private void unregisterReceiverOnce() {
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(mReceiver);
        }
    }
    /**
     * The two ttlock actions carry scan and disconnect events; ADDICCARD is the signal this screen
     * waits for after starting the add.
     */
    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.ttlock.ACTION_BLE_DEVICE");
        intentFilter.addAction("com.example.ttlock.ACTION_BLE_DISCONNECTED");
        intentFilter.addAction("ADDICCARD");
        return intentFilter;
    }
    /**
     * ACTION_BLE_DEVICE stores the scanned device from the DEVICE extra, the disconnect action is
     * ignored, and ADDICCARD dismisses the progress dialog and closes the screen.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.example.ttlock.ACTION_BLE_DEVICE")) {
                Bundle bundle = intent.getExtras();
                device = bundle.getParcelable("DEVICE");
                Log.d("activityadd====", "shoudaole");
            } else if (action.equals("com.example.ttlock.ACTION_BLE_DISCONNECTED")) {

            } else if (action.equals("ADDICCARD")) {
                closeProgressDialog();
                finish();
            }
        }
    };
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.startTimeRl:
                // The third argument is true for the start picker and false for the end picker;
                // the hour and minute columns are made visible so the time can be picked to the
                // minute.
                YuYueChooseTimePopwindow menuWindow = new YuYueChooseTimePopwindow(ActivityAddICCard.this, ActivityAddICCard.this, true);
                menuWindow.getContentView().findViewById(R.id.time).setVisibility(View.VISIBLE);
                menuWindow.getContentView().findViewById(R.id.min).setVisibility(View.VISIBLE);
                //显示窗口
                menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.endTimeRl:
                // An end time cannot be picked until a start time exists.
                if (textStringStart.equals("")) {
                    ByAlert.alert("请先选择开始时间");
                    return;
                }
                YuYueChooseTimePopwindow menuWindow1 = new YuYueChooseTimePopwindow(ActivityAddICCard.this, ActivityAddICCard.this, false);
                menuWindow1.getContentView().findViewById(R.id.time).setVisibility(View.VISIBLE);
                menuWindow1.getContentView().findViewById(R.id.min).setVisibility(View.VISIBLE);
                //显示窗口
                menuWindow1.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.addDevice:
                // Spaces are trimmed first, so a name made only of spaces is rejected.
                if(nameEt.getText().toString().trim().equals("")){
                    ByAlert.alert("IC卡名字不能为空");
                    return;
                }
                // Permanent cards clear both static dates; timed cards need both text views
                // filled, and the static seconds come from the earlier picker callbacks.
                if (toggle_button.isChecked()) {
                    startDate = "";
                    Log.d("=======",""+startDate);
                    endDate = "";
                }else{
                    if(startTimeTv.getText().toString().equals("") || endTimeTv.getText().toString().equals("")){
                        ByAlert.alert("请选择生效时间和到期时间");
                        return;
                    }
                }
                icCardName = nameEt.getText().toString().trim();
                // The operation is set to ADDICCARD before connecting to the lock's MAC address;
                // the dialog shown next stays up until the receiver gets the ADDICCARD action.
                if(ActivityGuanLiKey.activity.equals("one")){
                    KeyFragment.bleSession.setOperation(Operation.ADDICCARD);
                    KeyFragment.mTTLockAPI.connect(localKey.getLockMac());
                }else{

                    ActivityGuanLiKey.bleSession.setOperation(Operation.ADDICCARD);
                    ActivityGuanLiKey.mTTLockAPI.connect(localKey.getLockMac());
                }
                showProgressDialog("正在添加ic卡...", true);
                break;
        }
    }

    @Override
    public void getBeginTime(String year, String month, String day, String hour, String min) {
        // The parts are joined as "yyyy-MM-dd HH:mm" and parsed in the device's default time zone;
        // the milliseconds are divided by 1000 with integer division, dropping any remainder.
        textStringStart = year + "-" + month + "-" + day + " " + hour + ":" + min;
        startTimeTv.setText(textStringStart);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = sdf.parse(textStringStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, the text view still shows the new text but startDate keeps its old
        // value.
        if(date != null) {
            Log.d("===time==", textStringStart+"=="+date.getTime());
            startDate = (date.getTime()/1000) + "";
        }
    }

    @Override
    public void getEndTime(String year, String month, String day, String hour, String min) {
        // Built and parsed the same way as the start time; after a parse failure endDate keeps its
        // previous value.
        textStringEnd = year + "-" + month + "-" + day + " " + hour + ":" + min;
        endTimeTv.setText(textStringEnd);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = sdf.parse(textStringEnd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(date != null) {
            Log.d("===time==", textStringEnd+"=="+date.getTime());
            endDate = date.getTime()/1000 + "";
        }
    }
    @Override
    public void update(Observable o, Object arg) {
        ResultEntity result = (ResultEntity) arg;
        // Only ResultEntity values are expected here; a null result is ignored.
        if (result == null) {
            return;
        }
        if (!"_BY_ScienerV3_addIcCard_success".equals(result.getEventType())) {
            result.getEventType();
        }
    }
}
