/*
 * Lists the users' keys for one lock and opens a key's detail screen when a non-admin key is
 * tapped. Setup in onMyActivityCreated creates the presenter and reads the user id and the lock id
 * from the host activity's intent. Each onResume starts a new empty list and requests the keys
 * again, so coming back from the detail screen reloads the list. update receives the presenter's
 * answers: on success it appends the keys and rebinds the adapter, on failure it shows an alert,
 * and when a new session arrives it stores it and asks again.
 */
package com.dalmenix.ihomebank.activity.keytwo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.keytwo.KeyShouQuanActivity;
import com.dalmenix.ihomebank.adapter.AdminKeyAdapter;
import com.dalmenix.ihomebank.base.BaseFragment;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.AdminKeyBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SIDBean;
import com.dalmenix.ihomebank.custom.XListView;
import com.dalmenix.ihomebank.presenter.KeyTwoPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class AdminKeyFragment extends BaseFragment implements Observer {
    AdminKeyAdapter adapter;
    XListView key_listview;
    KeyTwoPresenter presenter;
    private String sid, uid, lockId;
    AdminKeyBean bean;
    /**
     * Rebuilt on every resume; stays null until the first resume, and update ignores a successful
     * result while it is null.
     */
    private List<AdminKeyBean.ListKey> beans;

    @Override
    public int initView() {
        return R.layout.activity_guan_li_key;
    }
    @Override
    public void onResume() {
        super.onResume();
        // A fresh list each time keeps a reload from adding the keys a second time.
        beans = new ArrayList<>();
        sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
        // With no stored session, the user id is sent instead; this needs the presenter, uid and
        // lockId set in onMyActivityCreated.
        if ("".equals(sid)) {
            presenter.onKeyOfLock(uid, lockId);
        } else {
            presenter.onKeyOfLock(sid, lockId);
        }
    }
    @Override
    public void onMyActivityCreated() {
        // Pull-to-refresh is turned off; the list reloads on each resume instead.
        key_listview.setPullRefreshEnable(false);
        presenter = new KeyTwoPresenter(this);
        // The session is read when the fragment is created, and read again on every resume.
        sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
        uid = "" + SPUtils.get(getActivity(), null, "user_ID", "");
        lockId = getActivity().getIntent().getStringExtra("lockid");

    }

    @Override
    public void update(Observable observable, Object o) {
        ResultEntity resultEntity = handlerError(o);
        if (resultEntity != null) {
            if (resultEntity.getEventType() == presenter.keyOfLock_success) {
                bean = (AdminKeyBean) resultEntity.getData();
                if (beans != null) {
                    beans.addAll(bean.getList());
                    // The adapter and click listener are created again on every successful load,
                    // bound to the same beans list.
                    adapter = new AdminKeyAdapter(getActivity(), beans, R.layout.item_yonghu_guanli);
                    key_listview.setAdapter(adapter);
                    key_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            try {
                                // Row positions are shifted down by one, so row 1 maps to
                                // beans[0]; keys of type "0" only show an alert and do not open
                                // the detail screen.
                                if (beans.get(position - 1).getType().equals("0")) {
                                    ByAlert.alert("管理员钥匙");
                                } else {
                                    // Passes the key's lock, owner, id, status, type and validity
                                    // window to KeyShouQuanActivity.
                                    Intent intent = new Intent(getActivity(), KeyShouQuanActivity.class);
                                    intent.putExtra("lockid", beans.get(position - 1).getLock_id());
                                    intent.putExtra("touid", beans.get(position - 1).getUid());
                                    intent.putExtra("keyid", beans.get(position - 1).getKey_id());
                                    intent.putExtra("status", beans.get(position - 1).getStatus());
                                    intent.putExtra("user_type", beans.get(position - 1).getType());
                                    intent.putExtra("user_type", beans.get(position - 1).getType());
                                    intent.putExtra("start", beans.get(position - 1).getStart());
                                    intent.putExtra("end", beans.get(position - 1).getEnd());
                                    startActivity(intent);
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            } else if (resultEntity.getEventType() == presenter.keyOfLock_fail) {
                if (resultEntity.getData() instanceof ServerError || resultEntity.getData() instanceof TimeoutError) {
                    showAlert();
                } else {
                    ByAlert.alert(resultEntity.getData());

                }
            }else if(resultEntity.getEventType()=="_By_GETSID_success"){
                // Stores the new session with ISLOCK set and requests the key list again with it.
                SIDBean sidBean= (SIDBean) resultEntity.getData();
                SPUtils.put(MyApplcation.ctx,null,"session",sidBean.getSid());
                SPUtils.put(MyApplcation.ctx,null,"ISLOCK",true);
                presenter.onKeyOfLock(sidBean.getSid(), lockId);
            }else if(resultEntity.getEventType()=="_By_GETSID_fail"){
                ByAlert.alert(resultEntity.getMsg());
            }


        }
    }
}
