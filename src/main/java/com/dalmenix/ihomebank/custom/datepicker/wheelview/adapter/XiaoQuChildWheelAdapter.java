package com.dalmenix.ihomebank.custom.datepicker.wheelview.adapter;

import android.content.Context;

import com.dalmenix.ihomebank.adapter.QuBean;

import java.util.List;

/**
 * 小区(子级)滚轮适配器. 显示 datas 的前 maxValue-minValue+1 项, 没有数据时为空.
 */
public class XiaoQuChildWheelAdapter extends AbstractWheelTextAdapter {
    private int minValue;
    private int maxValue;
    private List<QuBean.Children> datas;

    public XiaoQuChildWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void setDatas(List<QuBean.Children> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public QuBean.Children getPosition(int index) {
        return datas.get(index);
    }

    @Override
    protected CharSequence getItemText(int index) {
        return datas.get(index).getName();
    }

    @Override
    public int getItemsCount() {
        return datas == null ? 0 : Math.min(datas.size(), maxValue - minValue + 1);
    }
}
