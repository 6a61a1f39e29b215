/*
 * Binds a list of meter records into list rows, each showing balance, remaining value as a battery
 * gauge and a number, address and switch state. getView inflates the row layout only when no
 * recycled view is given, and caches its child views in a ViewHolder kept as the view's tag.
 * addData swaps the backing list and triggers a redraw. Balance and remaining value are parsed
 * from strings on every bind, so a non-numeric value makes Double.parseDouble throw.
 */
package com.dalmenix.ihomebank.activity.electric_meter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.MeterDetailBean;
import com.dalmenix.ihomebank.widget.BatteryView;

import java.text.DecimalFormat;
import java.util.List;

public class AddressListAdapter extends BaseAdapter{
    private List<MeterDetailBean> meterBeans;
    private Context context;
    public AddressListAdapter(Context context, List<MeterDetailBean> meterBeans){
        this.context=context;
        this.meterBeans=meterBeans;
    }

    @Override
    public int getCount() {
        return meterBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return meterBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow list order and change when addData swaps the
        // list.
        return position;
    }
    /**
     * Holds the row's child views so findViewById runs only once per inflated row, not on every
     * rebind.
     */
    class ViewHolder{
        TextView restMoney,addressTv ,eleNum,electric_status;
        BatteryView batteryView;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        View view = convertView;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent and attachToRoot false; the ListView attaches the returned
            // view itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_electric_address, null, false);
            viewHolder.restMoney= (TextView) view.findViewById(R.id.restMoney);
            viewHolder.batteryView= (BatteryView) view.findViewById(R.id.batteryView);
            viewHolder.addressTv= (TextView) view.findViewById(R.id.addressTv);
            viewHolder.electric_status= (TextView) view.findViewById(R.id.electric_status);
            viewHolder.eleNum= (TextView) view.findViewById(R.id.eleNum);
            view.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder) view.getTag();
        }
        DecimalFormat ft=null;
        // Balance is divided by 100 before display. Below 1.0 the "#0.00" pattern keeps the
        // leading zero: "50" gives 0.5, shown as "0.50", where "#.00" would give ".50". Otherwise
        // "12345" gives 123.45, shown as "123.45".
        if (Double.parseDouble(meterBeans.get(position).getBalance())/100<1.0){
            ft= new DecimalFormat("#0.00");
        }else {
            ft= new DecimalFormat("#.00");
        }
        viewHolder.restMoney.setText(ft.format(Double.parseDouble(meterBeans.get(position).getBalance()) / 100) + "元");
        // Negative remaining values clamp the gauge to 0. Values from 0 up to 1 round up, so 0.3
        // shows 1. Values of 1 and above round down, so 25.7 shows 25.
        if (Double.parseDouble(meterBeans.get(position).getValue_remain())<0){
            viewHolder.batteryView.setPower(0);
        }else {
            if (Double.parseDouble(meterBeans.get(position).getValue_remain())<1){
                int ss=(int)Math.ceil(Double.parseDouble(meterBeans.get(position).getValue_remain()));
                viewHolder.batteryView.setPower(ss);
                Log.d("====emeter",ss+"");
            }else {
                int ss=(int)Math.floor(Double.parseDouble(meterBeans.get(position).getValue_remain()));
                viewHolder.batteryView.setPower(ss);
                Log.d("====emeter",ss+"");
            }
        }
        // The gauge turns red below 20 and is otherwise drawn in the home green. The number's text
        // color is the same in both branches.
        if (Double.parseDouble(meterBeans.get(position).getValue_remain())<20){
            viewHolder.batteryView.setColor(Color.RED);
            viewHolder.eleNum.setTextColor(context.getResources().getColor(R.color.text_black));
        }else {
            viewHolder.batteryView.setColor(context.getResources().getColor(R.color.homegreen));
            viewHolder.eleNum.setTextColor(context.getResources().getColor(R.color.text_black));
        }
         // The shown number is always floored, so it can differ from the gauge: 0.4 shows 0 here
         // but 1 on the gauge, and -2.5 shows -3 here but 0 on the gauge.
         int string=(int)Math.floor(Double.parseDouble(meterBeans.get(position).getValue_remain()));

        viewHolder.eleNum.setText(string+"");
        viewHolder.addressTv.setText(meterBeans.get(position).getAddress());
        // "1" shows closed in green and "2" shows open in red. Any other value, including null,
        // shows unknown in red; calling equals on the literal means null does not throw.
        String ss = meterBeans.get(position).getSwitchFlag();
        if ("1".equals(ss)){
            viewHolder.electric_status.setText("合闸");
            viewHolder.electric_status.setTextColor(context.getResources().getColor(R.color.homegreen));

        }else if ("2".equals(ss)){
            viewHolder.electric_status.setText("断闸");
            viewHolder.electric_status.setTextColor(Color.RED);
        }else {
            viewHolder.electric_status.setText("未知");
            viewHolder.electric_status.setTextColor(Color.RED);
        }
        return view;
    }
    /**
     * Replaces the list reference rather than appending to it. notifyDataSetChanged makes the list
     * call getCount and getView again.
     */
    public void addData(List<MeterDetailBean> items){
        this.meterBeans=items;
        notifyDataSetChanged();
        Log.d("=======",items.toString());
    }
}
