/*
 * Shows the current user's investment records as a paged list, fetched through JinRongPresenter
 * with a type taken from the fragment arguments. onMyActivityCreated builds one list that the
 * adapter shares, asks for page 1, and wires pull-to-refresh and load-more to ask for further
 * pages. Results arrive in update(), which this fragment receives as an Observer. On success
 * update() adds the page to the shared list, after clearing it for page 1, and switches between
 * the list and the empty view. Tapping a row opens MyTouZiActivity with that row's id.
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
import com.dalmenix.ihomebank.util.SPUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**持有中
 */
public class HaveInhabdFrament extends BaseFragment implements Observer,HaveInhaAdapter.ClickListener {
    /**
     * Paging state: pageNum starts at 1, onLoadMoreBegin raises it and onRefreshBegin resets it.
     * Every request sends pageNum, pageSize and type as strings.
     */
    int pageSize = 10;
    int pageNum = 1;
    private LinearLayout linhuikuan;
    String uid;

    private ListView listView;
    private LinearLayout linNull;

    private HaveInBean list;

    private JinRongPresenter presenter;

    private int type;

    /**
     * The type is also put in the arguments bundle, because Android rebuilds fragments through the
     * no-arg constructor and restores only the arguments. onMyActivityCreated reads type back from
     * there.
     */
    public HaveInhabdFrament(int type) {
        this.type=type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Builds the fragment with no arguments of its own, so it depends on the bundle set by the
     * other constructor being restored.
     */
    public HaveInhabdFrament() {
    }

    List<HaveInBean.InfoList> lists;
    private HaveInhaAdapter adapter;
    PtrFrameLayout commend_anchor_ptr;
    @Override
    public void onMyActivityCreated() {
        type = getArguments().getInt("type");
        BasePtr.setPagedPtrStyle(commend_anchor_ptr);

        list=new HaveInBean();
        lists=new ArrayList<>();
        presenter=new JinRongPresenter(this);
        // The user id is read from SPUtils under "user_ID", with "" as the default, and is sent
        // with every page request.
        uid= (String) SPUtils.get(getActivity(),null,"user_ID","");
        showProgressDialog("数据加载中...",true);
        // The response is handled in update(), which fills lists. The adapter below wraps that
        // same list, so rows appear once notifyDataSetChanged runs.
        presenter.onMyTouZhi(uid, pageNum + "",pageSize+"",type+"");
        // The adapter gets the same lists instance, so clear and addAll in update() show up
        // without building a new adapter.
        adapter=new HaveInhaAdapter(lists,getActivity(),this);
        listView.setAdapter(adapter);

        commend_anchor_ptr.setPtrHandler(new PtrDefaultHandler2() {
            @Override

            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // pageNum goes up before the request. If the fail event arrives, update() lowers
                // it again, so a failed load-more asks for the same page next time. Example: page
                // 3 fails, pageNum drops back to 2, and the next pull asks for 3 again.
                pageNum++;
                presenter.onMyTouZhi(uid,pageNum+"",pageSize+"",type+"");
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh goes back to page 1, so update() replaces the rows.
                pageNum = 1;
                presenter.onMyTouZhi(uid, pageNum + "",pageSize+"",type+"");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), MyTouZiActivity.class);
                // position indexes lists directly, and lists holds every loaded page in order.
                intent.putExtra("id",lists.get(position).getId());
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
        // Everything below, including closing the progress dialog, runs only when handlerError
        // gives back a non-null entity.
        ResultEntity resultEntity=handlerError(arg);
        if(resultEntity!=null){
            // Result events are processed only when the code is not 0.
            if (!resultEntity.getCode().equals(0)){
                if (resultEntity.getEventType()== "_my_tou_zi_success"){
                    // pageNum 1 means a first load or a refresh, so the old rows are dropped.
                    // Later pages are appended instead. Example: 20 rows from two pages plus a
                    // load-more of 10 gives 30.
                    if (pageNum==1){
                        lists.clear();
                    }
                    commend_anchor_ptr.refreshComplete();
                   list= (HaveInBean) resultEntity.getData();
                   lists.addAll(list.getInfo());
                    // The empty view shows only when no page has given any rows. In that case the
                    // pull layout is hidden and the adapter is not notified.
                    if (lists.size()>0){
                        linhuikuan.setVisibility(View.GONE);
                        commend_anchor_ptr.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }else{
                        linhuikuan.setVisibility(View.VISIBLE);
                        commend_anchor_ptr.setVisibility(View.GONE);
                    }
                }
                if (resultEntity.getEventType() == "_my_tou_zi_fail") {
                    commend_anchor_ptr.refreshComplete();
                    // The page counter is rolled back on failure but never goes below 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            }
            // Any exception from closing the dialog is swallowed, so it cannot end update().
            try {
                closeProgressDialog();
            }catch (Exception e){}
        }
    }

    /**
     * Clicks that the adapter reports through ClickListener are ignored in this list.
     */
    @Override
    public void onCle(View v, Context context) {

    }
}
