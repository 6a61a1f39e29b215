/*
 * Shows a paged, pull-to-refresh list of projects queried through JinRongPresenter.listP2p, ten
 * per page and filtered by bStatus(). Subclasses change only the filter, by overriding bStatus().
 * pageIndex is shared between the pull handler and update(): refresh resets it to 1, load-more
 * increments it, and update() clears the list on page 1 or steps back after a later page fails.
 * Tapping a row opens the project screen with the project's id.
 */
package com.dalmenix.ihomebank.activity.finance.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.finance.MyTouZiActivity;
import com.dalmenix.ihomebank.activity.finance.adapter.TouZiAdapter;
import com.dalmenix.ihomebank.base.BaseFragment;
import com.dalmenix.ihomebank.base.ptr.BasePtr;
import com.dalmenix.ihomebank.bean.P2PQueryBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.JinRongPresenter;
import com.dalmenix.ihomebank.util.ByAlert;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 优选：正在出借的项目(BY_P2p_query b_status 1)，下拉刷新、上拉加载，点开看项目详情
 */
public class YouXuanFragemnt extends BaseFragment implements Observer {

    PtrFrameLayout touzi_ptr;
    ListView touzi_list;
    TextView nodata;

    JinRongPresenter persenter;
    /**
     * Page of the last query, starting at 1.
     */
    int pageIndex = 1;
    /**
     * The same list instance the adapter displays; update() changes it in place and then notifies
     * the adapter.
     */
    List<P2PQueryBean.P2PProject> list = new ArrayList<>();
    TouZiAdapter adapter;

    /**
     * 查询的项目状态，空为全部
     */
    protected String bStatus() {
        return "1";
    }

    @Override
    public int initView() {
        return R.layout.fragment_touzi_list;
    }

    @Override
    public void onMyActivityCreated() {
        // 翻页回来时视图重建，从第一页重新载入
        pageIndex = 1;
        BasePtr.setPagedPtrStyle(touzi_ptr);
        persenter = new JinRongPresenter(this);
        adapter = new TouZiAdapter(getActivity(), list);
        touzi_list.setAdapter(adapter);
        touzi_ptr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Advanced before loading. If page 2 fails, update() returns pageIndex to 1, so
                // the next pull asks for 2 again.
                pageIndex++;
                load();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                load();
            }
        });
        touzi_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                P2PQueryBean.P2PProject project = list.get(position);
                Intent intent = new Intent(getActivity(), MyTouZiActivity.class);
                intent.putExtra("id", project.getId());
                // 不在出借中的项目按已售罄(5)打开，不能购买
                if (!"1".equals(project.getB_status())) {
                    intent.putExtra("type", "5");
                }
                startActivity(intent);
            }
        });
        showProgressDialog("数据载入中,请稍后...", true);
        load();
    }

    private void load() {
        // Arguments are the page, a page size of 10 and the status filter, followed by two fixed
        // values.
        persenter.listP2p(pageIndex + "", "10", bStatus(), "", "0");
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Ends the pull indicator first, whatever event arrived.
        touzi_ptr.refreshComplete();
        ResultEntity entity = handlerError(arg);
        if (entity != null) {
            if (entity.getEventType() == JinRongPresenter.p2p_query_success) {
                if (pageIndex == 1) {
                    list.clear();
                }
                P2PQueryBean bean = (P2PQueryBean) entity.getData();
                // A null list adds nothing; on page 1 the list then stays empty and nodata is
                // shown.
                if (bean.getList() != null) {
                    list.addAll(bean.getList());
                }
                adapter.notifyDataSetChanged();
                nodata.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            } else if (entity.getEventType() == JinRongPresenter.p2p_query_fail) {
                // Rolls back the page that failed, but never below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ByAlert.alert(entity.getMsg());
            }
        }
        // Any exception from closing the dialog is swallowed, so update() always returns normally.
        try {
            closeProgressDialog();
        } catch (Exception e) {
        }
    }
}
