/*
 * Shows the user's investment records of type "2". Unlike the list fragments beside it, it keeps
 * no running list. Each successful page replaces the adapter with that page's own rows. update()
 * closes the progress dialog first for any result, then switches between the list and the linNull
 * empty view. A row tap opens MyTouZiActivity with the id from the page last received.
 */
package com.dalmenix.ihomebank.activity.finance.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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

import java.util.Observable;
import java.util.Observer;

public class KuiKuanFragment extends BaseFragment implements Observer, HaveInhaAdapter.ClickListener {

    int pageSize = 10;
    int pageNum = 1;


    private ListView listView;
    private LinearLayout linNull;

    private HaveInBean list;

    private JinRongPresenter presenter;

    private int type;

    public KuiKuanFragment() {
        // Required empty public constructor
    }

    private HaveInhaAdapter adapter;
    PtrFrameLayout commend_anchor_ptr;
    @Override
    public void onMyActivityCreated() {
        // list starts as an empty bean, so a tap before the first result reads from an empty page.
        list=new HaveInBean();
        BasePtr.setPagedPtrStyle(commend_anchor_ptr);


        presenter=new JinRongPresenter(this);
        // The user id comes from SPUtils under "user_ID", with "" as the default, and is sent with
        // every request.
        uid= (String) SPUtils.get(getActivity(),null,"user_ID","");
        // Every request in this class sends the type "2", while the type field is never set.
        presenter.onMyTouZhi(uid, pageNum + "",pageSize+"","2");
        showProgressDialog("数据加载中...",true);
        commend_anchor_ptr.setPtrHandler(new PtrDefaultHandler2() {
            @Override

            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // pageNum only grows here. onRefreshBegin sends the current value unchanged.
                pageNum++;
                presenter.onMyTouZhi(uid,pageNum+"",pageSize+"","2");
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.onMyTouZhi(uid, pageNum + "",pageSize+"","2");
            }
        });
        // Starts a refresh through the handler above, which asks for the current pageNum again
        // after the first request.
        commend_anchor_ptr.autoRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), MyTouZiActivity.class);
                // position indexes list.getInfo(), the rows of the last page received, which are
                // the rows the adapter shows.
                intent.putExtra("id",list.getInfo().get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public int initView() {
        return R.layout.fragment_haveinhand;
    }
    String uid;
    @Override
    public void update(Observable o, Object arg) {
        // The dialog is closed for any result, like the other fragments.
        try {
            // The dialog is closed before handlerError runs, so it closes even when the result
            // gives null.
            closeProgressDialog();
        }catch (Exception e){}
        ResultEntity resultEntity=handlerError(arg);
        if(resultEntity!=null){
            if (!resultEntity.getCode().equals(0)) {
                if (resultEntity.getEventType() == "_my_tou_zi_success") {
                    commend_anchor_ptr.refreshComplete();
                    list = (HaveInBean) resultEntity.getData();
                    // Logs the row count, using 0 when info is null.
                    Log.d("BY_P2p_myInvset", "" + (list.getInfo() == null ? 0 : list.getInfo().size()));
                    // A null info and an empty info are handled the same way. Example: if page 3
                    // comes back with 0 rows, linNull replaces the list even though earlier pages
                    // had rows.
                    if (list.getInfo() != null && list.getInfo().size() > 0) {

                        // A new adapter wraps only this page's rows, so rows from earlier pages
                        // are not shown after it.
                        adapter = new HaveInhaAdapter(list.getInfo(), getActivity(), this);
                        listView.setAdapter(adapter);
                        linNull.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        linNull.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Clicks that the adapter reports through ClickListener are ignored here.
     */
    @Override
    public void onCle(View v, Context context) {

    }
}
