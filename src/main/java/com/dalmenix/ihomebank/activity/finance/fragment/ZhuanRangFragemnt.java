/*
 * Shows two paged lists of P2P projects, each fetched by its own presenter query and shown in its
 * own list view, and opens a detail screen for a tapped project. onMyActivityCreated builds the
 * presenter with this fragment as its Observer, asks for the first page of both queries, and wires
 * pull-to-refresh and load-more to request them again. Results come back through update, which
 * dispatches on the event type string. It either appends a page to list or list02 and rebinds the
 * matching adapter, or shows an alert on failure. A single pageIndex is shared by both queries, so
 * paging always moves the two lists together.
 */
package com.dalmenix.ihomebank.activity.finance.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.finance.MyTouZiActivity;
import com.dalmenix.ihomebank.activity.finance.adapter.TouZiAdapter;
import com.dalmenix.ihomebank.activity.finance.adapter.TouZiAdapterTwo;
import com.dalmenix.ihomebank.base.BaseFragment;
import com.dalmenix.ihomebank.base.ptr.BasePtr;
import com.dalmenix.ihomebank.bean.P2PQueryBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.custom.MyListView;
import com.dalmenix.ihomebank.presenter.JinRongPresenter;
import com.dalmenix.ihomebank.util.ByAlert;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ZhuanRangFragemnt extends BaseFragment implements Observer {

    @Override
    public void onMyActivityCreated() {
        BasePtr.setPagedPtrStyle(commend_anchor_ptr);

        persenter = new JinRongPresenter(this);

        this.showProgressDialog("数据载入中,请稍后...", true);
        // Both queries send the same page number and a page size of 10, and differ only in the
        // third argument: 1 for the first list and 2 for the second. A pageIndex of 1 goes out as
        // the string "1".
        persenter.listP2p(pageIndex + "", "10", "1", "6476", "0");
        persenter.listP2p02(pageIndex + "", "10", "2", "6476", "0");
        list = new ArrayList<>();
        list02 = new ArrayList<>();
        commend_anchor_ptr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load more advances the page shared by both queries, for example from 1 to 2, so
                // both request page "2". Since pageIndex is then not 1, update appends to the
                // existing lists instead of clearing them.
                pageIndex++;
                persenter.listP2p(pageIndex + "", "10", "1", "6476", "0");
                persenter.listP2p02(pageIndex + "", "10", "2", "6476", "0");
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh goes back to page index 1, so the lists are cleared when its results
                // arrive.
                pageIndex = 1;
                persenter.listP2p(pageIndex + "", "10", "1", "6476", "0");
                persenter.listP2p02(pageIndex + "", "10", "2", "6476", "0");
            }
        });

        youxuan_listView01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into list because the adapter bound to
                // youxuan_listView01 is built on that same list object.
                Intent intent = new Intent(getActivity(), MyTouZiActivity.class);
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        });
        youxuan_listView02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MyTouZiActivity.class);
                intent.putExtra("id", list02.get(position).getId());
                startActivity(intent);
            }
        });
    }




    @Override
    public void update(Observable observable, Object arg) {
        // handlerError yields the entity to act on, or null. On null nothing is handled, but the
        // progress dialog is still closed below.
        ResultEntity entity = handlerError(arg);
        if (entity != null) {
            if (entity.getEventType() == "_p2p_query_success") {
                // Only page 1 clears, so a refresh replaces the old rows while later pages add to
                // them. Notifying the existing adapter right away keeps the view from showing rows
                // that are no longer in the list.
                if (pageIndex == 1) {
                    list.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
                // Any success ends the pull indicator, whether it came from a refresh or a load
                // more.
                commend_anchor_ptr.refreshComplete();
                P2PQueryBean p2PQueryBean = (P2PQueryBean) entity.getData();
                list.addAll(p2PQueryBean.getList());
                // A fresh adapter is bound only when the page brought items. An empty page keeps
                // the current adapter, which after a page-1 clear shows the now empty list.
                if (p2PQueryBean.getList().size() > 0) {
                    adapter = new TouZiAdapter(getActivity(), list);
                    youxuan_listView01.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            } else if (entity.getEventType() == "_p2p_query_fail") {
                ByAlert.alert(entity.getData());
            } else if (entity.getEventType() == "_p2p_query02_success") {
                if (pageIndex == 1) {
                    list02.clear();
                    if (adapter02 != null) adapter02.notifyDataSetChanged();
                }
                commend_anchor_ptr.refreshComplete();
                P2PQueryBean p2PQueryBean = (P2PQueryBean) entity.getData();
                list02.addAll(p2PQueryBean.getList());
                // The heading for the second list is hidden only while that list holds no items.
                tvXiangmu.setVisibility(list02.isEmpty() ? View.GONE : View.VISIBLE);
                if (p2PQueryBean.getList().size() > 0) {
                    tvXiangmu.setVisibility(View.VISIBLE);
                    adapter02 = new TouZiAdapterTwo(getActivity(), list02);
                    youxuan_listView02.setAdapter(adapter02);
                    adapter02.notifyDataSetChanged();
                }
            } else if (entity.getEventType() == "_p2p_query02_fail") {
                ByAlert.alert(entity.getData());
            }
        }
        // The dialog is closed after every update, whatever the event, and any exception from
        // closing is ignored.
        try {
            this.closeProgressDialog();
        } catch (Exception e) {
        }
    }

    @Override
    public int initView() {
        return R.layout.fragemnt_you_xuan;
    }

    JinRongPresenter persenter;
    /**
     * Starts at 1; refresh resets it to 1 and load more increments it, for both queries at once.
     */
    int pageIndex = 1;
    MyListView youxuan_listView01;
    MyListView youxuan_listView02;
    List<P2PQueryBean.P2PProject> list;
    List<P2PQueryBean.P2PProject> list02;
    TouZiAdapter adapter;
    TouZiAdapterTwo adapter02;
    PtrFrameLayout commend_anchor_ptr;
    private TextView tvXiangmu;
}
