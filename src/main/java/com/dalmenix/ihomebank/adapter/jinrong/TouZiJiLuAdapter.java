/*
 * Binds each record in a list to a row through the base adapter's convert callback, filling three
 * text views with the mobile number, the formatted investment amount and the creation time.
 */
package com.dalmenix.ihomebank.adapter.jinrong;

import android.content.Context;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.TouZiJiLuBean;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;
import com.dalmenix.ihomebank.util.DoubleUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class TouZiJiLuAdapter extends MutiplyCommonAdapter<TouZiJiLuBean.A>
{
    int position;
    List<TouZiJiLuBean.A> datas;
    Context context;
    public TouZiJiLuAdapter(Context context, List<TouZiJiLuBean.A> datas,
            int... layoutIds) {
        super(context, datas, layoutIds);
        this.datas = datas;
        this.context = context;
    }

    public void getItemPosition(int position)
    {
        this.position = position;
    }
    
    @Override
    public void convert(ViewHolder holder, TouZiJiLuBean.A t, int viewPosition,int layoutId) {
        holder.setText(R.id.textView1, t.getMobile());
        holder.setText(R.id.textView2, DoubleUtil.doubleTransform(t.getInvestment()));
        // create_time is in seconds
        holder.setText(R.id.textView3, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.parseLong(t.getCreate_time()) * 1000));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
