/*
 * Lets the user get a single-use keyboard password for a lock from the server, then copy it to the
 * clipboard or hand it to an SMS app, or type a custom passcode to add over Bluetooth. Taps in
 * onClick call KeyPresenter.getKeyboardPwd, and this activity, as an Observer, gets the result
 * back in update(). The getPass flag, set just before each request, picks where update() sends the
 * password. startT, endT and type are built by onInit and the pickers, and every request reads
 * them. onInit also connects KeyFragment's lock API to the key's MAC and sets the shared BLE
 * session to the add-once-password operation.
 */
package com.dalmenix.ihomebank.activity.key;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.dalmenix.ihomebank.KeyFragment;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SIDBean;
import com.dalmenix.ihomebank.presenter.KeyPresenter;
import com.dalmenix.ihomebank.ttKey.Key;
import com.dalmenix.ihomebank.ttKey.Operation;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

/**
 * 添加键盘密码
 */

public class ActivityFaSongPass extends BaseOtherActivity implements Observer {

    View v_statusbar;
    TextView send_start_time;
    TextView send_stop_time;
    LinearLayout xuanze_time;
    LinearLayout xuanze_end;
    TextView end_time;
    LinearLayout fasong_duanxin;
    TextView key_title_title;
    ImageView key_title_finish;
    RelativeLayout key_title_xuanze;
    TextView fasong_time;
    TextView fasong_time01;
    TextView fasong_time02;
    KeyPresenter keyPresenter;
    TextView fasong_shixiao;
    private TimePickerView pvCustomTime;
    private TimePickerView pvCustomTimeTwo;
    String uid;
    /**
     * Start of the validity window in milliseconds, aligned to a whole hour. Requests send it
     * divided by 1000, as seconds.
     */
    long startT;
    /**
     * End of the validity window, set by the second picker. Requests send it only when type is 3
     * and send an empty string otherwise.
     */
    long endT;
    private OptionsPickerView pvOptions;
    /**
     * Labels for the validity picker. The list index chosen maps to type in initOptionPicker.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Validity kind sent to the server as a string: option index 0 gives 1, index 1 gives 2, and
     * any higher index gives 3.
     */
    private int type = 1;
    String lockid;
    String lockName;
    TextView key_title_xuan;
    /**
     * Chooses where update() sends a received password: true copies it to the clipboard, false
     * opens an SMS composer. Each request path sets it first.
     */
    private boolean getPass = true;
    /**
     * Last password the server returned. Once set, the SMS button reuses it and makes no new
     * request.
     */
    String password;

