/*
 * Shows the name of each element of a list fixed at construction. There is no setter, and a null
 * list counts as zero items.
 */
package com.dalmenix.ihomebank.custom.datepicker.wheelview.adapter;

import android.content.Context;

import com.dalmenix.ihomebank.bean.QuYuBean;

import java.util.List;

/**
 * 城市(父级)滚轮适配器.
 */
public class CityWheelAdapter extends AbstractWheelTextAdapter {
    private List<QuYuBean> datas;

    public CityWheelAdapter(Context context, List<QuYuBean> datas) {
        super(context);
        this.datas = datas;
    }

    /**
     * Returns the element behind a wheel index, and an index outside the list throws from
     * List.get.
     */
    public QuYuBean getPosition(int index) {
        return datas.get(index);
    }

    @Override
    protected CharSequence getItemText(int index) {
        return datas.get(index).getName();
    }

    @Override
    public int getItemsCount() {
        return datas == null ? 0 : datas.size();
    }
}
