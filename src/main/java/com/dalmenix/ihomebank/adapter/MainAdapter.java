/*
 * Binds messages to RecyclerView rows showing title, content and a formatted time, reusing the
 * system-message row layout. refresh replaces the whole data set with a new page, while loadmore
 * appends a page to what is already held; both end by redrawing. The adapter owns its own list
 * copy, so pages passed in can be reused or changed by the caller without affecting the rows.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.SystemMessBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 钥匙消息列表(RecyclerView): 标题、内容、时间, 行布局与系统消息相同.
 */
public class MainAdapter extends BaseecyclerViewAdapter<MainAdapter.Holder> {
    private List<SystemMessBean.Sysitem> list = new ArrayList<SystemMessBean.Sysitem>();

    public MainAdapter(Context context) {
        super(context);
    }

    @Override
    public void notifyDataSetChanged(List<SystemMessBean.Sysitem> list) {
        // A fresh copy is taken so that loadmore's addAll later changes only the adapter's list;
        // null becomes an empty list, giving zero rows instead of a crash.
        this.list = list == null ? new ArrayList<SystemMessBean.Sysitem>() : new ArrayList<SystemMessBean.Sysitem>(list);
        notifyDataSetChanged();
    }

    /** 下拉刷新: 换成新的一页. */
    public void refresh(List<SystemMessBean.Sysitem> list) {
        notifyDataSetChanged(list);
    }

    /** 加载更多: 接在后面. */
    public void loadmore(List<SystemMessBean.Sysitem> more) {
        if (more != null) {
            // A null page adds nothing but still triggers a redraw.
            list.addAll(more);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(getInflater().inflate(R.layout.item_system_message, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SystemMessBean.Sysitem item = list.get(position);
        holder.title.setText(item.getTitle());
        holder.content.setText(item.getContent());
        // create_time 是秒
        try {
            // Seconds are turned into milliseconds for the formatter, e.g. "1500000000" becomes
            // 1500000000000; the formatter uses the device's default time zone and locale.
            holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.parseLong(item.getCreate_time()) * 1000L));
        } catch (NumberFormatException e) {
            // A value that is not a number, or a missing one, since parsing null also throws
            // NumberFormatException, is shown as it came.
            holder.time.setText(item.getCreate_time());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three text views once when a row is inflated, so binding does not search the
     * view tree again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;
        TextView time;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.sys_title);
            content = (TextView) itemView.findViewById(R.id.sys_content);
            time = (TextView) itemView.findViewById(R.id.sys_time);
        }
    }
}
