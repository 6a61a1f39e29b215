/*
 * Shows up to five lock keyboard passwords and saves edits in two stages. First they go to the
 * lock over Bluetooth through the SLock SDK's rent mode; then, once the SDK reports success, they
 * are uploaded to the server through KeyTwoPresenter. The field cz records which server request is
 * pending (1 for the list fetch, 2 for the upload), so after update() receives a fresh session id,
 * toRefreshData can repeat the right call. jsonArray is built on the save click and reused by both
 * the upload and its retry.
 */
package com.dalmenix.ihomebank.activity.keytwo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.GuanLiPassBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SIDBean;
import com.dalmenix.ihomebank.presenter.KeyTwoPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;
import com.quadefen.sdk.SLock;
import com.quadefen.sdk.callback.visible.CommonCallback;
import com.quadefen.sdk.model.ID;
import com.quadefen.sdk.model.ResultData;
import com.quadefen.sdk.model.ResultError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

import butterknife.Bind;

public class SetPassActivity extends BaseOtherActivity implements CommonCallback, Observer {
    @Bind(R.id.add_shap_title_tv)
    TextView add_shap_title_tv;
    @Bind(R.id.close_icon)
    ImageView close_icon;
    @Bind(R.id.v_statusbar)
    View v_statusbar;
    @Bind(R.id.set_one)
    EditText set_one;
    @Bind(R.id.set_two)
    EditText set_two;
    @Bind(R.id.set_three)
    EditText set_three;
    @Bind(R.id.set_four)
    EditText set_four;
    @Bind(R.id.set_five)
    EditText set_five;
    @Bind(R.id.update_ok)
    TextView update_ok;

    @Override
    protected int layout_id() {
        return R.layout.activity_set_pass;
    }

    @Override
    protected void onInitController() {

    }


    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    KeyTwoPresenter keyPresenter;
    /**
     * lockid identifies the lock to the server calls, while lockMac addresses it in the SDK's
     * Bluetooth call.
     */
    String lockid ,uid,lockMac;
    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("设置密码");
        lockid = getIntent().getStringExtra("lockid");
        lockMac = getIntent().getStringExtra("lockMac");
        // end is in seconds, since it is multiplied by 1000 before use. The default 0 means no end
        // time was given.
        end = getIntent().getLongExtra("end", 0);//结束时间；
        SLock.getServices().setIsDebug(true);
        SLock.getServices().setCommonCallback(this);
        // uid is sent in place of the session id whenever no session is stored.
        uid = "" + SPUtils.get(this, null, "user_ID", "");
        keyPresenter = new KeyTwoPresenter(this);
        showProgressDialog("正在获取密码列表", true);
        // session 返空 用uid
        String  sid = ""+SPUtils.get(MyApplcation.ctx, null, "session", "");
        // cz is set before the request, so a session refresh in update() repeats the list fetch
        // rather than an upload.
        cz = 1;
        if("".equals(sid)){

            keyPresenter.onPassJiLu(uid, lockid, "1", "20");
        }else{
            keyPresenter.onPassJiLu(sid, lockid, "1", "20");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SLock.getServices().disconnectBle();
    }

