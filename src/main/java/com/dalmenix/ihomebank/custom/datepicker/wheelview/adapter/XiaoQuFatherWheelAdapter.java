/*
 * Shows the name of each QuBean in a list fixed at construction, and getPosition returns the
 * element behind a wheel index.
 */
package com.dalmenix.ihomebank.custom.datepicker.wheelview.adapter;

import android.content.Context;

import com.dalmenix.ihomebank.adapter.QuBean;

import java.util.List;

/**
 * 小区(父级)滚轮适配器.
 */
public class XiaoQuFatherWheelAdapter extends AbstractWheelTextAdapter {
    private List<QuBean> datas;

    public XiaoQuFatherWheelAdapter(Context context, List<QuBean> datas) {
        super(context);
        this.datas = datas;
    }

    public QuBean getPosition(int index) {
        return datas.get(index);
    }

    @Override
    protected CharSequence getItemText(int index) {
        return datas.get(index).getName();
    }

    @Override
    public int getItemsCount() {
        // A null list counts as zero items, so an attached wheel shows nothing instead of
        // throwing.
        return datas == null ? 0 : datas.size();
    }
}
