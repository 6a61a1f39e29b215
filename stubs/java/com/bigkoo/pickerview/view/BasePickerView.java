// Small working replacement for PickerView's base: a bottom dialog with a title bar (the default
// 取消 / title / 确定 bar, or the app's custom layout) above a row of plain NumberPicker wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {
    protected final Context context;
    protected final LinearLayout wheels;
    private final LinearLayout root;
    private Dialog dialog;
    protected View clickView;
    protected int contentTextSize = 18;
    protected int textColorCenter = 0xFF2A2A2A;

    protected BasePickerView(Context context) {
        this.context = context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
    }

    /** 放入标题栏（默认的或自定义布局）和滚轮区 */
    protected void setTitleBar(View titleBar, int bgColor) {
        root.setBackgroundColor(bgColor);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 默认标题栏：取消 / 标题 / 确定 */
    protected View defaultTitleBar(String title, int titleColor, int titleSize, int barColor,
                                   int cancelColor, int submitColor, int buttonSize) {
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(barColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(cancelColor);
        cancel.setTextSize(buttonSize);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(titleSize);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setTextColor(submitColor);
        submit.setTextSize(buttonSize);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        return bar;
    }

    /** 新建一个滚轮，显示 values，选中 index */
    protected NumberPicker addWheel(String[] values, int index) {
        NumberPicker np = new NumberPicker(context);
        np.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        np.setWrapSelectorWheel(false);
        // Text size and centre colour are applied only on API 29 and later, where NumberPicker has
        // these setters; on older versions the wheels keep the platform style, unlike the real
        // picker, which styles its own wheels on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            np.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize, context.getResources().getDisplayMetrics()));
            np.setTextColor(textColorCenter);
        }
        setValues(np, values, index);
        wheels.addView(np, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return np;
    }

    protected static void setValues(NumberPicker np, String[] values, int index) {
        if (values.length == 0) {
            values = new String[]{""};
        }
        np.setDisplayedValues(null);
        np.setMinValue(0);
        np.setMaxValue(values.length - 1);
        np.setDisplayedValues(values);
        np.setValue(Math.max(0, Math.min(index, values.length - 1)));
    }

    /** 打开前按当前数据建滚轮 */
    protected abstract void fillWheels();

    public abstract void returnData();

    public void show(View v) {
        clickView = v;
        show();
    }

    public void show() {
        // By default the real picker attaches its view to the activity's decor view with slide
        // animations; this one always opens a bottom Dialog, which is created once and reused, and
        // the wheels are rebuilt through fillWheels on every show.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            Window w = dialog.getWindow();
            if (w != null) {
                w.setBackgroundDrawable(new ColorDrawable(0));
                w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                w.setGravity(Gravity.BOTTOM);
            }
        }
        wheels.removeAllViews();
        fillWheels();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
