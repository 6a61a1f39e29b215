/*
 * Caches the views of one inflated row for MutiplyCommonAdapter. get reuses the holder stored in
 * the row's tag when its layout id matches. getView looks up each child by id and keeps it in a
 * SparseArray. The setters all go through getView and return this, so calls can be chained, for
 * example holder.setText(a, x).setVisible(b, false).
 */
package com.dalmenix.ihomebank.support.commonadapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * MutiplyCommonAdapter 的条目持有者：缓存条目中的控件，提供按 id 设置内容的方法
 */
public class ViewHolder {
    private final MutiplyCommonAdapter<?> adapter;
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;
    private final int mLayoutId;

    /**
     * Private so that holders are created only by get. The new row stores this holder as its tag,
     * which is how get finds it again.
     */
    private ViewHolder(MutiplyCommonAdapter<?> adapter, ViewGroup parent, int layoutId) {
        this.adapter = adapter;
        this.mLayoutId = layoutId;
        mConvertView = LayoutInflater.from(adapter.mContext).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    static ViewHolder get(MutiplyCommonAdapter<?> adapter, View convertView, ViewGroup parent, int layoutId) {
        // A recycled row from a different layout has a holder whose mLayoutId differs. In that
        // case a new row is inflated instead of filling the wrong layout.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder.mLayoutId == layoutId) {
                return holder;
            }
        }
        return new ViewHolder(adapter, parent, layoutId);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // A found view is cached by id, so that id is searched in the row only once. An id
            // that is not found is searched again on every call.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked. Asking for the wrong view class fails with ClassCastException at
        // the caller's assignment.
        return (V) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, Object text) {
        TextView tv = getView(viewId);
        // Null and CharSequence values are passed through as they are. Anything else goes through
        // String.valueOf, so 12 becomes "12".
        tv.setText(text == null || text instanceof CharSequence ? (CharSequence) text : String.valueOf(text));
        return this;
    }

    public ViewHolder setHint(int viewId, String hint) {
        TextView tv = getView(viewId);
        tv.setHint(hint);
        return this;
    }

    public ViewHolder setInputType(int viewId, int type) {
        TextView tv = getView(viewId);
        tv.setInputType(type);
        return this;
    }

    /**
     * color 可以是颜色值，也可以是颜色资源 id(R.color.xx)
     */
    public ViewHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        // App resource ids have 0x7f as their top byte, so such values are first tried as a colour
        // resource. For example, 0xff333333 skips the lookup and is used directly as a colour.
        if ((color >>> 24) == 0x7f) {
            try {
                color = adapter.mContext.getResources().getColor(color);
            } catch (Resources.NotFoundException e) {
                // 不是颜色资源 id，按颜色值使用
            }
        }
        tv.setTextColor(color);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they also give up their layout space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    /**
     * 点击时先把 position 交给适配器的 getItemPosition，再回调 listener
     */
    public ViewHolder setOnClickListener(int viewId, final int position, final View.OnClickListener listener) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the listener, so whatever getItemPosition records is already set
                // when listener.onClick executes.
                adapter.getItemPosition(position);
                listener.onClick(v);
            }
        });
        return this;
    }

    public ViewHolder addView(int viewId, View child) {
        ViewGroup group = getView(viewId);
        group.addView(child);
        return this;
    }

    public ViewHolder removeAllViews(int viewId) {
        ViewGroup group = getView(viewId);
        group.removeAllViews();
        return this;
    }

    public ViewHolder addViewLinearLayout(int viewId, View child) {
        LinearLayout layout = getView(viewId);
        layout.addView(child);
        return this;
    }

    public ViewHolder removeAllViewsLinearLayout(int viewId) {
        LinearLayout layout = getView(viewId);
        layout.removeAllViews();
        return this;
    }
}
