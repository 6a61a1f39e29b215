/*
 * Lists the current user's houses: onInit reads the stored user ID, calls
 * HousePresenter.getWoDeFaBu with it, and binds an initially empty list to MyFaBuAdapter02.
 * Results arrive through Observer.update, which appends the returned beans to that same list and
 * shows an empty-state image when nothing comes back.
 */
package com.dalmenix.ihomebank.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.MyFaBuAdapter02;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.WoDeFangYuanBean;
import com.dalmenix.ihomebank.custom.XListView;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ActivityFangYuanGuanLi extends BaseOtherActivity implements Observer {

    private TextView add_shap_title_tv;
    private ImageView close_icon;
    private XListView xlistView;
    private String uid;
    private List<WoDeFangYuanBean> arrayHouse;
    MyFaBuAdapter02 adapter;
    HousePresenter housePresenter;

    View v_statusbar;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:

                finish();
                break;


        }
    }
    private ImageView imgEmpty;
    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("房源管理");
        // Pull-to-refresh is off, so the list is filled only by the request made here.
        xlistView.setPullRefreshEnable(false);
        uid = "" + SPUtils.get(this, null, "user_ID", "");
        housePresenter = new HousePresenter(this);
        // The request is issued before arrayHouse and the adapter are created. update writes into
        // both of them.
        housePresenter.getWoDeFaBu(uid);
        arrayHouse = new ArrayList<>();
        adapter = new MyFaBuAdapter02(this, arrayHouse,R.layout.item_wodefangyuan02);
        xlistView.setAdapter(adapter);

    }

    @Override
    protected int layout_id() {
        return R.layout.activity_fang_yuan_guanli;
    }

    @Override
    protected void onInitController() {

    }


    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    /**
     * update acts only when handlerError yields a non-null ResultEntity whose event type is
     * woDeFaBuList_success, and ignores every other event.
     */
    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity=handlerError(arg);
        if(resultEntity!=null){
            if(resultEntity.getEventType() == HousePresenter.woDeFaBuList_success){
                List<WoDeFangYuanBean> list = (List<WoDeFangYuanBean>) resultEntity.getData();
                if(list!=null){
                    if(list.size()<=0){
                        imgEmpty.setVisibility(View.VISIBLE);
                    }else {
                        imgEmpty.setVisibility(View.GONE);
                    }
                }
                // The empty-state image is shown for a null or empty list and hidden for a
                // non-empty one.
                if(list==null||list.size()<=0){
                    imgEmpty.setVisibility(View.VISIBLE);
                }
                if(list!=null){
                    // Results are appended rather than replacing the list, so each delivery adds
                    // to what is already shown.
                    arrayHouse.addAll(list);
                }

                adapter.notifyDataSetChanged();
            }
        }
    }
}
