/*
 * Draws a row of selectable house-type labels in which one position is highlighted. Callers move
 * the highlight with setCurrentItem, which stores the index and triggers a rebind; convert then
 * restyles every row, giving the matching one blue text and a selected border.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.HouseListBeanCopy;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;

import java.util.List;

public class HuXingAdapter extends MutiplyCommonAdapter<HouseListBeanCopy.HouseType> {
    int position;
    /**
     * Opaque ARGB color used for the highlighted label's text.
     */
    int color = 0xFF6183EF;


    public HuXingAdapter(Context context, List<HouseListBeanCopy.HouseType> datas, int... layoutId) {
        super(context, datas, layoutId);
    }

    public void setCurrentItem(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, HouseListBeanCopy.HouseType item, int viewType, int pos) {

        holder.setText(R.id.text, item.getName());
        // Each row is reset to the unselected style first, so a recycled view that was selected
        // does not keep its highlight.
        holder.setTextColor(R.id.text, R.color.black);
        holder.setBackgroundRes(R.id.text, R.drawable.btn_border_gray_unselect);
        // Compares the parameter named pos with the stored selection; with 2 stored, only the row
        // bound with pos 2 gets the blue style.
        if (pos == position) {
            holder.setTextColor(R.id.text, color);
            holder.setBackgroundRes(R.id.text, R.drawable.btn_border_blue_selected);
        }
    }

    @Override
    public void getItemPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

}
