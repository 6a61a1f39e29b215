/*
 * Lets the user terminate a contract by entering a reason. onInit reads the contract number from
 * the launching intent and the user id from SPUtils. A tap on the confirm view sends both, with
 * the reason, through RepairPersenter, and the outcome arrives in update. A progress dialog is
 * shown while the request runs, and update closes it at the end of each call.
 */
package com.dalmenix.ihomebank.activity.qianyue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.RepairPersenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.Observable;
import java.util.Observer;

public class ZhongZhiHeTongActivity extends BaseOtherActivity implements Observer{
    TextView add_shap_title_tv;
    ImageView close_icon;
    TextView zhongzhi_ok;
    View v_statusbar;
    EditText zhongzhi_et;

    RepairPersenter persenter;

    String contractNo;
    String uid;
    @Override
    protected int layout_id() {
        return R.layout.zhong_zhi_hetong_activity;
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
        add_shap_title_tv.setText("终止合同");
        //终止合同传的参数之一contractNo
        contractNo=getIntent().getStringExtra("contractNo");
        //终止合同传的参数之一uid
        uid = SPUtils.get(this,null, "user_ID","")+"";
        // The activity registers itself as the observer, so the presenter's results arrive in
        // update.
        persenter=new RepairPersenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.zhongzhi_ok:
                // Only a completely empty reason is rejected; a reason made of spaces is sent as
                // typed.
                if(zhongzhi_et.getText().toString().equals("")){
                    ByAlert.alert("请输入原因");
                    return;
                }
                persenter.ZhongZhiHeTong(uid,contractNo,zhongzhi_et.getText().toString());
                // The dialog is opened after the request is issued and is closed in update once a
                // result comes back.
                showProgressDialog("终止中,请稍后...", true);
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity myEntity = handlerError(arg);
        if (myEntity != null) {
            // On success the returned message is shown and the screen closes; on failure the
            // message is shown and the user stays here to retry.
            if (myEntity.getEventType() == "_zhongzhi_success") {
                ByAlert.alert(myEntity.getData());
                finish();
            }

            if (myEntity.getEventType() == "_zhongzhi_fail") {
                ByAlert.alert(myEntity.getData());
            }
        }

        // Closing is wrapped so that an exception from it does not escape update.
        try {
            closeProgressDialog();
        } catch (Exception e) {

        }
    }
}
