/*
 * Shows a lock's password records as a paged list with pull-to-refresh and load-more.
 * onMyActivityCreated reads the user id, lock id and MAC from the host's intent, requests page 1
 * of 10 records and binds an adapter to beanList, which is reused for all later pages. Load-more
 * raises current_page before asking, and refresh resets it to 1. update clears the list when page
 * 1 arrives and appends otherwise, and on failure steps the page back, so the next load-more asks
 * for the same page again.
 */
package com.dalmenix.ihomebank.activity.keytwo.fragment;

import android.widget.ListView;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.AdminPassAdapter;
import com.dalmenix.ihomebank.base.BaseFragment;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.base.ptr.BasePtr;
import com.dalmenix.ihomebank.bean.GuanLiPassBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SIDBean;
import com.dalmenix.ihomebank.presenter.KeyTwoPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class AdminPassFragment extends BaseFragment implements Observer {
    ListView listView;
    AdminPassAdapter adapter;
    PtrFrameLayout commend_anchor_ptr;
    KeyTwoPresenter presenter;
    /**
     * The last page requested, counting from 1; update reads it to decide whether to clear or
     * append.
     */
    int current_page = 1;
    String sid;
    /**
     * Static, so the value is shared by every instance and overwritten by each new one.
     */
    public static String lockId;
    public static String lockMac;
    /**
     * Number of records asked for per page.
     */
    int per_page = 10;
    private String uid;
    public static boolean addLock;
    List<GuanLiPassBean.Date> beanList;
    private GuanLiPassBean bean;


    @Override
    public int initView() {
        return R.layout.fragment_guan_li_pass;
    }
    @Override
    public void onMyActivityCreated() {
        BasePtr.setPagedPtrStyle(commend_anchor_ptr);
        uid = "" + SPUtils.get(getActivity(), null, "user_ID", "");
        lockId=getActivity().getIntent().getStringExtra("lockid");
        lockMac = getActivity().getIntent().getStringExtra("lockMac");
        presenter=new KeyTwoPresenter(this);
        bean=new GuanLiPassBean();
        beanList=new ArrayList<>();
        sid= ""+SPUtils.get(MyApplcation.ctx,null,"session","");
        if ("".equals(sid)){
            // With no stored session, the user id is sent instead; the same choice is repeated for
            // every request below.
            presenter.onPassJiLu(uid,lockId,""+current_page,""+per_page);
        }else {
            presenter.onPassJiLu(sid,lockId,""+current_page,""+per_page);
        }
        // The adapter holds beanList itself, so update changes the list in place and then calls
        // notifyDataSetChanged.
        adapter=new AdminPassAdapter(getActivity(),beanList,R.layout.item_yoghu_pass);
        listView.setAdapter(adapter);
        commend_anchor_ptr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                // The session is read again, since update may have stored a new one since the last
                // request.
                sid= ""+SPUtils.get(MyApplcation.ctx,null,"session","");
                // The page is raised before the request; if it fails, update lowers it again, so a
                // failed page 3 falls back to 2 and the next load-more asks for 3 again.
                current_page++;
                if ("".equals(sid)) {
                    presenter.onPassJiLu(uid, lockId, "" + current_page, "" + per_page);
                } else {
                    presenter.onPassJiLu(sid, lockId, "" + current_page, "" + per_page);
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A refresh starts again from page 1.
                current_page = 1;
                sid= ""+SPUtils.get(MyApplcation.ctx,null,"session","");
                if ("".equals(sid)) {
                    presenter.onPassJiLu(uid, lockId, "" + current_page, "" + per_page);
                } else {
                    presenter.onPassJiLu(sid, lockId, "" + current_page, "" + per_page);
                }
            }
        });
    }
    @Override
    public void update(Observable observable, Object o) {
        ResultEntity data=handlerError(o);
        if(data!=null){
            if (data.getEventType() == presenter.pass_jilu_success) {
                // Page 1 means a first load or a refresh, so the old rows are dropped instead of
                // being added to.
                if (current_page==1){
                    beanList.clear();
                }
                // Ends the pull-to-refresh or load-more indicator.
                commend_anchor_ptr.refreshComplete();
                bean= (GuanLiPassBean) data.getData();
                // A null body leaves the list as it was, but the adapter is still told to redraw.
                if (bean!=null){
                    beanList.addAll(bean.getData());
                }
                adapter.notifyDataSetChanged();
            } else if (data.getEventType() == presenter.pass_jilu_fail) {
                commend_anchor_ptr.refreshComplete();
                // Keeps the page from going below 1, so a failed first page stays at 1.
                if (current_page > 1) {
                    current_page--;
                }
                if(data.getData() instanceof ServerError || data.getData() instanceof TimeoutError){
                    showAlert();
                }else {
                    ByAlert.alert(data.getData());
                }
            }else if(data.getEventType()=="_By_GETSID_success"){
                // Stores the new session with ISLOCK set and asks again for the same page with it.
                SIDBean sidBean= (SIDBean) data.getData();
                SPUtils.put(MyApplcation.ctx,null,"session",sidBean.getSid());
                SPUtils.put(MyApplcation.ctx,null,"ISLOCK",true);
                presenter.onPassJiLu(sidBean.getSid(), lockId, "" + current_page, "" + per_page);
            }else if(data.getEventType()=="_By_GETSID_fail"){
                ByAlert.alert(data.getMsg());
            }

        }


    }
}
