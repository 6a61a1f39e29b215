/*
 * Shows the user's paged investment records and lets the user offer a row for transfer. Paging
 * works as in the held list: update() clears on page 1, appends later pages, and lowers pageNum on
 * failure. The adapter's onCle opens a confirmation dialog with the transfer price. Confirming
 * saves the row id and posts fabuZhuangRang. The _huikuan_success result then marks that row not
 * transferable. Failures and transfer results are shown to the user through ByAlert.
 */
package com.dalmenix.ihomebank.activity.finance.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.finance.MyTouZiActivity;
import com.dalmenix.ihomebank.adapter.HaveInhaAdapter;
import com.dalmenix.ihomebank.base.BaseFragment;
import com.dalmenix.ihomebank.base.ptr.BasePtr;
import com.dalmenix.ihomebank.bean.HaveInBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.JinRongPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.DoubleUtil;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.UIAlertView;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 回款中页面
 */
public class HuiKuanZhongFrament extends BaseFragment implements Observer, HaveInhaAdapter.ClickListener {
    int pageSize = 10;
    int pageNum = 1;
    private LinearLayout linhuikuan;
    String uid;
    /**
     * position and id record the row confirmed in onCle. id is read back when the
     * _huikuan_success result arrives.
     */
    int position;
    String id;
    private ListView listView;
    private LinearLayout linNull;

    private HaveInBean list;

    private JinRongPresenter presenter;

    private int type;

    /**
     * The type is kept in the arguments bundle so it comes back after the fragment is rebuilt.
     * onMyActivityCreated reads it from there.
     */
    public HuiKuanZhongFrament(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    public HuiKuanZhongFrament() {
    }

    List<HaveInBean.InfoList> lists;
    private HaveInhaAdapter adapter;
    PtrFrameLayout commend_anchor_ptr;
    @Override
    public void onMyActivityCreated() {
        type = getArguments().getInt("type");
        BasePtr.setPagedPtrStyle(commend_anchor_ptr);

        list = new HaveInBean();
        lists = new ArrayList<>();
        presenter = new JinRongPresenter(this);
        uid = (String) SPUtils.get(getActivity(), null, "user_ID", "");
        showProgressDialog("数据加载中...", true);
        // This first request and the autoRefresh below can both ask for page 1. Because pageNum is
        // 1, each success clears lists before adding, so rows are not doubled.
        presenter.onMyTouZhi(uid, pageNum + "", pageSize + "", type + "");
        adapter = new HaveInhaAdapter(lists, getActivity(),this);
        listView.setAdapter(adapter);

        // The handler has to be set before autoRefresh, because autoRefresh starts its refresh
        // through this handler.
        commend_anchor_ptr.setPtrHandler(new PtrDefaultHandler2() {
            @Override

            public void onLoadMoreBegin(PtrFrameLayout frame) {
                pageNum++;
                presenter.onMyTouZhi(uid, pageNum + "", pageSize + "", type + "");
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNum = 1;
                presenter.onMyTouZhi(uid, pageNum + "", pageSize + "", type + "");
            }
        });
        // Starts a refresh through the handler just set, which sends a page 1 request again.
        commend_anchor_ptr.autoRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MyTouZiActivity.class);
                // position indexes lists, which holds all loaded pages in order.
                intent.putExtra("id", lists.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public int initView() {
        return R.layout.fragment_haveinhand;
    }

    @Override
    public void update(Observable o, Object arg) {
        // The result events and closing the dialog run only when handlerError gives a non-null
        // entity.
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            if (!resultEntity.getCode().equals(0)) {
                // A page result: page 1 replaces the rows, and later pages are appended to lists.
                if (resultEntity.getEventType() == "_my_tou_zi_success") {
                    if (pageNum == 1) {
                        lists.clear();
                    }
                    commend_anchor_ptr.refreshComplete();
                    list = (HaveInBean) resultEntity.getData();
                    lists.addAll(list.getInfo());
                    // With no rows at all, the empty view replaces the pull layout.
                    if (lists.size() > 0) {
                        linhuikuan.setVisibility(View.GONE);
                        commend_anchor_ptr.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } else {
                        linhuikuan.setVisibility(View.VISIBLE);
                        commend_anchor_ptr.setVisibility(View.GONE);
                    }
                }
                if (resultEntity.getEventType() == "_my_tou_zi_fail") {
                    // The failure data is shown as an alert. A failed later page lowers pageNum so
                    // it is asked for again, but it never goes below 1.
                    ByAlert.alert(resultEntity.getData());
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
                // After a successful transfer post, the first row whose id matches the saved id
                // ends the loop. That matched row is marked can_transfer "0" and
                // redrawn.
                if (resultEntity.getEventType() == "_huikuan_success"){
                    ByAlert.alert(resultEntity.getData());
                    for (HaveInBean.InfoList infoList:lists){
                        if (infoList.getId().equals(id)){
                            infoList.setCan_transfer("0");
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }

                }
                // A failed transfer only shows an alert. The row keeps its can_transfer value, so
                // the user can try again.
                if (resultEntity.getEventType() == "_huikuan_fail"){
                    ByAlert.alert(resultEntity.getData());
                }
            }
            try {
                closeProgressDialog();
            } catch (Exception e) {
            }
        }
    }
    /**
     * Kept as a field so the button callbacks can dismiss the same dialog they were opened from.
     */
    private UIAlertView uiAlertView;
    @Override
    public void onCle(final View v, Context context) {
        // The row index comes from the clicked view's tag, cast to Integer. The title shows that
        // row's transfer_principal formatted by DoubleUtil.doubleTransform.
        uiAlertView=new UIAlertView(context, "是否以"+ DoubleUtil.doubleTransform(lists.get((Integer) v.getTag()).getTransfer_principal()) +"的价格转让","24小时内未转让成功按原计划回款\n您可以继续发布转让","确认","取消");
        uiAlertView.show();
        uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                showProgressDialog("请稍后...",true);
                // id is saved before the request so update() can find the row when the result
                // comes back.
                HuiKuanZhongFrament.this.id=lists.get((Integer) v.getTag()).getId();
                position=(Integer) v.getTag();
                // The transfer is posted with the row id and the user id. Its result comes back to
                // update() as _huikuan_success or _huikuan_fail.
                presenter.fabuZhuangRang(id,uid);
                uiAlertView.dismiss();
            }

            @Override
            public void doRight() {
                // Cancel only closes the dialog, with no request and no change of state.
                uiAlertView.dismiss();
            }
        });
    }


}
