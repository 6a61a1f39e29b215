/*
 * Shows the time held by a lock and lets the user check it against server-based time. On start it
 * shows a progress dialog and asks for DEVICETIME over Bluetooth. It uses KeyFragment's static API
 * and session when ActivityGuanLiKey.activity is "one", and ActivityGuanLiKey's own otherwise;
 * both use ActivityGuanLiKey.localKey's MAC. Results arrive as broadcasts handled by mReceiver,
 * which closes the dialog and fills lockCurrentTime. The receiver is registered in onInit and
 * unregistered in onDestroy.
 */
package com.dalmenix.ihomebank.activity.key;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.KeyFragment;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.ttKey.Operation;
import com.dalmenix.ihomebank.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TTLockTimeTest extends BaseOtherActivity {
    private TextView lockCurrentTime;
    private ImageView close_icon;
    private TextView add_shap_title_tv;
    private TextView setTtTime;
    public static long dateTimes;
    View v_statusbar;

    @Override
    protected int layout_id() {
        return R.layout.activity_ttlocktime;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle intent) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("锁时间");
        getTTDevcieTime();

        // The receiver is registered after the request is started. It listens for disconnect,
        // getLockTime and checkLockTime actions.
        registerReceiver(mReceiver, getIntentFilter());

    }

    private IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.ttlock.ACTION_BLE_DISCONNECTED");
        filter.addAction("getLockTime");
        filter.addAction("checkLockTime");
        return filter;
    }

    private void getTTDevcieTime() {
        this.showProgressDialog("正在获取锁时间", true);
        // ActivityGuanLiKey.activity must be non-null here, since equals is called on it.
        if (ActivityGuanLiKey.activity.equals("one")) {
            KeyFragment.bleSession.setOperation(Operation.DEVICETIME);
            KeyFragment.mTTLockAPI.connect(ActivityGuanLiKey.localKey.getLockMac());
        } else {
            ActivityGuanLiKey.bleSession.setOperation(Operation.DEVICETIME);
            ActivityGuanLiKey.mTTLockAPI.connect(ActivityGuanLiKey.localKey.getLockMac());
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.setTtTime:
                // The dialog is cancelable. It is closed when a disconnect or a result broadcast
                // arrives.
                this.showProgressDialog("正在校验锁时间", true);
                if (ActivityGuanLiKey.activity.equals("one")) {
                    KeyFragment.bleSession.setOperation(Operation.CHECKDEVICETIME);
                    KeyFragment.mTTLockAPI.connect(ActivityGuanLiKey.localKey.getLockMac());
                } else {
                    ActivityGuanLiKey.bleSession.setOperation(Operation.CHECKDEVICETIME);
                    ActivityGuanLiKey.mTTLockAPI.connect(ActivityGuanLiKey.localKey.getLockMac());
                }
                break;
        }
    }

    public BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A Bluetooth disconnect only closes the dialog and leaves the shown time unchanged.
            if (intent.getAction().equals("com.example.ttlock.ACTION_BLE_DISCONNECTED")) {
                try {
                    TTLockTimeTest.this.closeProgressDialog();
                } catch (Exception e) {

                }
            } else if (intent.getAction().equals("getLockTime")) {
                try {
                    TTLockTimeTest.this.closeProgressDialog();
                } catch (Exception e) {
                }
                // If the extra is missing, 0 is formatted, which shows the epoch in the device's
                // time zone.
                long lockTime = intent.getLongExtra("locktime", 0);
                // The time is formatted in the device's default time zone and locale.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(lockTime);//锁上读到的时间
                String str = formatter.format(curDate);
                lockCurrentTime.setText(str);
            } else if (intent.getAction().equals("checkLockTime")) {
                try {
                    TTLockTimeTest.this.closeProgressDialog();
                } catch (Exception e) {
                }
                // These casts assume both preferences were stored as long values; each falls back
                // to 0 when absent.
                long serviceTime = (Long) SPUtils.get(TTLockTimeTest.this, null, "serviceTime", 0L);
                long phoneTime = (Long) SPUtils.get(TTLockTimeTest.this, null, "phoneTime", 0L);
                // The time elapsed on the phone since phoneTime is added to the stored server
                // time. For example, with serviceTime 1,000,000, phoneTime 990,000 and a current
                // time of 995,000, sh is 5,000 and localTime is 1,005,000.
                long sh = System.currentTimeMillis() - phoneTime;

                long localTime = sh + serviceTime;


                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(localTime);//按服务器时间校正后的当前时间
                String str = formatter.format(curDate);
                // The time shown here is computed on the phone; the receiver does not read it from
                // the broadcast.
                lockCurrentTime.setText(str);
            }

        }

    };
}
