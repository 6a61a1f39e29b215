/*
 * Binds a list of P2P projects to item_touzi rows and reuses recycled rows through a ViewHolder
 * kept in each view's tag. Each row shows the title, the remaining amount with its figure colored
 * by StringFormatUtil, the term in months or days, the repayment type, the expected annual rate,
 * an optional tag and a funding progress bar. The plus view opens InvestmentListActivity with the
 * project's rate, amount, term and repayment type, plus a start_time string chosen with
 * isDateStringValid and onSimleData. The list is held by reference and read on every bind and
 * click.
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

public class TouZiAdapter extends BaseAdapter {

    /**
     * The caller's list, not copied; getCount, getItem, getView and the click listener all read it
     * directly.
     */
    List<P2PQueryBean.P2PProject> list;
    Context context;

    public TouZiAdapter(Context context, List<P2PQueryBean.P2PProject> list) {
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
        // Row ids are list positions, not project ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are inflated and looked up only for a fresh row; a recycled row takes its
        // holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_touzi, null);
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

        holder.touzi_title.setText(list.get(position).getTitle());
        String s = "剩余" + DoubleUtil.doubleTransform(list.get(position).getRemaining_amount()) + "元";
        // The formatted remaining figure is passed as the part to color, so only that number
        // inside s gets R.color.orange_yelow.
        StringFormatUtil stringFormatUtil = new StringFormatUtil(context, s, DoubleUtil.doubleTransform(list.get(position).getRemaining_amount()), R.color.orange_yelow).fillColor();
//计算投资期限
        if (Integer.parseInt(list.get(position).getProject_duration_month()) > 0) {
            holder.touzi_yue.setText(list.get(position).getProject_duration_month() + "个月");
        } else {
            // Days are used only when the month count is not above zero. If both are zero,
            // touzi_yue is cleared.
            if (Integer.parseInt(list.get(position).getProject_duration_day()) > 0) {
                holder.touzi_yue.setText(list.get(position).getProject_duration_day() + "天");
            } else {
                holder.touzi_yue.setText("");
            }
        }

        holder.touzi_shengyu.setText(stringFormatUtil.getResult());
        holder.touzi_name.setText(list.get(position).getDt_repayment_type_name());
        holder.touzi_baifen.setText(DoubleUtil.doubleTransform(list.get(position).getExpected_annualize()) + "%");
        // The tag view is hidden unless getDt_tag parses to a value above zero; its text is set
        // either way.
        holder.touzi_biaoqian.setVisibility(Integer.parseInt(list.get(position).getDt_tag()) > 0 ? View.VISIBLE : View.GONE);
        holder.touzi_biaoqian.setText(list.get(position).getDt_tag_name());

        // Progress is the funded share of the total: a total of 10000 with 2500 remaining gives
        // 0.75.
        Double total = Double.parseDouble(list.get(position).getTotal_money());
        Double shengyu = Double.parseDouble(list.get(position).getRemaining_amount());
        Double shengyujin = total - shengyu;
        Double baifen = shengyujin / total;
        DecimalFormat df = new DecimalFormat("######0");
        // Scaled to tenths of a percent for a bar whose max is 1000, so 0.75 becomes "750" and
        // 0.12345 becomes 123.45, formatted as "123".
        String s1 = df.format(baifen * 1000);
        int i = Integer.parseInt(s1);
        holder.seekbar.setMax(1000);
        holder.seekbar.setProgress(i);
        Log.d("naerwererew", baifen * 1000 + "aa" + i);
        DecimalFormat df2 = new DecimalFormat("0");
        // The label rounds to a whole percent, so 0.75 shows as 75%.
        holder.touzi_bai.setText(df2.format(baifen * 100) + "%");
        // A new listener is set on each bind and captures this position, so a recycled row opens
        // the project it now shows.
        holder.touzi_jiahua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, InvestmentListActivity.class);
                intent.putExtra("rate_year", list.get(position).getExpected_annualize());
                intent.putExtra("money", list.get(position).getTotal_money());
                intent.putExtra("month", list.get(position).getProject_duration_month());
                intent.putExtra("day", list.get(position).getProject_duration_day());
                intent.putExtra("pay_type", list.get(position).getDt_repayment_type());
                // start_time is the month field itself only when it parses as yyyy-MM-dd and is
                // exactly 10 characters long; otherwise today's date is sent. A plain month count
                // such as "12" fails the parse.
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
     * DateFormat.parse reads from the start of the string and need not use all of it, so a valid
     * date followed by extra text still returns true; that is why the caller also checks the
     * length.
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
     * Today's date in the device's default time zone, formatted as yyyy-MM-dd.
     */
    public String onSimleData() {//获取系统日期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String s = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        return s;
    }

    /**
     * Holds a row's child views so getView can skip findViewById on recycled rows.
     */
    class ViewHolder {
        TextView touzi_name, touzi_title, touzi_shengyu, touzi_biaoqian, touzi_baifen, touzi_yue, touzi_jiahua, touzi_bai;
        ProgressBar seekbar;
    }

}
