/*
 * Screen where the user answers a contract verification request. The toggle picks agree (num 1) or
 * refuse (num 0), and the text field holds the user's opinion. Confirm sends the uid, the contract
 * number from the "contractNo" extra, the choice and the opinion through RepairPersenter, then
 * shows a progress dialog. update() gets the result: success alerts and finishes, failure only
 * alerts, and the dialog is closed either way.
 */
package com.dalmenix.ihomebank.activity.qianyue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.RepairPersenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.Observable;
import java.util.Observer;

public class HeTongYanZhengActivity extends BaseOtherActivity  implements Observer {
    View v_statusbar;
    TextView add_shap_title_tv;
    ImageView close_icon;
    TextView  fangdong_txt, fangdong_ok;
    EditText fangdong_et;
    ToggleButton fangdong_toggle;
    String uid, contractNo;
    /**
     * num starts at 1, so submitting without touching the toggle sends "1".
     */
    int num = 1;
    RepairPersenter persenter;

    @Override
    protected int layout_id() {
        return R.layout.hetong_yan_zheng_activity;
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("申请验证");
        contractNo = getIntent().getStringExtra("contractNo");
        // Concatenating with "" turns the stored value into a String; the default gives an empty
        // id.
        uid = "" + SPUtils.get(this, null, "user_ID", "");
        persenter = new RepairPersenter(this);

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                HeTongYanZhengActivity.this.finish();
                break;
            case R.id.fangdong_toggle:
                // The toggle's new checked state maps to num and to the label shown beside it.
                boolean isChecked = fangdong_toggle.isChecked();
                num = isChecked ? 1 : 0;
                if (isChecked) {
                    fangdong_txt.setText("同意");
                } else {
                    fangdong_txt.setText("拒绝");
                }
                break;
            case R.id.fangdong_ok:
                String suggest = fangdong_et.getText().toString();
                // Only exactly empty text is rejected; text made of spaces is sent.
                if(suggest.equals("")){
                    ByAlert.alert("请输入您的意见");
                }else{
                    // num goes as a string, "1" or "0".
                    persenter.getYanZhengHeTong(uid, contractNo, num + "", suggest);
                    showProgressDialog("请稍后...", true);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            if (resultEntity.getEventType() == "_yanzheng_success") {
                ByAlert.alert(resultEntity.getData());
                finish();
            }
            if (resultEntity.getEventType() == "_yanzheng_fail") {
                ByAlert.alert(resultEntity.getData());
            }
        }
        // Runs on every update, even when handlerError returns null, and any exception from
        // closing the dialog is ignored.
        try {
            closeProgressDialog();
        } catch (Exception e) {
        }
    }
}
