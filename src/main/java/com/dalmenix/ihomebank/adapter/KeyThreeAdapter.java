/*
 * Shows a RecyclerView list of Key records, one row each with a role label, status, lock alias,
 * battery text and a time-limit marker. The backing list starts null and is set by
 * notifyDataSetChanged(List), replaced in place by refresh or extended by loadmore, each of which
 * then asks the RecyclerView to rebind. getItemCount treats a null list as empty, so the adapter
 * can be attached before any data arrives. addData only notifies, so callers must insert into the
 * list themselves before calling it.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.ttKey.Key;

import java.util.ArrayList;
import java.util.List;

public class KeyThreeAdapter extends BaseecyclerKeyAdapter<KeyThreeAdapter.ViewHolder> {

    /**
     * Observable that notifyListDataSetChanged fires after refresh and loadmore, separate from the
     * RecyclerView notifications.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    /**
     * -1 means no position; refresh resets it to -1.
     */
    private int mLastPosition = -1;
    List<Key> list;
    public KeyThreeAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show up on
     * the next rebind.
     */
    public void notifyDataSetChanged(List<Key> list) {
        this.list = list;
        super.notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.item_my_key, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // getTypes() must not be null here, since equals is called on it; "0" always gets the
        // administrator label whatever the lock type.
        if(list.get(position).getTypes().equals("0")){
            holder.my_key_type.setText("管理员");
        }else{
            // For lock type "6587" the label follows types ("2" gives the tenant administrator
            // label, anything else the ordinary user label); for other or null lock types it
            // follows user_type, where only "1" gives the authorised user label.
            if(list.get(position).getLock_type()!=null && list.get(position).getLock_type().equals("6587")){
                if(list.get(position).getTypes().equals("0")){
                    holder.my_key_type.setText("管理员");
                }else if(list.get(position).getTypes().equals("1")){
                    holder.my_key_type.setText("普通用户");
                }else if(list.get(position).getTypes().equals("2")){
                    holder.my_key_type.setText("租户管理员");
                }else{
                    holder.my_key_type.setText("普通用户");
                }
            }else{
                if(list.get(position).getUser_type()!=null) {
                    if (list.get(position).getUser_type().equals("1")) {
                        holder.my_key_type.setText("授权用户");
                    } else {
                        holder.my_key_type.setText("普通用户");
                    }
                }else{
                    holder.my_key_type.setText("普通用户");
                }
            }
        }
         // The time-limit marker is hidden only when both dates are 0; a start of 0 with any
         // nonzero end still shows it.
         if(list.get(position).getStartDate() == 0 && list.get(position).getEndDate() ==0){
             holder.my_key_xianshi.setVisibility(View.GONE);
         }else{
             holder.my_key_xianshi.setVisibility(View.VISIBLE);
         }
        holder.item_my_zhuangtai.setText(list.get(position).getKeyStatus());
        holder.my_key_name.setText(list.get(position).getLockAlias());
        // A battery of 0 or below leaves the text empty; 80 gives "剩余电量:80%".
        holder.item_my_dianliang.setText( list.get(position).getBattery() <=0?"":"剩余电量:"+list.get(position).getBattery()+"%");
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void notifyListDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    public KeyThreeAdapter refresh(List<Key> users) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Copying first matters when users is the same object as list: clearing list would
        // otherwise empty users before addAll reads it.
        List<Key> copy = new ArrayList<>(users);
        list.clear();
        list.addAll(copy);
        notifyDataSetChanged();
        notifyListDataSetChanged();
        mLastPosition = -1;
        return this;
    }

    public KeyThreeAdapter loadmore(List<Key> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
        notifyListDataSetChanged();
        return this;
    }

    /**
     * Only notifies; the item must already be in list at this position.
     */
    public void addData(int position) {
        notifyItemInserted(position);
    }

    public void removeData(int position) {
        // position must be within the list, or remove throws.
        list.remove(position);
        notifyItemRemoved(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView my_key_type;
        TextView item_my_zhuangtai;
        TextView my_key_name;
        TextView item_my_dianliang;
        TextView my_key_xianshi;

        public ViewHolder(View itemView) {
            super(itemView);
            my_key_type = (TextView) itemView.findViewById(R.id.my_key_type);
            item_my_zhuangtai = (TextView) itemView.findViewById(R.id.item_my_zhuangtai);
            my_key_name = (TextView) itemView.findViewById(R.id.my_key_name);
            item_my_dianliang = (TextView) itemView.findViewById(R.id.item_my_dianliang);
            my_key_xianshi = (TextView) itemView.findViewById(R.id.my_key_xianshi);
        }
    }
}
