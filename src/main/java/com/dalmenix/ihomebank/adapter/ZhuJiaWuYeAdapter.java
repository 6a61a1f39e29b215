/*
 * Shows a list of text labels, each optionally paired with an image resource. One constructor
 * takes labels and images; the other takes labels only, and its rows then carry no image.
 * getItemPosition is left empty, so no position is stored.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ZhuJiaWuYeAdapter extends MutiplyCommonAdapter<String> {
    /**
     * arrayList holds the row labels and arrayList2 the drawable ids; both start empty, so the
     * label-only constructor still leaves arrayList2 non-null.
     */
    List<String> arrayList = new ArrayList<String>();
    List<Integer> arrayList2 = new ArrayList<Integer>();

    public ZhuJiaWuYeAdapter(Context context, List<Integer> datas, List<String> datas2, int... layoutId) {
        // The labels go to the superclass, so the label list sets the row count and the images
        // follow it.
        super(context, datas2, layoutId);
        arrayList = datas2;
        arrayList2 = datas;
    }

    public ZhuJiaWuYeAdapter(Context context, List<String> datas, int... layoutId) {
        super(context, datas, layoutId);
        arrayList = datas;
    }

    @Override
    public void getItemPosition(int position) {
    }

    @Override
    public void convert(ViewHolder holder, String t, int position, int itemType) {
        // Both lists are indexed by itemType, which holds the row position (the parameter names
        // are swapped); the label-only constructor has no images.
        holder.setText(R.id.text2, arrayList.get(itemType));
        // An image list shorter than the label list leaves the extra rows without a
        // setImageResource call.
        if (itemType < arrayList2.size()) {
            holder.setImageResource(R.id.item_img, arrayList2.get(itemType));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0, so one layout serves every row.
        return position % 2 == 0 ? 0 : 0;
    }
}
