package com.dalmenix.ihomebank.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;

/**
 * 两个按钮的提示框: 标题、内容、左按钮、右按钮. 点击交给 ClickListenerInterface, 由调用方关闭.
 */
public class UIAlertView extends Dialog {
    private ClickListenerInterface clickListenerInterface;

    public UIAlertView(Context context, String title, String msg, String buttonLeftText, String buttonRightText) {
        super(context, R.style.rel_dialog);
        setContentView(R.layout.dialog_uialert);
        ((TextView) findViewById(R.id.alert_title)).setText(title);
        TextView msgView = (TextView) findViewById(R.id.alert_msg);
        msgView.setText(msg);
        if (msg == null || msg.isEmpty()) {
            msgView.setVisibility(View.GONE);
        }
        TextView left = (TextView) findViewById(R.id.alert_left);
        TextView right = (TextView) findViewById(R.id.alert_right);
        left.setText(buttonLeftText);
        right.setText(buttonRightText);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doLeft();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doRight();
                }
            }
        });
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doLeft();

        void doRight();
    }
}
