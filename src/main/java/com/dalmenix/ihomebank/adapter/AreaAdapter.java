/*
 * Shows each AreaBean as one row whose only text is its community name, using a single view type.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.AreaBean;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;

import java.util.List;

public class AreaAdapter extends MutiplyCommonAdapter<AreaBean>{
    int position;
    public AreaAdapter(Context context, List<AreaBean> datas, int... layoutIds) {
        super(context, datas, layoutIds);
    }

    /**
     * The base adapter reports a position through this hook, and it is kept in the position field.
     */
    @Override
    public void getItemPosition(int position) {
        this.position = position;
    }

    @Override
    public void convert(ViewHolder viewHolder, AreaBean item, int layoutType, int position) {
        // Only the community name is bound.
        viewHolder.setText(R.id.text, item.getCommunityName());
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
