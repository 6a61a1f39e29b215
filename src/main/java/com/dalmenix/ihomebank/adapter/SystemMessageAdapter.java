/*
 * Binds system-message items into list rows, showing each item's title, content and creation time
 * plus an icon chosen by a type set from outside through setType. Every row reports view type 0,
 * and because type is a single field, the icon rule applies to all rows alike.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.SystemMessBean;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class SystemMessageAdapter extends MutiplyCommonAdapter<SystemMessBean.Sysitem>  {
    List<SystemMessBean.Sysitem> datas;
    int position;
    private int  type = 0;
    public SystemMessageAdapter(Context context, List<SystemMessBean.Sysitem> list, int... viewTypes) {
        super(context, list, viewTypes);
        this.datas =list;
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void getItemPosition(int position) {
        this.position = position;
    }

    @Override
    public void convert(ViewHolder holder, final SystemMessBean.Sysitem item, int index, int position) {

         holder.setText(R.id.sys_title,item.getTitle());
         holder.setText(R.id.sys_content,item.getContent());
         // create_time is read as seconds since the epoch and scaled to milliseconds before
         // formatting; e.g. "1500000000" becomes 1500000000000L. A non-numeric value throws
         // NumberFormatException.
         holder.setText(R.id.sys_time,new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.parseLong(item.getCreate_time()) * 1000L));
        // Types 1 to 3 share one icon and 4 uses another; any other type, including the default 0,
        // sets no background, so a reused row keeps whatever icon it had.
        if(this.type==1){
            holder.setBackgroundRes(R.id.icon,R.drawable.xitongxiaoxi);
        }else if(this.type==2){
            holder.setBackgroundRes(R.id.icon,R.drawable.xitongxiaoxi);
        }else if(this.type==3){
            holder.setBackgroundRes(R.id.icon,R.drawable.xitongxiaoxi);
        }else if(this.type==4){
            holder.setBackgroundRes(R.id.icon,R.drawable.key);
        }
    }


    public void setType(int type){
          this.type=type;
    }

}
