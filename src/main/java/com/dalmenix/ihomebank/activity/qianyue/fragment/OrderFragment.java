/*
 * Shows one status tab of the user's signing records in a pull-to-refresh list. The status comes
 * in through the fragment arguments. Each request goes through HousePresenter.qianYueGuanLi with
 * the stored user id, and the answer arrives in update. update refills the list behind
 * QianYueAdapter and switches between the list and the empty view. While the fragment lives, a
 * receiver for the "refresh" action marks a matching record as written without a new request.
 */
package com.dalmenix.ihomebank.activity.qianyue.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.qianyue.ActivityMySign;
import com.dalmenix.ihomebank.adapter.QianYueAdapter;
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

public class OrderFragment extends BaseFragment implements Observer {
	/**
	 * Refresh and load-more both set this to 1, so each successful response replaces the list
	 * rather than appending to it.
	 */
	private int pageNo = 1;
	String uid = "";
	HousePresenter housePresenter;
	private ArrayList<QianYueManageBean> orderQueryModel = new ArrayList<QianYueManageBean>();
	private QianYueAdapter adapter;
	/**
	 * Last page received. Its items are the same objects that addAll put into orderQueryModel, so
	 * the receiver can edit one and only needs to notify the adapter.
	 */
	private List<QianYueManageBean> arrayList;
	TextView txt_title;
	public static OrderFragment context;
	private MaterialHeader mMaterialHeader;
	int status;
	private ListView xlistView;
	LinearLayout noData;
	SmartRefreshLayout refresh;
	public static String REFRESH = "refresh";

	/**
	 * The status is also stored in the arguments because onMyActivityCreated reads it from there,
	 * which keeps it when the system rebuilds the fragment through the no-argument constructor.
	 */
	public OrderFragment(int status) {
		this.status = status;
		Bundle args = new Bundle();
		args.putInt("status", status);
		setArguments(args);
	}

	public OrderFragment() {
	}

	@Override
	public int initView() {
		return R.layout.activity_allorder;
	}

	/**
	 * Returns whichever instance last reached onMyActivityCreated.
	 */
	public static OrderFragment getInstance() {
		return context;
	}

	@Override
	public void onMyActivityCreated() {
		status = getArguments().getInt("status");
		Log.d("fragment==", "onMyActivityCreated");
		context = this;

		// This dialog is closed in update when the first response arrives.
		showProgressDialog("数据加载中请稍后", true);
		refresh();

		caozuo();
		adapter = new QianYueAdapter(getActivity(), orderQueryModel, R.layout.item_allorder);
		xlistView.setAdapter(adapter);
		IntentFilter filter = new IntentFilter(REFRESH);
		getActivity().registerReceiver(receiver, filter);

	}

	private void caozuo() {
		mMaterialHeader = (MaterialHeader) refresh.getRefreshHeader();
		refresh.setPrimaryColorsId(android.R.color.holo_green_light, android.R.color.white);
		refresh.setEnableAutoLoadmore(true);//自动刷新或者加载
		refresh.autoRefresh();
		refresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(final RefreshLayout refreshlayout) {
				// The reload is posted to the layout's message queue with no delay, so it runs
				// after the current listener callback returns.
				refreshlayout.getLayout().postDelayed(new Runnable() {
					@Override
					public void run() {
						pageNo = 1;
						refresh();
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
						// Load-more also requests the same status from page 1, so reaching the
						// bottom fetches the whole list again.
						pageNo = 1;
						refresh();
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
		Log.d("fragment==", "onResume");
		// While the ActivityMySign flag is 1, each resume reloads through autoRefresh, which runs
		// the refresh listener above.
		if (ActivityMySign.ONRESTART == 1) {
			refresh.autoRefresh();
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("fragment==", "onStart");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("fragment==", "onDestroy");
		getActivity().unregisterReceiver(receiver);
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Log.d("fragment==", "onAttach");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("fragment==", "onAttach");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void refresh() {
		// The user id is read again on each call, and each request gets a new presenter that
		// reports to this fragment.
		uid = SPUtils.get(getActivity(), null, "user_ID", "") + "";
		housePresenter = new HousePresenter(this);
		housePresenter.qianYueGuanLi(uid, status + "");
	}

	@Override
	public void update(Observable o, Object arg) {
		ResultEntity myEntity = handlerError(arg);

		if (myEntity != null) {
			if (myEntity.getEventType() == "_QianYueGuanLi_success") {
				arrayList = (List<QianYueManageBean>) myEntity.getData();
				// Because pageNo is 1, the rows are cleared and both refresh animations are
				// stopped before the new rows are added.
				if (pageNo == 1) {
					orderQueryModel.clear();
					adapter.notifyDataSetChanged();
					refresh.finishRefresh();
					refresh.finishLoadmore();
				}
				if (arrayList != null) {
					// For example, three records fill the list and hide the empty view, while an
					// empty or null page shows the empty view instead.
					if (arrayList.size() > 0) {
						orderQueryModel.addAll(arrayList);
						noData.setVisibility(View.GONE);
						xlistView.setVisibility(View.VISIBLE);
					} else {
						noData.setVisibility(View.VISIBLE);
						xlistView.setVisibility(View.GONE);
					}

				} else {
					noData.setVisibility(View.VISIBLE);
					xlistView.setVisibility(View.GONE);

				}


			} else if (myEntity.getEventType() == "_QianYueGuanLi_fail") {
				ByAlert.alert(myEntity.getMsg());

				refresh.finishLoadmore();
				refresh.finishRefresh();

			}
		}
		closeProgressDialog();
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The extras carry a contract number and a user type. The first record in the last
			// page that matches both gets LesserWritten set to "1", and the list is redrawn.
			String no =intent.getStringExtra("contractNo");
			String shenfen =intent.getStringExtra("shenfen");
			if (arrayList == null) return;
			for (QianYueManageBean bean:arrayList) {
				if(no!=null&&no.equals(bean.getContractNo())&& shenfen.equals(bean.getUserType())){
					bean.setLesserWritten("1");
					adapter.notifyDataSetChanged();
					break;
				}
			}

		}
	};
}
