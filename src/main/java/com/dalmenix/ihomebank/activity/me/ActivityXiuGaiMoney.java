/*
 * Screen for entering a changed repair amount. On confirmation it sends the record id from the
 * launching intent, the stored user id, the entered amount and the yzm field to the repair
 * presenter. The result then arrives in update: a success event shows the returned message and
 * closes the screen, and a failure event only shows the message. The progress dialog is closed
 * after every update.
 */
package com.dalmenix.ihomebank.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.RepairPersenter;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 修改金额
 */

public class ActivityXiuGaiMoney extends BaseOtherActivity implements Observer {

    EditText jine_et;
    TextView yzm_et;
    TextView jine_ok;
    private String mobile;
    private TextView add_shap_title_tv;
    private String uid;
    private String jin;
    private String code;
    RepairPersenter repairPersenter;
    UserPresenter userPresenter;
    Intent intent;
    private String yzm;
    String id;

    private ImageView close_icon;
    View v_statusbar;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jine_ok:

                // A fresh presenter is created on every confirm click instead of once in onInit.
                repairPersenter = new RepairPersenter(this);
                jin = jine_et.getText().toString();//金额
                // Only the empty string is rejected; any other text, numeric or not, is sent as
                // the amount.
                if (jin.equals("")) {
                    ByAlert.alert("请输入金额");
                    return;
                }
                showProgressDialog("请稍后", false);
                repairPersenter.xiuGaiMoney(id, uid, jin, yzm);

                break;
            case R.id.close_icon:
                finish();
                break;
        }
    }


    @Override
    protected void onInit() {
        // 状态栏
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("修改维修金额");
        userPresenter = new UserPresenter(this);

        // The "id" extra identifies the record whose amount is changed and is read only when an
        // intent is present.
        intent = getIntent();
        if (intent != null) {

            id = intent.getStringExtra("id");

        }

        mobile = intent.getStringExtra("mobile");//电话
        // User id comes from the "user_ID" preference and defaults to an empty string.
        uid = (String) SPUtils.get(ActivityXiuGaiMoney.this, null, "user_ID", "");//uid

    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity re = (ResultEntity) handlerError(data);
        // Events are handled only when handlerError returns an entity whose code is not equal to
        // 0; otherwise the method just closes the dialog.
        if (re != null && !re.getCode().equals(0)) {
            if (re.getEventType() == "_xiugaiMoney_success") {

                ByAlert.alert(re.getData());
                finish();
            } else if (re.getEventType() == "_xiugaiMoney_fail") {
                ByAlert.alert(re.getData());

            }
        }

        try {
            closeProgressDialog();
        } catch (Exception e) {

        }

    }

    @Override
    protected int layout_id() {
        return R.layout.activity_xiugai_money;
    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitController() {

    }
}
