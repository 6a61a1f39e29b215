/*
 * Shows one row per rental option from the house data, with only the option's name as the row
 * text.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.HouseListBeanCopy;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;

import java.util.List;

public class ZuJinAdapter extends MutiplyCommonAdapter<HouseListBeanCopy.Rental> {
    int position;

    public ZuJinAdapter(Context context, List<HouseListBeanCopy.Rental> datas, int... layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void getItemPosition(int position) {
        this.position = position;
    }

    @Override
    public void convert(ViewHolder holder, HouseListBeanCopy.Rental t, int position, int itemType) {
        holder.setText(R.id.text, t.getName());
    }

    @Override
    public int getItemViewType(int position) {
        // Both branches yield 0, so every row uses one layout.
        return position % 2 == 0 ? 0 : 0;
    }
}
