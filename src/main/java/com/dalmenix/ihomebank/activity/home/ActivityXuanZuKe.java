/*
 * Shows the candidate tenants for the house whose number arrives as the "house_no" intent extra.
 * onInit binds XuanZuKeAdapter to the datas list, turns off pull-to-refresh and load-more, and
 * makes a single getZuKeList request. update appends the returned tenants and switches between the
 * list and the nodata view.
 */
package com.dalmenix.ihomebank.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.XuanZuKeAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.ZuKeBean;
import com.dalmenix.ihomebank.custom.XListView;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.util.ByAlert;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ActivityXuanZuKe extends BaseOtherActivity implements Observer {
    View v_statusbar;
    XuanZuKeAdapter adapter;
    private List<ZuKeBean> datas;
    private String houseNo;

    TextView add_shap_title_tv,nodata;
    HousePresenter housePresenter;
    ImageView close_icon;
    XListView xlistView;

    @Override
    protected void onInit() {

        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("选租客");
        datas=new ArrayList<>();
        houseNo=getIntent().getStringExtra("house_no");
        adapter=new XuanZuKeAdapter(this,datas,R.layout.item_xuanzuke);
        xlistView.setAdapter(adapter);
        // With both gestures off, the request in onInit is the only fetch this screen makes.
        xlistView.setPullRefreshEnable(false);
        xlistView.setPullLoadEnable(false);
        housePresenter=new HousePresenter(this);
        // A null or empty house number sends no request, so the list stays empty and neither the
        // list nor nodata is toggled.
        if (houseNo!=null){
            if(!houseNo.equals(""))
            {
                housePresenter.getZuKeList(houseNo);
            }
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    protected int layout_id() {
        return R.layout.activity_xuanzuke;
    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitController() {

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
    public void update(Observable observable, Object data) {
        ResultEntity resultEntity = handlerError(data);
        if (resultEntity == null) {

        } else if (resultEntity.getEventType() == "_GetZuKe_success") {
            List<ZuKeBean> zuKeBeens= (List<ZuKeBean>) resultEntity.getData();
            if(zuKeBeens!=null){
                if (zuKeBeens.size()>=1){
                    // Items are appended, so a repeated reply would add the same tenants again.
                    datas.addAll(zuKeBeens);
                    adapter.notifyDataSetChanged();
                    xlistView.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                }else {
                    //显示空
                    nodata.setVisibility(View.VISIBLE);
                    xlistView.setVisibility(View.GONE);
                }
            }

        } else if (resultEntity.getEventType() == "_GetZuKe_fail") {
        // On failure the reply's data is shown as the alert text, and the list is left as it was.
        ByAlert.alert(resultEntity.getData());
        }
    }
}
