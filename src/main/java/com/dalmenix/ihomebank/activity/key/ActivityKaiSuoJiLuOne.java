/*
 * Shows a paged list of unlock records for one lock, requested through KeyPresenter and delivered
 * back to this activity through the Observer callback update. onInit, onRefresh, onLoadMore and
 * toRefreshData all send the same request: the stored session id if one is saved (the user id when
 * it is empty), the lock id, the current page and a page size of ten. The page field is the shared
 * state between them. A refresh resets it to 1, a load-more raises it before asking, and a failed
 * answer steps it back. update clears the list only for a page-1 answer and otherwise appends,
 * then switches between the list and the empty-data view and stops both pull indicators.
 */
package com.dalmenix.ihomebank.activity.key;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.KaiSuoJiLuAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.KaiSuoJiLuTwo;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SIDBean;
import com.dalmenix.ihomebank.custom.XListView;
import com.dalmenix.ihomebank.presenter.KeyPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ActivityKaiSuoJiLuOne extends BaseOtherActivity implements Observer  ,XListView.IXListViewListener{

    KeyPresenter keyPresenter;
    ImageView key_title_finish,key_title_shezhi;
    TextView key_title_title;
    XListView jilu_listview;
    KaiSuoJiLuAdapter adapter;
    TextView  nodata;

    /**
     * Backing list given to the adapter in onInitController; update changes it in place and then
     * notifies, so it must stay this same instance.
     */
    private List<KaiSuoJiLuTwo.KaiSuoJiLuTwoList> beans = new ArrayList<KaiSuoJiLuTwo.KaiSuoJiLuTwoList>();
    private String lockId;
    private String uid;
    /**
     * 1-based number of the page last requested, e.g. 3 after two load-mores from a fresh start.
     */
    private int page;
    /**
     * Sent as text; every request asks for ten records.
     */
    private String pageSize = "10";
    View v_statusbar;
    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        key_title_shezhi.setVisibility(View.GONE);
        key_title_title.setText("开锁记录");
        lockId = getIntent().getStringExtra("lockid");
        // Appending "" turns the stored value into a String; with no stored id it is the default
        // "".
        uid = SPUtils.get(ActivityKaiSuoJiLuOne.this,null,"user_ID","") + "";
        keyPresenter = new KeyPresenter(ActivityKaiSuoJiLuOne.this);
        page = 1;
        String sid = SPUtils.get(MyApplcation.ctx, null, "session", "") + "";
        // An empty stored session makes the user id the first argument; otherwise the session id
        // takes its place.
        if ("".equals(sid)) {
            keyPresenter.getKaiSuoJiLu(uid,lockId,page+"",pageSize);
        } else {
            keyPresenter.getKaiSuoJiLu(sid,lockId,page+"",pageSize);
        }
    }

    @Override
    protected void onReadIntent(Bundle getIntent) {
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_kaisuo_jilu_one;
    }

    @Override
    protected void onInitController() {
        // Registers this activity for the pull callbacks onRefresh and onLoadMore and enables both
        // gestures.
        jilu_listview.setXListViewListener(this);
        jilu_listview.setPullLoadEnable(true);
        jilu_listview.setPullRefreshEnable(true);
        adapter = new KaiSuoJiLuAdapter(this,beans,R.layout.item_kaisuo_jilu);
        jilu_listview.setAdapter(adapter);
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity entity = handlerError(data);
        if (entity != null) {
            if (entity.getEventType() == KeyPresenter.kaisuo_success) {
                KaiSuoJiLuTwo kaiSuoJiLuTwo = (KaiSuoJiLuTwo) entity.getData();
                // A page-1 answer replaces the list; later pages append, e.g. page 2 adds its ten
                // rows after the first ten.
                if (page == 1) {
                    beans.clear();
                }
                Log.d("====lock",kaiSuoJiLuTwo.getData().toString());
                beans.addAll(kaiSuoJiLuTwo.getData());
                // The empty-data label is shown only when the combined list has no rows; the
                // adapter is notified only in the non-empty branch.
                if(beans.size()>0){
                    nodata.setVisibility(View.GONE);
                    jilu_listview.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }else{
                    nodata.setVisibility(View.VISIBLE);
                    jilu_listview.setVisibility(View.GONE);
                }
                // Any exception thrown while stopping the indicators is swallowed so the rest of
                // the handling is not cut short.
                try {
                    stopLoad();
                }catch(Exception e){

                }
            } else if(entity.getEventType() == KeyPresenter.kaisuo_fail) {
                // Undoes the increment from onLoadMore but never goes below 1, e.g. a failed
                // request for page 3 leaves page 2, so the next load-more asks for page 3 again.
                if (page > 1) {
                    page--;
                }
                try {
                    stopLoad();
                }catch(Exception e){

                }
                // Volley server and timeout errors get the generic alert; every other failure
                // shows the message carried in the entity.
                if(entity.getData() instanceof ServerError || entity.getData() instanceof TimeoutError){
                    showAlert();
                }else {
                    ByAlert.alert(entity.getMsg());
                }
            }else if (entity.getEventType() == "_By_GETSID_success") {
                SIDBean entity1 = (SIDBean) entity.getData();
                SPUtils.put(MyApplcation.ctx, null, "session", entity1.getSid());
                SPUtils.put(MyApplcation.ctx, null, "ISLOCK", true);
                toRefreshData();
            } else if (entity.getEventType() == "_By_GETSID_fail") {
                ByAlert.alert(entity.getMsg());
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.key_title_finish:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        page=1;
        // Each pull builds a new KeyPresenter with this activity as its observer.
        keyPresenter = new KeyPresenter(ActivityKaiSuoJiLuOne.this);
        String sid = SPUtils.get(MyApplcation.ctx, null, "session", "") + "";
        if ("".equals(sid)) {
            keyPresenter.getKaiSuoJiLu(uid,lockId,page+"",pageSize);
        } else {
            keyPresenter.getKaiSuoJiLu(sid,lockId,page+"",pageSize);
        }
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; the failure branch of update lowers it again.
        page++;
        keyPresenter = new KeyPresenter(ActivityKaiSuoJiLuOne.this);
        String sid = SPUtils.get(MyApplcation.ctx, null, "session", "") + "";
        if ("".equals(sid)) {
            keyPresenter.getKaiSuoJiLu(uid,lockId,page+"",pageSize);
        } else {
            keyPresenter.getKaiSuoJiLu(sid,lockId,page+"",pageSize);
        }
    }

    /**
     * 停止刷新
     */
    public void stopLoad(){
        jilu_listview.stopLoadMore();
        jilu_listview.stopRefresh();
    }

    /**
     * Requests the list again from page 1 (a failed load-more has already stepped the page back),
     * preferring the stored session over the user id.
     */
    private void toRefreshData() {
        page = 1;
        String sid = SPUtils.get(MyApplcation.ctx, null, "session", "") + "";
        if ("".equals(sid)) {
            keyPresenter.getKaiSuoJiLu(uid, lockId, page + "", pageSize);
        } else {
            keyPresenter.getKaiSuoJiLu(sid, lockId, page + "", pageSize);
        }
    }
}
