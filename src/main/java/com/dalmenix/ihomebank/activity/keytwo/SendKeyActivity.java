/*
 * Lets a user send a key for a lock to another account, either permanently or for a start-to-end
 * period. onInit reads the lock id, a type flag and a preset period from the intent, picks the
 * send_type code and layout, and builds two hour-precision time pickers. onClick checks the chosen
 * form and calls KeyTwoPresenter.onSendKey with the stored session, or with the user id when no
 * session is stored; results come back through update as ResultEntity events. The cz field
 * remembers which form was sent last, so that after a new session id arrives toRefreshData can
 * repeat that send with the same inputs.
 */
package com.dalmenix.ihomebank.activity.keytwo;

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
import com.dalmenix.ihomebank.bean.RentInfoBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SIDBean;
import com.dalmenix.ihomebank.presenter.KeyTwoPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.MyGongJv;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;
import com.dalmenix.ihomebank.util.UIAlertViewTwo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import butterknife.InjectView;
import butterknife.OnClick;

/**
 * Implements Observer; update is where the outcome of each presenter call is handled.
 */
public class SendKeyActivity  extends BaseOtherActivity implements Observer {
    @InjectView(R.id.send_key_finish)
    ImageView send_key_finish;
    @InjectView(R.id.send_layout01)
    LinearLayout send_layout01;
    @InjectView(R.id.send_layout02)
    LinearLayout send_layout02;
    @InjectView(R.id.send_key_xuan)
    TextView send_key_xuan;
    @InjectView(R.id.send_key_kuang)
    LinearLayout send_key_kuang;
    @InjectView(R.id.send_key_xuanze)
    RelativeLayout send_key_xuanze;
    @InjectView(R.id.send_yaoshi)
    EditText send_yaoshi;
    @InjectView(R.id.send_beizhu)
    EditText send_beizhu;

    @InjectView(R.id.send_yaoshi02)
    EditText send_yaoshi02;
    @InjectView(R.id.send_beizhu02)
    EditText send_beizhu02;
    @InjectView(R.id.kaishi_time)
    LinearLayout kaishi_time;
    @InjectView(R.id.jieshu_time)
    LinearLayout jieshu_time;
    @InjectView(R.id.send_ok01)
    TextView send_ok01;

    @InjectView(R.id.send_ok02)
    TextView send_ok02;
    @InjectView(R.id.kaishi_time_tv)
    TextView kaishi_time_tv;
    @InjectView(R.id.jieshu_time_tv)
    TextView jieshu_time_tv;
    @InjectView(R.id.send_start_time)
    TextView send_start_time;
    @InjectView(R.id.send_stop_time)
    TextView send_stop_time;
    @InjectView(R.id.v_statusbar)
    View v_statusbar;
    /**
     * Lease period from the intent extras "start" and "end", in seconds, and 0 when absent; only
     * used when type is not "0".
     */
    long start,end;

    PopupWindow popupWindow;


    private TimePickerView pvCustomTimeEnd;
    UIAlertViewTwo uiAlertViewTwo;
    KeyTwoPresenter keyPresenter;
    private String uid,lockId;
    private String mark;

