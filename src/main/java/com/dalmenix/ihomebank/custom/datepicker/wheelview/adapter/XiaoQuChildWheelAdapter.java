/*
 * A child-level wheel adapter that reuses the parent class's capped list and name text, adding
 * getPosition, which returns the same element as getChildPoisition.
 */
package com.dalmenix.ihomebank.custom.datepicker.wheelview.adapter;

import android.content.Context;

import com.dalmenix.ihomebank.adapter.QuBean;

/**
 * 小区(子级)滚轮适配器, 与区县(子级)的相同.
 */
public class XiaoQuChildWheelAdapter extends CityChildrenWheelAdapter {

    public XiaoQuChildWheelAdapter(Context context, int minValue, int maxValue) {
        super(context, minValue, maxValue);
    }

    public QuBean.Children getPosition(int index) {
        return getChildPoisition(index);
    }
}
