/*
 * Maps wheel index i to the number minValue + i, formatted and suffixed, over a range fixed at
 * construction.
 */
package com.dalmenix.ihomebank.custom.datepicker.wheelview.adapter;

import android.content.Context;

/**
 * 数字滚轮适配器: minValue 到 maxValue, 可带格式(如 "%02d")和单位(如 "月").
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private int minValue;
    private int maxValue;
    private String format;
    private String label;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // For example, with minValue 1 and format "%02d", index 8 gives value 9 and text "09", and
        // a label, if set, is appended after it.
        int value = minValue + index;
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        return label != null ? text + label : text;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive: 1 to 12 gives 12 items, and maxValue one below minValue gives 0.
        return maxValue - minValue + 1;
    }
}
