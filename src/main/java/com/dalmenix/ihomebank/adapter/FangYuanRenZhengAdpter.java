/*
 * Fills a grid with the chosen image paths, one cell each, then adds one extra cell that shows the
 * add-picture icon. The path list is held by reference, so images the caller adds or removes
 * appear after the grid is redrawn.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.util.XImageLoader;

import java.util.List;

/**
 * 房源认证的图片格子: 已选图片(本地路径)之后多一格"添加".
 */
public class FangYuanRenZhengAdpter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public FangYuanRenZhengAdpter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The extra one is the add cell, so an empty list still gives one cell; three paths give
        // four cells, and position 3 is the add cell.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no backing path, so it yields null instead of indexing past the end.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_published_grida, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
        if (position == list.size()) {
            image.setImageResource(R.drawable.icon_addpic_unfocused);
        } else {
            XImageLoader.load("file://" + list.get(position), image);
        }
        return convertView;
    }
}