    @Override
    public void onSuccess(ResultData resultData) {
        // Only a successful SET_RENT_MODE leads to the server upload. Other result ids are ignored
        // here.
        if (resultData.getId()== ID.SET_RENT_MODE){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String  sid1 = ""+SPUtils.get(MyApplcation.ctx, null, "session", "");
                    // Marks the upload as pending, so a session refresh repeats onAddPass with the
                    // same jsonArray.
                    cz = 2;
                    if("".equals(sid1)){
                        keyPresenter.onAddPass(uid, lockid, jsonArray.toString(), TimesUtils.getStamp(), "", "", "");
                    }else{

                        keyPresenter.onAddPass(sid1, lockid, jsonArray.toString(), TimesUtils.getStamp(), "", "", "");
                    }

                }
            });

        }

    }

    @Override
    public void onFailed(final ResultError resultError) {
        // Any SDK failure closes the dialog and reports the error code text. The server upload is
        // not attempted.
        closeProgressDialog();
        log(resultError.getId(),false,resultError.getErrorCode().toLog());
    }

    /**
     * Alerts run on the UI thread. Success text is shown as it is, while failure text is first
     * passed through TostKey.getStamp.
     */
    private void log(final ID id, final boolean isSuccess, final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    ByAlert.alert(s);
                } else {
                    ByAlert.alert(TostKey.getStamp(s));
                }
            }
        });
    }
    @Override
    public void update(Observable observable, Object data) {
        ResultEntity obj = handlerError(data);
        if (obj != null) {
            if (obj.getEventType() == keyPresenter.pass_jilu_success) {

                // The fields are filled only when exactly five records come back, with record 0
                // going to set_one through record 4 to set_five. Any other count leaves the fields
                // untouched.
                GuanLiPassBean data1 = (GuanLiPassBean) obj.getData();
                List<GuanLiPassBean.Date> getdata = new ArrayList<>();
                if(data1 != null){
                    getdata.addAll(data1.getData());
                    if(getdata.size()==5){
                        set_one.setText(getdata.get(0).getKeyboard_pwd());
                        set_two.setText(getdata.get(1).getKeyboard_pwd());
                        set_three.setText(getdata.get(2).getKeyboard_pwd());
                        set_four.setText(getdata.get(3).getKeyboard_pwd());
                        set_five.setText(getdata.get(4).getKeyboard_pwd());
                    }
                }
            } else if (obj.getEventType() == keyPresenter.pass_jilu_fail) {
                // Volley server and timeout errors get the generic showAlert dialog. Any other
                // failure payload is shown directly.
                if (obj.getData() instanceof ServerError || obj.getData() instanceof TimeoutError) {
                    showAlert();
                } else {
                    ByAlert.alert(obj.getData());
                }
            }  else if (obj.getEventType() == keyPresenter.add_pass_success) {
                ByAlert.alert(obj.getData());

            } else if (obj.getEventType() == keyPresenter.add_pass_fail) {
                if (obj.getData() instanceof ServerError || obj.getData() instanceof TimeoutError) {
                    showAlert();
                } else {
                    ByAlert.alert(obj.getData());
                }
            } else if (obj.getEventType() == "_By_GETSID_success") {
                // The new session id is stored, and the request marked by cz is repeated with it.
                SIDBean data1 = (SIDBean) obj.getData();
                SPUtils.put(MyApplcation.ctx, null, "session", data1.getSid());
                SPUtils.put(MyApplcation.ctx, null, "ISLOCK", true);
                toRefreshData(data1.getSid());
            } else if (obj.getEventType() == "_By_GETSID_fail") {
                ByAlert.alert(obj.getMsg());
            }

        }
        // Runs after every event, including right after a repeated request has been started.
        closeProgressDialog();
    }
    /**
     * Repeats whichever request cz marks. While cz is still 0, nothing is sent.
     */
    private void toRefreshData(String sid) {
        if (cz == 1) {
            if ("".equals(sid)) {

                keyPresenter.onPassJiLu(uid, lockid, "1", "20");
            } else {
                keyPresenter.onPassJiLu(sid, lockid, "1", "20");
            }
        } else if (cz == 2) {

            if ("".equals(sid)) {
                keyPresenter.onAddPass(uid, lockid, jsonArray.toString(), TimesUtils.getStamp(), "", "", "");
            } else {

                keyPresenter.onAddPass(sid, lockid, jsonArray.toString(), TimesUtils.getStamp(), "", "", "");
            }
        }
    }
    /**
     * Starts empty and is replaced on each save click. A retried upload sends the array from the
     * last click.
     */
    JSONArray jsonArray = new JSONArray();
    long end ;
    int  cz ;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                this.finish();
                break;
            case R.id.update_ok:

                String pwd1 = set_one.getText().toString();
                String pwd2 = set_two.getText().toString();
                String pwd3 = set_three.getText().toString();
                String pwd4 = set_four.getText().toString();
                String pwd5 = set_five.getText().toString();
                // Empty fields are allowed. A non-empty field shorter than 6 characters, such as
                // "12345", stops the save. Only the length is checked here, not digits or the
                // upper bound.
                if (!pwd1.equals("") && pwd1.length() < 6) {
                    ByAlert.alert("密码为6-9位数字");
                    return;
                }
                if (!pwd2.equals("") && pwd2.length() < 6) {
                    ByAlert.alert("密码为6-9位数字");
                    return;
                }
                if (!pwd3.equals("") && pwd3.length() < 6) {
                    ByAlert.alert("密码为6-9位数字");
                    return;
                }
                if (!pwd4.equals("") && pwd4.length() < 6) {
                    ByAlert.alert("密码为6-9位数字");
                    return;
                }
                if (!pwd5.equals("") && pwd5.length() < 6) {
                    ByAlert.alert("密码为6-9位数字");
                    return;
                }

                showProgressDialog("正在设置，请稍后......", true);
                // The list order matches the pwd_id values in jsonArray, and this same list is
                // what the SDK receives.
                List<String> pwd = new ArrayList<String>();
                pwd.add(pwd1);
                pwd.add(pwd2);
                pwd.add(pwd3);
                pwd.add(pwd4);
                pwd.add(pwd5);

                try {
                    jsonArray = new JSONArray();
                    for (int i = 0; i < pwd.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        // Ids are 51 plus the index, so set_one is "51" and set_five is "55".
                        // Empty fields are still included, with pwd "".
                        jsonObject.put("pwd_id", "" + (i + 51));
                        jsonObject.put("pwd", pwd.get(i));
                        jsonArray.put(jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Calendar calendar = Calendar.getInstance();  //得到日历
                // Calendar is lenient, so a day past the month's end rolls into the next month;
                // for example, day 28 of a 30-day month plus 5 becomes day 3 of the next month.
                // The current time of day is kept.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 5);  //把日期往后增加五天
                long startDate = calendar.getTimeInMillis();
                //有结束时间且早于五天后时，用结束时间，否则用五天后的时间
                if (end != 0) {
                    // end is converted from seconds to milliseconds before the comparison, so
                    // 1,700,000,000 becomes 1,700,000,000,000.
                    if ((end * 1000) < startDate) {
                        // The result comes back through onSuccess or onFailed, and the server
                        // upload happens only there.
                        SLock.getServices().setRentMode(lockMac, (end * 1000), pwd);
                    } else {
                        SLock.getServices().setRentMode(lockMac, startDate, pwd);
                    }
                } else {
                    SLock.getServices().setRentMode(lockMac, startDate, pwd);
                }
                break;
        }
    }

}
