/*
 * Binds WoDeFangYuanBean rows with title, address, monthly rent, an image and a row of tag chips.
 * The image URL is NetPublicConstant.IMAGE_URL with the bean's image id appended, and the chips
 * come from a comma-separated tag string.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.WoDeFangYuanBean;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;
import com.dalmenix.ihomebank.util.XImageLoader;

import java.util.List;

public class MyFaBuAdapter02 extends MutiplyCommonAdapter<WoDeFangYuanBean> {
    public MyFaBuAdapter02(Context context, List<WoDeFangYuanBean> list, int... layoutIds) {
        super(context, list, layoutIds);
    }

    @Override
    public void convert(ViewHolder holder, WoDeFangYuanBean t, int viewType, final int position) {
        holder.setText(R.id.fangyuan_title,t.getTitle());
        holder.setText(R.id.fangyuan_addr,t.getAddressDetail());
        // A rent of 1500 shows as "1500元/月".
        holder.setText(R.id.fangyuan_money,t.getRent()+"元/月");
        XImageLoader.load(NetPublicConstant.IMAGE_URL+t.getImgId(), (ImageView) holder.getView(R.id.fangyuan_img));
        String tags= t.getTags();
        // Null tags keeps this empty array, so no chips are added.
        String[] name=new String[]{};
        if(tags!=null){
            name= tags.split(",");
        }

        // Clearing first stops a recycled row from keeping the chips of the item it showed before.
        holder.removeAllViews(R.id.fabu_flowLayout02);
        for (int i = 0; i < name.length; i++) {
            // One chip per tag, e.g. "a,b" gives two; each is inflated from the application
            // context with no parent.
            View v = LayoutInflater.from(MyApplcation.ctx).inflate(R.layout.item_biaoqian,null);
            TextView tv = (TextView) v.findViewById(R.id.btn_name);
            tv.setText(name[i]);
            holder.addView(R.id.fabu_flowLayout02,v);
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
