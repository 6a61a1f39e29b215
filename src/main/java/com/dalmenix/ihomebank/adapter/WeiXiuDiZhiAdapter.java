/*
 * Shows repair addresses in the platform's two-line list layout: the detailed address on the first
 * line and the area on the second. Rows follow the order of the caller's list, which is held by
 * reference rather than copied.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmenix.ihomebank.bean.WeiXiuDiZhiBean;

import java.util.List;

/**
 * 维修地址列表: 第一行详细地址, 第二行所在区域.
 */
public class WeiXiuDiZhiAdapter extends BaseAdapter {
    private Context context;
    private List<WeiXiuDiZhiBean> list;

    public WeiXiuDiZhiAdapter(Context context, List<WeiXiuDiZhiBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The two-line platform layout supplies text1 and text2, which both get set below, so
            // recycled rows never keep old text.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // A single lookup feeds both lines of the row.
        WeiXiuDiZhiBean bean = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getAddress_detail());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.getArea());
        return convertView;
    }
}
