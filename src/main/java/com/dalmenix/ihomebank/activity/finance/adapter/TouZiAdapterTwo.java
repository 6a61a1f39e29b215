/*
 * Fills item_touzione rows from a list of P2P projects and stores a ViewHolder in each row's tag,
 * so recycled rows skip the view lookup. For each row it sets the title, the colored remaining
 * amount, an optional tag, a term in months or days, the repayment type, the expected annual rate
 * and a funding bar scaled to 1000. Its plus view starts InvestmentListActivity with the project's
 * figures and a start_time, which is the month field when that field looks like a yyyy-MM-dd date
 * and today's date otherwise. isDateStringValid and onSimleData supply that choice and share no
 * state.
 */
package com.dalmenix.ihomebank.activity.finance.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.finance.InvestmentListActivity;
import com.dalmenix.ihomebank.bean.P2PQueryBean;
import com.dalmenix.ihomebank.util.DoubleUtil;
import com.dalmenix.ihomebank.util.StringFormatUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TouZiAdapterTwo extends BaseAdapter {
    /**
     * Held by reference from the caller and read on every bind and every plus-view click.
     */
    List<P2PQueryBean.P2PProject> list;
    Context context;

    public TouZiAdapterTwo(Context context, List<P2PQueryBean.P2PProject> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as item ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row is inflated and wired to a new holder; a reused row gets its holder
        // back from getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_touzione, null);
            holder = new ViewHolder();
            holder.touzi_title = (TextView) convertView.findViewById(R.id.touzi_title);//标题
            holder.touzi_biaoqian = (TextView) convertView.findViewById(R.id.touzi_biaoqian);//动态设置标签
            holder.touzi_baifen = (TextView) convertView.findViewById(R.id.touzi_baifen);//百分比
            holder.touzi_yue = (TextView) convertView.findViewById(R.id.touzi_yue);//投资期限
            holder.touzi_shengyu = (TextView) convertView.findViewById(R.id.touzi_shengyu);//剩余金额
            holder.touzi_bai = (TextView) convertView.findViewById(R.id.touzi_bai);//进度条百分比
            holder.touzi_jiahua = (TextView) convertView.findViewById(R.id.touzi_jiahua);//加号
            holder.touzi_name = (TextView) convertView.findViewById(R.id.touzi_name);//还款方式
            holder.seekbar = (ProgressBar) convertView.findViewById(R.id.seekbar);//进度条
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置标题
        holder.touzi_title.setText(list.get(position).getTitle());

        String s = "剩余" + DoubleUtil.doubleTransform(list.get(position).getRemaining_amount()) + "元";
        // StringFormatUtil colors just the remaining-amount figure inside s; the styled result is
        // what touzi_shengyu shows.
        StringFormatUtil stringFormatUtil = new StringFormatUtil(context, s, DoubleUtil.doubleTransform(list.get(position).getRemaining_amount()), R.color.orange_yelow).fillColor();
        //设置剩余金额
        holder.touzi_shengyu.setText(stringFormatUtil.getResult());

        //设置标签
        holder.touzi_biaoqian.setVisibility(Integer.parseInt(list.get(position).getDt_tag()) > 0 ? View.VISIBLE : View.GONE);
        // The tag text is set even when the view above was hidden because getDt_tag was zero or
        // less.
        holder.touzi_biaoqian.setText(list.get(position).getDt_tag_name());
//计算投资期限
        if (Integer.parseInt(list.get(position).getProject_duration_month()) > 0) {
            holder.touzi_yue.setText(list.get(position).getProject_duration_month() + "个月");
        } else {
            // Reached only when the month count is not above zero. If days are zero too,
            // touzi_yue is cleared.
            if (Integer.parseInt(list.get(position).getProject_duration_day()) > 0) {
                holder.touzi_yue.setText(list.get(position).getProject_duration_day() + "天");
            } else {
                holder.touzi_yue.setText("");
            }
        }

        //还款方式
        holder.touzi_name.setText(list.get(position).getDt_repayment_type_name());
        //百分比
        holder.touzi_baifen.setText(DoubleUtil.doubleTransform(list.get(position).getExpected_annualize()) + "%");
//设置进度条
        Double total = Double.parseDouble(list.get(position).getTotal_money());//总金额
        Double shengyu = Double.parseDouble(list.get(position).getRemaining_amount());//剩余金额
        // Invested so far equals the total minus the remaining amount.
        Double shengyujin = total - shengyu;//计算已经投资的金额
        // As an example, a total of 8000 with 2000 remaining gives 0.75.
        Double baifen = shengyujin / total;//设置百分比
        DecimalFormat df2 = new DecimalFormat("0");
        // Pattern "0" rounds to an integer, so 0.75 times 1000 gives "750", which is then parsed
        // for the bar.
        String s1 = df2.format(baifen * 1000);
        int i = Integer.parseInt(s1);
        // The same share times 100, rounded, gives the label, so 0.75 shows as 75%.
        holder.touzi_bai.setText(df2.format(baifen * 100) + "%");//设置百分比显示
        // A max of 1000 lets the bar move in steps of a tenth of a percent.
        holder.seekbar.setMax(1000);
        holder.seekbar.setProgress(i);

        // Set again on every bind with the final position captured, so a reused row never opens
        // the project it showed before.
        holder.touzi_jiahua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InvestmentListActivity.class);
                intent.putExtra("rate_year", list.get(position).getExpected_annualize());
                intent.putExtra("money", list.get(position).getTotal_money());
                intent.putExtra("month", list.get(position).getProject_duration_month());
                intent.putExtra("day", list.get(position).getProject_duration_day());
                intent.putExtra("pay_type", list.get(position).getDt_repayment_type());
                // start_time comes from the month field only if that field parses as yyyy-MM-dd
                // and is 10 characters long; a month count such as "6" fails the parse, so today's
                // date is used.
                if (isDateStringValid(list.get(position).getProject_duration_month())) {
                    if (list.get(position).getProject_duration_month().length() == 10) {//日期格式
                        intent.putExtra("start_time", list.get(position).getProject_duration_month());//开始时间
                    } else {
                        Log.d("不是日期", "不是日期格式" + onSimleData());
                        intent.putExtra("start_time", onSimleData());//开始时间

                    }
                } else {
                    intent.putExtra("start_time", onSimleData());//开始时间
                    Log.d("不是日期", "不是日期格式" + onSimleData());
                }
                context.startActivity(intent);


            }
        });


        return convertView;
    }

    /**
     * True when a yyyy-MM-dd date can be read from the start of the string; text after the date
     * does not make the parse fail.
     */
    public boolean isDateStringValid(String datestring) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            format.parse(datestring);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }


    /**
     * Formats the current time as yyyy-MM-dd in the default time zone.
     */
    public String onSimleData() {//获取系统日期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String s = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        return s;
    }

    /**
     * Caches the row's child views so rebinding a recycled row avoids repeated lookups.
     */
    class ViewHolder {
        TextView touzi_name, touzi_title, touzi_shengyu, touzi_biaoqian, touzi_baifen, touzi_yue, touzi_jiahua, touzi_bai;
        public ProgressBar seekbar;
    }
}
