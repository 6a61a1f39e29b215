/*
 * Lists the keys of one lock and opens an authorisation screen for a tapped key. The lock id comes
 * from the host activity's intent in onMyActivityCreated, where the presenter is also created;
 * both must exist before onResume requests data. Each onResume starts a fresh list and asks
 * UserPresenter for the lock's keys. The presenter answers through update, which appends the keys,
 * rebuilds the adapter and installs the item click handler.
 */
package com.dalmenix.ihomebank.activity.key.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.keytwo.KeyShouQuanActivity;
import com.dalmenix.ihomebank.adapter.YongHuGuanLiAdapter;
import com.dalmenix.ihomebank.base.BaseFragment;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.KeyOfLockBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.custom.XListView;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class FragmentGuanLiKey extends BaseFragment implements Observer{
    UserPresenter userPresenter;
    private String uid;
    XListView  key_listview;
    KeyOfLockBean bean;
    YongHuGuanLiAdapter adapter;
    private String lockId;
    /**
     * Recreated empty on each onResume, so a success result fills a fresh list rather than adding
     * to the previous one.
     */
    private List<KeyOfLockBean.ListKey> beans;
    @Override
    public int initView() {
        return R.layout.activity_guan_li_key;
    }

    @Override
    public void onMyActivityCreated() {
        key_listview.setPullRefreshEnable(false);
        userPresenter = new UserPresenter(this);
        this.uid="" + SPUtils.get(this.getActivity(), null, "user_ID", "");
        lockId=getActivity().getIntent().getStringExtra("lockid");
    }
    @Override
    public void onResume() {
        super.onResume();
        beans = new ArrayList<>();
        String session = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
        // The ISLOCK flag decides which identifier goes to keyOfLock: the stored session when set,
        // the user id otherwise.
        if ((Boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK", false)) {
            userPresenter.keyOfLock(session,lockId);
        } else {
            userPresenter.keyOfLock(uid,lockId);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity result  = this.handlerError(data);
        if (result != null) {
            if (result.getEventType() == "_keyOfLock_success") {
                bean=(KeyOfLockBean)result.getData();
                if(beans !=null){
                    Log.d("======guanl",beans.toString());
                    beans.addAll( bean.getList());
                    // A new adapter is built over the same list on every success and replaces the
                    // one already on the list view.
                    adapter=new YongHuGuanLiAdapter(getActivity(),beans,R.layout.item_yonghu_guanli);
                   if (!beans.isEmpty()) {
                       // The lock alias is stored only on the first entry, and only when the list
                       // is not empty.
                       beans.get(0).setMark(bean.getLock_alias());
                   }
                    key_listview.setAdapter(adapter);
                    key_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try{
                                  // Rows are read at position-1, so list row 0 is not treated as
                                  // an entry. The surrounding try swallows any exception, so a tap
                                  // that maps to index -1 or past the end does nothing.
                                  if(beans.get(position-1).getType().equals("0")){
                                    // Entries of type "0" only show an alert and never open the
                                    // next screen.
                                    ByAlert.alert("管理员钥匙");
                                }else{
                                  // Every other entry opens KeyShouQuanActivity with the key's
                                  // lock id, user id, key id, status, type, start, end and
                                  // can_pass_add as extras.
                                  Intent intent = new Intent(getActivity(), KeyShouQuanActivity.class);
                                  intent.putExtra("lockid",  beans.get(position-1).getLock_id());
                                  intent.putExtra("touid", beans.get(position-1).getUid());
                                  intent.putExtra("keyid", beans.get(position-1).getKey_id());
                                  intent.putExtra("status", beans.get(position-1).getStatus());
                                  intent.putExtra("user_type", beans.get(position-1).getType());
                                  intent.putExtra("start", beans.get(position-1).getStart());
                                  intent.putExtra("end", beans.get(position-1).getEnd());
                                  intent.putExtra("can_pass_add", beans.get(position-1).getCan_pass_add());
                                     startActivity(intent);
                              }
                            }catch (Exception e){

                            }

                        }
                    });

                }
            } else if (result.getEventType() == "_keyOfLock_fail") {
                    // On failure the result data is shown as an alert and the current list is left
                    // untouched.
                    ByAlert.alert(result.getData());
            }
        }
    }
}
