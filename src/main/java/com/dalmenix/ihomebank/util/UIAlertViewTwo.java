package com.dalmenix.ihomebank.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;

/**
 * 三个选项的选择框, 点击交给 ClickListenerInterface, 由调用方关闭.
 */
public class UIAlertViewTwo extends Dialog {
    private ClickListenerInterface clickListenerInterface;

    public UIAlertViewTwo(Context context, String one, String two, String three) {
        super(context, R.style.rel_dialog);
        setContentView(R.layout.dialog_uialert_two);
        TextView oneView = (TextView) findViewById(R.id.alert_one);
        TextView twoView = (TextView) findViewById(R.id.alert_two);
        TextView threeView = (TextView) findViewById(R.id.alert_three);
        oneView.setText(one);
        twoView.setText(two);
        threeView.setText(three);
        oneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doOne();
                }
            }
        });
        twoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doTwo();
                }
            }
        });
        threeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doThree();
                }
            }
        });
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doOne();

        void doTwo();

        void doThree();
    }
}
