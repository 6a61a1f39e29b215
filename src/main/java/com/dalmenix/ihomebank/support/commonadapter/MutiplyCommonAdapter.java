/*
 * Base list adapter that supports several row layouts. getView asks getItemViewType for an index
 * into mLayoutIds, gets a ViewHolder for that layout (reused or newly inflated), and passes it
 * with the item to the subclass's convert. The ViewHolder click helpers report the row position
 * through getItemPosition before running the click listener.
 */
package com.dalmenix.ihomebank.support.commonadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.util.ByAlert;

import java.util.List;

/**
 * 通用列表适配器，支持多种条目布局：getItemViewType 的返回值是 layoutIds 的下标。
 * 子类只需在 convert 中给 ViewHolder 填数据。
 */
public abstract class MutiplyCommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    /**
     * BaseAdapter's default getItemViewType returns 0, so every row uses the first layout unless a
     * subclass overrides it with an index below mLayoutIds.length.
     */
    protected int[] mLayoutIds;

    public MutiplyCommonAdapter(Context context, List<T> datas, int... layoutIds) {
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutIds = layoutIds;
    }

    /**
     * @param layoutIndex 条目布局的下标(getItemViewType)
     * @param position    条目位置
     */
    public abstract void convert(ViewHolder holder, T item, int layoutIndex, int position);

    /**
     * 条目中的控件(ViewHolder.setOnClickListener 设置的)被点击时，先告知点击的位置
     */
    public abstract void getItemPosition(int position);

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    // 超出数据范围(如末尾的"添加"格子)时为 null
    @Override
    public T getItem(int position) {
        // convert receives this null for such rows and must not dereference the item there.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return mLayoutIds.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layoutIndex = getItemViewType(position);
        ViewHolder holder = ViewHolder.get(this, convertView, parent, mLayoutIds[layoutIndex]);
        convert(holder, getItem(position), layoutIndex, position);
        return holder.getConvertView();
    }

    public ResultEntity handlerError(Object resultObject) {
        // An argument that is not a ResultEntity throws ClassCastException here; only null gets
        // the "-1" fallback entity.
        final ResultEntity resultListEntity = (ResultEntity) resultObject;
        if (resultListEntity == null) {
            return new ResultEntity("-1", "数据格式错误!~", resultObject);
        }
        // Shows the network prompt only for errors whose message contains UnknownHostException.
        // The entity is returned in either case.
        if (resultListEntity.hasError()
                && resultListEntity.getMsg().contains("java.net.UnknownHostException")) {
            ByAlert.alert("请连接网络 ");
        }
        return resultListEntity;
    }
}
