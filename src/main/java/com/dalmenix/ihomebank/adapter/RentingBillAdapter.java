/*
 * Shows renting bills in a RecyclerView, with each row's title, amount, contract number and
 * creation time. A bill with status 0 gets an enabled blue "付款" button that opens PayActivity with
 * that bill's details. Any other status shows a disabled gray "已付款" button.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.qianyue.PayActivity;
import com.dalmenix.ihomebank.bean.RentingBillBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RentingBillAdapter extends RecyclerView.Adapter<RentingBillAdapter.BillViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference, so getItemCount and binding always read the list's current contents.
     */
    private ArrayList<RentingBillBean.Bill> list;

    public RentingBillAdapter(Context context, ArrayList<RentingBillBean.Bill> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public BillViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BillViewHolder(inflater.inflate(R.layout.item_rentingbill, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(BillViewHolder holder, final int position) {
        // Binding writes nothing when the list is empty.
        if(list.size()>0) {
            holder.titleText.setText(list.get(position).getBill_name());
            // The amount is stored in hundredths and converted to float, e.g. 12345 / 100 gives
            // 123.45; the same value is sent to PayActivity.
            final float amount=(float)list.get(position).getBill_amount()/100;
            holder.priceText.setText(""+amount);
            holder.contractText.setText("合同号:" + list.get(position).getContract_no());
            // A new formatter is made for each bind, and it formats create_time in the device's
            // default time zone.
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
            holder.dateText.setText(simpleDateFormat.format(new Date(list.get(position).getCreate_time())));
            // Both branches set the text, the enabled state and the background, so a reused holder
            // shows the current bill's state.
            if (list.get(position).getBill_status() == 0) {
                holder.payBtn.setText("付款");
                holder.payBtn.setEnabled(true);
                holder.payBtn.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_blue));

                holder.payBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, PayActivity.class);
                        intent.putExtra("time", list.get(position).getCreate_time());
                        // money is sent already formatted with the "元" suffix, and itemid is the
                        // bill id turned into a String.
                        intent.putExtra("money", amount+"元");
                        intent.putExtra("contract_no", list.get(position).getContract_no());
                        intent.putExtra("itemid", list.get(position).getId() + "");
                        intent.putExtra("pay_code_type", "house_bill");
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.payBtn.setText("已付款");
                holder.payBtn.setEnabled(false);
                holder.payBtn.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_gray));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the five child views found once at creation, so binding does no lookups.
     */
    class BillViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView priceText;
        TextView contractText;
        TextView dateText;
        TextView payBtn;

        public BillViewHolder(View itemView) {
            super(itemView);
            titleText=(TextView)itemView.findViewById(R.id.titleText);
            priceText=(TextView)itemView.findViewById(R.id.priceText);
            contractText=(TextView)itemView.findViewById(R.id.contractText);
            dateText=(TextView)itemView.findViewById(R.id.dateText);
            payBtn=(TextView)itemView.findViewById(R.id.payBtn);
        }
    }
}
