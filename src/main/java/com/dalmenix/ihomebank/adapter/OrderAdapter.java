/*
 * Shows each order's name in a single text view, using view type 0 for every row.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.HouseListBeanCopy;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;

import java.util.List;

public class OrderAdapter extends MutiplyCommonAdapter<HouseListBeanCopy.Order>{

    public OrderAdapter(Context context, List<HouseListBeanCopy.Order> data, int... layoutId) {
        super(context, data, layoutId);
    }

    /**
     * Holds the last value given to getItemPosition. convert's own position parameter shadows it.
     */
    int position;
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void getItemPosition(int p) {
        position=p;
    }


    @Override
    public void convert(ViewHolder holder, HouseListBeanCopy.Order order, int firstViewLayoutId,int position) {
        holder.setText(R.id.text,order.getName());

    }
}