    private String toUid ;
    /**
     * Chosen period in milliseconds, filled from the intent, from rental info or from the pickers,
     * and divided by 1000 when sent, so 1700000000000 goes out as "1700000000".
     */
    long startT,endT;
    /**
     * Set once in onInit, so send_ok02 compares the end time against when the screen opened, not
     * the moment of the click.
     */
    long currentTime;
    long startDate;
    /**
     * Tenant mobile from rental info; empty until a rentInfo_success event fills it, and a
     * permanent key may not go to this account.
     */
    String phone="";
    /**
     * Which form was sent last: 1 permanent, 2 time-limited, 0 none yet; toRefreshData repeats
     * only a send of the matching kind.
     */
    int cz;
    /**
     * Role flag from the intent extra "type": "0" opens the role dialog, "2" forbids permanent
     * keys, and any other value presets the period.
     */
    String type="";
    private TimePickerView pvCustomTimeStart;
    /**
     * Key kind code passed to onSendKey: "1" by default or for the ordinary-user choice, "2" for
     * the tenant-administrator choice, "3" whenever type is not "0".
     */
    String send_type="1";

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle b) {

    }
    @Override
    protected int layout_id() {
        return R.layout.activity_send_key_two;
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        // The "" prefix turns whatever SPUtils returns into a String; a null would become the text
        // "null".
        uid=""+SPUtils.get(this,null,"user_ID","");
        lockId=getIntent().getStringExtra("lockid");
        type=getIntent().getStringExtra("type");
        start=getIntent().getLongExtra("start",0);
        end=getIntent().getLongExtra("end",0);
        keyPresenter=new KeyTwoPresenter(this);

        // The intent must carry "type", since equals is called on it directly.
        if(type.equals("0")){
            uiAlertViewTwo = new UIAlertViewTwo(this, "租客管理员", "普通用户", "取消");
            uiAlertViewTwo.show();
            //设置监听
            uiAlertViewTwo.setClicklistener(new UIAlertViewTwo.ClickListenerInterface() {
                @Override
                public void doOne() {
                    uiAlertViewTwo.dismiss();
                    send_layout01.setVisibility(View.GONE);
                    send_layout02.setVisibility(View.VISIBLE);
                    send_key_xuanze.setVisibility(View.GONE);
                    send_type = "2";
                }
                // Ordinary user and Cancel both keep the default layout with code "1".
                @Override
                public void doTwo() {
                    uiAlertViewTwo.dismiss();
                    send_type ="1";
                }
                @Override
                public void doThree() {
                    uiAlertViewTwo.dismiss();
                    send_type ="1";
                }
            });
        }else{
            // For any type other than "0", the period comes from the intent in seconds, is turned
            // into milliseconds for startT and endT, and is shown via TimesUtils.timeStamp2Date.
            send_type="3";
            send_key_xuan.setText("期限");
            send_layout01.setVisibility(View.GONE);
            send_layout02.setVisibility(View.VISIBLE);
            startT=start*1000;
            send_start_time.setText(""+ TimesUtils.timeStamp2Date(start));
            endT=end*1000;
            send_stop_time.setText(""+ TimesUtils.timeStamp2Date(end));

        }
        currentTime=System.currentTimeMillis();
        // Both pickers must exist before a click reaches the time cases, which call show on them.
        initTimePickerStart();
        initTimePickerEnd();

    }
    @Override
    @OnClick({R.id.send_key_finish, R.id.send_ok01,R.id.send_ok02,R.id.kaishi_time,R.id.jieshu_time,R.id.kaishi_time_tv,R.id.jieshu_time_tv,R.id.send_key_xuanze,R.id.send_key_xuan,R.id.send_key_yongjiu,R.id.send_key_qixian,R.id.send_start_time,R.id.send_stop_time})
    public void onClick(View v) {
        // uid is reread on every click, so a change to the stored user_ID since onInit is used.
        uid=""+ SPUtils.get(SendKeyActivity.this,null,"user_ID","");
        switch (v.getId()) {
            case R.id.send_key_finish://返回
                finish();
                break;
            case R.id.send_key_xuanze://选择
                PuPoWindow(v);
                break;
            case R.id.send_key_xuan:
                PuPoWindow(v);
            break;
            case R.id.send_key_yongjiu://永久
                // These two ids belong to the popup layout whose listeners PuPoWindow sets, and
                // dismiss closes the popup just shown.
                popupWindow.dismiss();
                send_key_xuan.setText("永久");
                send_layout01.setVisibility(View.VISIBLE);
                send_layout02.setVisibility(View.GONE);
                break;
            case R.id.send_key_qixian://期限
                popupWindow.dismiss();
                send_key_xuan.setText("期限");
                send_layout01.setVisibility(View.GONE);
                send_layout02.setVisibility(View.VISIBLE);
                break;
            case R.id.send_ok01://永久
                // Permanent send is refused for an empty account, for the tenant's own mobile
                // (compared after trimming), or when type is "2".
                if(send_yaoshi.getText().toString().equals("")){
                    ByAlert.alert("请输入对方账号");
                    return;
                }else if(send_yaoshi.getText().toString().trim().equals(phone)){
                    ByAlert.alert("不能给租客发送永久钥匙");
                    return;
                }else if(type.equals("2")){
                    ByAlert.alert("租客不能发送永久钥匙");
                    return;
                }else{
                    showProgressDialog("请稍后...",true);
                    String account=send_yaoshi.getText().toString();
                    mark=send_beizhu.getText().toString();
                    lockId=getIntent().getStringExtra("lockid");
                    // cz is recorded so a send repeated after a session refresh uses this form
                    // again.
                    cz=1;
                    // A stored session takes the place of the user id as the first argument; start
                    // and end go as "0" for a permanent key.
                    String session=""+SPUtils.get(MyApplcation.ctx,null,"session","");
                    if("".equals(session)){
                        keyPresenter.onSendKey(uid,account,lockId,send_type,"0","0",mark);
                    }else{
                        keyPresenter.onSendKey(session,account,lockId,send_type,"0","0",mark);
                    }
                }

                break;
            case R.id.send_ok02://期限发送
                if(send_yaoshi02.getText().toString().equals("")){
                    ByAlert.alert("请输入对方账号");
                    return;
                }else if(!send_start_time.getText().toString().equals("")&&!send_stop_time.getText().toString().equals("")){
                      if(endT<=startT){
                          ByAlert.alert("结束时间应该大于开始时间");
                          return;
                      }else if(currentTime>endT){
                          ByAlert.alert("结束时间应该大于当前时间");
                          return;
                      }
                }else{
                    ByAlert.alert("请选择开始时间和结束时间");
                    return;
                }
                    // Reached only when none of the checks above returned.
                    showProgressDialog("请稍后...",true);
                    mark=send_beizhu02.getText().toString();
                    String account=send_yaoshi02.getText().toString();
                    lockId=getIntent().getStringExtra("lockid");
                    cz=2;
                    String session=""+SPUtils.get(MyApplcation.ctx,null,"session","");
                    if("".equals(session)){
                        // Times go out in whole seconds; integer division drops any millisecond
                        // remainder.
                        keyPresenter.onSendKey(uid,account,lockId,send_type,""+startT/1000,""+endT/1000,mark);
                    }else{
                        keyPresenter.onSendKey(session,account,lockId,send_type,""+startT/1000,""+endT/1000,mark);
                    }
                break;
            // All three start-time views open the same picker, whose callback stores the choice in
            // send_start_time and startT.
            case R.id.kaishi_time://开始时间
            case R.id.kaishi_time_tv://开始时间
            case R.id.send_start_time://开始时间
                MyGongJv.yincang(v);
                pvCustomTimeStart.show();
               break;
            // All three end-time views open the end picker, which writes send_stop_time and endT.
            case R.id.jieshu_time://结束时间
            case R.id.jieshu_time_tv://结束时间
            case R.id.send_stop_time://结束时间
                MyGongJv.yincang(v);
                pvCustomTimeEnd.show();
                break;
        }
    }






    /**
     * 选择弹窗
     */
    private void PuPoWindow(View view) {
        // Builds the permanent / time-limited chooser shown below the clicked view.
        View view01 = LayoutInflater.from(this).inflate(R.layout.item_yaoshi_qiehuan, null);
        TextView send_key_yongjiu = (TextView) view01.findViewById(R.id.send_key_yongjiu);
        TextView send_key_qixian = (TextView) view01.findViewById(R.id.send_key_qixian);
        // Both options report back to this activity's onClick, which handles send_key_yongjiu and
        // send_key_qixian.
        send_key_yongjiu.setOnClickListener(this);
        send_key_qixian.setOnClickListener(this);
        // A new PopupWindow replaces the field on each call, so the option cases dismiss only the
        // latest one.
        popupWindow = new PopupWindow(view01, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // An empty BitmapDrawable background lets the outside-touch setting take effect on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
    }
    @Override
    public void update(Observable observable, Object o) {
        // Closing comes first and any exception is ignored, so a missing dialog does not stop
        // handling of the result.
        try {
            closeProgressDialog();
        } catch (Exception e) {

        }
        // A null from handlerError means nothing further is done here.
        ResultEntity resultEntity=  handlerError(o);
        if(resultEntity==null){//抛异常了
        }else{

            // This message ends handling before the event type is looked at, whatever the event.
            if (resultEntity.getMsg().equals("未发现房源")) {
                return;
            }
            // Rental info prefills the time-limited form: the phone, the period converted from
            // seconds to milliseconds, and the tenant's mobile as the target account.
            if(resultEntity.getEventType() == KeyTwoPresenter.rentInfo_success){
                RentInfoBean resultTwo= (RentInfoBean) resultEntity.getData();
                if(resultTwo!=null){
                    phone=resultTwo.getMobile();
                    send_key_xuan.setText("期限");
                    send_layout01.setVisibility(View.GONE);
                    send_layout02.setVisibility(View.VISIBLE);
                    startT=resultTwo.getStart()*1000;
                    send_start_time.setText(""+ TimesUtils.timeStamp2Date(resultTwo.getStart()));
                    endT=resultTwo.getEnd()*1000;
                    send_stop_time.setText(""+TimesUtils.timeStamp2Date(resultTwo.getEnd()));
                    send_yaoshi02.setText(resultTwo.getMobile());
                }
            }else if(resultEntity.getEventType() == KeyTwoPresenter.rentInfo_fail){
                // Server and timeout errors get the generic alert from showAlert; other payloads
                // are shown as they are.
                if(resultEntity.getData() instanceof ServerError || resultEntity.getData() instanceof TimeoutError){
                    showAlert();
                    return;
                }else{
                    ByAlert.alert(resultEntity.getData());
                    return;
                }
            }else if(resultEntity.getEventType() == KeyTwoPresenter.sendKey_success){
                // A successful send shows the returned data and closes the screen.
                ByAlert.alert(resultEntity.getData());
                finish();
            }else if(resultEntity.getEventType() == KeyTwoPresenter.sendKey_fail){
                if(resultEntity.getData() instanceof ServerError || resultEntity.getData() instanceof TimeoutError){
                    showAlert();
                    return;
                }else{
                    ByAlert.alert(resultEntity.getData());
                    return;
                }
            }else if(resultEntity.getEventType() == "_By_GETSID_success"){
                SIDBean sidBean= (SIDBean) resultEntity.getData();
                SPUtils.put(MyApplcation.ctx,null,"session",sidBean.getSid());
                SPUtils.put(MyApplcation.ctx,null,"ISLOCK",true);
                toRefreshData(sidBean.getSid());
            }else if(resultEntity.getEventType() == "_By_GETSID_fail"){
                ByAlert.alert(resultEntity.getMsg());
                return;
            }

        }
    }
    private void toRefreshData(String sid) {
        // cz 1 repeats the permanent send and cz 2 the time-limited one with the current startT
        // and endT, while any other value sends nothing; account text is read again, and an empty
        // sid falls back to uid as in onClick.
        if(cz==1){
            String account=send_yaoshi.getText().toString();
            if("".equals(sid)){
                keyPresenter.onSendKey(uid,account,lockId,send_type,"0","0",mark);
            }else{
                keyPresenter.onSendKey(sid,account,lockId,send_type,"0","0",mark);
            }
        }else if(cz==2){
            String account=send_yaoshi02.getText().toString();
            if("".equals(sid)){
                keyPresenter.onSendKey(uid,account,lockId,send_type,""+startT/1000,""+endT/1000,mark);
            }else{
                keyPresenter.onSendKey(sid,account,lockId,send_type,""+startT/1000,""+endT/1000,mark);
            }
        }
    }

    /**
     *
     * 开始时间
     */
    private void initTimePickerStart() {
        // Calendar months are zero-based, so each month argument is one below the month it
        // selects; the picker opens on today and stays within these two bounds.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2017,1,23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027,2,28);
        //时间选择器
        pvCustomTimeStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                send_start_time.setText(getTime(date));
                startT= TimesUtils.getStringToDateTwo02(getTime(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年", "月", "日", "时", "", "") //设置空字符串以隐藏单位提示   hide label
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D) //设置分割线的颜色
                .build();
    }

    /**
     * Same as initTimePickerStart, but the selection goes into send_stop_time and endT.
     */
    private void initTimePickerEnd() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2017,1,23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027,2,28);
        //时间选择器
        pvCustomTimeEnd = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                send_stop_time.setText(getTime(date));
                endT= TimesUtils.getStringToDateTwo02(getTime(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年", "月", "日", "时", "", "") //设置空字符串以隐藏单位提示   hide label
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D) //设置分割线的颜色
                .build();
    }
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // HH:00:00 writes literal zeros for minutes and seconds, so a time of 14:37:12 is
        // formatted as 14:00:00 after the date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:00:00");
        return format.format(date);
    }
}
