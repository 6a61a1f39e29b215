/*
 * Sends a key for one lock to another account, either open-ended or limited to a time window.
 * onInit reads the lock id, a type and an optional start and end window from the launching intent,
 * and these decide which form is offered and which send_type goes with the request. The two submit
 * buttons check their inputs and pass everything to UserPresenter.sendKey. Results come back
 * through update, the Observer callback. cz records which form was submitted, so that when a new
 * session id arrives the same request can be sent again by toRefreshData.
 */
package com.dalmenix.ihomebank.activity.key;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.bigkoo.pickerview.TimePickerView;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SIDBean;
import com.dalmenix.ihomebank.presenter.KeyPresenter;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;
import com.dalmenix.ihomebank.util.UIAlertViewTwo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

/**
 * Works as both the click listener for every view handled in onClick and the Observer that
 * receives the presenter results.
 */
public class ActivitySendKey extends BaseOtherActivity implements Observer {
    View v_statusbar;
    TextView send_key_xuan;
    LinearLayout kaishi_time;
    TextView kaishi_time_tv;
    LinearLayout jieshu_time;
    TextView jieshu_time_tv;
    TextView send_ok01;
    EditText send_beizhu;
    LinearLayout send_key_kuang;
    ImageView send_key_finish;
    LinearLayout send_layout01;
    EditText send_yaoshi;
    TextView send_stop_time;
    EditText send_beizhu02;
    EditText send_yaoshi02;
    LinearLayout send_layout02;
    TextView send_ok02;
    TextView send_start_time;
    RelativeLayout send_key_xuanze;
    PopupWindow popupWindow;
    KeyPresenter keyPresenter;
    /**
     * Reloaded from preferences on every click and used as the credential whenever no session is
     * stored.
     */
    private String uid;
    private String toUid;
    private String lockId;
    /**
     * Filled from the "type" extra. "0" lets the user choose a role, and any other value locks the
     * screen to the window passed in start and end.
     */
    String type = "";
    private TimePickerView pvCustomTimeStart, pvCustomTimeEnd;
    UserPresenter userPresenter;
    UIAlertViewTwo uiAlertViewTwo;
    private String mark;
    /**
     * start and end are seconds from the intent, 0 when absent, and are multiplied by 1000 before
     * being compared with picker dates.
     */
    long start;
    long end;
    /**
     * Set to 1 by send_ok01 and 2 by send_ok02, and read by toRefreshData. While it is still 0,
     * toRefreshData sends nothing.
     */
    private int cz;
    /**
     * Captured once in onInit, so the "end after now" check compares against the moment the screen
     * opened, not the moment of submit.
     */
    long currentTime;
    /**
     * endT and startT are milliseconds, set by the pickers or by onInit, and are divided by 1000
     * when sent.
     */
    long endT;
    long startDate;
    long startT;
    /**
     * Becomes "2" for the tenant-admin choice, "1" for the other dialog buttons, and "3" when type
     * is not "0".
     */
    String send_type = "1";

