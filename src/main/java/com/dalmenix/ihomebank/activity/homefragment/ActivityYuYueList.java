/*
 * Shows a list of YuYueListBean items for one house, with an empty-state view when there are none.
 * onInit reads the user id from SPUtils and the house number from the intent, sets up the adapter
 * over the beans list, and asks HousePresenter for the list. The result arrives through the
 * Observer callback update, which adds it to beans and refreshes the adapter. The OK button sends
 * house_no, uid and status back through the same presenter.
 */
package com.dalmenix.ihomebank.activity.homefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.YuYueListAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.YuYueListBean;
import com.dalmenix.ihomebank.custom.XListView;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ActivityYuYueList   extends BaseOtherActivity implements Observer{
    @Override
    protected int layout_id() {
        return R.layout.activity_yuyuelist;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Uses house_no and uid from onInit, so it depends on onInit having run; status
                // stays at "1" because no shown code reassigns it.
                housePresenter.tongGuoYuYueKanFang(house_no, uid, status);
                break;

            case R.id.close_icon:
                finish();
                break;

            default:
                break;
        }
    }
    YuYueListAdapter adapter;
    XListView xlist;
    TextView nodata;
    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("预约列表");
        housePresenter = new HousePresenter(this);
        // Concatenating with "" makes a String from whatever SPUtils returns; a null result would
        // become the text "null".
        uid = "" + SPUtils.get(this, null, "user_ID", "");
        beans = new ArrayList<>();
        // The adapter is given beans, which update fills before calling notifyDataSetChanged.
        adapter = new YuYueListAdapter(this, beans, R.layout.item_yuyuelist);
        xlist.setAdapter(adapter);
        house_no=getIntent().getStringExtra("house_no");
        // The reply is handled in update, not here.
        housePresenter.yuyuekanfangList(house_no);
    }
    View v_statusbar;
    private String house_no;
    private String uid;
    private String status = "1";
    TextView add_shap_title_tv;
    ImageView close_icon;
    Button btn_ok;
    HousePresenter housePresenter;

    private List<YuYueListBean> beans;

    @Override
    public void update(Observable observable, Object data) {
        // Only a non-null result from handlerError is processed further.
        ResultEntity mResultEntity = handlerError(data);
        if (mResultEntity != null) {
            if (mResultEntity.getEventType() == "_yuyueList_success") {
                // New items are appended, not swapped in, so each success event adds to what is
                // already shown.
                beans.addAll((List<YuYueListBean>) mResultEntity.getData());
                // An empty result shows the nodata view and hides the list; otherwise the reverse.
                if (beans.size() > 0) {
                    nodata.setVisibility(View.GONE);
                    xlist.setVisibility(View.VISIBLE);
                } else {
                    nodata.setVisibility(View.VISIBLE);
                    xlist.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            } else if (mResultEntity.getEventType() == "_yuyueList_fail") {
                ByAlert.alert(mResultEntity.getData());
            }
        }
    }
}
