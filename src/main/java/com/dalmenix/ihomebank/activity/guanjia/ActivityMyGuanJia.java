/*
 * Lists repair orders of one status type for the current user, with pull-to-refresh and load more
 * on a SmartRefreshLayout. The type comes in through the constructor and is sent to
 * RepairPersenter.chanKanWeiXiu together with the user id read from shared preferences. Replies
 * arrive in update, which fills the list behind MyGuanJiaAdapter and shows or hides the empty
 * view. Refresh and load more both set pageNo to 1 and repeat the same request, so each reply
 * replaces the list rather than extending it.
 */
package com.dalmenix.ihomebank.activity.guanjia;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.MyGuanJiaAdapter;
import com.dalmenix.ihomebank.base.BaseFragment;
import com.dalmenix.ihomebank.bean.ChanKanWeiXiuBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.RepairPersenter;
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

/**
 * The fragment takes its type through a non-default constructor, which Android lint's
 * ValidFragment check reports; this annotation silences that check.
 */
@SuppressLint("ValidFragment")
public class ActivityMyGuanJia extends BaseFragment implements Observer {


    @Override
    public void onMyActivityCreated() {
        repairPersenter = new RepairPersenter(this);
        list = new ArrayList<ChanKanWeiXiuBean>();
        this.showProgressDialog("数据加载中,请稍后", true);
        // The user id is stored under "user_ID", and an empty string is used when none is saved.
        uid = (String) SPUtils.get(getActivity(), null, "user_ID", "");
        caozuo();
        // The adapter wraps the same list object that update clears and fills, so
        // notifyDataSetChanged there is enough to redraw the rows.
        adapter = new MyGuanJiaAdapter(type, getActivity(), list, R.layout.item_my_guanjia);
        guanli_xlistView.setAdapter(adapter);
    }

    TextView imgEmpty;

    private void caozuo() {
        mMaterialHeader = (MaterialHeader) refresh.getRefreshHeader();
        refresh.setPrimaryColorsId(android.R.color.holo_green_light, android.R.color.white);
        refresh.setEnableAutoLoadmore(true);
        refresh.autoRefresh();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Posting with zero delay runs the request on a later pass of the view's message
                // queue instead of inside the refresh callback.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        repairPersenter.chanKanWeiXiu(uid, type + "");
                    }
                }, 0);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load more also resets pageNo to 1 and sends no page number, so it
                        // reloads the same data as a refresh.
                        pageNo = 1;
                        repairPersenter.chanKanWeiXiu(uid, type + "");
                    }
                }, 0);
            }
        });

        refresh.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        refresh.finishLoadmore();
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity resultEntity = handlerError(data);
        // Replies whose code is 0 are not handled at all; only the dialog is closed.
        if (resultEntity != null && !resultEntity.getCode().equals(0)) {
            if (resultEntity.getEventType() == "_weixiuZhuangTai_success") {
                List<ChanKanWeiXiuBean> list01 = (List<ChanKanWeiXiuBean>) resultEntity.getData();
                // pageNo is only ever 1 in this class, so every success clears the list and stops
                // both the refresh and load-more indicators before new rows are added.
                if (pageNo == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    refresh.finishRefresh();
                    refresh.finishLoadmore();
                }
                if (list01 != null) {
                    // An empty result shows the empty view and adds nothing, while a null result
                    // leaves the view as it was.
                    if (list01.size() <= 0) {
                        imgEmpty.setVisibility(View.VISIBLE);
                    } else {
                        imgEmpty.setVisibility(View.GONE);
                        list.addAll(list01);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (resultEntity.getEventType() == "_weixiuZhuangTai_fail") {
                // A failure shows the message and stops both indicators so the layout does not
                // keep spinning.
                ByAlert.alert(resultEntity.getMsg());
                refresh.finishLoadmore();
                refresh.finishRefresh();
            }
        }
        try {
            this.closeProgressDialog();
        } catch (Exception e) {
        }
    }

    @Override
    public int initView() {
        return R.layout.activity_my_guanjia;
    }

    SmartRefreshLayout refresh;
    private MaterialHeader mMaterialHeader;
    MyGuanJiaAdapter adapter;

    RepairPersenter repairPersenter;
    ListView guanli_xlistView;
    List<ChanKanWeiXiuBean> list;
    String uid;
    /**
     * Status type sent with each request and passed to the adapter; ActivityGuanJia creates these
     * fragments with 0, 2, 3 and 4.
     */
    private int type;
    private int pageNo = 1;

    public ActivityMyGuanJia(int i) {
        type = i;
    }
}
