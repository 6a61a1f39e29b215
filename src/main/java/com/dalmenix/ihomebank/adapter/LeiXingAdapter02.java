/*
 * Lists item names for a dropdown from one WeixiuXinxiBean: type 1 reads its household list, any
 * other type its furniture list, and count, item and view all pick the same list by that rule.
 * getView reuses recycled rows through a Datalist tag that holds the name view.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.WeixiuXinxiBean;

/**
 * itemList and the list chosen by type must be non-null, as each method calls straight into them.
 */
public class LeiXingAdapter02 extends BaseAdapter {
    private Context context;
    WeixiuXinxiBean itemList;
    int type;
    public LeiXingAdapter02(Context context, WeixiuXinxiBean itemList,int type) {
        this.context = context;
        this.itemList = itemList;
        this.type = type;

    }

    @Override
    public int getCount() {
        if(type==1){
            return itemList.getHousehold().size();
        }else{
            return itemList.getFurniture().size();
        }
    }

    @Override
    public Object getItem(int position) {
        if(type==1){
            return itemList.getHousehold().get(position);
        }else{
            return itemList.getFurniture().get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Datalist datalist = new Datalist();
        // A new row is inflated without a parent and its holder stored as the tag; for a recycled
        // row the stored tag replaces the fresh Datalist made above.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_area, null);
            datalist.mNameTextView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(datalist);
        } else {
            datalist = (Datalist) convertView.getTag();
        }
        if(type==1){
            datalist.mNameTextView.setText(itemList.getHousehold().get(position).getName());
        }else{
            datalist.mNameTextView.setText(itemList.getFurniture().get(position).getName());
        }

        return convertView;
    }

    private class Datalist {
        public TextView mNameTextView;
    }
}
