/*
 * Lets the user send a lock-opening password by SMS. A one-time code is made locally by the lock
 * SDK from the lock MAC and today's date, while a permanent code is requested from the server
 * through KeyTwoPresenter. The intent extras supply lockid, mac and the person type, which decides
 * what the option picker offers. The shared field type carries the chosen kind from the picker to
 * the send button and into the SMS text. Server replies come back through update(), which either
 * opens the SMS composer, shows an error, or stores a new session id and repeats the request.
 */
package com.dalmenix.ihomebank.activity.keytwo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SIDBean;
import com.dalmenix.ihomebank.presenter.KeyTwoPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;
import com.quadefen.sdk.SLock;
import com.quadefen.sdk.callback.visible.CommonCallback;
import com.quadefen.sdk.model.ResultData;
import com.quadefen.sdk.model.ResultError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import butterknife.Bind;

/**
 * Presenter results arrive in update() as an Observer. The CommonCallback methods are registered
 * with the SLock SDK in onInit, but their bodies are empty here; the one-time password comes back
 * directly as the return value of getTempPass.
 */
public class SendPassActivity extends BaseOtherActivity implements Observer, CommonCallback {
    @Bind(R.id.add_shap_title_tv)
    TextView add_shap_title_tv;
    @Bind(R.id.close_icon)
    ImageView close_icon;
    @Bind(R.id.v_statusbar)
    View v_statusbar;
    @Bind(R.id.xuanze_time)
    LinearLayout xuanze_time;
    @Bind(R.id.fasong_time)
    TextView fasong_time;
    @Bind(R.id.fasong_time01)
    TextView fasong_time01;
    @Bind(R.id.xuanze_shixiao)
    LinearLayout xuanze_shixiao;
    @Bind(R.id.fasong_shixiao)
    TextView fasong_shixiao;
    @Bind(R.id.xuanze_end)
    LinearLayout xuanze_end;
    @Bind(R.id.fasong_time02)
    TextView fasong_time02;
    @Bind(R.id.fasong_duanxin)
    LinearLayout fasong_duanxin;
    @Bind(R.id.end_time)
    TextView end_time;

    @Override
    protected int layout_id() {
        return R.layout.activity_send_pass;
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
        add_shap_title_tv.setText("发送密码");
        // Registering this activity routes SDK results to its onSuccess and onFailed methods.
        SLock.getServices().setCommonCallback(this);
        // The presenter is built with this activity, and the results of its keyboard-password and
        // session requests are matched by event type in update().
        keyPresenter = new KeyTwoPresenter(this);
        lockid = getIntent().getStringExtra("lockid");
        mac = getIntent().getStringExtra("mac");
        personType = getIntent().getStringExtra("type");
        // Order matters here. personType must be read before getOptionData, and options1Items must
        // be filled before initOptionPicker, because the picker receives the list when it is
        // built.
        getOptionData();
        initOptionPicker();
        initTimePicker();
        // The empty-string prefix turns whatever is stored under user_ID into text. This uid is
        // sent in place of a session id whenever no session is saved.
        uid = "" + SPUtils.get(SendPassActivity.this, null, "user_ID", "");
        currentTime = System.currentTimeMillis();
    }

