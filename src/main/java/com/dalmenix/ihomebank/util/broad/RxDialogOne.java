package com.dalmenix.ihomebank.util.broad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmenix.ihomebank.util.dialog.RxDialogSureCancel;

/**
 * 推送提示框: 确定/取消两个按钮之外, 右上角多一个只关闭的"关闭".
 */
public class RxDialogOne extends RxDialogSureCancel {

    public RxDialogOne(Context context, String title, String content, String sure, String cancel) {
        super(context, title, content, sure, cancel);
        quXiaoView.setVisibility(View.VISIBLE);
    }

    public TextView getQuXiaoView() {
        return quXiaoView;
    }
}
