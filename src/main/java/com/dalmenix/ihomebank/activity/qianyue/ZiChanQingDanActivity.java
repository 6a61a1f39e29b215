/*
 * Collects the attachment sheet for a contract: electricity, water and gas readings typed by the
 * user, plus a facility list picked on ActivityTianXieHeTongThree. Tapping submit packs the four
 * values into a JSON object and sends it through UserPresenter with the user id and contract
 * number. Results come back to update as events. After a successful submit the screen asks
 * HousePresenter for red-dot counts and closes. When the red-dot result arrives, a "fujiandan"
 * flag is stored in SPUtils and a "showRedDot" broadcast is sent so other screens can update their
 * badges.
 */
package com.dalmenix.ihomebank.activity.qianyue;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.hetong.ActivityTianXieHeTongThree;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.RedDotBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class ZiChanQingDanActivity extends BaseOtherActivity implements Observer{
    TextView add_shap_title_tv;
    ImageView close_icon;
    LinearLayout layout_zichan;
    TextView qingdan_ok;
    View v_statusbar;
    EditText et_dian;  //电
    EditText et_shui;  //水
    EditText et_meiqi;  //燃气
    TextView tv_zichan;  //资产设施

    UserPresenter userPresenter;
    HousePresenter mHousePresenter;
    String contractNo;  //合同编号
    String uid;
    /**
     * Facility text returned by the picker; it stays null until a selection comes back through
     * onActivityResult.
     */
    String selectDevice;  //用于接收intnet传递过来的数据
    @Override
    protected int layout_id() {
        return R.layout.activity_zi_chan_qing_dan;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInit() {
            setStatusBarHeight(v_statusbar);
            add_shap_title_tv.setText("填写附件单");
            userPresenter = new UserPresenter(this);
            mHousePresenter = new HousePresenter(this);
        //uid
        uid=""+SPUtils.get(this,null,"user_ID","");
        //合同编号
        contractNo = getIntent().getStringExtra("contractNo");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.layout_zichan:
            // Both the row and its label open the picker, and request code 101 is matched in
            // onActivityResult.
            case R.id.tv_zichan:
                Intent intent = new Intent(this, ActivityTianXieHeTongThree.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.qingdan_ok:
                String et_dian1 = et_dian.getText().toString();
                String et_shui1 = et_shui.getText().toString();
                String et_meiqi1 = et_meiqi.getText().toString();
                Gson gson=new Gson();
                //提交hetong

                Map map=new HashMap();
                // Keys are the field names sent to the server. For example, readings 120, 35 and 8
                // become "electric_instrument_reading":"120", "water_meter_reading":"35" and
                // "gas_reading":"8", beside "facility". Because a HashMap is used, the key order
                // in the JSON is not fixed.
                map.put("electric_instrument_reading", et_dian1);
                map.put("water_meter_reading",et_shui1);
                map.put("gas_reading", et_meiqi1);
                map.put("facility", selectDevice);
               String json= gson.toJson(map);
                //提交用户合同
                showProgressDialog("正在提交,请稍后...", true);
                // The dialog is shown before the request so that update can close it whatever the
                // outcome is.
                userPresenter.tiJiaoHeTong(uid,contractNo,json,null,0,0);
                System.out.println("》》生成的json字符串"+json);
                break;
        }
    }

    //返回到清单页面重新回显选择的资产情况
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with code 102 for request 101 that carries data replaces the selection and
        // its label. A back press from the picker returns a different code and leaves the earlier
        // choice in place.
        if (requestCode == 101) {
            if (resultCode == 102) {
                if(data!=null){
                    selectDevice = data.getStringExtra("selectDevice");
                    tv_zichan.setText(selectDevice);
                }
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity myEntity = handlerError(arg);
        if (myEntity != null) {
            if (myEntity.getEventType() == "_HeTongTiJiao_success") {
                ByAlert.alert("成功");
                //查询待显示红点接口
                mHousePresenter.queryRedDot(uid, MyApplcation.device_token);
                finish();
            }

            if (myEntity.getEventType() == "_HeTongTiJiao_fail") {
                ByAlert.alert("失败");
            }
            if (myEntity.getEventType() == HousePresenter.queryRedDot_success) {
                Log.d("main==","main_true");
                RedDotBean redDotBean = (RedDotBean) myEntity.getData();
                // A facility-sheet count above zero stores true; zero or less stores false.
                if( redDotBean.getNeed_write_facility_count()>0){
                    SPUtils.put(this, null, "fujiandan",true);
                }else{
                    SPUtils.put(this, null, "fujiandan",false);
                }
                // The broadcast is sent after the flag is saved, so receivers read the new value.
                this.sendBroadcast(new Intent("showRedDot"));
            }else if (myEntity.getEventType() == HousePresenter.queryRedDot_fail) {
            }
        }

        try {
            closeProgressDialog();
        } catch(Exception e) {
        }
    }


}
