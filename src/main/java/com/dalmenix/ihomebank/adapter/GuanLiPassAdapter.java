/*
 * Binds keyboard password records into rows with the password, an optional send time and a
 * validity period text that depends on the type. Types "1" and "3" show a start-to-end date range,
 * with type "1" adding a single-use prefix. Type "2" shows the start followed by a permanent end.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.GuanLiPassBean;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;
import com.dalmenix.ihomebank.util.TimesUtils;

import java.util.List;

public class GuanLiPassAdapter extends MutiplyCommonAdapter<GuanLiPassBean.Date> {
    public GuanLiPassAdapter(Context context, List<GuanLiPassBean.Date> datas, int... layoutIds) {
        super(context, datas, layoutIds);
    }

    @Override
    public void convert(ViewHolder viewHolder, GuanLiPassBean.Date item, int layoutType, int position) {

        viewHolder.setText(R.id.pass_id, item.getKeyboard_pwd());

        // The send time is optional: when it is null, the pass_start text is left untouched.
        if(item.getSend_time()!=null){
            viewHolder.setText(R.id.pass_start, TimesUtils.timeStamp2Date(Long.parseLong(item.getSend_time())));
        }

        // getType() must be non-null, and types other than "1", "2" and "3" leave pass_time
        // unchanged. Each timestamp used must parse as a long, or convert throws.
        if(item.getType().equals("1")){
            viewHolder.setText(R.id.pass_time,"单次钥匙:"+TimesUtils.timeStamp2Date(Long.parseLong(item.getStart()))+"  至  "+TimesUtils.timeStamp2Date(Long.parseLong(item.getEnd())));
        }else if(item.getType().equals("2")){
            viewHolder.setText(R.id.pass_time, TimesUtils.timeStamp2Date(Long.parseLong(item.getStart()))+"  至  永久");
        }else if(item.getType().equals("3")){
            viewHolder.setText(R.id.pass_time, TimesUtils.timeStamp2Date(Long.parseLong(item.getStart()))+"  至  "+TimesUtils.timeStamp2Date(Long.parseLong(item.getEnd())));
        }

    }
    @Override
    public void getItemPosition(int position) {

    }
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
