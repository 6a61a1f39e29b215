/*
 * Builds a repayment schedule table. onInit reads the loan parameters from intent extras, adds a
 * gray header row and asks JinRongPresenter to compute principal and interest. The Observer update
 * receives a HuanKuanJiHuaBean, fills in the summary totals and appends one row per plan entry.
 * Each row is a fresh inflation of the table layout with four MyTableTextView cells. In onInit,
 * MyTable must be found before initData adds the header, and the header is added before the
 * request so that data rows follow it.
 */
package com.dalmenix.ihomebank.activity.finance;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.HuanKuanJiHuaBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.JinRongPresenter;
import com.dalmenix.ihomebank.util.DoubleUtil;
import com.dalmenix.ihomebank.util.MyTableTextView;

import java.util.Observable;
import java.util.Observer;

public class InvestmentListActivity extends BaseOtherActivity implements Observer{

	private LinearLayout MyTable;
	private TextView tvPrice;
	private TextView tvPricepayable;
	private TextView tvPricepayablelixi;
	/**
	 * Column titles, in cell order list_1_1 through list_1_4.
	 */
	private String[] name=new String[]{"收款日","应收本息(元)","应收本金(元)","应收利息(元)"};
	private RelativeLayout relativeLayout;
	private TextView tvcomon;
	private  ImageView back;

	private String rate_year;
	private String money;
	private String month;
	private String day;
	private String pay_type;
	private String start_time;
	HuanKuanJiHuaBean bean;
	JinRongPresenter presenter;

	@Override
	protected int layout_id() {
		return R.layout.activity_incestment_list;
	}

	@Override
	protected void onInit() {
		// Extras are passed unchanged as strings to the presenter; a missing extra becomes null.
		rate_year= getIntent().getStringExtra("rate_year");
		money= getIntent().getStringExtra("money");
		month= getIntent().getStringExtra("month");
		day= getIntent().getStringExtra("day");
		pay_type= getIntent().getStringExtra("pay_type");
		start_time= getIntent().getStringExtra("start_time");
		MyTable= (LinearLayout) findViewById(R.id.MyTable);
		initData();
		// A placeholder that update replaces with the bean from the result.
		bean=new HuanKuanJiHuaBean();
		presenter=new JinRongPresenter(this);
		showProgressDialog("数据加载中...", true);
		presenter.onBenJinLiXi(rate_year,money,month,day,pay_type,start_time);
	}

	@Override
	protected void onInitController() {

	}

	@Override
	protected void onReadIntent(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				this.finish();
				break;
		}
	}

	private void initData(){
		// The row is inflated without a parent. The relativeLayout field is reused for every data
		// row, so afterwards it refers only to the last row added.
		relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.table, null);

		MyTableTextView myTextView= (MyTableTextView) relativeLayout.findViewById(R.id.list_1_1);
		myTextView.setText(name[0]);
		myTextView.setTextColor(getResources().getColor(R.color.gray_01));


		MyTableTextView myTextView2= (MyTableTextView) relativeLayout.findViewById(R.id.list_1_2);
		myTextView2.setText(name[1]);
		myTextView2.setTextColor(getResources().getColor(R.color.gray_01));

		MyTableTextView myTextView3= (MyTableTextView) relativeLayout.findViewById(R.id.list_1_3);
		myTextView3.setText(name[2]);
		myTextView3.setTextColor(getResources().getColor(R.color.gray_01));

		MyTableTextView myTextView4= (MyTableTextView) relativeLayout.findViewById(R.id.list_1_4);
		myTextView4.setText(name[3]);
		myTextView4.setTextColor(getResources().getColor(R.color.gray_01));
		MyTable.addView(relativeLayout);

	}
	/**
	 * Fills the period count, for example "共12期", and the totals, then appends one row per plan
	 * entry below the header.
	 */
	public void onHuankuan(HuanKuanJiHuaBean bean){
		tvcomon.setText("共"+bean.getCount()+"期");
		tvPrice.setText(DoubleUtil.doubleTransform(bean.getTotal())+"元");
		tvPricepayable.setText(DoubleUtil.doubleTransform(bean.getCapital())+"元");
		tvPricepayablelixi.setText(DoubleUtil.doubleTransform(bean.getInterest())+"元");
		for (int i=0;i<bean.getPlain().size();i++){
			relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.table, null);
			MyTableTextView ItemTextView1= (MyTableTextView) relativeLayout.findViewById(R.id.list_1_1);
			// The first cell joins the period number and date with a line break; for i=0 it reads
			// "第1期" followed by the time.
			ItemTextView1.setText("第"+(i+1)+"期\n"+bean.getPlain().get(i).getTime());
			MyTableTextView ItemTextView2= (MyTableTextView) relativeLayout.findViewById(R.id.list_1_2);
			ItemTextView2.setText(DoubleUtil.doubleTransform(bean.getPlain().get(i).getTotal()));
			MyTableTextView ItemTextView3= (MyTableTextView) relativeLayout.findViewById(R.id.list_1_3);
			ItemTextView3.setText(DoubleUtil.doubleTransform(bean.getPlain().get(i).getCapital()));
			MyTableTextView ItemTextView4= (MyTableTextView) relativeLayout.findViewById(R.id.list_1_4);
			ItemTextView4.setText(DoubleUtil.doubleTransform(bean.getPlain().get(i).getInterest()));
			MyTable.addView(relativeLayout);

		}
	}
	@Override
	public void update(Observable observable, Object data) {
		ResultEntity result = handlerError(data);
		if (result != null) {
			// The event type is compared by reference with the literal, not with equals.
			if (result.getEventType() == "_huan_kuan_success") {
				bean = (HuanKuanJiHuaBean)result.getData();


				Log.d("HuanKuanJiHuaBeans",bean.getCount());
				onHuankuan(bean);
				try {
					closeProgressDialog();
				} catch (Exception e) {

				}
			}
		}
		// This close also runs after the success branch has already closed the dialog, and when
		// result is null; exceptions from closing are ignored.
		try {
			closeProgressDialog();
		} catch (Exception e) {

		}

	}
}
