/*
 * Shows the details of the tenant who booked a given house. onInit reads the "house_no" extra and
 * asks the HousePresenter for the details. update then fills the avatar and the name, remark,
 * phone and house number labels from the returned ZuKeDetail, or shows the error message.
 */
package com.dalmenix.ihomebank.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.ZuKeDetail;
import com.dalmenix.ihomebank.custom.RoundImageView;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.XImageLoader;

import java.util.Observable;
import java.util.Observer;

import butterknife.BindView;
import butterknife.OnClick;

public class YuYueZuKeDetail extends BaseOtherActivity implements Observer{
    @BindView(R.id.close_icon)
    ImageView close_icon;
    @BindView(R.id.add_shap_title_tv)
    TextView add_shap_title_tv;
    @BindView(R.id.round)
    RoundImageView round;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_mark)
    TextView txt_mark;
    @BindView(R.id.txt_phone)
    TextView txt_phone;
    @BindView(R.id.txt_houseno)
    TextView txt_houseno;
    @BindView(R.id.v_statusbar)
    View v_statusbar;
    private String house_no;
    HousePresenter housePresenter;
    @OnClick(R.id.close_icon)
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.close_icon){
            finish();
        }
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("租客详情");
        house_no = getIntent().getStringExtra("house_no");
        housePresenter=new HousePresenter(this);
        housePresenter.getFangKeXiangQing(house_no);
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle intent) {

    }

    @Override
    protected int layout_id() {
        return R.layout.activity_zukexinxi;
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity resultEntity=handlerError(data);
        // handlerError returns null when there is nothing to handle, and the views are then left
        // as they are.
        if(resultEntity==null){
            return;
        }
        // The event type is matched against these literal strings, so the presenter must report
        // exactly "_fangkedetail_success" or "_fangkedetail_fail" for anything to happen.
        if(resultEntity.getEventType()=="_fangkedetail_success"){
            ZuKeDetail success= (ZuKeDetail) resultEntity.getData();
            // Each label is prefixed with its caption, so a missing field shows as the caption
            // followed by "null".
            XImageLoader.load(success.getHead(),round);
            txt_mark.setText("备注："+success.getRemark());
            txt_name.setText("姓名："+success.getRealname());
            txt_phone.setText("联系电话："+success.getMobile());
            txt_houseno.setText("房源编号："+success.getHouseNo());
        }else if(resultEntity.getEventType()=="_fangkedetail_fail"){
            ByAlert.alert(resultEntity.getData());
        }
    }
}
