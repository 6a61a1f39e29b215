/*
 * Binds each form-field item to one row of a single-layout list: the item's alias becomes the
 * label, its description the input hint, and its value type picks the keyboard. The shared base
 * adapter drives binding through convert and asks getItemViewType for the layout, which returns 0
 * here.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.text.InputType;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.HeTongBean;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;

import java.util.List;

public class HeTongAdapter extends MutiplyCommonAdapter<HeTongBean> {
    int position;

    public HeTongAdapter(Context context, List<HeTongBean> mDatas, int... layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, HeTongBean item, int pos, int viewType) {
        holder.setText(R.id.txt, item.getAlias());
        // The hint is set only for a non-null, non-empty description, so a recycled row whose item
        // has none keeps whatever hint it showed before.
        if (item.getDesc() != null && !item.getDesc().equals("")) {
            holder.setHint(R.id.edit, item.getDesc());
        }
        // Types 1 to 4 give a plain text keyboard and 5 a numeric one; a null or other value
        // leaves the input type unchanged.
        if (item.getValueType() != null) {
            if (item.getValueType().equals(1)) {
                holder.setInputType(R.id.edit, InputType.TYPE_CLASS_TEXT);
            } else if (item.getValueType().equals(2)) {
                holder.setInputType(R.id.edit, InputType.TYPE_CLASS_TEXT);
            } else if (item.getValueType().equals(3)) {
                holder.setInputType(R.id.edit, InputType.TYPE_CLASS_TEXT);
            } else if (item.getValueType().equals(4)) {
                holder.setInputType(R.id.edit, InputType.TYPE_CLASS_TEXT);
            } else if (item.getValueType().equals(5)) {
                holder.setInputType(R.id.edit, InputType.TYPE_CLASS_NUMBER);
            }
        }

    }

    @Override
    public void getItemPosition(int position) {
        // Records the position the base adapter reports; convert does not read it.
        this.position = position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

}
