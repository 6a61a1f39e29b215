/*
 * Abstract RecyclerView adapter base that creates one LayoutInflater from the constructor's
 * context and exposes it to subclasses, which must also accept a replacement list of Key items.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.dalmenix.ihomebank.ttKey.Key;

import java.util.List;

public abstract class BaseecyclerKeyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private LayoutInflater mInflater;

    public BaseecyclerKeyAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public abstract void notifyDataSetChanged(List<Key> list);
}