    @Override
    public void onClick(View view) {
        uid = SPUtils.get(this, null, "user_ID", "")+"";
        switch (view.getId()) {
            case R.id.kaishi_time:
            case R.id.kaishi_time_tv:
            case R.id.send_start_time:
                pvCustomTimeStart.show();
                break;

            case R.id.jieshu_time:
            case R.id.jieshu_time_tv:
            case R.id.send_stop_time:
                pvCustomTimeEnd.show();
                break;
            case R.id.send_key_yongjiu:
                // These two ids exist only inside the popup built by PuPoWindow, so popupWindow
                // has been assigned before either can be clicked.
                popupWindow.dismiss();
                send_key_xuan.setText("永久");
                send_layout01.setVisibility(View.VISIBLE);
                send_layout02.setVisibility(View.GONE);

                break;
            case R.id.send_key_qixian:
                popupWindow.dismiss();
                send_key_xuan.setText("期限");
                send_layout01.setVisibility(View.GONE);
                send_layout02.setVisibility(View.VISIBLE);
                break;
            case R.id.send_key_finish:
                finish();
                break;
            case R.id.send_key_xuanze:
            case R.id.send_key_xuan:
                PuPoWindow(view);
                break;
            // Open-ended send: only the target account is required, and begin and end go out as
            // "0".
            case R.id.send_ok01:
                cz = 1;
                String session = SPUtils.get(MyApplcation.ctx, null, "session", "")+"";
                if (send_yaoshi.getText().toString().equals("")) {
                    ByAlert.alert("请输入对方账号");
                    return;
                }
                showProgressDialog("请稍后...",true);
                String sendAccount = send_yaoshi.getText().toString();
                String begin = "0";
                String end = "0";
                mark = send_beizhu.getText().toString();
                lockId = getIntent().getStringExtra("lockid");
                // With no stored session the uid is sent in its place, and the same fallback is
                // used in toRefreshData.
                if ("".equals(session)) {
                    userPresenter.sendKey(uid, sendAccount, lockId, begin, end, mark,send_type);
                } else {
                    userPresenter.sendKey(session, sendAccount, lockId, begin, end, mark,send_type);
                }
                break;
            case R.id.send_ok02:
                // Timed send, checked in this order: account present, both times chosen, end after
                // start, end not before currentTime.
                cz = 2;
                String session0 = SPUtils.get(MyApplcation.ctx, null, "session", "")+"";

                if (send_yaoshi02.getText().toString().equals("")) {
                    ByAlert.alert("请输入对方账号");
                    return;
                }

                if (send_start_time.getText().toString().equals("") || send_stop_time.getText().toString().equals("")) {
                    ByAlert.alert("请选择开始时间和结束时间");
                    return;
                }

                if (!send_start_time.getText().toString().equals("") && !send_stop_time.getText().toString().equals("")) {

                    // Equal values are refused too. For example, a start and an end both picked at
                    // 10:00 give endT == startT.
                    if (endT <= startT) {
                        ByAlert.alert("结束时间应该大于开始时间");
                        return;
                    }

                    if (currentTime > endT) {
                        ByAlert.alert("结束时间应该大于当前时间");
                        return;
                    }
                }
                showProgressDialog("请稍后...",true);
                mark = send_beizhu02.getText().toString();
                String sendAccount0 = send_yaoshi02.getText().toString();
                lockId = getIntent().getStringExtra("lockid");
                if ("".equals(session0)) {
                    // Milliseconds become seconds with integer division, so 1500000000000 is sent
                    // as "1500000000".
                    userPresenter.sendKey(uid, sendAccount0, lockId, startT / 1000 + "", endT / 1000 + "", mark,send_type);
                } else {
                    userPresenter.sendKey(session0, sendAccount0, lockId, startT / 1000 + "", endT / 1000 + "", mark,send_type);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitController() {
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        // The lockid, type, start and end extras are read here and are expected before any click
        // is handled.
        uid = SPUtils.get(this, null, "user_ID", "")+"";
        lockId = getIntent().getStringExtra("lockid");
        type = getIntent().getStringExtra("type");
        start = getIntent().getLongExtra("start", 0);
        end = getIntent().getLongExtra("end", 0);

        keyPresenter = new KeyPresenter(this);
        // The caller must supply a "type" extra, because equals is called on it directly.
        if (type.equals("0")) {
            uiAlertViewTwo = new UIAlertViewTwo(this, "租客管理员", "普通用户", "取消");
            uiAlertViewTwo.show();
            uiAlertViewTwo.setClicklistener(new UIAlertViewTwo.ClickListenerInterface() {
                @Override
                public void doOne() {
                    uiAlertViewTwo.dismiss();
                    // The first dialog choice hides the mode chooser and shows the timed form, so
                    // this role can only get a key with a window.
                    send_layout01.setVisibility(View.GONE);
                    send_layout02.setVisibility(View.VISIBLE);
                    send_key_xuanze.setVisibility(View.GONE);
                    send_type = "2";
                }

                @Override
                public void doTwo() {
                    uiAlertViewTwo.dismiss();
                    send_type = "1";
                }

                @Override
                public void doThree() {
                    uiAlertViewTwo.dismiss();
                    send_type = "1";
                }
            });

        } else {
            send_type = "3";
            // The timed form is forced and pre-filled with the allowed window, so submitting
            // without touching the pickers sends start and end unchanged.
            send_key_xuan.setText("期限");
            send_key_xuanze.setVisibility(View.GONE);
            send_layout01.setVisibility(View.GONE);
            send_layout02.setVisibility(View.VISIBLE);

            // Converted to milliseconds so that startT and endT use the same unit as values set by
            // the pickers.
            startT = start * 1000;
            send_start_time.setText("" + TimesUtils.timeStamp2Date(start));
            endT = end * 1000;
            send_stop_time.setText("" + TimesUtils.timeStamp2Date(end));
        }


        userPresenter = new UserPresenter(this);
        currentTime = System.currentTimeMillis();

        // The pickers must be built here because the time fields call show on them directly.
        initTimePickerStart();
        initTimePickerEnd();


    }

    /**
     * A new popup is built on each call and replaces the previous reference. The background
     * drawable together with outside-touchable lets a tap outside the popup dismiss it.
     */
    private void PuPoWindow(View view) {
        View v = LayoutInflater.from(this).inflate(R.layout.item_yaoshi_qiehuan, null);
        TextView yongjiu = (TextView) v.findViewById(R.id.send_key_yongjiu);
        TextView qixian = (TextView) v.findViewById(R.id.send_key_qixian);
        yongjiu.setOnClickListener(this);
        qixian.setOnClickListener(this);
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only a non-null result from handlerError is dispatched. The progress dialog below is
        // closed either way.
        ResultEntity entity = handlerError(data);
        if (entity != null) {
            if (entity.getEventType() == "_sendKey_success") {
                ByAlert.alert(entity.getData());
                finish();
            }else if (entity.getEventType() == "_sendKey_fail") {

                // Volley server and timeout errors go to showAlert, and any other failure payload
                // is shown as an alert.
                if (entity.getData() instanceof ServerError || entity.getData() instanceof TimeoutError){
                    showAlert();
                } else{
                    ByAlert.alert(entity.getData());
                }
            }else if(entity.getEventType()=="_By_GETSID_success"){
                // The new session id is stored and marked with ISLOCK, then the last submitted
                // form is sent again with it.
                SIDBean sidBean = (SIDBean) entity.getData();
                SPUtils.put(MyApplcation.ctx,null, "session", sidBean.getSid());
                SPUtils.put(MyApplcation.ctx,null, "ISLOCK", true);
                toRefreshData();
            }else if(entity.getEventType()=="_By_GETSID_fail"){
                ByAlert.alert(entity.getMsg());
            }
        }
        // Any exception from closing the dialog is ignored, for example when no dialog is showing.
        try {
            closeProgressDialog();

        }catch (Exception e){

        }

    }

    /**
     * The picker offers year, month, day and hour only, with no minutes or seconds. Calendar
     * months are zero-based, so the second argument of each set call is one below the calendar
     * month.
     */
    private void initTimePickerStart() {//Dialog 时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2017, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        //时间选择器
        pvCustomTimeStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // For type "0" any time within the picker range is accepted. Otherwise the date
                // must lie within start*1000 to end*1000 ms; with start = 1000 s the lower bound
                // is 1000000 ms.
                if (ActivitySendKey.this.type.equals("0")){
                    ActivitySendKey.this.send_start_time.setText(getTime(date));
                    // startT is parsed back from the hour-rounded text, so it matches what the
                    // field shows rather than the raw picked date.
                    startT = TimesUtils.getStringToDateTwo02(getTime(date));
                }else{
                    final String start = "" + TimesUtils.timeStamp2Date(ActivitySendKey.this.start);
                    final String end = "" + TimesUtils.timeStamp2Date(ActivitySendKey.this.end);
                    // A rejected date leaves the field text and startT unchanged.
                    if (date.getTime()<ActivitySendKey.this.start*1000){
                        ByAlert.alert("开始时间不得少于"+start);
                    }else if (date.getTime()>(ActivitySendKey.this.end*1000)){
                        ByAlert.alert("开始时间不得大于"+end);
                    }else{
                        ActivitySendKey.this.send_start_time.setText(getTime(date));
                        startT = TimesUtils.getStringToDateTwo02(getTime(date));
                    }
                }

            }
        }).setDate(selectedDate).setRangDate(startDate,endDate)
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年", "月", "日", "时", "", "")
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();

    }
    /**
     * Mirrors initTimePickerStart but writes send_stop_time and endT, with the same bounds against
     * start and end.
     */
    private void initTimePickerEnd() {//Dialog 时间选择器

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2017, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        //时间选择器
        pvCustomTimeEnd = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (ActivitySendKey.this.type.equals("0")) {
                    ActivitySendKey.this.send_stop_time.setText(getTime(date));
                    endT = TimesUtils.getStringToDateTwo02(getTime(date));

                }else{
                    final String start = "" + TimesUtils.timeStamp2Date(ActivitySendKey.this.start);
                    final String end = "" + TimesUtils.timeStamp2Date(ActivitySendKey.this.end);

                    if (date.getTime()<ActivitySendKey.this.start*1000){
                        ByAlert.alert("结束时间不得少于"+start);
                    }else if (date.getTime()>(ActivitySendKey.this.end*1000)){
                        ByAlert.alert("结束时间不得大于"+end);
                    }else{
                        ActivitySendKey.this.send_stop_time.setText(getTime(date));
                        endT = TimesUtils.getStringToDateTwo02(getTime(date));
                    }
                }
            }
        }).setDate(selectedDate).setRangDate(startDate,endDate)
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年", "月", "日", "时", "", "")
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();

    }

    /**
     * Minutes are written as the literal 00, so 14:37 on a given day is formatted as that day at
     * "14:00".
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:00");
        return format.format(date);
    }

    /**
     * Rereads the current field contents rather than the submitted values, and skips the checks
     * done in onClick.
     */
    private void toRefreshData() {
        String session = SPUtils.get(MyApplcation.ctx,null, "session", "")+"";
        switch (cz){
            case 1:
                String sendAccount = send_yaoshi.getText().toString();
                String begin = "0";
                String end = "0";
                mark = send_beizhu.getText().toString();
                lockId = getIntent().getStringExtra("lockid");
                if ("".equals(session)) {
                    userPresenter.sendKey(uid, sendAccount, lockId, begin, end, mark,send_type);
                } else {
                    userPresenter.sendKey(session, sendAccount, lockId, begin, end, mark,send_type);
                }
                break;
            case 2:
                mark = send_beizhu02.getText().toString();
                String sendAccount0 = send_yaoshi02.getText().toString();
                lockId = getIntent().getStringExtra("lockid");
                if ("".equals(session)) {
                    userPresenter.sendKey(uid, sendAccount0, lockId, startT / 1000 + "", endT / 1000 + "", mark,send_type);
                } else {
                    userPresenter.sendKey(session, sendAccount0, lockId, startT / 1000 + "", endT / 1000 + "", mark,send_type);
                }
                break;
        }
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_send_key;
    }



}
