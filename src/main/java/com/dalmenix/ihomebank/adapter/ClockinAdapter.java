/*
 * Shows a list of map points of interest, each with its name and address and a marker on the
 * selected one. setList appends results and makes the first item of the new batch the selection.
 * The inner Holder binds each row. A click on an unselected row moves the selection, redraws the
 * list and reports the point to the RvClickListener.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClockinAdapter extends MutiplyCommonAdapter<PoiInfo> {
    private ArrayList<PoiInfo> list = new ArrayList();
    private RvClickListener mClickListener;
    private LayoutInflater inflater;
    PoiInfo mSelect;

    /**
     * Starts with an empty ArrayList that is passed both to the base adapter and to the list
     * field.
     */
    public ClockinAdapter(Context context) {
        this(context, new ArrayList<PoiInfo>());
    }

    private ClockinAdapter(Context context, ArrayList<PoiInfo> data) {
        super(context, data, R.layout.item_local_address);
        list = data;
        inflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(RvClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public void setList(List<PoiInfo> list) {
        // Items are appended, not replaced. The selection moves to the first item of the newly
        // passed list even when earlier items remain.
        this.list.addAll(list);
        if (list.size() > 0) {
            mSelect = list.get(0);
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder viewHolder, PoiInfo item, int layoutType, int position) {
        View convertView = viewHolder.getConvertView();
        Holder holder = (Holder) convertView.getTag(666);
        if (holder == null) {
            holder = new Holder(convertView, this);
            convertView.setTag(-333, holder);
        }
        holder.setData(item);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void getItemPosition(int position) {

    }


    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView name;
        TextView address;
        View select;
        PoiInfo info;
        private final ClockinAdapter mAdapter;

        public Holder(View itemView, ClockinAdapter adapter) {
            super(itemView);
            itemView.setOnClickListener(this);
            mAdapter = adapter;
            name = (TextView) itemView.findViewById(R.id.name);
            address = (TextView) itemView.findViewById(R.id.address);
            select = itemView.findViewById(R.id.select);
        }

        public void setData(PoiInfo info) {
            this.info = info;
            name.setText(info.name);
            address.setText(info.address);
            // The marker follows reference identity: only the exact PoiInfo object held in mSelect
            // gets it.
            select.setVisibility(mAdapter.mSelect == info ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Clicking the row that is already selected does nothing. mClickListener must have
            // been set through setItemClickListener before any click on an unselected row.
            if (select.getVisibility() == View.GONE) {
                // The selection only changes when one already exists, that is, after setList
                // received a non-empty list.
                if (mAdapter.mSelect != null) {
                    mAdapter.mSelect = info;
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.mClickListener.rvItemClick(info, null);
            }
        }
    }

}
