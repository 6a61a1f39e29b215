/*
 * Turns item text from subclasses into single-line, centred TextViews for a wheel, and keeps a
 * list of DataSetObserver objects for notifyDataSetChanged. Subclasses supply only getItemText and
 * getItemsCount, while getItem handles bounds, view reuse and styling.
 */
package com.dalmenix.ihomebank.custom.datepicker.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenix.ihomebank.widget.wheelview.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 文字滚轮适配器的基类: 每一项是一个居中的 TextView.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    /**
     * In sp and applied in getItem, so a change reaches only views built or rebound after it.
     */
    private int textSize = 18;
    private List<DataSetObserver> observers = new LinkedList<DataSetObserver>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** 第 index 项的文字. */
    protected abstract CharSequence getItemText(int index);

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes return null instead of calling getItemText with a bad index.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A recycled TextView is restyled in full each time, so it keeps no settings from a
        // previous item.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setSingleLine(true);
        CharSequence text = getItemText(index);
        // A null text shows as an empty line.
        view.setText(text == null ? "" : text);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // No placeholder view is supplied for empty slots.
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    public void notifyDataSetChanged() {
        // Calls onChanged on each registered observer in registration order.
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }
}
