/*
 * Shows a paged list of system messages for the stored user and the message type, ten per request
 * through UserPresenter, then reports every listed id through KeyPresenter.getYiDu. caozuo sets up
 * the SmartRefreshLayout: pull-down resets pageNo to 1 and reloads, and pull-up increments pageNo
 * and fetches the next page. Results come back through the Observer update callback. It uses
 * pageNo to decide whether to clear the list, appends the page, switches between the list and the
 * empty view, and steps pageNo back on failure. The list, adapter, pageNo and refresh layout are
 * shared by these paths.
 */
package com.dalmenix.ihomebank.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.SystemMessageAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.SystemMessBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.KeyPresenter;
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
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ActivitySystemMessage extends BaseOtherActivity implements Observer {

    ListView mess_listview;

    SystemMessageAdapter adapter;
    /**
     * Backing list given to the adapter. update changes it in place and calls
     * notifyDataSetChanged, so it must not be swapped for a new list object.
     */
    List<SystemMessBean.Sysitem> list = new ArrayList<>();

    private String uid;

    private UserPresenter userPresenter;
    private KeyPresenter keyPresenter;

    private ImageView close_icon;
    private TextView add_shap_title_tv;

    View v_statusbar;

    TextView no_mess;

    /**
     * Read from the "type" extra with a default of 1. It is sent as a string with every request
     * and also given to the adapter.
     */
    int type;

    @Override
    protected int layout_id() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void onInitController() {
    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {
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
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        showProgressDialog("数据加载中,请稍后", false);
        add_shap_title_tv.setText(getIntent().getStringExtra("title"));
        // Falls back to an empty uid when none is stored.
        uid = (String) SPUtils.get(this, null, "user_ID", "");
        type = getIntent().getIntExtra("type", 1);
        userPresenter = new UserPresenter(this);
        keyPresenter = new KeyPresenter(this);
        // Must run after both presenters exist, because its listeners call userPresenter.
        caozuo();
        adapter = new SystemMessageAdapter(this, list, R.layout.item_system_message);
        mess_listview.setAdapter(adapter);
        adapter.setType(type);
    }
    private void caozuo() {
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setEnableAutoLoadmore(true);
        refresh.autoRefresh();
        //下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Posted with a zero delay, so the request runs on a later pass of the main loop
                // rather than inside the refresh callback.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to 1 makes update clear the old list before adding the new
                        // page.
                        pageNo = 1;
                        userPresenter.getSystemMess(uid, type + "", pageNo + "", "10");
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
                        // Incremented before the request. On failure update decrements it, so a
                        // retry asks for the same page: from page 2, load-more makes it 3, and a
                        // failure brings it back to 2.
                        pageNo++;
                        userPresenter.getSystemMess(uid, type + "", pageNo + "", "10");
                    }
                }, 0);
            }
        });
        //设置默认 Header 为 经典 样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
        //设置默认 Footer 为 经典 样式
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });

        // This explicit header takes the place of the default classic header on this layout.
        refresh.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(true));
        refresh.finishLoadmore();
    }
    /**
     * Shared by the refresh and load-more runnables and by update; a value of 1 means a fresh
     * load.
     */
    private int pageNo = 1;
    @Override
    public void update(Observable o, Object arg) {
        ResultEntity realResultEntity = handlerError(arg);
        // A null result, or one whose code equals 0, skips all handling below; only the progress
        // dialog is closed.
        if (realResultEntity == null || realResultEntity.getCode().equals(0)) {
        } else {
            String eventType = realResultEntity.getEventType();
            if (eventType == userPresenter.sysMess_success) {
                SystemMessBean systemMessBean = (SystemMessBean) realResultEntity.getData();
                // The first page clears the list and stops the refresh spinner, and later pages
                // stop the load-more spinner. In both cases new items are appended afterwards.
                if (pageNo == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    refresh.finishRefresh();
                } else {
                    adapter.notifyDataSetChanged();
                    refresh.finishLoadmore();
                }
                if (systemMessBean.getList() != null) {
                    list.addAll(systemMessBean.getList());
                }

                // A null page list leaves the views as they were. An empty page on a fresh load
                // leaves the list empty and shows the no-message view.
                if (systemMessBean.getList() != null) {
                    if (list.size() > 0) {
                        mess_listview.setVisibility(View.VISIBLE);
                        no_mess.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        // Joins every id currently in the list with commas and drops the trailing
                        // comma, so ids 3, 7 and 9 give "3,7,9". Each loaded page resends the ids
                        // of the whole list, not only the new ones.
                        sb = new StringBuffer();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).getId();
                            sb.append(list.get(i).getId() + ",");
                        }
                        String mess_id = sb.substring(0, sb.length() - 1).toString();
                        keyPresenter.getYiDu(uid, mess_id);
                    } else {
                        mess_listview.setVisibility(View.GONE);
                        no_mess.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Shows the returned message, steps pageNo back after a failed load-more, and calls
            // both finish methods so whichever spinner is running stops.
            if (eventType == userPresenter.sysMess_fail) {
                ByAlert.alert(realResultEntity.getData());
                if (pageNo > 1) {
                    pageNo--;
                }
                refresh.finishLoadmore();
                refresh.finishRefresh();
            }
            if (eventType == keyPresenter.yidu_success) {

            }
            if (eventType == keyPresenter.yidu_fail) {

            }
        }
        // Runs after every callback, including the getYiDu results; any exception thrown while
        // closing is ignored.
        try {
            closeProgressDialog();
        } catch (Exception e) {
        }
    }

    SmartRefreshLayout refresh;
    StringBuffer sb;
}