    /**
     * Static, so it stays readable outside this instance after onInit loads it from the intent
     * extras.
     */
    public static Key key;
    EditText edt_set_pass;
    /**
     * Parsed from the stored "openid" preference, which defaults to "-1". A negative value skips
     * the Bluetooth connect in onClick.
     */
    public static int openId;
    /**
     * Trimmed passcode typed by the user. It is stored only after it passes the 4–9 character
     * length check.
     */
    public static String pass;
    Button btn_set_pass_ok;
    LinearLayout kaishi_time;
    LinearLayout jieshu_time;
    LinearLayout xuanze_shixiao;
    long currentTime ;
    EditText passEt;
    TextView getPassTv;
    /**
     * Zero means the picker has not been used. Being static, these keep their last values for the
     * life of the process, not just for this screen.
     */
    public static long customStartTime ;
    public static long customEndTime ;
    private TimePickerView pvCustomTimeStart;
    private TimePickerView pvCustomTimeEnd;

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    protected int layout_id() {
        return R.layout.activity_fasong_pass;
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        key_title_title.setText(ActivityGuanLiKey.localKey.getLockAlias());
        key_title_xuan.setText("单次");
        key_title_xuan.setVisibility(View.GONE);
        keyPresenter = new KeyPresenter(this);
        lockid = getIntent().getStringExtra("lockid");
        lockName = getIntent().getStringExtra("lockName");
        type = 1;
        Date date = new Date(System.currentTimeMillis());
        // The pattern writes minutes and seconds as literal zeros, so parsing the text back gives
        // the start of the current hour. For example, 14:37:52 becomes 14:00:00.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:00:00 ");
        String format = simpleDateFormat.format(date);
        try {
            startT = simpleDateFormat.parse(format).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Appending "" turns the stored value into a String. With the "" default, a missing ID
        // becomes an empty string.
        uid = SPUtils.get(ActivityFaSongPass.this, null, "user_ID", "") + "";
        currentTime = System.currentTimeMillis();
        initTimePickerStart();
        initTimePickerEnd();
        key = (Key) getIntent().getExtras().getSerializable("key");
        // Keys of type "0" show the passcode field and both time rows. Other keys show only the
        // passcode field and button, and only when can_pass_add is 1.
        if (key.getTypes().equals("0")) {
            edt_set_pass.setVisibility(View.VISIBLE);
            btn_set_pass_ok.setVisibility(View.VISIBLE);
            kaishi_time.setVisibility(View.VISIBLE);
            jieshu_time.setVisibility(View.VISIBLE);
        } else {
            if (key.getCan_pass_add() == 1) {
                edt_set_pass.setVisibility(View.VISIBLE);
                btn_set_pass_ok.setVisibility(View.VISIBLE);
            }
        }

        // Connects at once and tags the shared session with this lock's MAC, so a later Bluetooth
        // callback knows which operation and lock it belongs to.
        KeyFragment.mTTLockAPI.connect(key.getLockMac());
        KeyFragment.bleSession.setOperation(Operation.ADD_ONCE_KEYBOARD_PASSWORD);
        KeyFragment.bleSession.setLockmac(key.getLockMac());

    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fasong_weixin:
                ByAlert.alert("开发中，敬请期待！");
                break;
            case R.id.fasong_duanxin:
                // When a session ID is stored it goes in as the first argument. Otherwise uid is
                // sent in that slot.
                String sessionid = SPUtils.get(ActivityFaSongPass.this, null, "session", "") + "";
                // Tells update() to open the SMS composer, not the clipboard, when the password
                // arrives.
                getPass = false;
                // With no cached password, fetch one and return. update() then builds and sends
                // the SMS, so this click does not send it twice.
                if (password == null || password.equals("")) {
                    showProgressDialog("请稍后...", true);
                    if ("".equals(sessionid)) {
                        keyPresenter.getKeyboardPwd(uid, lockid, "" + type, "", startT / 1000 + "",
                                type == 3 ? (endT / 1000 + "") : "",
                                String.valueOf(System.currentTimeMillis() / 1000));
                    } else {
                        keyPresenter.getKeyboardPwd(sessionid, lockid, "" + type, "", startT / 1000 + "",
                                type == 3 ? (endT / 1000 + "") : "",
                                String.valueOf(System.currentTimeMillis() / 1000));
                    }
                    return;
                }
                String str = "您好，您的密码是:" + password + "\n有效期:单次(6小时内使用)" + "\n锁名:" + lockName +
                        "\n\n开锁请按 #密码#（#键也可能是键盘右下角的其它图标键）。";
                // "smsto:" with no number opens the SMS app with only the body filled in, and the
                // user picks the recipient.
                Uri smsToUri = Uri.parse("smsto:");
                Intent intent2 = new Intent(Intent.ACTION_SENDTO, smsToUri);
                intent2.putExtra("sms_body", str);
                startActivity(intent2);
                break;
            case R.id.btn_set_pass_ok:
                pass = edt_set_pass.getText().toString().trim();
                // Checks length after trimming, so "  12  " counts as 2 characters and is
                // rejected.
                if (pass.length() < 4 || pass.length() > 9) {
                    Toast.makeText(this, "密码应该在4到9位之间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (key.getTypes().equals("0")) {
                    // Time-limited keys ("0") need both custom times set. Zero means unset.
                    if (customStartTime == 0) {
                        Toast.makeText(this, "你需要设置开始时间和结束时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (customEndTime == 0) {
                        Toast.makeText(this, "你需要设置开始时间和结束时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The end must come at least 10000 units after the start, in the units
                    // TimesUtils.getStringToDateTwo02 returns.
                    if (customEndTime - customStartTime < 1000 * 10) {
                        Toast.makeText(this, "开始时间和结束时间间隔太短", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                String lockMac = key.getLockMac();

                // SPUtils.get returns an Object that is cast to String here. Integer.parseInt
                // throws if the stored text is not a whole number.
                openId = Integer.parseInt((String) SPUtils.get(ActivityFaSongPass.this, null, "openid", "-1"));
                if (openId > -1 ) {
                    KeyFragment.mTTLockAPI.connect(lockMac);
                    KeyFragment.bleSession.setOperation(Operation.ADD_ONCE_KEYBOARD_PASSWORD);
                    KeyFragment.bleSession.setLockmac(lockMac);
                }
                break;
            case R.id.key_title_finish:
                finish();
                break;
            case R.id.fasong_time:
            case R.id.fasong_time01:
                pvCustomTime.show(v);
                break;
            case R.id.fasong_time02:
            case R.id.end_time:
            case R.id.xuanze_end:
                pvCustomTimeTwo.show(v);
                break;
            case R.id.xuanze_time:
                pvCustomTime.show(v);
                break;
            case R.id.fasong_shixiao:
            case R.id.xuanze_shixiao:
                // 选择 单次等
                pvOptions.show();
                break;
            case R.id.getPassTv:
                String sessionid2 = SPUtils.get(MyApplcation.ctx, null, "session", "") + "";
                // Tells update() to fill passEt and copy the message to the clipboard. The button
                // stays disabled until a success or failure result comes back.
                getPass = true;
                // Stays disabled until a success or failure result re-enables it in update().
                getPassTv.setEnabled(false);
                if ("".equals(sessionid2)) {
                    keyPresenter.getKeyboardPwd(uid, lockid, "" + type, "", startT / 1000 + "",
                            type == 3 ? (endT / 1000 + "") : "",
                            String.valueOf(System.currentTimeMillis() / 1000));
                } else {
                    keyPresenter.getKeyboardPwd(sessionid2, lockid, "" + type, "", startT / 1000 + "",
                            type == 3 ? (endT / 1000 + "") : "",
                            String.valueOf(System.currentTimeMillis() / 1000));
                }
                return;
            case R.id.send_start_time:
                pvCustomTimeStart.show();
                break;
            case R.id.send_stop_time:
                pvCustomTimeEnd.show();
                break;

        }
    }

    private void initTimePickerStart() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        //系统当前时间

        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so the 1 and 2 passed here mean the second and third months.
        startDate.set(2017, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        //时间选择器
        pvCustomTimeStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                send_start_time.setText(getTime(date));
                // The value is first cut to the hour by getTime, so picking 09:45 stores the time
                // for 09:00.
                customStartTime = TimesUtils.getStringToDateTwo02(getTime(date)) ;
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年", "月", "日", "时", "", "")
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    private void initTimePickerEnd() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        //系统当前时间

        Calendar startDate = Calendar.getInstance();
        startDate.set(2017, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        //时间选择器
        pvCustomTimeEnd = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                send_stop_time.setText(getTime(date));
                // Sets the end bound that btn_set_pass_ok checks against customStartTime.
                customEndTime = TimesUtils.getStringToDateTwo02(getTime(date)) ;
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年", "月", "日",   "时", "", "")
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    @Override
    public void update(Observable observable, Object o) {
        // handlerError decides what gets through. When it gives null, no branch runs, but the
        // progress dialog is still closed below.
        ResultEntity response = handlerError(o);
        if (response != null) {
            if (response.getEventType() == KeyPresenter.sendJianPanPass_success) {
                // Cached here so a later SMS tap can send this password without asking the server
                // again.
                password = response.getData().toString();
                // getPass was set by whichever button started the request, so the same result
                // either goes to the clipboard or opens an SMS.
                if (getPass) {
                    getPassTv.setEnabled(true);
                    passEt.setText(response.getData().toString());
                    String message = "您好，您的密码是:" + response.getData().toString() + "\n有效期:单次(6小时内使用)" + "\n锁名:" + lockName +
                            "\n\n开锁请按 #密码#（#键也可能是键盘右下角的其它图标键）。";
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(message);
                    ByAlert.alert("已复制到粘贴板");
                } else {
                    String message = "您好，您的密码是:" + response.getData().toString() + "\n有效期:单次(6小时内使用)" + "\n锁名:" + lockName +
                            "\n\n开锁请按 #密码#（#键也可能是键盘右下角的其它图标键）。";
                    Uri smsToUri = Uri.parse("smsto:");
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    intent.putExtra("sms_body", message);
                    startActivity(intent);
                }
            } else if (response.getEventType() == KeyPresenter.sendJianPanPass_fail) {
                getPassTv.setEnabled(true);
                // Volley server errors and timeouts show the generic alert. Any other failure
                // payload is shown as the message.
                if (response.getData() instanceof ServerError || response.getData() instanceof TimeoutError) {
                    showAlert();
                } else {
                    ByAlert.alert(response.getData());
                }
            }
            else if (response.getEventType() == "_By_GETSID_success") {
                // A new session ID is stored, and the request is then repeated with it through
                // toRefreshData.
                SIDBean session = (SIDBean) response.getData();

                SPUtils.put(MyApplcation.ctx, null, "session", session.getSid());
                SPUtils.put(MyApplcation.ctx, null, "ISLOCK", true);
                // The repeat keeps the current getPass value, so the result still goes to the
                // place the first request asked for.
                toRefreshData();
            }else if (response.getEventType() == "_By_GETSID_fail") {
                // Re-enables the get-password button here as well, since the repeat request will
                // not happen.
                getPassTv.setEnabled(true);
                ByAlert.alert(response.getMsg());
            }else if (response.getEventType() == "add_pass_success") {
                ByAlert.alert(response.getData());
            }else if (response.getEventType() == "add_pass_fail") {
                ByAlert.alert(response.getData());
            }
        }
        // Runs for every result, including ones no branch handles, so the dialog opened by the SMS
        // path is always closed.
        closeProgressDialog();
    }

    /**
     * 时间选择器
     */
    private void initTimePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        //系统当前时间

        Calendar startDate = Calendar.getInstance();
        startDate.set(2017, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        //时间选择器
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                fasong_time.setText(getTime(date));
                // Sets startT, the start sent with every password request, not customStartTime.
                startT = TimesUtils.getStringToDateTwo02(getTime(date)) ;
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout has its own confirm and cancel controls. Confirm calls
                        // returnData, which runs onTimeSelect above, and then dismisses.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the picker without calling returnData, so startT
                                // keeps its old value.
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年", "月", "日",   "时", "", "")
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    private void initTimePickerTwo() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        //系统当前时间

        Calendar startDate = Calendar.getInstance();
        startDate.set(2017, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        //时间选择器
        pvCustomTimeTwo = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                end_time.setText(getTime(date));
                // endT is sent only when type is 3. For other types this picked value is ignored.
                endT = TimesUtils.getStringToDateTwo02(getTime(date)) ;

            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData runs the onTimeSelect callback of this picker, which
                                // updates end_time and endT.
                                pvCustomTimeTwo.returnData();
                                pvCustomTimeTwo.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTimeTwo.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年", "月", "日",  "时",  "", "")
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    private String getTime(Date date) {
        // "00" is a literal in the pattern, so minutes are always shown as zero. For example,
        // 18:27 becomes "18:00".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:00");
        return format.format(date);
    }

    private void initOptionPicker() {
        //条件选择器

        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Each index maps to a fixed type. Only index 2 and above show the end-time row,
                // since only type 3 sends endT.
                String tx = options1Items.get(options1);
                if (options1 == 0) {
                    type = 1;
                    fasong_shixiao.setText("时效：" + options1Items.get(options1));
                    xuanze_end.setVisibility(View.GONE);
                } else if (options1 == 1) {
                    type = 2;
                    fasong_shixiao.setText("时效：" + options1Items.get(options1));
                    xuanze_end.setVisibility(View.GONE);
                } else {
                    type = 3;
                    fasong_shixiao.setText("时效：" + options1Items.get(options1));
                    xuanze_end.setVisibility(View.VISIBLE);
                }
            }
        })
                .setTitleText("请选择密码时效")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(0xFFCCCCCC)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(0xFFFFFFFF)
                .setTitleColor(0xFF000000)
                .setCancelColor(0xFF000000)
                .setSubmitColor(0xFF000000)
                .setTextColorCenter(0xff000000)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();

        // The picker shows whatever options1Items holds at this point, so entries must be added
        // before this call.
        pvOptions.setPicker(options1Items);//一级选择器
    }

    private void getOptionData() {


        // Adds one entry, so only index 0, giving type 1, can be picked.
        options1Items.add("单次");
    }

    /**
     * Repeats the password request using whatever session ID is now stored. update() calls it
     * after a new session is saved.
     */
    private void toRefreshData() {
        String sessionid2 = SPUtils.get(ActivityFaSongPass.this, null, "session", "") + "";
        if ("".equals(sessionid2)) {
            keyPresenter.getKeyboardPwd(uid, lockid, "" + type, "", startT / 1000 + "",
                    type == 3 ? (endT / 1000 + "") : "",
                    String.valueOf(System.currentTimeMillis() / 1000));
        } else {
            keyPresenter.getKeyboardPwd(sessionid2, lockid, "" + type, "", startT / 1000 + "",
                    type == 3 ? (endT / 1000 + "") : "",
                    String.valueOf(System.currentTimeMillis() / 1000));
        }
    }

}
