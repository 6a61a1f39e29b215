/*
 * Lists completed signing records in a pull-to-refresh list whose rows open the clock-in screen.
 * The status argument is stored, but every request asks HousePresenter.qianYueGuanLi for status
 * "1". Results are matched on the "_QianYueGuanLiOne_" events in update, which refills the
 * adapter's list and toggles the empty view. The first load comes from the autoRefresh in caozuo,
 * so the presenter and user id are set up before caozuo runs. The role read from SPUtils is passed
 * to QianYueAdapterTwo, and a "refresh" broadcast marks a record as written in place.
 */
package com.dalmenix.ihomebank.activity.qianyue.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.me.ActivityClockIn;
import com.dalmenix.ihomebank.activity.qianyue.ActivityMySign;
import com.dalmenix.ihomebank.adapter.QianYueAdapterTwo;
import com.dalmenix.ihomebank.adapter.RvClickListener;
import com.dalmenix.ihomebank.base.BaseFragment;
import com.dalmenix.ihomebank.bean.QianYueManageBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class YiWanChengFragment extends BaseFragment implements Observer,RvClickListener {


	private int pageNo = 1;
	String uid = "";
	HousePresenter housePresenter;
	private ArrayList<QianYueManageBean> orderQueryModel = new ArrayList<QianYueManageBean>();
	private QianYueAdapterTwo adapter;
	private List<QianYueManageBean> arrayList;
	TextView txt_title;
	public static YiWanChengFragment context;
	private MaterialHeader mMaterialHeader;
	int status;
	private ListView xlistView;
	LinearLayout noData;
	SmartRefreshLayout refresh;
	public static String REFRESH = "refresh";
	/**
	 * Role string for the adapter: "jingjiren" when brokerValidate is "1", otherwise "fangdong"
	 * when identityvalidate is "1", otherwise null.
	 */
	String role;
	public YiWanChengFragment(int status) {
		this.status = status;
		Bundle args = new Bundle();
		args.putInt("status", status);
		setArguments(args);
	}

	public YiWanChengFragment() {
	}
	@Override
	public int initView() {
		return R.layout.activity_allorder;
	}

	public static YiWanChengFragment getInstance() {
		return context;
	}
	@Override
	public void onMyActivityCreated() {
		status = getArguments().getInt("status");

		context = this;
		if((SPUtils.get(getActivity(),null,"identityvalidate","")+"").equals("1")){
			role="fangdong";
		}
		// The broker check runs second, so a user with both flags set gets "jingjiren".
		if((SPUtils.get(getActivity(),null,"brokerValidate","")+"").equals("1")){
			role="jingjiren";
		}
		uid = SPUtils.get(getActivity(),null, "user_ID","")+"";
		// Created before caozuo because the refresh listeners registered there call it.
		housePresenter =new HousePresenter(this);

		caozuo();
		adapter = new QianYueAdapterTwo(getActivity(), orderQueryModel, R.layout.item_qianyue_two);
		// Row clicks come back to rvItemClick on this fragment.
		adapter.setRvClickListener(this);
		adapter.setRole(role);
		xlistView.setAdapter(adapter);
		IntentFilter filter = new IntentFilter(REFRESH);
		getActivity().registerReceiver(receiver, filter);
	}
	private void caozuo() {
		mMaterialHeader = (MaterialHeader)refresh.getRefreshHeader();
		refresh.setPrimaryColorsId(android.R.color.holo_green_light, android.R.color.white);
		refresh.setEnableAutoLoadmore(true);//自动刷新或者加载
		// No request is sent directly from onMyActivityCreated; the list loads when this refresh
		// runs the listener below.
		refresh.autoRefresh();
		refresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(final RefreshLayout refreshlayout) {
				refreshlayout.getLayout().postDelayed(new Runnable() {
					@Override
					public void run() {
						pageNo = 1;
						// The status is fixed at "1" here, whatever the status field holds.
						housePresenter.qianYueGuanLi(uid,1+"");
					}
				}, 0);
			}
		});
		refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(final RefreshLayout refreshlayout) {
				refreshlayout.getLayout().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Load-more repeats the page-1 request, so the list is replaced rather
						// than extended.
						pageNo = 1;
						housePresenter.qianYueGuanLi(uid,1+"");
					}
				}, 0);
			}
		});
		refresh.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
		refresh.finishLoadmore();

	}
	@Override
	public void onResume() {
		super.onResume();
		// While ActivityMySign.ONRESTART is 1, each resume reloads the list through autoRefresh.
		if(ActivityMySign.ONRESTART==1){
			refresh.autoRefresh();
		}

	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pairs with the registration in onMyActivityCreated.
		getActivity().unregisterReceiver(receiver);
	}




	@Override
	public void update(Observable o, Object arg) {
		ResultEntity myEntity = handlerError(arg);

		if (myEntity != null) {
			if (myEntity.getEventType() == "_QianYueGuanLiOne_success") {
				arrayList = (List<QianYueManageBean>) myEntity.getData();
				// pageNo stays 1, so each success clears the list and stops both refresh
				// animations before rows are added.
				if (pageNo == 1) {
					orderQueryModel.clear();
					adapter.notifyDataSetChanged();
					refresh.finishRefresh();
					refresh.finishLoadmore();
				}
				if (arrayList != null) {
					// For example, a page of two records shows the list, while an empty or null
					// page hides it and shows noData.
					if (arrayList.size() > 0) {
						orderQueryModel.addAll(arrayList);
						xlistView.setVisibility(View.VISIBLE);
						noData.setVisibility(View.GONE);
					} else {
						xlistView.setVisibility(View.GONE);
						noData.setVisibility(View.VISIBLE);
					}

				} else {
					xlistView.setVisibility(View.GONE);
					noData.setVisibility(View.VISIBLE);
				}


			} else if (myEntity.getEventType() == "_QianYueGuanLiOne_fail") {
				// On failure the returned message is shown and the spinners stop, while the
				// current rows stay on screen.
				ByAlert.alert(myEntity.getMsg());
				refresh.finishLoadmore();
				refresh.finishRefresh();
			}
		}

		// Closing is wrapped so that an exception from it does not escape update.
		try {
			closeProgressDialog();
		} catch(Exception e) {
		}
	}

	@Override
	public void rvItemClick(Object o, Object o2) {
		// The clicked item is cast to QianYueManageBean, and its contract number is the only extra
		// sent to ActivityClockIn.
		String contractNo = ((QianYueManageBean) o).getContractNo();
		Intent intent = new Intent(getActivity(), ActivityClockIn.class);
		Bundle bundle = new Bundle();
		bundle.putString("contractNo", contractNo);
		intent.putExtras(bundle);

		startActivity(intent);
	}
	BroadcastReceiver redDot = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

		}
	};
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The first record in the last page whose contract number and user type match the
			// extras gets LesserWritten "1". Those objects are shared with orderQueryModel, so
			// notifying the adapter redraws the changed row.
			String no =intent.getStringExtra("contractNo");
			String shenfen =intent.getStringExtra("shenfen");
			if (arrayList == null) {
				return;
			}
			for (QianYueManageBean bean:arrayList) {
				if(no!=null&&no.equals(bean.getContractNo())&&shenfen.equals(bean.getUserType())){
					bean.setLesserWritten("1");
					adapter.notifyDataSetChanged();
					break;
				}
			}

		}
	};
}
