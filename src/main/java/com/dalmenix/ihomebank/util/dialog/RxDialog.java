package com.dalmenix.ihomebank.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.dalmenix.ihomebank.R;

/**
 * 对话框基类: 无标题、透明背景, 宽为屏幕的 85%.
 */
public class RxDialog extends Dialog {

    public RxDialog(Context context) {
        super(context, R.style.rel_dialog);
        initWindow(Gravity.CENTER);
    }

    public RxDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWindow(Gravity.CENTER);
    }

    /**
     * @param alpha   窗口透明度
     * @param gravity 窗口位置, 如 Gravity.BOTTOM
     */
    public RxDialog(Context context, float alpha, int gravity) {
        super(context, R.style.rel_dialog);
        initWindow(gravity);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    protected RxDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initWindow(Gravity.CENTER);
    }

    private void initWindow(int gravity) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = gravity;
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85);
        getWindow().setAttributes(params);
    }
}
