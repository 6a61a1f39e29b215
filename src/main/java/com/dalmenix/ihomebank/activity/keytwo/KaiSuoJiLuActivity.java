/*
 * Shows a paged list of records for the lock id passed in the launching intent, fetched through
 * KeyTwoPresenter and delivered back to update as an Observer. onInit sets page to 1 and sends the
 * first request; pull-to-refresh resets page to 1, and load-more advances it before asking again.
 * Every request passes the stored session id as its first argument, or the user id when no session
 * id is stored. update clears the shared list only for page 1, appends each result, and switches
 * between the list and the empty view. On failure it steps page back; on a session-id success it
 * stores the new id and re-requests the current page.
 */
package com.dalmenix.ihomebank.activity.keytwo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.KaiSuoJiLuTwoAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.KaiSuoJiLuTwo;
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

public class KaiSuoJiLuActivity extends BaseOtherActivity implements  Observer, XListView.IXListViewListener {

    XListView jilu_listview;
    ImageView key_title_finish;
    TextView key_title_title;
    ImageView key_title_shezhi;
    TextView nodata;
    View v_statusbar;
    private String lockId;

    /**
     * One-based page number of the latest request; it is raised before a load-more and lowered
     * again on failure, so it ends up naming the last page that was actually loaded.
     */
    private int page;

    private String uid;
    KeyTwoPresenter keyPresenter;
    /**
     * Rows accumulated across all loaded pages, handed to the adapter in onInitController and
     * mutated in place by update.
     */
    private List<KaiSuoJiLuTwo.KaiSuoJiLuTwoList> beans = new ArrayList<>();
    KaiSuoJiLuTwoAdapter adapter;
    /**
     * Sent as a string with every request, like the page number.
     */
    private String pageSize = "10";
    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    protected void onInitController() {

        // Registering this activity routes pull gestures to onRefresh and onLoadMore; both
        // directions are enabled on the next lines.
        jilu_listview.setXListViewListener(this);
        jilu_listview.setPullLoadEnable(true);
        jilu_listview.setPullRefreshEnable(true);
        adapter = new KaiSuoJiLuTwoAdapter(KaiSuoJiLuActivity.this, beans,R.layout.item_kaisuo_jilu);
        jilu_listview.setAdapter(adapter);
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        key_title_shezhi.setVisibility(View.GONE);
        key_title_title.setText("开锁记录");
        lockId = getIntent().getStringExtra("lockid");
        // Appending "" turns whatever SPUtils returns into a String; this id is only used when no
        // session id is stored.
        uid  = SPUtils.get(KaiSuoJiLuActivity.this,null,"user_ID","")+"";


        keyPresenter = new KeyTwoPresenter(this);
        page = 1;
        String sessionid = SPUtils.get(MyApplcation.ctx,null,"session","")+"";
        // An empty stored session falls back to the user id as the first request argument.
        if("".equals(sessionid)){
            keyPresenter.onKaiSuoJiLu(uid,lockId,""+page,pageSize);
        }else{
            keyPresenter.onKaiSuoJiLu(sessionid,lockId,""+page,pageSize);
        }

    }

    @Override
    protected int layout_id() {
        return R.layout.activity_kaisuojilu;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.key_title_finish:
                finish();
                break;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity entity = handlerError(data);
        if (entity != null) {
            if (entity.getEventType() == KeyTwoPresenter.kaisuo_success) {
                KaiSuoJiLuTwo obj = (KaiSuoJiLuTwo) entity.getData();
                // Page 1 means a first load or a pull-to-refresh, so old rows are dropped; any
                // later page is appended to what is already shown.
                if("1".equals(page+"")){
                    beans.clear();
                }

                beans.addAll(obj.getData());

                // The list is empty only when no rows have been loaded at all, for example when
                // page 1 returned nothing; then the empty view replaces the list.
                if(beans.size()<=0){
                    nodata.setVisibility(View.VISIBLE);
                    jilu_listview.setVisibility(View.GONE);
                }
                else{
                    nodata.setVisibility(View.GONE);
                    jilu_listview.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
                // Ends both the refresh and the load-more indicators whichever one started the
                // request; any exception is swallowed.
                try {
                    stopLoad();
                } catch (Exception e) {

                }
            }
            if (entity.getEventType() == KeyTwoPresenter.kaisuo_fail) {
                // Undo the increment from onLoadMore so the next pull asks for the same page
                // again: a failed page 3 sets page back to 2, and the next load-more asks for 3
                // again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                try {
                    stopLoad();
                } catch (Exception e) {

                }
                // Only server and timeout errors show the alert; other failures just stop the
                // indicators.
                if (entity.getData() instanceof ServerError || entity.getData() instanceof TimeoutError) {
                    showAlert();
                }
            }
            // A new session id is saved together with the ISLOCK flag, then the current page is
            // requested again using it.
            if (entity.getEventType() == "_By_GETSID_success") {
                SIDBean result = (SIDBean) entity.getData();
                SPUtils.put(MyApplcation.ctx, null, "session", result.getSid());
                SPUtils.put(MyApplcation.ctx, null, "ISLOCK", true);
                toRefreshData(result.getSid());
            }
            if (entity.getEventType() == "_By_GETSID_fail") {
                ByAlert.alert(entity.getMsg());
            }
        }
    }
    /**
     * Repeats the session-or-user-id choice from onInit, but with the session id passed in rather
     * than read from storage.
     */
    private void toRefreshData(String sessionid){
        //刷新数据
        if("".equals(sessionid)){
            keyPresenter.onKaiSuoJiLu(uid,lockId,""+page,pageSize);
        }else{
            keyPresenter.onKaiSuoJiLu(sessionid,lockId,""+page,pageSize);
        }
    }
    @Override
    public void onRefresh() {
        page = 1;
        // A fresh presenter is built for every pull, observing this activity just as the one from
        // onInit does.
        keyPresenter = new KeyTwoPresenter(this);
        String sessionid = SPUtils.get(MyApplcation.ctx,null,"session","")+"";
        if("".equals(sessionid)){
            keyPresenter.onKaiSuoJiLu(uid,lockId,""+page,pageSize);
        }else{
            keyPresenter.onKaiSuoJiLu(sessionid,lockId,""+page,pageSize);
        }
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, for example from 1 to 2; update lowers it again if
        // the request fails.
        page++;
        keyPresenter = new KeyTwoPresenter(this);
        String sessionid = SPUtils.get(MyApplcation.ctx,null,"session","")+"";
        if("".equals(sessionid)){
            keyPresenter.onKaiSuoJiLu(uid,lockId,""+page,pageSize);
        }else{
            keyPresenter.onKaiSuoJiLu(sessionid,lockId,""+page,pageSize);
        }
    }
    public void stopLoad() {
        jilu_listview.stopLoadMore();
        jilu_listview.stopRefresh();
    }
}
