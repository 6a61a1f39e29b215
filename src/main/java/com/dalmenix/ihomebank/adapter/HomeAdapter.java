/*
 * Fills the home-page house list. Each HouseItem becomes a row with a main image, a title, a size
 * and orientation line, a monthly rent, an area line, an optional second amount and up to three
 * tag chips. Rows are recycled through a ViewHolder kept in the view's tag, so getView rewrites
 * each field on every call, including the tag container, so that a previous item's values never
 * show through.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.HouseListBean;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.constants.SPContants;
import com.dalmenix.ihomebank.util.XImageLoader;

import java.util.List;

public class HomeAdapter extends BaseAdapter {
    private Context context;
    private List<HouseListBean.HouseItem> list;
    private boolean tagWidth = false;
    public HomeAdapter(Context context,List<HouseListBean.HouseItem> list) {
        super();
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        // The list given to the constructor must be non-null, since it is read here without a
        // check.
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Inflate only when no recycled view is offered; the holder caches the child lookups so
        // later calls skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_adapter, null);
            viewHolder.home_adapter = (ImageView) convertView.findViewById(R.id.home_adapter);
            viewHolder.home_title = (TextView) convertView.findViewById(R.id.home_title);
            viewHolder.home_xq = (TextView) convertView.findViewById(R.id.home_xq);
            viewHolder.tag = (LinearLayout) convertView.findViewById(R.id.tag);
            viewHolder.home_money = (TextView) convertView.findViewById(R.id.home_money);
            viewHolder.home_danjia = (TextView) convertView.findViewById(R.id.home_danjia);
            viewHolder.danjia = (TextView) convertView.findViewById(R.id.danjia);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image path is the shared base URL, the item's main image path and a fixed suffix,
        // joined in that order.
        XImageLoader.load(NetPublicConstant.IMAGE_URL + list.get(position).getMainImg()+SPContants.SHUIYIN, viewHolder.home_adapter);
        Log.d("====woter",NetPublicConstant.IMAGE_URL + list.get(position).getMainImg()+SPContants.SHUIYIN);
        // The title joins rent type and community with the room, hall and toilet counts, each
        // count followed by its unit character.
        viewHolder.home_title.setText(list.get(position).getRentTyoe()+"·"+list.get(position).getCommunity()+list.get(position).getHouseRoom()+ "室" + list.get(position).getHouseHall()+ "厅" + list.get(position).getToilet() + "卫");
        viewHolder.home_xq.setText(list.get(position).getHouseArea()+"㎡"+"·"+list.get(position).getOritation());
        // Rent is parsed as an int and divided with integer division, so "123456" shows 1234 and
        // any remainder is dropped; a non-numeric rent throws NumberFormatException.
        viewHolder.danjia.setText(Integer.parseInt(list.get(position).getRent())/100 + "元/月");
        // An empty second area shows just the area; otherwise both are joined with a hyphen, so
        // "A" and "B" give "A-B". Both pass through Html.fromHtml, so markup in them is rendered.
        if(list.get(position).getAreaNone().equals("")){
            viewHolder.home_money.setText(Html.fromHtml(list.get(position).getArea()));
        }else{
            viewHolder.home_money.setText(Html.fromHtml(list.get(position).getArea()+"-"+list.get(position).getAreaNone()));
        }
        // The second amount shows only when present and is divided as a double, so "150050" shows
        // 1500.5 and "150000" shows 1500.0.
        if(list.get(position).getEntrustMoney()!=null){
            viewHolder.home_danjia.setVisibility(View.VISIBLE);
            viewHolder.home_danjia.setText(Double.parseDouble(list.get(position).getEntrustMoney())/100 + "元"); 
        }else{
            viewHolder.home_danjia.setVisibility(View.GONE);
        }
        // Recycled rows still hold the previous item's chips, so the container is emptied before
        // new ones are added.
        viewHolder.tag.removeAllViews();
        if(list.get(position).getTagNames()!=null&&!list.get(position).getTagNames().equals("")){
            // A comma-separated string is split into one chip per part; "a,b,c,d" inflates four
            // chips but attaches only a, b and c.
            if (list.get(position).getTagNames().contains(",")) {
                String[] split = list.get(position).getTagNames().split(",");

                for (int i = 0; i < split.length; i++) {
                    View view = LayoutInflater.from(MyApplcation.ctx).inflate(R.layout.item_biaoqian, null);
                    TextView biaoqian = (TextView) view.findViewById(R.id.btn_name);
                    biaoqian.setText(split[i]);
                    // Only chips in the multi-tag branch get the 14sp size; a lone tag keeps the
                    // size from its layout.
                    biaoqian.setTextSize(14);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);  //这里的width和height的类型跟xml文件里看到的不太一样，但是效果是一样的
                    layoutParams.setMargins(5, 5, 5, 5);
                    // only the first three tags are shown
                    if(i<=2){
                        viewHolder.tag.addView(view, layoutParams);
                    }
                }
            } else {
                // A tag string with no comma becomes one chip with the same 5-pixel margins.
                View view = LayoutInflater.from(MyApplcation.ctx).inflate(R.layout.item_biaoqian, null);
                TextView biaoqian = (TextView) view.findViewById(R.id.btn_name);
                biaoqian.setText(list.get(position).getTagNames());
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(5, 5, 5, 5);
                viewHolder.tag.addView(view, layoutParams);
            }
        }
        return convertView;
    }
    /**
     * Holds the row's child views, found once at inflation, so recycled rows reuse them.
     */
    class ViewHolder{
        ImageView home_adapter;
        TextView home_title,home_xq,home_money,home_danjia,danjia,home_biaoqian_01,home_biaoqian_02,home_biaoqian_03;
        LinearLayout tag;
    }
}
