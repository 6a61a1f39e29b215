/*
 * This screen manages the permissions of one lock key given to another user. It can freeze or
 * unfreeze the key, delete it, rename it, change its validity window and switch custom-password
 * authorization on or off. onInit reads the lock, key, target user, status and start/end
 * timestamps from the launching intent and fills the labels. Each button in onClick records the
 * operation in cz, reads the stored session id and calls KeyTwoPresenter. Results come back
 * through the Observer update callback, which changes a label or closes the screen. When a new
 * session id arrives, toRefreshData repeats the operation recorded in cz using that id.
 */
package com.dalmenix.ihomebank.activity.keytwo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.bigkoo.pickerview.TimePickerView;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.key.UpdateKeyTimeActivity;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.KaiSuoJiLu;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SIDBean;
import com.dalmenix.ihomebank.presenter.KeyTwoPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class KeyShouQuanActivity extends BaseOtherActivity implements Observer {

    View v_statusbar;
    TextView add_shap_title_tv;
    ImageView key_title_shezhi;
    TextView end_time;
    TextView start_time;
    TextView dongjie;
    TextView delete;
    TextView shouquan;
    ImageView close_icon;
    TextView save;
    TextView update_ok;
    EditText edit_name;

    /**
     * Session id, read again from preferences before each request. When it is empty, the user id
     * is sent in its place.
     */
    String sid;
    private String uid;//用户id
    private String lockId;//锁id
    private String keyId;//钥匙id
    private String toUid;//目标用户id

    private List<KaiSuoJiLu.KaiSuoJiLuList> beans = new ArrayList<>();
    KeyTwoPresenter keyPresenter;
    private String type;
    private String status;

    /**
     * start and end keep the timestamp strings exactly as the intent gave them. update_ok compares
     * the picker values against them to detect that nothing was changed.
     */
    private String start;
    private String end;
    /**
     * Current picker values in seconds. They start equal to start and end, and the pickers
     * overwrite them.
     */
    long startT;
    long endT;
    /**
     * Seconds since the epoch, the same unit as startT and endT, so the three can be compared
     * directly.
     */
    long currentTime;
    String alias;
    /**
     * Set before each request so that toRefreshData can resend the same request after a new
     * session id is stored. The authorization toggle never sets it.
     */
    int cz;// 1 冻结 2 删除 3 时间 4编辑

    @Override
    protected void onReadIntent(Bundle extras) {

    }

    @Override
    protected void onInit() {

        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("钥匙权限管理");
        save.setVisibility(View.VISIBLE);
        initTimePickerStart();
        initTimePickerEnd();
        keyPresenter = new KeyTwoPresenter(this);

        lockId = getIntent().getStringExtra("lockid");
        keyId = getIntent().getStringExtra("keyid");
        toUid = getIntent().getStringExtra("touid");
        status = getIntent().getStringExtra("status");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        // Long.parseLong throws if either extra is missing or not numeric. Starting startT and
        // endT at the original values means saving without touching the pickers reports "no
        // change".
        startT = Long.parseLong(start);
        endT = Long.parseLong(end);

        // A start of "0" means the key has no validity window, so both labels stay blank. Only
        // start is checked here, not end.
        if (start.equals("0")) {
            start_time.setText("");
            end_time.setText("");
        } else {
            start_time.setText(TimesUtils.timeStamp2Date(Long.parseLong(start)));
            end_time.setText(TimesUtils.timeStamp2Date(Long.parseLong(end)));
        }
        // Status "110405" labels the button as unfreeze. From then on the label text, not this
        // status, decides which request a click sends.
        if (status.equals("110405")) {
            dongjie.setText("解冻");
        } else {
            dongjie.setText("冻结");
        }

        // SPUtils.get returns an Object; concatenating it with "" turns it into a String, which is
        // empty when nothing was stored.
        uid = "" + SPUtils.get(this, null, "user_ID", "");
        // The extra defaults to 0 when absent, so the button then reads as not yet authorized.
        int canAdd = getIntent().getIntExtra("can_pass_add", 0);
        if (canAdd == 1) {
            shouquan.setText("已授权");
        } else {
            shouquan.setText("授权");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                showProgressDialog("删除中,请稍后......", true);
                // The session is read again on every click, so a sid saved later by update is
                // picked up.
                sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
                cz = 2;
                if ("".equals(sid)) {
                    keyPresenter.onUnbindLock(uid, "", keyId, "");
                } else {
                    keyPresenter.onUnbindLock(sid, "", keyId, "");
                }

                break;
            case R.id.dongjie:
                showProgressDialog("修改中,请稍后......", true);
                sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
                cz = 1;
                if ("".equals(sid)) {
                    // The current label chooses between freeze and unfreeze. update flips the
                    // label on success, so the next click sends the opposite request.
                    if (dongjie.getText().toString().equals("冻结")) {
                        keyPresenter.onDongJie(uid, toUid, lockId, keyId);
                    } else {
                        keyPresenter.onJieDong(uid, toUid, lockId, keyId);
                    }
                } else {
                    if (dongjie.getText().toString().equals("冻结")) {
                        keyPresenter.onDongJie(sid, toUid, lockId, keyId);
                    } else {
                        keyPresenter.onJieDong(sid, toUid, lockId, keyId);
                    }
                }
                break;
            case R.id.shouquan:
                showProgressDialog("修改中,请稍后......", true);
                // A label of 授权 sends 1 to grant and any other label sends 0 to revoke. cz is left
                // unchanged, so a session refresh will not replay this request.
                if (shouquan.getText().equals("授权")) {
                    keyPresenter.authCustomPwd(uid, lockId, 1, toUid);
                } else {
                    keyPresenter.authCustomPwd(uid, lockId, 0, toUid);
                }
                break;
            case R.id.close_icon:
                finish();
                break;
            case R.id.key_title_xuan:
            case R.id.key_title_xuanze:
                // The edit screen receives the original start and end strings from the intent, not
                // the values picked here.
                Intent intent = new Intent(this, UpdateKeyTimeActivity.class);
                intent.putExtra("lockid", lockId);
                intent.putExtra("keyid", keyId);
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                startActivity(intent);
                break;
            case R.id.save:
                alias = edit_name.getText().toString();
                // An empty name shows an alert and sends nothing. The progress dialog for the
                // rename is not cancelable, unlike the other operations.
                if (alias.equals("")) {
                    ByAlert.alert("请输入钥匙名字");
                } else {
                    showProgressDialog("正在修改，请稍后......", false);
                    cz = 4;
                    sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
                    if ("".equals(sid)) {
                        keyPresenter.onEditkey(uid, keyId, alias);
                    } else {
                        keyPresenter.onEditkey(sid, keyId, alias);
                    }
                }
                break;
            case R.id.end_time:
            case R.id.jieshu_time:
                pvCustomTimeEnd.show();
                break;
            case R.id.start_time:
            case R.id.kaishi_time:
                pvCustomTimeStart.show();
                break;
            case R.id.update_ok:
                // The checks run in order: both values unchanged, then end not after start, then
                // end already in the past. Example: with start "1700000000" and end "1700003600"
                // left untouched, the first check fires. If endT is picked as 1699990000, the
                // second check fires.
                currentTime = System.currentTimeMillis() / 1000;
                if (String.valueOf(startT).equals(start) && String.valueOf(endT).equals(end)) {
                    ByAlert.alert("未做更改");
                } else if (endT <= startT) {
                    ByAlert.alert("结束时间应该大于开始时间");
                } else if (currentTime > endT) {
                    ByAlert.alert("结束时间应该大于当前时间");
                } else {
                    showProgressDialog("请稍后...", true);
                    cz = 3;
                    sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
                    if ("".equals(sid)) {
                        keyPresenter.onYouXiaoQi(uid, keyId, lockId, "" + startT, "" + endT);
                    } else {
                        keyPresenter.onYouXiaoQi(sid, keyId, lockId, "" + startT, "" + endT);
                    }

                }
                break;
        }
    }


    @Override
    protected int layout_id() {
        return R.layout.activity_key_shou_quan;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void update(Observable observable, Object o) {
        // The progress dialog closes for every result. When handlerError yields null, nothing else
        // happens.
        ResultEntity resultEntity = handlerError(o);
        closeProgressDialog();
        if (resultEntity != null) {
            // A success event shows the returned data, then either flips the button label or
            // finishes the screen. A fail event shows a different alert for a Volley ServerError
            // or TimeoutError, and otherwise shows the returned data.
            if (resultEntity.getEventType() == KeyTwoPresenter.dongjie_success) {
                ByAlert.alert(resultEntity.getData());
                dongjie.setText("解冻");
            } else if (resultEntity.getEventType() == KeyTwoPresenter.dongjie_fail) {
                if (resultEntity.getData() instanceof ServerError || resultEntity.getData() instanceof TimeoutError) {
                    showAlert();
                } else {
                    ByAlert.alert(resultEntity.getData());
                }
            } else if (resultEntity.getEventType() == KeyTwoPresenter.jiedong_success) {
                ByAlert.alert(resultEntity.getData());
                dongjie.setText("冻结");
            } else if (resultEntity.getEventType() == KeyTwoPresenter.jiedong_fail) {
                if (resultEntity.getData() instanceof ServerError || resultEntity.getData() instanceof TimeoutError) {
                    showAlert();
                } else {
                    ByAlert.alert(resultEntity.getData());
                }
            } else if (resultEntity.getEventType() == KeyTwoPresenter.unbindAdmin_success) {
                ByAlert.alert(resultEntity.getData());
                finish();
            } else if (resultEntity.getEventType() == KeyTwoPresenter.unbindAdmin_fail) {
                if (resultEntity.getData() instanceof ServerError || resultEntity.getData() instanceof TimeoutError) {
                    showAlert();
                } else {
                    ByAlert.alert(resultEntity.getData());
                }
            } else if (resultEntity.getEventType() == KeyTwoPresenter.qixian_success) {
                ByAlert.alert(resultEntity.getData());
                finish();
            } else if (resultEntity.getEventType() == KeyTwoPresenter.qixian_fail) {
                if (resultEntity.getData() instanceof ServerError || resultEntity.getData() instanceof TimeoutError) {
                    showAlert();
                } else {
                    ByAlert.alert(resultEntity.getData());
                }
            } else if (resultEntity.getEventType() == KeyTwoPresenter.key_alias_success) {
                ByAlert.alert(resultEntity.getData());
                finish();
            } else if (resultEntity.getEventType() == KeyTwoPresenter.key_alias_fail) {
                if (resultEntity.getData() instanceof ServerError || resultEntity.getData() instanceof TimeoutError) {
                    showAlert();
                } else {
                    ByAlert.alert(resultEntity.getData());
                }
            } else if (resultEntity.getEventType() == "_By_GETSID_success") {
                SIDBean s = (SIDBean) resultEntity.getData();
                SPUtils.put(MyApplcation.ctx, null, "session", s.getSid());
                SPUtils.put(MyApplcation.ctx, null, "ISLOCK", true);
                toRefreshData(s.getSid());
            } else if (resultEntity.getEventType() == "_By_GETSID_fail") {
                ByAlert.alert(resultEntity.getMsg());
            } else if (resultEntity.getEventType() == KeyTwoPresenter.if_pass_add_success) {
                // On success the label flips, matching the grant or revoke value that was sent.
                if (shouquan.getText().equals("授权")) {
                    shouquan.setText("已授权");
                } else {
                    shouquan.setText("授权");
                }
                ByAlert.alert(resultEntity.getData());
            } else if (resultEntity.getEventType() == KeyTwoPresenter.if_pass_add_fail) {
                ByAlert.alert(resultEntity.getData());
            }
        }
    }


    /********************************************时间选择插件*****************************************************/
    private TimePickerView pvCustomTimeStart;
    private TimePickerView pvCustomTimeEnd;

    /**
     * The picker is bounded by two calendar dates, and Calendar months are zero-based, so 1 means
     * the second month and 2 the third. It shows year, month, day and hour, with minutes and
     * seconds turned off.
     */
    private void initTimePickerStart() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2017, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        pvCustomTimeStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                start_time.setText(getTime(date));
                // The picked date is formatted to the top of the hour and parsed back to
                // milliseconds by TimesUtils. Dividing by 1000 gives seconds, matching the
                // timestamps from the intent.
                startT = TimesUtils.getStringToDateTwo02(getTime(date)) / 1000;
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

    /**
     * This picker mirrors the start picker but writes to the end label and endT.
     */
    private void initTimePickerEnd() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2017, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        pvCustomTimeEnd = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                end_time.setText(getTime(date));
                // Like startT, endT is stored in whole seconds at the top of the hour.
                endT = TimesUtils.getStringToDateTwo02(getTime(date)) / 1000;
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

    /**
     * Minutes and seconds are written as literal zeros, so a pick at 14:37 becomes 14:00:00. The
     * default locale and time zone apply.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:00:00");
        return format.format(date);
    }

    /********************************************时间选择插件************************/


    private void toRefreshData(String sid) {
        // For operations 1 to 3 the sid parameter is used. For 4 the session is read again from
        // preferences into the field. When cz is still 0, nothing is sent.
        if (cz == 1) {
            if ("".equals(sid)) {
                if (dongjie.getText().toString().equals("冻结")) {
                    keyPresenter.onDongJie(uid, toUid, lockId, keyId);
                } else {
                    keyPresenter.onJieDong(uid, toUid, lockId, keyId);
                }
            } else {
                if (dongjie.getText().toString().equals("冻结")) {
                    keyPresenter.onDongJie(sid, toUid, lockId, keyId);
                } else {
                    keyPresenter.onJieDong(sid, toUid, lockId, keyId);
                }
            }
        } else if (cz == 2) {
            if ("".equals(sid)) {
                keyPresenter.onUnbindLock(uid, "", keyId, "");
            } else {
                keyPresenter.onUnbindLock(sid, "", keyId, "");
            }
        } else if (cz == 3) {
            if ("".equals(sid)) {
                keyPresenter.onYouXiaoQi(uid, keyId, lockId, "" + startT, "" + endT);
            } else {
                keyPresenter.onYouXiaoQi(sid, keyId, lockId, "" + startT, "" + endT);
            }
        } else if (cz == 4) {
            sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
            if ("".equals(sid)) {
                keyPresenter.onEditkey(uid, keyId, alias);
            } else {
                keyPresenter.onEditkey(sid, keyId, alias);
            }
        }
    }
}