    private TimePickerView pvCustomTime, pvCustomTimeTwo;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fasong_duanxin:
                // Type 1 (one-time) needs no server round trip. Any other value goes to the server
                // branch below.
                if (type == 1) {
                    // Today's date is taken here and overwrites whatever the date picker stored in
                    // year, month and dares. As a result, the code and the SMS always refer to the
                    // current day.
                    Calendar nowtime = Calendar.getInstance();
                    year = nowtime.get(Calendar.YEAR);//获取年月日
                    month = nowtime.get(Calendar.MONTH) + 1;//获取到的月份是从0开始计数
                    dares = nowtime.get(Calendar.DAY_OF_MONTH);
                    // The SDK derives the password from the lock MAC and the year, month and day,
                    // and returns it as a string.
                    String pass = SLock.getServices().getTempPass(mac, year, month, dares);
                    logTempPass(pass);
                } else {
                    showProgressDialog("正在为你获取密码，请稍后...", true);
                    // An empty saved session falls back to uid as the first argument. The
                    // timestamp is in seconds, so 1,700,000,000,123 ms becomes "1700000000"; type
                    // is sent as text, for example "2".
                    String  sid1 = ""+SPUtils.get(MyApplcation.ctx, null, "session", "");
                    if("".equals(sid1)){

                        keyPresenter.onKeyboardPwd(uid, lockid, ""+type, "", "", "", String.valueOf(System.currentTimeMillis()/1000));
                    }else{
                        keyPresenter.onKeyboardPwd(sid1, lockid, ""+type, "", "", "", String.valueOf(System.currentTimeMillis()/1000));
                    }



                }

                break;
            case R.id.xuanze_time:
            case R.id.fasong_time:
            case R.id.fasong_time01:
                // The clicked view is handed to the picker, which passes it back to onTimeSelect.
                pvCustomTime.show(v);

