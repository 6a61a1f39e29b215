/*
 * Binds key list entries into single-type rows showing a title, a status text and a type label.
 * The title falls back from the mark to the user nickname. The type label gets one of two suffixes
 * depending on the parsed start and end values.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.AdminKeyBean;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;

import java.util.List;

public class AdminKeyAdapter extends MutiplyCommonAdapter<AdminKeyBean.ListKey> {
    int position;
    List<AdminKeyBean.ListKey> datas;

    public AdminKeyAdapter(Context context, List<AdminKeyBean.ListKey> datas, int... layoutIds) {
        super(context, datas, layoutIds);
        this.datas = datas;
    }

    @Override
    public void getItemPosition(int position) {
        this.position = position;
    }

    @Override
    public void convert(ViewHolder viewHolder, AdminKeyBean.ListKey item, int layoutType, int position) {
        // getMark() must be non-null, since this check sits outside the try block; an empty mark
        // shows the nickname instead.
        if(item.getMark().equals("")){
            viewHolder.setText(R.id.guanli_title, item.getUnick()+"");
        }else{
            viewHolder.setText(R.id.guanli_title, item.getMark()+"");
        }
        try{
            // The status is set before any parsing, so it still shows when the start or end
            // parsing below throws.
            viewHolder.setText(R.id.guanli_zhuangtai, item.getKey_status());
            int start = Integer.parseInt(item.getStart());
            int end = Integer.parseInt(item.getEnd());
            // Only start and end both equal to 0 get the "（永久）" suffix; any other pair gets
            // "（限时）". A non-numeric value throws into the empty catch, so the type label is not
            // set for that row.
            if(start==0&&end==0){
                viewHolder.setText(R.id.guanli_leibie,item.getKey_type()+"（永久）");
            }else{
                viewHolder.setText(R.id.guanli_leibie,item.getKey_type()+"（限时）");
            }
        }catch (Exception e){

        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
