/*
 * Lists device MAC address strings, one single-line row each, in list order. The list is the
 * caller's own, not a copy, so addresses added later appear after the caller tells the view to
 * redraw.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 搜到的门锁列表, 每行显示锁的 MAC 地址.
 */
public class SheBeiTwoAdapter extends BaseAdapter {
    private Context context;
    private List<String> macs;

    public SheBeiTwoAdapter(Context context, List<String> macs) {
        this.context = context;
        this.macs = macs;
    }

    @Override
    public int getCount() {
        return macs.size();
    }

    @Override
    public Object getItem(int position) {
        return macs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflation happens only without a recycled row; the text is always replaced, so a
            // reused row shows the current address.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(macs.get(position));
        return convertView;
    }
}
