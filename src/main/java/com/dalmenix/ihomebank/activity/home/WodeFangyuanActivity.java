/*
 * Shows the listings the signed-in user has published, in a pull-to-refresh list. onInit picks a
 * role from stored validation flags, builds the adapter over arrayHouse and starts a refresh,
 * whose listener asks the HousePresenter for the user's list. The reply arrives in update, which
 * replaces the list contents or shows the empty view. The same request is repeated in onRestart
 * and after a matching activity result, so returning to the screen reloads the data. arrayHouse is
 * the one list shared by the adapter and update, so it is changed in place and the adapter is then
 * notified.
 */
package com.dalmenix.ihomebank.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.WodeFangyYuanAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.WoDeFangYuanBean;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 我的房源：我的发布
 */
public class WodeFangyuanActivity extends BaseOtherActivity implements Observer{

    private ImageView close_icon;
    private TextView add_shap_title_tv;

    private WodeFangyYuanAdapter adapter;
    private ListView xlistView;
    private HousePresenter housePresenter;
    private List<WoDeFangYuanBean> arrayHouse;
    private String uid;
    /**
     * Only ever set to 1 in this class, so every successful reply is handled as a first page and
     * replaces the list.
     */
    private int pageNo = 1;

    /**
     * Stays null unless one of the flags below is "1"; the adapter receives whatever value is
     * left.
     */
    String role;
    @BindView(R.id.img_empty)
    TextView imgEmpty;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.v_statusbar)
    View v_statusbar;

    @OnClick(R.id.close_icon)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_icon) {
            finish();
        }
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        showProgressDialog("查找中,请稍后",false);
        housePresenter=new HousePresenter(this);
        if((SPUtils.get(this,null,"identityvalidate","")+"").equals("1")){
            role ="fangdong";
        }
        // Checked after the landlord flag, so a user with both flags set ends up as "jingjiren".
        if((SPUtils.get(this, null, "brokerValidate", "") + "").equals("1")) {
            role = "jingjiren";
        }
         uid = SPUtils.get(this, null, "user_ID", "") + "";
        add_shap_title_tv.setText("我的发布");
        arrayHouse=new ArrayList<>();
        caozuo();
        adapter=new WodeFangyYuanAdapter(this,arrayHouse,R.layout.item_wodeqiuzu);
        adapter.setRole(role);
        xlistView.setAdapter(adapter);

    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle intent) {

    }

    @Override
    protected int layout_id() {
        return R.layout.activity_wodefangyuan;
    }
    private void caozuo() {
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setEnableAutoLoadmore(true);
        // Auto load-more is switched on only for this call and off again right after, so the list
        // never loads further pages by itself.
        refresh.autoRefresh();
        refresh.setEnableAutoLoadmore(false);

        refresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Posted with no delay to the layout's message queue, so the page reset and the
                // request run after the current refresh callback returns.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        housePresenter.getWoDeFaBu(uid);

                    }
                }, 0);

            }

        });

        refresh.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(true));
        refresh.finishLoadmore();
    }
    @Override
    public void update(Observable observable, Object data) {
        ResultEntity resultEntity =handlerError(data);
        if(resultEntity!=null){
            if(resultEntity.getEventType()==(housePresenter.woDeFaBuList_success)){
                List<WoDeFangYuanBean> header= (List<WoDeFangYuanBean>) resultEntity.getData();
                // The clear happens before the null and empty checks, so a null or empty reply
                // leaves the list empty with the empty view showing.
                if (pageNo == 1) {
                    arrayHouse.clear();
                    adapter.notifyDataSetChanged();
                    refresh.finishRefresh();
                    refresh.finishLoadmore();
                }

                if (header != null) {
                    if (header.size() <= 0) {
                        imgEmpty.setVisibility(View.VISIBLE);
                    } else {
                        imgEmpty.setVisibility(View.GONE);
                        arrayHouse.addAll(header);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    imgEmpty.setVisibility(View.VISIBLE);
                }
            }else if (resultEntity.getEventType()==(housePresenter.woDeFaBuList_fail)){
                ByAlert.alert(resultEntity.getData());
                refresh.finishLoadmore();
                refresh.finishRefresh();
            }
        }
        // Runs for every callback, including a null result from handlerError, so the dialog opened
        // in onInit is closed whatever the outcome; any exception from closing is ignored.
        try {
            closeProgressDialog();
        }catch (Exception e){

        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        housePresenter.getWoDeFaBu(uid);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the request code is the adapter's and the result code is
        // ActivityRenZheng's OK value.
        if(requestCode==WodeFangyYuanAdapter.WodeFangyYuanAdapter_REQUEST&&resultCode==ActivityRenZheng.ActivityRenZheng_ResultOk){
            housePresenter.getWoDeFaBu(uid);
        }
    }
}
