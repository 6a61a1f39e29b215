/*
 * Shows bookings with the person's name, formatted start and end times, remark and avatar, plus a
 * select_img toggle. A click flips the bound item's select flag and redraws the list. On that
 * redraw, convert picks the selected or unselected background from the new flag.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.YuYueListBean;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;
import com.dalmenix.ihomebank.util.TimesUtils;
import com.dalmenix.ihomebank.util.XImageLoader;

import java.util.List;

public class YuYueListAdapter extends MutiplyCommonAdapter<YuYueListBean> {
    List<YuYueListBean>datas ;
    int position ;
    public YuYueListAdapter(Context context, List<YuYueListBean> datas, int... layoutId) {
        super(context, datas, layoutId);
        this.datas = datas ;
    }

    @Override
    public void convert(ViewHolder holder, final YuYueListBean t, int position, int itemType) {
        holder.setText(R.id.name_txt,"姓名："+t.getRealname());
         holder.setText(R.id.timebegin_txt,"开始时间："+ TimesUtils.getStringToDateTwo(t.getStarttime()));
         holder.setText(R.id.timeend_txt,"结束时间：：" + TimesUtils.getStringToDateTwo(t.getEndtime()));
         holder.setText(R.id.beizhu_txt,"备注：" + t.getMark());
        // The tag records the selection state at bind time; it is set again on each bind.
        holder.setTag(R.id.select_img,t.isSelect());
        holder.setOnClickListener(R.id.select_img, itemType, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // The loop only confirms that an entry with the same id is in datas. It then toggles t
            // itself, the item bound to this row, and stops. A null id throws.
            for(YuYueListBean temp : datas){
                if(temp.getId().equals(t.getId())){
                    t.setSelect(!t.isSelect());
                    notifyDataSetChanged();
                    break;
                }
            }
            }
        });
        // Chosen after the listener is attached, from the flag as it stands now, so a toggle shows
        // up once notifyDataSetChanged rebinds the row.
        if(t.isSelect()){
            holder.setBackgroundRes(R.id.select_img,R.drawable.select);
        }else{
            holder.setBackgroundRes(R.id.select_img,R.drawable.unselect);
        }
        XImageLoader.load(t.getHead(), (ImageView) holder.getView(R.id.head_img));
    }

    @Override
    public void getItemPosition(int position) {
        this.position = position ;
    }

    @Override
    public int getItemViewType(int position) {
        // Both branches yield 0, so every row uses one layout.
        return position % 2 == 0 ?  0 : 0;
    }
}
