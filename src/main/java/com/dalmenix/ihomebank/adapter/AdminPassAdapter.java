/*
 * Binds keyboard password records into rows showing the password, or a placeholder when it is
 * empty, and a validity text chosen by the record type. Type "2" shows a fixed permanent label,
 * and type "3" shows a start-to-end date range.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.GuanLiPassBean;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;
import com.dalmenix.ihomebank.util.TimesUtils;

import java.util.List;

public class AdminPassAdapter extends MutiplyCommonAdapter<GuanLiPassBean.Date> {
    public AdminPassAdapter(Context context, List<GuanLiPassBean.Date> datas, int... layoutIds) {
        super(context, datas, layoutIds);
    }

    @Override
    public void convert(ViewHolder viewHolder, GuanLiPassBean.Date item, int layoutType, int position) {

        // getKeyboard_pwd() must be non-null; an empty string shows the "未设置" placeholder instead.
        if(!item.getKeyboard_pwd().equals("")){
            viewHolder.setText(R.id.pass_id,item.getKeyboard_pwd());
        }else{
            viewHolder.setText(R.id.pass_id,"未设置");
        }
        // Type "1" and unknown types show no text on pass_time.
        viewHolder.setText(R.id.pass_time,"");
        if(!item.getType().equals("1")){
            if(item.getType().equals("2")){
                viewHolder.setText(R.id.pass_time,"永久密码");
            }else if(item.getType().equals("3")){
                // Start and end are parsed as long timestamps and formatted by
                // TimesUtils.timeStamp2Date. A non-numeric value throws NumberFormatException out
                // of convert.
                viewHolder.setText(R.id.pass_time, TimesUtils.timeStamp2Date(Long.parseLong(item.getStart()))+"  至  "+TimesUtils.timeStamp2Date(Long.parseLong(item.getEnd())));
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void getItemPosition(int position) {

    }
}
