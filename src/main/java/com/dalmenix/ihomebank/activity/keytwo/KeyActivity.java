/*
 * Shows system messages page by page in a swipe-menu RecyclerView wrapped in a SmartRefreshLayout.
 * The refresh and load-more listeners set pageNo and ask UserPresenter for that page. update
 * receives the result as an Observer: it replaces the adapter's rows for page 1, appends them for
 * later pages, and ends the matching indicator. pageNo is shared between the listeners and update,
 * and update lowers it when a request fails. Each row also gets a right-side delete menu item that
 * needs two taps on the same row before it counts as confirmed.
 */
package com.dalmenix.ihomebank.activity.keytwo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.MainAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.SystemMessBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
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
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class KeyActivity extends BaseOtherActivity implements Observer ,SwipeItemClickListener{
    protected SwipeMenuRecyclerView recycler_view;
    protected MainAdapter mAdapter;
    /**
     * Holds only the most recent page from update; the adapter's refresh and loadmore decide
     * whether rows are replaced or appended.
     */
    List<SystemMessBean.Sysitem> list ;
    private int pageNo = 1;
    private UserPresenter userPresenter;
    private SmartRefreshLayout refresh;
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Menu width comes from a dimension resource, and MATCH_PARENT height makes the item
            // as tall as its row.
            int width = getResources().getDimensionPixelSize(R.dimen.DIMEN_70DP);
            // MATCH_PARENT 自适应宽高，高度和Item保持一致：
            rightMenu.addMenuItem(new SwipeMenuItem(KeyActivity.this).setBackground(R.drawable.selector_green).setText("删除")
                    .setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        }
    };
    /**
     * Set to true only by the second of two consecutive taps on the same row's menu item.
     */
    boolean delete = false;
    /**
     * Adapter position of the row waiting for a confirming tap, or -1 when none is waiting.
     */
    int tag = -1;
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            // The first tap on a row, or a tap on a different row, arms confirmation for that
            // position. A second tap on the same position confirms and resets tag to -1. For
            // example, taps on rows 2, 2 confirm, while taps on rows 2, 5 only move the pending
            // row to 5.
            if (tag != adapterPosition) {
                menuBridge.setText("确认删除");
                delete = false;
                tag = adapterPosition;
            } else {
                menuBridge.setText("删除");
                delete = true;
                tag = -1;
            }
            if (delete) {
                // 关闭菜单
                menuBridge.closeMenu();
                Toast.makeText(KeyActivity.this, "确定删除", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(KeyActivity.this, "删除", Toast.LENGTH_SHORT).show();
            }
        }
    };
    @Override
    protected void onInit() {
        //初始化
        list = new ArrayList<>();
        userPresenter = new UserPresenter(this);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        // Auto load-more lets the layout fire the load-more listener when the list is scrolled to
        // its end.
        refresh.setEnableAutoLoadmore(true);
        mAdapter = new MainAdapter(this);
        recycler_view.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged(list);

        recycler_view.setSwipeItemClickListener(this);
        recycler_view.setSwipeMenuCreator(swipeMenuCreator);
        recycler_view.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration mDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDivider.setDrawable(getResources().getDrawable(R.drawable.shape_lins));
        recycler_view.addItemDecoration(mDivider);
        refresh.autoRefresh();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A zero delay still moves the request out of the callback and onto the layout's
                // message queue.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        // Page size "10" is fixed; the other two arguments are sent unchanged on
                        // every request.
                        userPresenter.getSystemMess("359", "3", pageNo+"", "10");
                    }
                }, 0);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page advances before the request and is lowered again in update if
                        // the request fails.
                        pageNo ++;
                        userPresenter.getSystemMess("359", "3", pageNo+"", "10");
                    }
                }, 0);
            }
        });
        //全局设置（优先级最低）
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);//指定为经典Header
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
        // A header set on this layout directly replaces the global default header for it, so it
        // shows the Material header with a bezier wave.
        refresh.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(true));
        refresh.finishLoadmore();
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_key;
    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity entity = handlerError(data);
        if (entity != null) {
            // A code equal to 0 skips all handling; results are processed only for other codes.
            if (entity.getCode().equals(0)) {
            }else{
                if (entity.getEventType() == UserPresenter.sysMess_success) {
                    SystemMessBean obj = (SystemMessBean) entity.getData();
                    ByAlert.alert(obj);
                    // The page's items go to the adapter: for page 1 they replace the current
                    // rows, otherwise they are appended.
                    list = obj.getList();
                    if (pageNo  == 1) {
                        mAdapter.refresh(list);
                        refresh.finishRefresh();
                    } else {
                        mAdapter.loadmore(list);
                        refresh.finishLoadmore();
                    }
                }
                if (entity.getEventType() == UserPresenter.sysMess_fail) {
                    ByAlert.alert(entity.getMsg());
                    // Undo the load-more increment so the same page is requested again next time;
                    // for example, a failed page 3 leaves pageNo at 2. Page 1 is never lowered.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    // update cannot tell whether a refresh or a load-more failed, so both
                    // indicators are finished.
                    refresh.finishLoadmore();
                    refresh.finishRefresh();
                }
            }
        }
        // Runs for every update, including a null entity, and ignores any exception from closing
        // the dialog.
        try {
            closeProgressDialog();
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(View view, int adapterPosition) {
        // Tapping a row only shows its adapter position as an alert.
        ByAlert.alert(adapterPosition+"");
    }
}
