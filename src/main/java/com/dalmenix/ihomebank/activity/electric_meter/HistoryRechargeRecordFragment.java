/*
 * Lists a user's monthly electricity fees or recharge records for a range of months in a
 * pull-to-refresh list. When the view is created, it sets the range to the current month, builds
 * the adapter over the shared fees list and starts an automatic refresh. The refresh listener asks
 * the presenter for feeMonth data. Replies arrive through update, which stops the refresh spinner
 * and refills the list in place. The type field, set by addType or refreshDada, decides at bind
 * time whether each row shows a monthly fee (1) or a recharge (any other value, including the
 * default 0).
 */
package com.dalmenix.ihomebank.activity.electric_meter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.FeeMonthBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.ElectricMeterPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class HistoryRechargeRecordFragment extends Fragment implements Observer{
    private ListView recordList;
    /**
     * A single list shared with the adapter; update clears and refills it in place and never
     * replaces it.
     */
    private List<FeeMonthBean> fees;
    private ElectricMeterPresenter presenter;
    private String uid;
    private SmartRefreshLayout refresh;
    private MyAdapter myAdapter;
    /**
     * start and end are month keys: a four-digit year followed by a two-digit month, sent to the
     * presenter as the query range.
     */
    private String start;
    private String end;
    private RelativeLayout rl;
    /**
     * Read by the adapter on every bind; 1 selects monthly-fee rows, and any other value selects
     * recharge rows.
     */
    private  int type;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_activityelectricbill,null,false);
        refresh = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        recordList = (ListView) rootView.findViewById(R.id.recordList);
        rl = (RelativeLayout) rootView.findViewById(R.id.rl);
        refresh = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fees = new ArrayList<FeeMonthBean>();
        uid = "" + SPUtils.get(getActivity(), null,"user_ID","");
        // The presenter reports its results to this fragment's update.
        presenter = new ElectricMeterPresenter(this);

        myAdapter = new MyAdapter(getActivity(),fees);

        recordList.setAdapter(myAdapter);

        Calendar calendar = Calendar.getInstance();
        int  sectionId= calendar.get(Calendar.YEAR);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM");
        // The year comes from Calendar and the month from SimpleDateFormat "MM", which zero-pads
        // it, so both ends of the range equal the current month as a six-character key.
        start = sectionId+simpleDateFormat.format(new Date(System.currentTimeMillis()));
        end = sectionId+simpleDateFormat.format(new Date(System.currentTimeMillis()));
        Log.d("======",start+"=="+end);

        // caozuo must run after fees and myAdapter are set, because the refresh it starts leads to
        // update, which uses both.
        caozuo();
    }

    /**
     * Only stores the row style and does not reload or redraw, so the rows change on their next
     * bind.
     */
    public void addType(int type) {
        this.type = type;
    }

    /**
     * A non-static inner class, so getView reads the fragment's current type on every call.
     */
    class MyAdapter extends BaseAdapter{
        Context context;
        List<FeeMonthBean> list;

        public MyAdapter(Context context,List<FeeMonthBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, final ViewGroup viewGroup) {
            // Recycles row views: a view is inflated and its child views cached in a holder tag
            // only when no recycled view is passed in.
            MyViewHolder holder = null;
            if (view == null) {
                holder = new MyViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_electric_historyandrecharge, null, false);
                holder.typeName = (TextView) view.findViewById(R.id.typeName);
                holder.twoRl = (RelativeLayout) view.findViewById(R.id.twoRl);
                holder.restMoneyName = (TextView) view.findViewById(R.id.restMoneyName);
                holder.restMoneyValue = (TextView) view.findViewById(R.id.restMoneyValue);
                holder.dateTime = (TextView) view.findViewById(R.id.dateTime);
                holder.electricAmount = (TextView) view.findViewById(R.id.electricAmount);
                holder.electricAmountValue = (TextView) view.findViewById(R.id.electricAmountValue);

                view.setTag(holder);
            } else {
                holder = (MyViewHolder) view.getTag();
            }

            // "#0.00" keeps a leading zero for amounts under 1: a fee of "5" becomes 0.05 and
            // shows "0.05", where "#.00" would give ".05".
            DecimalFormat df = new DecimalFormat("#.00");
            DecimalFormat df2 = new DecimalFormat("#0.00");

            FeeMonthBean bean = list.get(i);


            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM");
            // getStart is parsed as seconds since the epoch and multiplied by 1000 for Date; a
            // non-numeric value throws NumberFormatException.
            final String start = sdf.format(new Date(Long.parseLong(bean.getStart())*1000));
            Log.d("=====",""+sdf2.format(new Date(Long.parseLong(bean.getStart())*1000)));
            if(type ==1){
                holder.twoRl.setVisibility(View.VISIBLE);
                // Parsing the "MM" text drops its leading zero, so a record starting in March gets
                // a title with 3, not 03.
                holder.typeName.setText(Integer.parseInt(sdf2.format(new Date(Long.parseLong(bean.getStart())*1000)))+"月份电费");
                holder.dateTime.setText(start);
                holder.restMoneyName.setText("电费");
                if(Double.parseDouble(bean.getFee())/100<1){
                    holder.restMoneyValue.setText(df2.format((Double.parseDouble(bean.getFee())/100))+"");
                }else{
                    holder.restMoneyValue.setText(df.format((Double.parseDouble(bean.getFee())/100))+"");
                }

                holder.electricAmount.setText("所用电量:");
                holder.electricAmountValue.setText(bean.getValue_used()+"度");
            }else{
                // Recharge rows hide the second line and use the formatted start time as their
                // title.
                holder.twoRl.setVisibility(View.GONE);
                holder.typeName.setText(start);
                holder.restMoneyName.setText("充值");
                if(Double.parseDouble(bean.getBalance_charge())/100<1){
                    holder.restMoneyValue.setText(df2.format(Double.parseDouble(bean.getBalance_charge())/100)+"元");
                }else{
                    holder.restMoneyValue.setText(df.format(Double.parseDouble(bean.getBalance_charge())/100)+"元");
                }

            }

            return view;
        }

        /**
         * Swaps the adapter's list reference and redraws; update passes the same fees list the
         * adapter already holds.
         */
        public void addData(List<FeeMonthBean> list) {
            this.list = list;
            this.notifyDataSetChanged();
        }

        public class MyViewHolder {
            TextView typeName;
            RelativeLayout twoRl;
            TextView restMoneyName;
            TextView restMoneyValue;
            TextView dateTime;
            TextView electricAmount;
            TextView electricAmountValue;
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // A null argument leaves everything unchanged. The refresh spinner is stopped on both the
        // success and the failure reply.
        ResultEntity entity = (ResultEntity) o;
        if(entity!=null){
            if(entity.getEventType()== ElectricMeterPresenter.BY_Emeter_feeMonth_success){
                refresh.finishRefresh();
                if(fees.size()>0){
                    fees.clear();
                }
                // The cast is unchecked: for this event, the payload is taken to be a list of
                // FeeMonthBean.
                List<FeeMonthBean> data = (List<FeeMonthBean>) entity.getData();
                fees.addAll(data);
                myAdapter.addData(fees);
            }else
            if(entity.getEventType()== ElectricMeterPresenter.BY_Emeter_feeMonth_fail){
                refresh.finishRefresh();
                ByAlert.alert(entity.getMsg());
            }
        }

    }

    private void caozuo() {
        // Auto load-more is switched on only around autoRefresh and off again right after, and
        // finishLoadmore at the end closes any load-more state.
        refresh.setEnableAutoLoadmore(true);//是否在滑动到底部时自动加载更多
        refresh.autoRefresh();
        refresh.setEnableAutoLoadmore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Posting with zero delay runs the request on a later pass of the UI message loop,
                // not inside the refresh callback; the fourth argument is always "0" here.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.feeMonth(uid,start,end,"0");
                    }
                }, 0);
            }
        });
        refresh.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(true));
        refresh.finishLoadmore();

    }

    /**
     * Sets the row style and the range together, then queries at once without the refresh
     * animation. The list redraws only when update receives the reply, so rows of the old style
     * stay visible until then.
     */
    public void refreshDada(String start1, String end1, int type2)
    {
        this.type = type2;
       start = start1;
       end = end1;
        presenter.feeMonth(uid,start,end,"0");
    }
}