                break;
            case R.id.xuanze_shixiao:
            case R.id.fasong_shixiao:
                pvOptions.show();
                break;
            case R.id.close_icon:
                this.finish();
                break;
        }
    }

    /**
     * When personType is "0", both kinds are offered. Any other value offers only the one-time
     * kind and forces type to 1, since the picker might never be opened. List index 0 must stay
     * one-time and index 1 permanent, because onOptionsSelect maps indices to types.
     */
    private void getOptionData() {
        if(personType.equals("0")){
            options1Items.add("单次密码");
            options1Items.add("永久密码");
        }else {
            options1Items.add("单次密码");
            type = 1;
        }
    }

    private OptionsPickerView pvOptions;
    private ArrayList<String> options1Items = new ArrayList<>();
    KeyTwoPresenter keyPresenter;
    String lockid;
    String uid;
    String personType;//人员类型
    long endT;//结束时间
    long startT;//开始时间
    long currentTime;//当前时间
    int year;
    int month;
    int dares;
    /**
     * Starts at 2 (permanent) until a different option is picked; set to 1 when only one-time is offered.
     */
    private int type = 2;
    String mac;

    /**
     * Builds a date-only picker: setType enables only the year, month and day wheels. Its range is
     * fixed by startDate and endDate. A confirmed choice fills fasong_time, startT and year, month
     * and dares.
     */
    private void initTimePicker() {
        //默认选中当前时间
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the month arguments 1 and 2 mean the second and third
        // month.
        startDate.set(2017, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 2, 28);
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                fasong_time.setText(getTime(date));
                String stat = getTime(date);//开始时间
                // startT is parsed by TimesUtils from the midnight string that getTime produced.
                startT = TimesUtils.getStringToDateTwo02(stat);
                Calendar nowtime = Calendar.getInstance();
                nowtime.setTime(date);
                year = nowtime.get(Calendar.YEAR);//获取年月日
                month = nowtime.get(Calendar.MONTH) + 1;//获取到的月份是从0开始计数
                dares = nowtime.get(Calendar.DAY_OF_MONTH);

            }


        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own finish and cancel controls, so the
                        // picker needs both listeners wired here.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData() delivers the wheel's current date to onTimeSelect.
                                // The dialog is closed only afterwards.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();

                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only dismisses, so none of the date fields change.
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();

    }

    /**
     * Digits are not pattern letters in SimpleDateFormat, so "00:00" is written literally. Every
     * picked day therefore becomes its own midnight, whatever time the Date carries, formatted in
     * the default time zone.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd 00:00");
        return format.format(date);
    }

    /**
     * The selected index of the single wheel decides the password kind: index 0 sets type 1 and
     * index 1 sets type 2. Both cases also show the chosen label in fasong_shixiao.
     */
    private void initOptionPicker() {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1);
                if (options1 == 0) {
                    type = 1;
                    fasong_shixiao.setText(options1Items.get(options1));
                } else if (options1 == 1) {
                    type = 2;
                    fasong_shixiao.setText(options1Items.get(options1));
                }

            }
        })
                .setTitleText("请选择密码类型")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(0xFFcccccc)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(0xFFFFFFFF)
                .setTitleColor(0xFF000000)
                .setCancelColor(0xFF000000)
                .setSubmitColor(0xFF000000)
                .setTextColorCenter(0xFF000000)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")//设置选择的三级单位
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();

        // Only one level is given, so the picker shows a single wheel built from options1Items.
        pvOptions.setPicker(options1Items);
    }

    @Override
    public void onSuccess(ResultData resultData) {

    }

    @Override
    public void onFailed(ResultError resultError) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen drops any Bluetooth connection the SDK holds.
        SLock.getServices().disconnectBle();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only a non-null ResultEntity from handlerError is examined. The progress dialog is
        // closed in every case at the end.
        ResultEntity obj = handlerError(data);
        if (obj != null) {
            if (obj.getEventType() == keyPresenter.sendJianPanPass_success) {//获取键盘密码成功
                String mStats = "";
                // The label follows the type at the moment the reply arrives. A value other than 1
                // or 2 would leave it empty.
                if (type == 1) {
                    mStats = "单次密码";
                }
                if (type == 2) {
                    mStats = "永久密码";
                }
                String password = "您的住家智能锁的开锁密码为：" + obj.getData().toString() + "," + mStats;
                // An "smsto:" URI with no number opens the SMS composer with no recipient filled
                // in. The password goes in through the sms_body extra, so the user picks the
                // recipient and sends the message.
                Uri smsToUri = Uri.parse("smsto:");
                Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                mIntent.putExtra("sms_body", password);
                startActivity(mIntent);
            } else if (obj.getEventType() == keyPresenter.sendJianPanPass_fail) {
                // Volley server and timeout errors get the generic showAlert dialog. Any other
                // failure payload is shown as it is.
                if (obj.getData() instanceof ServerError || obj.getData() instanceof TimeoutError) {
                    showAlert();
                } else {
                    ByAlert.alert(obj.getData());
                }
            } else if (obj.getEventType() == "_By_GETSID_success") {
                // The new session id is saved, and the keyboard-password request is then repeated
                // with it.
                SIDBean data1 = (SIDBean) obj.getData();
                SPUtils.put(MyApplcation.ctx, null, "session", data1.getSid());
                SPUtils.put(MyApplcation.ctx, null, "ISLOCK", true);
                toRefreshData(data1.getSid());
            } else if (obj.getEventType() == "_By_GETSID_fail") {
                ByAlert.alert(obj.getMsg());
            }

        }
        // This also runs right after toRefreshData has started a repeated request, so the dialog
        // is closed while that request is still outstanding.
        closeProgressDialog();
    }

    /**
     * Uses the same arguments as the server branch of onClick, with the freshly received session
     * id taking the place of the stored one.
     */
    private void toRefreshData(String sid) {
        if("".equals(sid)){
            keyPresenter.onKeyboardPwd(uid, lockid, ""+type, "", "", "", String.valueOf(System.currentTimeMillis()/1000));
        }else{
            keyPresenter.onKeyboardPwd(sid, lockid, ""+type,"","","",String.valueOf(System.currentTimeMillis()/1000));
        }
    }


    //发送短信
    private void logTempPass(final String pass) {

        // onClick already runs on the UI thread, so the Runnable runs immediately there. The date
        // fields are printed without zero padding, so the third month appears as "-3-".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Uri smsToUri = Uri.parse("smsto:");
                Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                mIntent.putExtra("sms_body", "您的住家智能锁的开锁密码为：" + pass + "," + "单次密码" + "," + "只限" + year + "-" + month + "-" + dares + "当天使用");
                startActivity(mIntent);
            }
        });
    }
}
