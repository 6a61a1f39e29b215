/*
 * ListView adapter for the user's investment holdings. getView inflates or reuses a row and caches
 * its views and their original text colors and background in ViewHouder. It then fills amounts,
 * progress, term and interest dates from the HaveInBean.InfoList at that position. onStatus
 * restyles the row by status, first resetting it to the cached defaults so reused rows do not keep
 * another row's styling. The add button opens InvestmentListActivity with the holding's figures,
 * and the transfer button reports clicks to the ClickListener with its position as the tag.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.finance.InvestmentListActivity;
import com.dalmenix.ihomebank.bean.HaveInBean;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HaveInhaAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Holdings to display; getCount reads the size of this list, so it must not be null.
     */
    List<HaveInBean.InfoList> lists;
    Context context;
    /**
     * Receives transfer button clicks through onCle.
     */
    ClickListener listOnclik;

    public HaveInhaAdapter(List<HaveInBean.InfoList> lists, Context context, ClickListener listOnclik) {
        this.lists = lists;
        this.context = context;
        this.listOnclik = listOnclik;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the holding, so callers needing the data must index
        // lists.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the status of the row bound most recently. Each getView call overwrites it just before
     * passing it to onStatus.
     */
    String status;

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHouder holder;
        if (view == null) {
            holder = new ViewHouder();
            // Inflated with a null parent, so the layout params of the item layout's root are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_havein_fragment, null);
            holder.touzi_title = (TextView) view.findViewById(R.id.touzi_title);
            holder.touzi_biaoqian = (TextView) view.findViewById(R.id.touzi_biaoqian);
            holder.touzi_baifen = (TextView) view.findViewById(R.id.touzi_baifen);
            holder.touzi_yue = (TextView) view.findViewById(R.id.touzi_yue);
            holder.touzi_name = (TextView) view.findViewById(R.id.touzi_name);
            holder.touzi_shengyu = (TextView) view.findViewById(R.id.touzi_shengyu);
            holder.touzi_bai = (TextView) view.findViewById(R.id.touzi_bai);
            holder.seekbar = (ProgressBar) view.findViewById(R.id.seekbar);
            holder.linTimeData = (LinearLayout) view.findViewById(R.id.linTimeData);
            holder.tvQishiTimeData = (TextView) view.findViewById(R.id.tvQishiTimeData);
            holder.tvShouCiTimeData = (TextView) view.findViewById(R.id.tvShouCiTimeData);
            holder.tvJieSuTimeData = (TextView) view.findViewById(R.id.tvJieSuTimeData);
            holder.touzi_jiahua = (TextView) view.findViewById(R.id.touzi_jiahua);
            holder.linearHavein = (LinearLayout) view.findViewById(R.id.linearHavein);
            holder.touzi_zhuanrang = (TextView) view.findViewById(R.id.touzi_zhuanrang);
            // The original colors are captured once per inflated view, in the order onStatus
            // indexes them: 0 label, 1 title, 2 rate, 3 term, 4 remaining amount, and 5 to 7 the
            // three date texts.
            holder.defaultColors = new ColorStateList[]{holder.touzi_biaoqian.getTextColors(),
                    holder.touzi_title.getTextColors(), holder.touzi_baifen.getTextColors(),
                    holder.touzi_yue.getTextColors(), holder.touzi_shengyu.getTextColors(),
                    holder.tvQishiTimeData.getTextColors(), holder.tvShouCiTimeData.getTextColors(),
                    holder.tvJieSuTimeData.getTextColors()};
            // Kept so that a row greyed for status 3 and then reused for another holding can get
            // its original background back.
            holder.defaultBackground = holder.linearHavein.getBackground();
            view.setTag(holder);
        } else {
            holder = (ViewHouder) view.getTag();
        }
        DecimalFormat df = new DecimalFormat("######0.00");//保留2位小数
        // Remaining amount arrives as a string and is divided by 100 before formatting, so
        // "123456" shows as "1234.56".
        Double annualize = Double.parseDouble(lists.get(position).getRemaining_amount());
        String investment_amount = df.format(annualize / 100);
        Double total = Double.parseDouble(lists.get(position).getTotal_money());
        Double ratio = Double.parseDouble(lists.get(position).getRemaining_amount());
        // Fraction already invested, (total - remaining) / total: a total of 10000 with 2500
        // remaining gives 0.75.
        Double dun_ratio = (total - ratio) / total;
        DecimalFormat df3 = new DecimalFormat("######0");//取整
        // Scaled to the 0 to 1000 progress range for finer steps and rounded to a whole number by
        // df3, so 0.75 gives 750.
        int ratio_int = Integer.parseInt(df3.format(dun_ratio * 1000));
        holder.seekbar.setMax(1000);
        holder.seekbar.setProgress(ratio_int);
        Log.d("naerwererew", dun_ratio * 1000 + "aa" + ratio_int);
        // The expected annualized rate is also divided by 100, so "850" shows as "8.50%".
        double annualize_data = Double.parseDouble(lists.get(position).getExpected_annualize());
        String annualize_str = df.format(annualize_data / 100);
        holder.touzi_title.setText(lists.get(position).getTitle());
        holder.touzi_biaoqian.setText(lists.get(position).getDt_type_name());
        holder.touzi_baifen.setText(annualize_str + "%");
        holder.touzi_name.setText(lists.get(position).getDt_repayment_type_name());
        holder.touzi_shengyu.setText(investment_amount);
        String str_month = lists.get(position).getProject_duration_month();
        // A month count of "0" means the term is given in days instead.
        if (!str_month.equals("0")) {
            holder.touzi_yue.setText(str_month + "个月");
        } else {
            holder.touzi_yue.setText(lists.get(position).getProject_duration_day() + "天");
        }
        // Formatted to two decimals, so 0.75 prints as "75.00%".
        holder.touzi_bai.setText(df.format(dun_ratio * 100) + "%");
        holder.tvQishiTimeData.setText(lists.get(position).getInterest_start_time());
        holder.tvShouCiTimeData.setText(lists.get(position).getInterest_end_time());
        holder.tvJieSuTimeData.setText(lists.get(position).getNext_interest_time());
        // A new listener is set on every bind, and it captures the final position, so a click
        // always uses the holding bound last to this row.
        holder.touzi_jiahua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InvestmentListActivity.class);
                intent.putExtra("rate_year", lists.get(position).getExpected_annualize());
                intent.putExtra("money", lists.get(position).getTotal_money());
                intent.putExtra("month", lists.get(position).getProject_duration_month());
                intent.putExtra("day", lists.get(position).getProject_duration_day());
                intent.putExtra("pay_type", lists.get(position).getDt_repayment_type());
                // The holding's interest start is passed as start_time only if it parses as
                // yyyy-MM-dd and is exactly 10 characters long. Otherwise today's date is sent.
                if (isDateStringValid("" + lists.get(position).getInterest_start_time())) {
                    if (lists.get(position).getInterest_start_time().length() == 10) {
                        intent.putExtra("start_time", lists.get(position).getInterest_start_time());
                    } else {
                        Log.d("不是日期", "不是日期格式" + onSimleData());
                        intent.putExtra("start_time", onSimleData());
                    }
                } else {
                    intent.putExtra("start_time", onSimleData());
                    Log.d("不是日期", "不是日期格式" + onSimleData());
                }
                context.startActivity(intent);
            }
        });
        status = lists.get(position).getStatus();
        onStatus(status, holder, position);

        /**
         * 转让按钮
         */
        holder.touzi_zhuanrang.setOnClickListener(this);

        // The transfer button shares the adapter as its click listener. The tag carries the row
        // position on to the ClickListener.
        holder.touzi_zhuanrang.setTag(position);
        return view;
    }

    @Override
    public void onClick(View v) {
       // Only the transfer button is routed here, because the add button has its own listener.
       if(v.getId() == R.id.touzi_zhuanrang){
           listOnclik.onCle(v,context);
       }
    }

    public class ViewHouder {
        TextView touzi_title, touzi_biaoqian, touzi_zhuanrang;
        private TextView touzi_shengyu, touzi_name, touzi_yue, touzi_baifen, touzi_bai, touzi_jiahua;
        private LinearLayout linTimeData, linearHavein;
        private ProgressBar seekbar;
        private TextView tvQishiTimeData, tvShouCiTimeData, tvJieSuTimeData;
        private ColorStateList[] defaultColors;
        private Drawable defaultBackground;

    }

    public interface ClickListener {
        void onCle(View v, Context context);
    }


    /**
     * Statuses 0, 1 and 3 hide the date block, and 2 shows it. The transfer button is shown only
     * for 2, and greyed text and background only for 3. Other statuses hide the transfer button
     * and get the row's original colors and background.
     */
    public void onStatus(String status, ViewHouder holder, int position) {
        // Every call starts from a hidden transfer button and the cached colors and background,
        // because a reused row may still carry status 3 styling or a visible button.
        holder.touzi_zhuanrang.setVisibility(View.INVISIBLE);
        holder.touzi_biaoqian.setTextColor(holder.defaultColors[0]);
        holder.touzi_title.setTextColor(holder.defaultColors[1]);
        holder.touzi_baifen.setTextColor(holder.defaultColors[2]);
        holder.touzi_yue.setTextColor(holder.defaultColors[3]);
        holder.touzi_shengyu.setTextColor(holder.defaultColors[4]);
        holder.tvQishiTimeData.setTextColor(holder.defaultColors[5]);
        holder.tvShouCiTimeData.setTextColor(holder.defaultColors[6]);
        holder.tvJieSuTimeData.setTextColor(holder.defaultColors[7]);
        holder.linearHavein.setBackgroundDrawable(holder.defaultBackground);
        if (status.equals("0")) {
            holder.linTimeData.setVisibility(View.GONE);
        } else if (status.equals("1")) {
            holder.linTimeData.setVisibility(View.GONE);
        } else if (status.equals("2")) {
            holder.linTimeData.setVisibility(View.VISIBLE);
            // can_transfer must be exactly "1" for the button to show.
            if (lists.get(position).getCan_transfer().equals("1")) {
                holder.touzi_zhuanrang.setVisibility(View.VISIBLE);
            } else {
                holder.touzi_zhuanrang.setVisibility(View.INVISIBLE);
            }

        } else if (status.equals("3")) {
            holder.linTimeData.setVisibility(View.GONE);
            holder.touzi_biaoqian.setTextColor(context.getResources().getColor(R.color.gray_one));
            holder.touzi_title.setTextColor(context.getResources().getColor(R.color.gray_one));
            holder.touzi_baifen.setTextColor(context.getResources().getColor(R.color.gray_one));
            holder.touzi_yue.setTextColor(context.getResources().getColor(R.color.gray_one));
            holder.touzi_shengyu.setTextColor(context.getResources().getColor(R.color.gray_one));
            holder.tvQishiTimeData.setTextColor(context.getResources().getColor(R.color.gray_one));
            holder.tvShouCiTimeData.setTextColor(context.getResources().getColor(R.color.gray_one));
            holder.tvJieSuTimeData.setTextColor(context.getResources().getColor(R.color.gray_one));
            holder.linearHavein.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.image_3));

        }
    }

    //是否为 yyyy-MM-dd 格式的日期
    public boolean isDateStringValid(String date) {
        // parse(String) reads from the start of the text and ignores anything after a matching
        // date, and lenient parsing accepts out-of-range fields, so the caller also requires a
        // length of 10. The caller passes ""+value, so a null start time becomes "null" and fails
        // here.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            simpleDateFormat.parse(date);
            return true;
        } catch (ParseException pe) {
            return false;
        }
    }

    public String onSimleData() {
        //现在时间年月日
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date in the device's default time zone, formatted as yyyy-MM-dd. It is the
        // start_time fallback when the holding's own date is rejected.
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }
}
