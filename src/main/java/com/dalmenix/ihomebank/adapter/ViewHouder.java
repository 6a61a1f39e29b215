/*
 * Holds one inflated row layout and caches lookups of its child views by id, for list adapters
 * that reuse row views. getViewHolder builds a new holder only when convertView is null; otherwise
 * it reads back the holder the constructor stored in the view's tag, so a convertView passed in
 * must have been created here. The setter helpers fetch a child through the cached getView, apply
 * text or an image, and return the view.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHouder {
    private View mConvertView;
    private SparseArray<View> mViews;

    public ViewHouder(Context context, ViewGroup parent, int layoutId) {
        this.mViews = new SparseArray<View>();
        // The layout is inflated with no parent, so the parent argument is unused and the root's
        // XML layout params are not resolved against a container.
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, null);
        // Storing the holder in the view's tag is what lets getViewHolder recover it from a
        // recycled view.
        this.mConvertView.setTag(this);
    }

    public static ViewHouder getViewHolder(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHouder(context, parent, layoutId);
        }
        return (ViewHouder) convertView.getTag();
    }

    /**
     * The first lookup of an id searches the view tree and caches the result, so later calls skip
     * findViewById. The cast to T is unchecked and fails with ClassCastException at the caller if
     * the view has another type.
     */
    public <T extends View> T getView(int viewId) {
        View view = this.mViews.get(viewId);

        if (view == null) {
            view = this.mConvertView.findViewById(viewId);
            this.mViews.put(viewId, view);
        }

        return (T) view;
    }

    public TextView setTVText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return view;
    }

    public TextView setsetBackground(int viewId, int icon) {
        TextView view = getView(viewId);

        return view;
    }

    public EditText setETText(int viewId, String text) {
        EditText view = getView(viewId);
        view.setText(text);
        return view;
    }

    public ImageView setIVBg(int viewId, int imageid) {
        ImageView view = getView(viewId);
        view.setImageResource(imageid);
        return view;
    }

    public void setTextView(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public View getMConvertView() {
        return this.mConvertView;
    }
}
