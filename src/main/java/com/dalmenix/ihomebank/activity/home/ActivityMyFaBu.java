/*
 * Shows the "我的发布" screen. onInit asks HousePresenter for the published listings of the user
 * stored under user_ID, while the list itself is bound to the fixed nine strings built by
 * source(). The presenter's answer arrives in update(), which shows the data as an alert for both
 * the success and the failure event; the list content is never changed by it.
 */
package com.dalmenix.ihomebank.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.MyFaBuAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.custom.MyListView;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ActivityMyFaBu extends BaseOtherActivity implements View.OnClickListener, Observer {

    private TextView add_shap_title_tv;
    private ImageView close_icon;
    HousePresenter housePresenter;
    MyListView fabu_listView;
    View v_statusbar;
    List<String> list;
    MyFaBuAdapter adapter;

    @Override
    protected int layout_id() {
        return R.layout.activity_my_fa_bu;
    }

    private String uid;
    /**
     * Builds a new nine-string list, stores it in the list field and returns it, so each call
     * replaces the previous list.
     */
    private List<String> source(){
        list=new ArrayList<String >();
        list.add("状态：待预订");
        list.add("青龙湾三期南区  3室1厅");
        list.add("青龙湾三区  三室一厅  朝南  172平");
        list.add("状态：待预订");
        list.add("2300元/月");
        list.add("下架房源");
        list.add("刷新置顶");
        list.add("付佣服务");
        list.add("选择租客");
        return list;
    }
    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle readIntent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_icon:
                finish();
                break;
        }
    }

    @Override
    protected void onInit() {
            setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("我的发布");
        housePresenter=new HousePresenter(this);
        uid=""+ SPUtils.get(this,null, "user_ID","");
        // Requests the list for the uid read above.
        housePresenter.getWoDeFaBu(uid);

        adapter = new MyFaBuAdapter(this,source(), R.layout.item_wodefabu);
        // The list view is looked up here, just before the adapter from source() is attached.
        fabu_listView=(MyListView)findViewById(R.id.fabu_listView);
        fabu_listView.setAdapter(adapter);
    }

    @Override
    public void update(Observable observable, Object data) {
        // A null entity shows nothing. Success and failure both show the entity's data as an
        // alert, and any other event type is ignored.
        ResultEntity entity = handlerError(data);
        if(entity!=null){
            if(entity.getEventType()==HousePresenter.woDeFaBuList_success){
                ByAlert.alert(entity.getData());
            }
            else if(entity.getEventType()==HousePresenter.woDeFaBuList_fail){
                ByAlert.alert(entity.getData());
            }
        }
    }

}
