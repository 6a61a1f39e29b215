package com.dalmenix.ihomebank.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.dalmenix.ihomebank.R;

/**
 * 填写验证码的对话框. 确定把输入交给 OnfinishListener.getEditText, 取消调 cancel; 两者都关闭对话框.
 */
public class WriteYanZhengMaDialog extends Dialog {

    public WriteYanZhengMaDialog(Context context, final OnfinishListener listener) {
        super(context, R.style.rel_dialog);
        setContentView(R.layout.dialog_write_yanzhengma);
        final EditText edit = (EditText) findViewById(R.id.yanzhengma_edit);
        findViewById(R.id.yanzhengma_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.getEditText(edit.getText().toString());
            }
        });
        findViewById(R.id.yanzhengma_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.cancel();
            }
        });
    }

    public interface OnfinishListener {
        void cancel();

        void getEditText(String editText);
    }
}
