/*
 * Shows each array element's toString() as a wheel item, with the array length as the item count.
 */
package com.dalmenix.ihomebank.custom.datepicker.wheelview.adapter;

import android.content.Context;

/**
 * 数组滚轮适配器.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        T item = items[index];
        // A null element becomes null text, which the base class shows as an empty line.
        return item == null ? null : item.toString();
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
