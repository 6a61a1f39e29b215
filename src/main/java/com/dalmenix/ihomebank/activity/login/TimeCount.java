/*
 * Counts down on a TextView used as a resend-code button. Each tick makes it unclickable and shows
 * the whole seconds left. When the count finishes it shows the resend text and can be clicked
 * again.
 */
package com.dalmenix.ihomebank.activity.login;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码按钮倒计时：计时中按钮不可点，显示剩余秒数；结束后恢复为“重新获取”
 */
public class TimeCount extends CountDownTimer {

    private TextView textView;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division drops the remainder, so 59,900 ms left shows as 59 seconds.
        textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setClickable(true);
    }
}
