/*
 * Lists result strings as single-line rows and swaps in a new list through refreshData, redrawing
 * at once. A null list, whether passed at construction or on refresh, becomes an empty one, so
 * getCount is never called on null.
 */
package com.dalmenix.ihomebank.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 搜索结果列表(锁名), 输入变化时用 refreshData 换数据.
 */
public class ChooseCityListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> list;

    public ChooseCityListAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<String>() : list;
    }

    public void refreshData(ArrayList<String> list) {
        // The new list is taken by reference, not copied; the caller's later changes to it show on
        // the next redraw.
        this.list = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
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
            // A row is inflated only when none is recycled, and its text is always reset to the
            // current string.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position));
        return convertView;
    }
}
