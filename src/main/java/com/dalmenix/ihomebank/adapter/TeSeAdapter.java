/*
 * Renders house tags as selectable chips. Every row is first drawn unselected, and the row whose
 * position equals the stored position is then redrawn with the blue color and the selected border.
 * setCurrentItem changes that position and redraws the list, while getItemPosition writes the same
 * field, so whichever call comes last decides the highlighted row.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.HouseListBeanCopy;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;

import java.util.List;

public class TeSeAdapter extends MutiplyCommonAdapter<HouseListBeanCopy.HouseTag> {
    int position;
    int color=0xFF6183EF;
    public TeSeAdapter(Context context, List<HouseListBeanCopy.HouseTag> list, int... layouttypes) {
        super(context, list, layouttypes);

    }

    @Override
    public void getItemPosition(int position) {
        this.position = position;
    }
    public void setCurrentItem(int position) {
        this.position = position;
        notifyDataSetChanged();
    }
    @Override
    public void convert(ViewHolder holder, HouseListBeanCopy.HouseTag item, int index, int position) {
        holder.setText(R.id.text, item.getName());
        // Defaults are applied on every bind before the selection check, so a reused row that was
        // highlighted before is reset when it no longer matches.
        holder.setTextColor(R.id.text, R.color.black);
        holder.setBackgroundRes(R.id.text, R.drawable.btn_border_gray_unselect);
        // Only one row can match, since position is a single field; a value outside the list
        // highlights nothing.
        if (position == this.position) {
            holder.setTextColor(R.id.text, color);
            holder.setBackgroundRes(R.id.text, R.drawable.btn_border_blue_selected);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
