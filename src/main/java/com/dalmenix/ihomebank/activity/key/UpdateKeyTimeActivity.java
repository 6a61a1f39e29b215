/*
 * Lets the user change the validity period of one key. The caller passes the current start and end
 * as millisecond strings, which are shown and seeded into startT and endT. Two hour-precision
 * pickers then overwrite startT and endT. A confirm tap validates them and asks KeyPresenter to
 * update the period in seconds. The presenter replies through update, which on success alerts,
 * broadcasts UPDATE_KEY and closes the screen.
 */
package com.dalmenix.ihomebank.activity.key;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.KeyPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

public class UpdateKeyTimeActivity extends BaseOtherActivity implements Observer {
    ImageView close_icon;
    TextView add_shap_title_tv;
    TextView update_ok;
    TextView start_time;
    TextView end_time;
    LinearLayout kaishi_time,jieshu_time;
    private TimePickerView pvCustomTimeStart,pvCustomTimeEnd;
    /**
     * startT and endT hold the bounds in milliseconds and are replaced whenever a picker confirms.
     * currentTime is taken once in onInit, so the end-time check compares against the moment the
     * screen opened, not the moment of the tap.
     */
    long startT, endT, currentTime;
    KeyPresenter presenter;
    private String keyId,lockId,start,end;
    /**
     * Broadcast action sent after a successful update, so receivers registered for it can react.
     */
    public  static String UPDATE_KEY ="update_key_ok";
    String uid;
    @Override
    protected void onReadIntent(Bundle intent) {

    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onInit() {
        add_shap_title_tv.setText("更改有效期");
        presenter = new KeyPresenter(this);
        initTimePickerStart();
        initTimePickerEnd();
       lockId= getIntent().getStringExtra("lockid");
        keyId=getIntent().getStringExtra("keyid");
        start=getIntent().getStringExtra("start");
        end=getIntent().getStringExtra("end");
       // Long.parseLong throws NumberFormatException when the start or end extra is missing or not
       // numeric, so callers must pass both as digit strings.
       startT=Long.parseLong(start);
        endT=Long.parseLong(end);
      currentTime  = System.currentTimeMillis();
        uid= SPUtils.get(this,null,"user_ID","")+"";
        start_time.setText(TimesUtils.timeStamp2Date(Long.parseLong(start)));
        end_time.setText(TimesUtils.timeStamp2Date(Long.parseLong(end)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.start_time:
            case  R.id.kaishi_time:
                pvCustomTimeStart.show();
                break;
            case R.id.end_time:
            case R.id.jieshu_time:
                pvCustomTimeEnd.show();
                break;
            case  R.id.update_ok:
                // The checks run in order: unchanged values, then an end not after the start, then
                // an end already in the past. A request is sent only when all three pass. The
                // unchanged test compares the current values, as strings, with the original
                // extras.
                if(String.valueOf(startT).equals(start)&&String.valueOf(endT).equals(end)){
                    ByAlert.alert("未做更改");
                }else if(endT<=startT){
                    ByAlert.alert("结束时间应该大于开始时间");
                }else if(currentTime >endT ){
                    ByAlert.alert("结束时间应该大于当前时间");
                }else{
                    showProgressDialog("请稍后...",true);
                    // Bounds are sent in whole seconds. Integer division drops the milliseconds,
                    // so 90500 becomes "90".
                    presenter.getYouXiaoQi(uid,keyId,lockId,startT/1000+"",endT/1000+"");
                }
                break;

        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only a non-null result from handlerError is examined. It is matched against the
        // presenter's success and fail constants, and any other event type is ignored.
        ResultEntity result  = this.handlerError(data);
        if (result != null) {
            if(result.getEventType()==KeyPresenter.qixian_success){
                ByAlert.alert(result.getData());
                sendBroadcast(new Intent(UPDATE_KEY));
                finish();
            } else if (result.getEventType()==KeyPresenter.qixian_fail){
                ByAlert.alert(result.getData());
            }
        }
        // The progress dialog is closed on every callback, whatever the outcome, and any exception
        // from closing it is swallowed.
        try{
            closeProgressDialog();
        }catch (Exception e){}
    }
    /**
     * 起始时间
     */
    private void initTimePickerStart() {

        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar.set with year, month and day leaves the time-of-day fields at the current clock
        // values.
        startDate.set(2017,1,23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027,2,28);
        //时间选择器
        pvCustomTimeStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //点击确定按钮获取时间
                start_time.setText(getTime(date));
                // startT is parsed back from the formatted text rather than taken from date, so
                // minutes are lost: a pick at 14:37 is shown and stored as 14:00.
                startT = TimesUtils.getStringToDateTwo02(getTime(date));
            }
        })
                //年月日时分秒 的显示与否
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年","月","日","时","","").isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();

    }
    /**
     * 结束时间
     */
    private void initTimePickerEnd() {

        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2017,1,23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027,2,28);
        //时间选择器
        pvCustomTimeEnd = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //点击确定按钮获取时间
                end_time.setText(getTime(date));
                // As in the start picker, endT comes from the hour-rounded text, not from date.
                endT = TimesUtils.getStringToDateTwo02(getTime(date));
            }
        })
                //年月日时分秒 的显示与否
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年","月","日","时","","").isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();

    }
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // The literal "00" in the pattern replaces the minutes, so every returned time falls on
        // the hour.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:00");
        return format.format(date);
    }
    @Override
    protected int layout_id() {
        return R.layout.activity_update_key_time;
    }
}
