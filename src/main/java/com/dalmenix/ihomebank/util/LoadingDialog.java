/*
 * Wraps a LoadingDialogTwo in a DialogFragment and keeps the message in a field, so text set
 * before or after creation reaches the dialog.
 */
package com.dalmenix.ihomebank.util;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * 加载中对话框(Fragment 形式, 随 Activity 重建), 内容与 LoadingDialogTwo 相同.
 * setMsg 可以在显示前调用.
 */
public class LoadingDialog extends DialogFragment {
    private String msg = "";
    /**
     * Stays null until onCreateDialog runs.
     */
    private LoadingDialogTwo dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new LoadingDialogTwo(getActivity());
        dialog.setMessage(msg);
        return dialog;
    }

    public void setMsg(String msg) {
        // null becomes the empty string; once the dialog exists, the change is forwarded at once.
        this.msg = msg == null ? "" : msg;
        if (dialog != null) {
            dialog.setMessage(this.msg);
        }
    }
}
