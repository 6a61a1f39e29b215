package com.dalmenix.ihomebank.util.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;

/**
 * 标题、内容加"确定""取消"两个按钮的对话框. 按钮的点击由调用方设置.
 */
public class RxDialogSureCancel extends RxDialog {
    protected TextView titleView;
    protected TextView contentView;
    protected TextView sureView;
    protected TextView cancelView;
    protected TextView quXiaoView;

    public RxDialogSureCancel(Context context, String title, String content, String sure, String cancel) {
        super(context);
        setContentView(R.layout.dialog_rx_sure_cancel);
        titleView = (TextView) findViewById(R.id.rx_title);
        contentView = (TextView) findViewById(R.id.rx_content);
        sureView = (TextView) findViewById(R.id.rx_sure);
        cancelView = (TextView) findViewById(R.id.rx_cancel);
        quXiaoView = (TextView) findViewById(R.id.rx_quxiao);
        titleView.setText(title);
        contentView.setText(content);
        sureView.setText(sure);
        cancelView.setText(cancel);
        quXiaoView.setVisibility(View.GONE);
    }

    public TextView getSureView() {
        return sureView;
    }

    public TextView getCancelView() {
        return cancelView;
    }
}
