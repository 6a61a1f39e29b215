/*
 * Holds a replaceable child list and shows each element's name from index 0. minValue and maxValue
 * only cap how many items appear.
 */
package com.dalmenix.ihomebank.custom.datepicker.wheelview.adapter;

import android.content.Context;

import com.dalmenix.ihomebank.bean.QuYuBean;

import java.util.List;

/**
 * 区县(子级)滚轮适配器. 显示 datas 的前 maxValue-minValue+1 项, 没有数据时为空.
 */
public class CityChildrenWheelAdapter extends AbstractWheelTextAdapter {
    private int minValue;
    private int maxValue;
    private List<QuYuBean.Children> datas;

    public CityChildrenWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void setDatas(List<QuYuBean.Children> datas) {
        this.datas = datas;
        // Notifying registered observers lets an attached wheel redraw with the new list.
        notifyDataSetChanged();
    }

    public QuYuBean.Children getChildPoisition(int index) {
        return datas.get(index);
    }

    @Override
    protected CharSequence getItemText(int index) {
        return datas.get(index).getName();
    }

    @Override
    public int getItemsCount() {
        // For example, minValue 0 and maxValue 9 give 10 items from 15 children, 4 items from 4
        // children, and 0 for a null list.
        return datas == null ? 0 : Math.min(datas.size(), maxValue - minValue + 1);
    }
}
