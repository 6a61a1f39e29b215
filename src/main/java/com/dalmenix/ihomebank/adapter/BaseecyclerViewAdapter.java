/*
 * Abstract RecyclerView adapter base that builds a LayoutInflater once from the given context for
 * subclasses to inflate rows with, and requires them to accept a new list of system message items.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.dalmenix.ihomebank.base.SystemMessBean;

import java.util.List;

public abstract class BaseecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>   {

    private LayoutInflater mInflater;

    public BaseecyclerViewAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public abstract void notifyDataSetChanged(List<SystemMessBean.Sysitem> list);
}
