/*
 * Asks a user who is logging in on a new device to confirm their phone with an SMS code, and
 * reports the outcome to the activity that launched it. onInit reads the phone from the launching
 * intent, and the verify button asks UserPresenter to send a code. Presenter results arrive in
 * update(), which shows VerifyDialog after a successful send; the dialog's confirm label then
 * submits the entered code. The outcome goes back as the "data" extra on the launching intent, 0
 * for verified and 1 otherwise, with result code DeviceResultCode; back and close return 1 without
 * verifying.
 */
package com.dalmenix.ihomebank.activity.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.dialog.RxDialog;
import com.dalmenix.ihomebank.widget.VerificationCodeView;

import java.util.Observable;
import java.util.Observer;

public class AddDeviceActivity extends BaseOtherActivity implements Observer {

    View v_statusbar;
    TextView tv_remind;
    Button verifyBtn;
    TextView add_lift_tv;
    ImageView close_icon;
    Intent loginIntent;

    String phone;
    /**
     * Result code that LoginActivity checks in onActivityResult together with its own request
     * code; it is package-visible and static so both classes read the same value.
     */
    static int DeviceResultCode = 11;

    UserPresenter userPresenter;


    @Override
    protected int layout_id() {
        return R.layout.activity_addnewadvice;
    }

    @Override
    protected void onReadIntent(Bundle bundle) {


    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_lift_tv.setText("返回");
        // The launching intent is kept and reused as the result intent, so the "phone" extra
        // travels back alongside the "data" extra.
        loginIntent = getIntent();
        phone = loginIntent.getStringExtra("phone");
        tv_remind.setText("由于你再新设备上的登录，需要验证你的手机号(" + phone + ")");
        userPresenter = new UserPresenter(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.add_lift_tv:
            case R.id.close_icon:
                // 1 means not verified; LoginActivity treats every value other than 0 as a failed
                // login.
                loginIntent.putExtra("data", 1);
                setResult(DeviceResultCode, loginIntent);
                finish();
                break;
            case R.id.verifyBtn:
                // The second argument is passed through unchanged to UserPresenter.send, which
                // reports back through update().
                userPresenter.send(phone, "16");
                break;


        }
    }


    @Override
    public void update(Observable o, Object arg) {
        // When handlerError yields null the update is dropped without any message.
        ResultEntity result = handlerError(arg);
        if (result == null) {
            return;
        }
        if (result.getEventType() == UserPresenter.send_success) {

            ByAlert.alert("验证码发送成功");
            // A new dialog is built for each successful send, so requesting another code gives a
            // fresh dialog with empty input.
            final VerifyDialog verifyDialog = new VerifyDialog(AddDeviceActivity.this);
            verifyDialog.show();

            verifyDialog.getTv_sure().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only input longer than five characters is submitted, e.g. a six-character
                    // code passes while "12345" shows the prompt. The dialog is closed before the
                    // request, so the verification result reaches update() with no dialog open.
                    if (verifyDialog.getSmsEt().getInputContent().length() > 5) {
                        verifyDialog.cancel();
                        userPresenter.verifyBySms(phone, verifyDialog.getSmsEt().getInputContent().toString().trim());
                    } else {
                        ByAlert.alert("请输入验证码");
                    }
                }
            });
            // This replaces the cancel listener set in initView; both only close the dialog.
            verifyDialog.getTv_cancel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verifyDialog.cancel();
                }
            });

        } else if (result.getEventType() == UserPresenter.send_fail) {

            ByAlert.alert(result.getMsg());
        } else if (result.getEventType() == "_deviceloginSms_success") {

            // 0 is the only value LoginActivity accepts as success, after which it completes the
            // login.
            loginIntent.putExtra("data", 0);
            setResult(DeviceResultCode, loginIntent);
            finish();

        } else if (result.getEventType() == "_deviceloginSms_fail") {

            ByAlert.alert("验证码验证失败");
            // On failure the result is set but the activity stays open, so the user can request
            // another code; the caller only receives it once the screen finishes through back or
            // close.
            loginIntent.putExtra("data", 1);
            setResult(DeviceResultCode, loginIntent);
        }
    }


    /**
     * Dialog holding a code-entry view plus confirm and cancel labels; the activity attaches the
     * confirm behaviour after show().
     */
    class VerifyDialog extends RxDialog {


        VerificationCodeView icv;

        TextView tv_sure;
        TextView tv_cancel;

        public VerificationCodeView getSmsEt() {
            return icv;
        }

        public void setSmsEt(VerificationCodeView smsEt) {
            this.icv = smsEt;
        }

        public TextView getTv_sure() {
            return tv_sure;
        }

        public TextView getTv_cancel() {
            return tv_cancel;
        }

        public void setTv_cancel(TextView tv_cancel) {
            this.tv_cancel = tv_cancel;
        }

        public void setTv_sure(TextView tv_sure) {
            this.tv_sure = tv_sure;
        }

        public VerifyDialog(Context context, int themeResId) {
            super(context, themeResId);
            initView();
        }

        public VerifyDialog(Context context, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            initView();
        }

        /**
         * The constructor used by this activity; unlike the others it blocks closing by outside
         * touch or the back key, so only the two labels close it.
         */
        public VerifyDialog(Context context) {
            super(context);
            initView();
            this.setCanceledOnTouchOutside(false);
            this.setCancelable(false);
        }

        public VerifyDialog(Context context, float alpha, int gravity) {
            super(context, alpha, gravity);
            initView();
        }

        // 在这个方法加载dialog的布局
        private void initView() {
            // Inflated without a parent and then set as the content view; the fields are filled
            // before any constructor returns, so the getters can be used straight after
            // construction.
            View dialogView = LayoutInflater.from(getContext()).inflate(
                    R.layout.dialog_verify_sms, null);
            icv = (VerificationCodeView) dialogView.findViewById(R.id.icv);
            tv_sure = (TextView) dialogView.findViewById(R.id.tv_sure);
            tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
            this.setContentView(dialogView);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });


        }
    }


}
