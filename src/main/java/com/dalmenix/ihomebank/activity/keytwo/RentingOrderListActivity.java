/*
 * Shows the user's bill list in pages of ten inside a pull-to-refresh layout. Pulling down resets
 * pageNo to 1 and pulling up increments it, and each asks UserPresenter.rentingBill for that page.
 * The answer arrives in update(), which replaces the list for page 1 or appends for later pages,
 * then stops the matching refresh or load animation. pageNo is the state shared between the
 * listeners and update().
 */
package com.dalmenix.ihomebank.activity.keytwo;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.RentingBillAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.RentingBillBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class RentingOrderListActivity extends BaseOtherActivity implements Observer {

    TextView add_shap_title_tv;
    RecyclerView orderRv;
    ImageView close_icon;
    SmartRefreshLayout refresh;
    View v_statusbar;
    String uid;
    UserPresenter mUserPresenter;
    /**
     * The page last requested: set to 1 by a refresh, and rolled back by one when a later page
     * fails.
     */
    int pageNo;

    /**
     * Backing list handed to the adapter; it is changed in place so the adapter keeps seeing the
     * same instance.
     */
    ArrayList<RentingBillBean.Bill> list = new ArrayList<>();
    RentingBillAdapter adapter;

    @Override
    protected int layout_id() {
        return R.layout.activity_orderlist;
    }

    @Override
    protected void onInitController() {
    }

    @Override
    protected void onReadIntent(Bundle e) {
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("账单");
        uid = (String) SPUtils.get(RentingOrderListActivity.this, null, "user_ID", "");
        mUserPresenter = new UserPresenter(RentingOrderListActivity.this);
        caozuo();

        adapter = new RentingBillAdapter(RentingOrderListActivity.this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderRv.setLayoutManager(linearLayoutManager);
        orderRv.setAdapter(adapter);
    }

    /**
     * Sets up the refresh layout: auto load-more, pull and load listeners, global default header
     * and footer, and this instance's own header.
     */
    private void caozuo() {
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setEnableAutoLoadmore(true);//是否启用列表惯性滑动到底部时自动加载更多
        // Starts the refresh animation without a user pull.
        refresh.autoRefresh();//自动刷新

        //设置刷新监听器
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A zero-delay post makes the request run on a later pass of the main thread's
                // message loop, not inside the listener call.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        pageNo = 1;
                        mUserPresenter.rentingBill(uid, 10, pageNo);

                    }
                }, 0);

            }
        });
        //上拉加载
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, after pages 1 and 2 have loaded, pageNo becomes 3 and the
                        // ten bills of page 3 are requested.
                        pageNo = pageNo + 1;
                        mUserPresenter.rentingBill(uid, 10, pageNo);
                    }
                }, 0);
            }
        });

        //全局默认Header
        refresh.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);//指定为经典Header
            }
        });
        //全局默认Footer，经典样式
        refresh.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }

        });

        // This MaterialHeader is set on this layout and replaces the header from the default
        // creator above.
        refresh.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(true));
        refresh.finishLoadmore();

    }

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        ResultEntity results = handlerError(arg);
        if (results.getEventType() == "_rentingBIll_success") {
            RentingBillBean bean = (RentingBillBean) results.getData();
            // Page 1 replaces the list, so the old rows are cleared before the new ones are
            // appended below; later pages only append.
            if (pageNo == 1) {
                this.list.clear();
                adapter.notifyDataSetChanged();
                refresh.finishRefresh();
            } else {
                adapter.notifyDataSetChanged();
                refresh.finishLoadmore();
            }
            this.list.addAll(bean.getData());
            adapter.notifyDataSetChanged();
        } else if (results.getEventType() == "_rentingBIll_fail") {
            ByAlert.alert(results.getData());
            // Rolls back the page that failed. For example, a failed page 3 returns pageNo to 2,
            // so the next pull-up asks for page 3 again. Both animations are stopped because
            // either one may be running.
            if (pageNo > 1) pageNo = pageNo - 1;
            refresh.finishLoadmore();
            refresh.finishRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
        }
    }
}
