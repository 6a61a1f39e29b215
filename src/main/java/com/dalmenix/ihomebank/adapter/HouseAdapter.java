/*
 * Shows a list of HouseBean rows in a recommendation layout, recycling each row through a
 * ViewHolder. The list only sets the row count: getView writes the same fixed image path and text
 * into every row whatever the position, so no bean field reaches the screen.
 */
package com.dalmenix.ihomebank.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.HouseBean;
import com.dalmenix.ihomebank.util.XImageLoader;

import java.util.ArrayList;

public class HouseAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<HouseBean> arrayList;

    public HouseAdapter(Activity activity, ArrayList<HouseBean> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows rather than failing.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns the boxed Integer 0 instead of a HouseBean, so a caller
        // that casts the result has to check its type first.
        return arrayList == null ? 0 : arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate and look up the child views only for a fresh row; a recycled row's holder comes
        // back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_home_tuijian, null);
            holder = new ViewHolder();
            holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.txt_area = (TextView) convertView.findViewById(R.id.txt_area);
            holder.txt_floor = (TextView) convertView.findViewById(R.id.txt_floor);
            holder.txt_addr = (TextView) convertView.findViewById(R.id.txt_addr);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.tezheng_container = (LinearLayout) convertView.findViewById(R.id.tezheng_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every row receives the same values, so position is not consulted anywhere below.
        XImageLoader.load("", holder.img_icon);
        holder.txt_area.setText("1111");
        holder.txt_floor.setText("1111");
        holder.txt_addr.setText("1111");
        holder.money.setText("1111");
        return convertView;
    }

    class ViewHolder {
        ImageView img_icon;
        TextView txt_area;
        TextView txt_floor;
        TextView txt_addr;
        TextView money;
        LinearLayout tezheng_container;
    }
}
