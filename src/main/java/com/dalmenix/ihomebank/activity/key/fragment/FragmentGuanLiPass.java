/*
 * Shows a paged, pull-to-refresh list of password records for one lock. It also sends a
 * keypad-password request when a "suo_ok" broadcast arrives. onMyActivityCreated reads lockId and
 * lockMac from the host intent, issues the first page request, binds the adapter and registers the
 * receiver that onDestroy unregisters. Requests send the stored session, or the user id when the
 * session is empty, and every presenter result arrives in update. The cz field records which kind
 * of request was started last, so toRefreshData can repeat it, as update does after storing a new
 * session.
 */
package com.dalmenix.ihomebank.activity.key.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.GuanLiPassAdapter;
import com.dalmenix.ihomebank.base.BaseFragment;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.base.ptr.BasePtr;
import com.dalmenix.ihomebank.bean.GuanLiPassBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SIDBean;
import com.dalmenix.ihomebank.interfaces.IRefreshAfterAlert;
import com.dalmenix.ihomebank.presenter.KeyPresenter;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.ttKey.DbService;
import com.dalmenix.ihomebank.ttKey.Key;
import com.dalmenix.ihomebank.ttKey.MyPreference;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.UIAlertView;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class FragmentGuanLiPass extends BaseFragment implements Observer, View.OnClickListener, IRefreshAfterAlert {
    PtrFrameLayout commend_anchor_ptr;
    ListView listView;
    private String uid;
    UserPresenter userPresenter;
    /**
     * current_page is one-based. It is raised before a load-more request and lowered again if that
     * request fails, while per_page stays at 10.
     */
    int current_page = 1;
    int per_page = 10;
    private GuanLiPassBean bean;
    List<GuanLiPassBean.Date> beanList;
    private Key broadKey;
    KeyPresenter keyPresenter;
    GuanLiPassAdapter adapter;
    private UIAlertView uiAlertView;
    /**
     * These are static, so every instance of this fragment shares them, and the instance set up
     * last overwrites them.
     */
    public static String lockId, lockMac;
    public static boolean addLock;
    /**
     * Selects the request toRefreshData repeats: 1 for the record list, 2 for the keypad password.
     * It is set to 1 at setup and to 2 when the broadcast arrives.
     */
    private int cz;
    BroadcastReceiver avartBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            cz = 2;
            String keyPwd = MyPreference.getStr(getActivity(), MyPreference.ACCESS_TOKEN);
            // 得到钥匙信息
            broadKey = DbService.getKeyByAccessTokenAndLockmac(keyPwd, lockMac);
            String session = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
            // An empty session means the user id is sent in its place, the same rule every request
            // here follows.
            if ("".equals(session)) {
                keyPresenter.getJianPanPass("" + SPUtils.get(getActivity(), null, "user_ID", ""), "" + lockId, "" + broadKey.getPwdInfo(), "" + broadKey.getTimestamp());
            } else {
                keyPresenter.getJianPanPass(session, "" + lockId, "" + broadKey.getPwdInfo(), "" + broadKey.getTimestamp());
            }

        }
    };

    @Override
    public int initView() {
        return R.layout.fragment_guan_li_pass;
    }

    @Override
    public void onMyActivityCreated() {
        BasePtr.setPagedPtrStyle(commend_anchor_ptr);
        uid = "" + SPUtils.get(this.getActivity(), null, "user_ID", "");
        lockId = getActivity().getIntent().getStringExtra("lockid");
        lockMac = getActivity().getIntent().getStringExtra("lockMac");
        userPresenter = new UserPresenter(this);
        keyPresenter = new KeyPresenter(this);
        bean = new GuanLiPassBean();
        beanList = new ArrayList<>();
        // List mode is set before the first page request, so a later retry repeats the list
        // request.
        cz = 1;
        String session = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
        if ("".equals(session)) {
            userPresenter.passJiLu(uid, lockId, "" + current_page, "" + per_page);
        } else {
            userPresenter.passJiLu(session, lockId, "" + current_page, "" + per_page);
        }
        // The adapter holds beanList itself, so clear and addAll on it, followed by
        // notifyDataSetChanged, update what is shown.
        adapter = new GuanLiPassAdapter(getActivity(), beanList, R.layout.item_yoghu_pass);
        listView.setAdapter(adapter);
        commend_anchor_ptr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                String session = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
                // The page is raised before the request, and a failure lowers it again in update.
                // A failed request for page 3 leaves current_page at 2, so the next pull asks for
                // page 3 again.
                current_page++;
                if ("".equals(session)) {
                    userPresenter.passJiLu(uid, lockId, "" + current_page, "" + per_page);
                } else {
                    userPresenter.passJiLu(session, lockId, "" + current_page, "" + per_page);
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                String session = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
                // 下拉刷新从第一页重新加载
                current_page = 1;
                if ("".equals(session)) {
                    userPresenter.passJiLu(uid, lockId, "" + current_page, "" + per_page);
                } else {
                    userPresenter.passJiLu(session, lockId, "" + current_page, "" + per_page);
                }
            }
        });
        IntentFilter intentFilter = new IntentFilter("suo_ok");
        // Registered on the host activity. onDestroy unregisters it, so the two calls must stay
        // paired.
        getActivity().registerReceiver(avartBroadcastReceiver, intentFilter);
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity result = this.handlerError(data);
        if (result != null) {
            if (result.getEventType() == "_pass_jilu_success") {
                // Page 1 replaces the list and later pages append to it. refreshComplete ends the
                // pull animation in both cases.
                if (current_page == 1) {
                    beanList.clear();
                }
                commend_anchor_ptr.refreshComplete();
                bean = (GuanLiPassBean) result.getData();
                // A null data object leaves the list as it was, but the adapter is still notified.
                if (bean != null) {
                    beanList.addAll(bean.getData());
                }
                adapter.notifyDataSetChanged();
            } else if (result.getEventType().equals("_pass_jilu_fail")) {
                commend_anchor_ptr.refreshComplete();
                // The rollback happens only above page 1, so current_page never drops below 1.
                if (current_page > 1) {
                    current_page--;
                }
                ByAlert.alert(result.getData());
            } else if (result.getEventType().equals("_delete_jianpan_pass_success")) {
                ByAlert.alert(result.getMsg());
            } else if (result.getEventType().equals("_delete_jianpan_pass_fail")) {
                ByAlert.alert(result.getMsg());
            } else if (result.getEventType() == KeyPresenter.jianpanPass_success) {
                closeProgressDialog();
                beanList = new ArrayList<>();
                adapter = new GuanLiPassAdapter(getActivity(), beanList, R.layout.item_yoghu_pass);
                listView.setAdapter(adapter);
            } else if (result.getEventType().equals(KeyPresenter.jianpanPass_fail)) {
                ByAlert.alert(result.getMsg());
            } else if (result.getEventType().equals("_By_GETSID_success")) {
                // The new session id is stored with ISLOCK set, then toRefreshData repeats the
                // last request using it.
                SIDBean sidBean = (SIDBean) result.getData();
                SPUtils.put(MyApplcation.ctx, null, "session", sidBean.getSid());
                SPUtils.put(MyApplcation.ctx, null, "ISLOCK", true);
                toRefreshData();
            } else if (result.getEventType().equals("_By_GETSID_fail")) {
                ByAlert.alert(result.getMsg());
            }
            // This check runs after all the branches above. A Volley server or timeout error in
            // the result data shows the alert whatever the event type.
            if (result.getData() instanceof ServerError || result.getData() instanceof TimeoutError) {
                showAlert();
            }

        }
    }


    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(avartBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void toRefreshData() {
        String session = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
        // cz chooses which request to repeat, and any value other than 1 or 2 sends nothing. List
        // mode restarts at page 1.
        if (cz == 2) {
            if ("".equals(session)) {
                keyPresenter.getJianPanPass("" + SPUtils.get(getActivity(), null, "user_ID", ""), "" + lockId, "" + broadKey.getPwdInfo(), "" + broadKey.getTimestamp());
            } else {
                keyPresenter.getJianPanPass(session, "" + lockId, "" + broadKey.getPwdInfo(), "" + broadKey.getTimestamp());
            }
        } else if (cz == 1) {
            current_page = 1;
            if ("".equals(session)) {
                userPresenter.passJiLu(uid, lockId, "" + current_page, "" + per_page);
            } else {
                userPresenter.passJiLu(session, lockId, "" + current_page, "" + per_page);
            }
        }
    }
}
