/*
 * Lists a house owner's other listings, binding each OtherHouses item to a row through the base
 * adapter's ViewHolder. convert sets the image, title, size line, area range and monthly rent,
 * hides the second amount, and rebuilds the tag chips from a comma-separated string. All rows
 * share one layout because getItemViewType returns 0.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.HouseDetailBean;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;
import com.dalmenix.ihomebank.util.XImageLoader;

import java.util.List;

public class JinJiRenOtherHouseAdapter extends MutiplyCommonAdapter<HouseDetailBean.OwnerInfo.OtherHouses> {
    int position;

    public JinJiRenOtherHouseAdapter(Context context, List<HouseDetailBean.OwnerInfo.OtherHouses> mDatas, int... layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, HouseDetailBean.OwnerInfo.OtherHouses item, int pos, int viewType) {
        // The image path is the shared base URL plus the item's main image path, with no suffix
        // added.
        XImageLoader.load(NetPublicConstant.IMAGE_URL + item.getMainImg(), (ImageView) holder.getView(R.id.home_adapter));
        holder.setText(R.id.home_title, item.getRentType() + "·" + item.getCommunity() + item.getHouseRoom() + "室/" + item.getHouseHall() + "厅/" + item.getToilet() + "卫");
        holder.setText(R.id.home_xq, Html.fromHtml(item.getHouseArea() + "㎡" + "·" + item.getOrientation()));
        // Area and zone are joined with a hyphen unconditionally, even when the zone is empty.
        holder.setText(R.id.home_money, item.getArea() + "-" + item.getAreaZone());
        // Rent is divided as a double, so "250000" shows 2500.0; a non-numeric rent throws
        // NumberFormatException.
        holder.setText(R.id.danjia, Double.parseDouble(item.getRent()) / 100 + "元/月");
        // The second amount field is hidden for every row of this list.
        holder.setVisible(R.id.home_danjia, false);
        ((LinearLayout) holder.getView(R.id.tag)).removeAllViews();
        // A null tag string leaves the container cleared but keeps the visibility from that view's
        // last binding; an empty string hides it.
        if (item.getTagNames() != null) {
            if (item.getTagNames().equals("")) {
                holder.setVisible(R.id.tag, false);
            } else {
                holder.setVisible(R.id.tag, true);
                // Every comma-separated tag is added here, with no limit on count, so "a,b,c,d"
                // yields four chips.
                if (item.getTagNames().contains(",")) {
                    String[] split = item.getTagNames().split(",");
                    for (int i = 0; i < split.length; i++) {
                        View view = LayoutInflater.from(MyApplcation.ctx).inflate(R.layout.item_biaoqian, null);
                        TextView biaoqian = (TextView) view.findViewById(R.id.btn_name);
                        biaoqian.setText(split[i]);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(5, 5, 5, 5);
                        // Layout params are set on the chip itself because addView is called
                        // without them.
                        view.setLayoutParams(layoutParams);
                        ((LinearLayout) holder.getView(R.id.tag)).addView(view);
                    }
                } else {
                    // With no comma, the whole string becomes one chip.
                    View view = LayoutInflater.from(MyApplcation.ctx).inflate(R.layout.item_biaoqian, null);
                    TextView biaoqian = (TextView) view.findViewById(R.id.btn_name);
                    biaoqian.setText(item.getTagNames());
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(5, 5, 5, 5);
                    view.setLayoutParams(layoutParams);
                    ((LinearLayout) holder.getView(R.id.tag)).addView(view);


                }
            }
        }
    }


    @Override
    public void getItemPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

}
