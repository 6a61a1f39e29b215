/*
 * Verifies the user's stored phone number by SMS before opening the next step of the password
 * change. The number is masked for display, and a content observer on the SMS provider passes
 * codes through the handler into the code field. The send button starts a 60-second countdown.
 * Send and verify calls go to UserPresenter, whose results arrive in update(), and a verification
 * success opens ActivityWangJiUserPassTwo.
 */
package com.dalmenix.ihomebank.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.login.TimeCount;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.MySmsObserver;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.Observable;
import java.util.Observer;

public class ActivityWangJiUserPass extends BaseOtherActivity implements Observer{
    View v_statusbar;
    ImageView close_icon;
    TextView add_shap_title_tv,wangji_pass_phone,wangji_pass_send,pass_one_ok;
    String mobile;
    EditText wangji_pass_yzm;
    UserPresenter userPresenter;
    private TimeCount time;
    private MySmsObserver mySmsObserver;
    /**
     * The only what value the handler reacts to; msg.obj must then hold the code as a String, and
     * messages with any other what are ignored.
     */
    public static final int MSG_RECEIVER_CODE = 1;
    @Override
    protected void onReadIntent(Bundle intent) {

    }

    @Override
    protected int layout_id() {
        return R.layout.activity_wang_ji_user_pass;
    }

    @Override
    protected void onInitController() {

    }
    /**
     * Created as a field during construction, so it uses the main thread's looper and may update
     * the EditText directly.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RECEIVER_CODE:
                    String Code = (String) msg.obj;
//                    验证码
                    wangji_pass_yzm.setText(Code);
                    // Puts the cursor after the filled-in code.
                    wangji_pass_yzm.setSelection(Code.length());
                    break;
            }
        }
    };
    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("修改密码");
        userPresenter = new UserPresenter(this);
        mobile = (String) SPUtils.get(this,null,"mobile","");
        if (!mobile.equals("")){
            try {
                // Keeps the first three characters and characters 7 to 10, hiding the four in
                // between. A number shorter than 11 characters throws, the error is only logged,
                // and the hint text stays unchanged.
                String wangji = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
                wangji_pass_phone.setText("请输入"+wangji+"收到的短信校验码");
            }catch (Exception e){
                e.printStackTrace();
            }

        }else {
            wangji_pass_phone.setText("");
        }
        mySmsObserver = new MySmsObserver(this, handler);
        Uri uri = Uri.parse("content://sms");
        // Registered with descendants included, so changes under any sms sub-URI notify it;
        // onDestroy unregisters it.
        getContentResolver().registerContentObserver(uri, true, mySmsObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering the observer and cancelling the countdown stop both from reaching a
        // destroyed screen.
        getContentResolver().unregisterContentObserver(mySmsObserver);
        if (time != null) {
            time.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close_icon:
                finish();
                break;
            case R.id.wangji_pass_send:
                // Sending and verifying both use type "2"; each tap sends a code and starts a
                // fresh 60-second countdown with 1-second ticks on the send button.
                userPresenter.send(mobile,"2");
                time = new TimeCount(60000, 1000, wangji_pass_send);//60s倒计时,
                time.start();
                break;
            case R.id.pass_one_ok:
                // Verification uses the stored mobile number, not the masked text on screen.
                userPresenter.verification(mobile,"2",wangji_pass_yzm.getText().toString());
                break;
        }

    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity resultEntity = handlerError(data);
        if (resultEntity != null) {
            if(resultEntity.getEventType() == UserPresenter.send_success){
                ByAlert.alert(resultEntity.getData());
            }if(resultEntity.getEventType() == UserPresenter.send_fail){
                ByAlert.alert(resultEntity.getData());
            }
            if(resultEntity.getEventType() == UserPresenter.verification_success){
                ByAlert.alert(resultEntity.getData());
                Intent intent = new Intent(ActivityWangJiUserPass.this,ActivityWangJiUserPassTwo.class);
                startActivity(intent);
            }
            if(resultEntity.getEventType() == UserPresenter.verification_fail){
                ByAlert.alert(resultEntity.getData());
            }

        }
    }
}
