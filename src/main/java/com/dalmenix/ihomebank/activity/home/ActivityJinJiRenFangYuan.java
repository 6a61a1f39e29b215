/*
 * Shows the owner taken from a HouseDetailBean passed as the "model" extra, with that owner's
 * other houses in a list whose paging and pull-to-refresh are turned off. From here the user can
 * open the dialer with the owner's number. They can also open a chat with the owner through the
 * Alibaba mobile IM kit after logging in as the user stored under BaichuanUID. Tapping a house
 * opens HouseDetailActivity for its house number. Every action reads houseDetailBean, which onInit
 * fills.
 */
package com.dalmenix.ihomebank.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.homefragment.HouseDetailActivity;
import com.dalmenix.ihomebank.adapter.JinJiRenOtherHouseAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.HouseDetailBean;
import com.dalmenix.ihomebank.constants.SPContants;
import com.dalmenix.ihomebank.custom.RoundImageView;
import com.dalmenix.ihomebank.custom.XListView;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.XImageLoader;

import java.util.List;

public class ActivityJinJiRenFangYuan extends BaseOtherActivity {


    TextView add_shap_title_tv;
    TextView name,tv_company_name;
    RoundImageView head;
    ImageView close_icon;
    HouseDetailBean houseDetailBean;
    JinJiRenOtherHouseAdapter adapter;
    ImageView message,phone;
    View v_statusbar;
    private List<HouseDetailBean.OwnerInfo.OtherHouses> otherHouse;
    XListView xlistView;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_icon:
                finish();
                break;

            case R.id.phone:
                // ACTION_DIAL only pre-fills the dialer; the user still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + houseDetailBean.getOwnerInfo().getMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            case R.id.message:
                String uid=""+ SPUtils.get(ActivityJinJiRenFangYuan.this,null, SPContants.BaichuanUID,"");
                final YWIMKit mIMKit = (YWIMKit) YWAPI.getIMKitInstance(uid,SPContants.YW_APPKEY);
                // Login is asynchronous: the chat screen opens only from onSuccess, and a failure
                // shows "code:message" as an alert.
                mIMKit.getLoginService().login(YWLoginParam.createLoginParam(uid, "YOUR_IM_PASSWORD"), new IWxCallback() {
                    @Override
                    public void onSuccess(Object... arg0) {
                        // The chat target is the owner's own IM uid from the bean, not the
                        // logged-in user.
                        String targetId=houseDetailBean.getOwnerInfo().getBaichuanUid();
                        String appKey= SPContants.YW_APPKEY;
                        Intent intent = mIMKit.getChattingActivityIntent(targetId, appKey);
                        startActivity(intent);
                    }

                    @Override
                    public void onProgress(int arg0) {

                    }

                    @Override
                    public void onError(int arg0, String errMessage) {
                        ByAlert.alert(arg0+":"+errMessage);
                    }
                });
                break;
        }
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_jingjirenfangyuan;
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        // With both pull gestures off, the list shows only the houses already in the bean and
        // never asks for more.
        xlistView.setPullLoadEnable(false);
        xlistView.setPullRefreshEnable(false);
        // The "model" extra must be a HouseDetailBean with non-null owner info, because every
        // following line dereferences it.
        houseDetailBean=(HouseDetailBean)getIntent().getSerializableExtra("model");
        add_shap_title_tv.setText(houseDetailBean.getOwnerInfo().getName());
        name.setText(houseDetailBean.getOwnerInfo().getName());
        tv_company_name.setText(houseDetailBean.getOwnerInfo().getAlliance_name());
        XImageLoader.load(houseDetailBean.getOwnerInfo().getHead(),head);
        otherHouse = houseDetailBean.getOwnerInfo().getOtherHouses();
        adapter = new JinJiRenOtherHouseAdapter(this, otherHouse,
                R.layout.item_home_adapter);
        xlistView.setAdapter(adapter);
        xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored user ID is passed on as "uid" together with the chosen house number.
                String user_id=""+SPUtils.get(ActivityJinJiRenFangYuan.this,null,"user_ID","");
                Intent intent = new Intent(ActivityJinJiRenFangYuan.this,HouseDetailActivity.class);
                intent.putExtra("uid",user_id);
                // position-1 maps the tapped row onto otherHouses, so the row at position 1 opens
                // the first house.
                intent.putExtra("house_no", houseDetailBean.getOwnerInfo().getOtherHouses().get(position-1).getHouseNo());
                startActivity(intent);
            }

        });

    }

    @Override
    protected void onReadIntent(Bundle readIntent) {

    }

    @Override
    protected void onInitController() {

    }


}
