/*
 * Lists the user's appointments. onInit shows a loading dialog, turns off pull refresh and
 * load-more on the XListView, and asks HousePresenter.getQiuZu for data for the stored uid. update
 * receives the result as a list of string maps and adds a "time" entry to each one, built from
 * "starttime" and "endtime". It then binds "title" and "time" through a SimpleAdapter. A null or
 * empty list shows the no-data view instead.
 */
package com.dalmenix.ihomebank.activity.myzhujia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.custom.XListView;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class ActivityMyappointment extends BaseOtherActivity implements Observer {
    String uid;
    HousePresenter housePresenter;
    XListView _listView;
    LinearLayout nodata;
    TextView txt_isempty;
    ImageView close_icon;
    TextView add_shap_title_tv;
    View v_statusbar;

    @Override
    protected int layout_id() {
        return R.layout.activity_travel;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }


    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);

        add_shap_title_tv.setText("我的预约");
        showProgressDialog("数据加载中,请稍后", true);
        txt_isempty.setText("数据加载中");
        uid = "" + SPUtils.get(this, null, "user_ID", "");

        //返回
        close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both pull gestures are off, so the list loads only once, from onInit.
        _listView.setPullLoadEnable(false);
        _listView.setPullRefreshEnable(false);
        housePresenter = new HousePresenter(this);
        housePresenter.getQiuZu(uid);

    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity realResultEntity = handlerError(arg);
        if (realResultEntity != null) {
            // The data is expected to be a List of Map<String, String>; any other shape fails at
            // the cast or when the maps are read.
            List<Map<String, String>> maps = (List<Map<String, String>>) realResultEntity.getData();
            if (maps == null) {
                _listView.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                txt_isempty.setText("暂时没有数据哦...");
            } else {
                if (maps.size() > 0) {
                    nodata.setVisibility(View.GONE);
                    _listView.setVisibility(View.VISIBLE);
                    for (Map<String, String> map : maps) {
                        // Written into each map so that SimpleAdapter can bind it. The two times
                        // are formatted by TimesUtils and joined as "start至end".
                        map.put("time", TimesUtils.getStringToDateTwo(map.get("starttime")) + "至" + TimesUtils.getStringToDateTwo(map.get("endtime")));
                    }
                    // Creates a new adapter for each result. The from and to arrays pair by
                    // position: "title" fills appointment_title and "time" fills appointment_time.
                    _listView.setAdapter(new SimpleAdapter(this, maps, R.layout.item_myappointment, new String[]{"title", "time"}, new int[]{R.id.appointment_title, R.id.appointment_time}));
                } else {
                    _listView.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                    txt_isempty.setText("暂时没有数据哦...");
                }
            }
        }
        // Runs after every callback, including a null result; any exception thrown while closing
        // is ignored.
        try {
            closeProgressDialog();
        } catch (Exception e) {
        }
    }
}
