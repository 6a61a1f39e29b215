/*
 * Lists the current user's rental requests inside a pull-to-refresh layout. onInit shows a
 * progress dialog, reads the user id, sets up the refresh layout in caozuo and binds the adapter
 * to woDeFangYuanBeans. A refresh resets pageNo to 1 and calls housePresenter.getMyRentHouse. The
 * reply reaches update, which replaces the shared list, ends the refresh or load-more state,
 * toggles the empty view and closes the dialog.
 */
package com.dalmenix.ihomebank.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.WodeFangyYuanAdapter02;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.WoDeFangYuanBean;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.util.SPUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ActivityWoDeQiuZu extends BaseOtherActivity implements Observer {
    View v_statusbar;
    private ImageView close_icon;
    private TextView add_shap_title_tv;
    TextView imgEmpty;
    private ListView xlistView;
    private WodeFangyYuanAdapter02 adapter;
    private HousePresenter housePresenter;
    private int pageNo = 1;//请求页数
    private String uid;
    List<WoDeFangYuanBean> woDeFangYuanBeans;

    SmartRefreshLayout refresh;



    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("我的求租");
        showProgressDialog("数据加载中,请稍后", true);
        uid = "" + SPUtils.get(this, null, "user_ID", "");
        woDeFangYuanBeans = new ArrayList<>();
        housePresenter = new HousePresenter(this);
        // The refresh is triggered before the adapter is created, so the reply must not reach
        // update before setAdapter; update calls adapter.notifyDataSetChanged.
        caozuo();
        adapter = new WodeFangyYuanAdapter02(this, woDeFangYuanBeans, R.layout.item_wodefangyuan);
        xlistView.setAdapter(adapter);

    }

    @Override
    protected int layout_id() {
        return R.layout.activity_wodefangyuan;
    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;

        }
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity resultEntity = handlerError(data);
        if (resultEntity == null) {

        } else if (resultEntity.getEventType() == HousePresenter.woDeFangYuan_success) {
            List<WoDeFangYuanBean> woDeFangYuanList = (List<WoDeFangYuanBean>) resultEntity.getData();
            // Page 1 replaces the list, so it is cleared before the new items are added; other
            // pages only append.
            if (pageNo == 1) {
                woDeFangYuanBeans.clear();
                adapter.notifyDataSetChanged();
                refresh.finishRefresh();
            } else {
                adapter.notifyDataSetChanged();
                refresh.finishLoadmore();

            }
            // A null list leaves the empty view unchanged. An empty list shows it, and any items
            // hide it.
            if (woDeFangYuanList != null) {
                if (woDeFangYuanList.size() <= 0) {
                    imgEmpty.setVisibility(View.VISIBLE);
                } else {
                    woDeFangYuanBeans.addAll(woDeFangYuanList);
                    adapter.notifyDataSetChanged();
                    imgEmpty.setVisibility(View.GONE);
                }

            }
            if (woDeFangYuanList != null && woDeFangYuanList.size() <= 0) {
                imgEmpty.setVisibility(View.VISIBLE);
            }

        } else if (resultEntity.getEventType() == HousePresenter.woDeFangYuan_fail) {
            // Both states are ended on failure so that neither spinner keeps running, whichever
            // one started the request.
            refresh.finishLoadmore();
            refresh.finishRefresh();

        }
        try {
            // Closes the dialog from onInit on every result; exceptions from closing are ignored.
            closeProgressDialog();
        } catch (Exception e) {

        }
    }
    private void caozuo() {

        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setEnableAutoLoadmore(true);
        // The refresh listener is attached only after this call; the first request is made from
        // that listener.
        refresh.autoRefresh();//第一次进入触发自动刷新
        refresh.setEnableAutoLoadmore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // A zero delay still queues the request on the layout's message queue, so it runs
                // after onRefresh returns instead of inside it.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;

                        housePresenter.getMyRentHouse(uid);
                    }
                }, 0);
            }
        });
        refresh.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(true));
        refresh.finishLoadmore();

    }

}
