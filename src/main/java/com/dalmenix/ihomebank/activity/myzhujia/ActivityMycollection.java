/*
 * Shows the signed-in user's collected houses in a pull-to-refresh list and opens a house detail
 * screen when a row is tapped. onInit reads the stored user id, creates the presenter, sets up the
 * refresh layout, and then binds the adapter to the shared list. Each pull-down resets pageNo to 1
 * and asks the presenter for page "1". Results come back through update as an Observer. On
 * success, update clears the list when pageNo is 1, appends the new rows, and switches between the
 * list and the empty view. Both success and failure stop the refresh and load-more animations.
 */
package com.dalmenix.ihomebank.activity.myzhujia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.homefragment.HouseDetailActivity;
import com.dalmenix.ihomebank.adapter.ShouCangAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.MyCollectionBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.SPUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ActivityMycollection extends BaseOtherActivity implements Observer {

    View v_statusbar;
    TextView add_shap_title_tv;
    ImageView close_icon;
    private ListView xlistView;
    TextView imgEmpty;
    LinearLayout nodata;
    private String uid;
    SmartRefreshLayout refresh;
    ShouCangAdapter adapter;
    UserPresenter userPresenter;
    /**
     * Backing list shared with the adapter. update clears and refills it in place and then
     * notifies the adapter, so it must keep the same instance.
     */
    List<MyCollectionBean> list = new ArrayList<>();
    /**
     * Set back to 1 by every refresh. update only drops the old rows while it is 1.
     */
    private int pageNo = 1;

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
        }
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("我的收藏");
        // Concatenating with an empty string turns whatever SPUtils returns into a String. A
        // missing id becomes the empty default.
        uid = "" + SPUtils.get(ActivityMycollection.this, null, "user_ID", "");
        userPresenter = new UserPresenter(this);
        caozuo();
        adapter = new ShouCangAdapter(this, list, R.layout.item_shoucang);
        xlistView.setAdapter(adapter);
        xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ActivityMycollection.this, HouseDetailActivity.class);
                intent.putExtra("radius",0);
                // Position i indexes the same list that backs the adapter, so the tapped row maps
                // to list.get(i). The house number and a radius of 0 go to the detail screen.
                intent.putExtra("house_no",list.get(i).getHouseNo());
                startActivity(intent);
            }
        });
    }

    private void caozuo() {
        refresh = (SmartRefreshLayout)findViewById(R.id.refresh);
        refresh.setEnableAutoLoadmore(true);
        refresh.autoRefresh();
        // Auto load-more is switched back off right after autoRefresh, so new data only comes from
        // pulling down.
        refresh.setEnableAutoLoadmore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A delay of 0 posts the request to the layout's message queue instead of running
                // it inside the refresh callback.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo=1;
                        // The page is always requested as "1" to match the pageNo reset above.
                        // update then replaces the rows instead of appending them.
                        userPresenter.myCollection(uid,"1");
                    }
                }, 0);
            }
        });
        refresh.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(true));
        refresh.finishLoadmore();
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity entity = handlerError(arg);
        if (entity == null) {
            return;
        }
        // The event type string tells a successful collection result apart from a failed one.
        if (entity.getEventType() == "_MyCollection_success"){

            List<MyCollectionBean> list2 = (List<MyCollectionBean>) entity.getData();
            // With pageNo at 1 the old rows are cleared first. For example, a refresh returning 3
            // rows shows exactly those 3, not the earlier rows plus 3.
            if (pageNo==1) {
                list.clear();
                adapter.notifyDataSetChanged();
                refresh.finishRefresh();
                refresh.finishLoadmore();
            }
            if (list2.size() > 0) {
                list.addAll(list2);
                adapter.notifyDataSetChanged();
                nodata.setVisibility(View.GONE);
                xlistView.setVisibility(View.VISIBLE);
            }else {
                nodata.setVisibility(View.VISIBLE);
                xlistView.setVisibility(View.GONE);
                imgEmpty.setText("暂无数据");
            }


        }else  if (entity.getEventType() == "_MyCollection_fail"){
            // On failure the list is hidden and the animations stop. Rows from an earlier load
            // remain in the list but are not shown.
            nodata.setVisibility(View.VISIBLE);
            xlistView.setVisibility(View.GONE);
            refresh.finishLoadmore();
            refresh.finishRefresh();

        }
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_wodefangyuan;
    }
}
