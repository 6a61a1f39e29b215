/*
 * Sends user feedback text through KeyPresenter and closes the screen once the server accepts it.
 * The submit click rejects blank text, shows a progress dialog and posts the trimmed content with
 * the cached user id. update is called back as the Observer: it shows the server message and then
 * tries to close the dialog.
 */
package com.dalmenix.ihomebank.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.KeyPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 意见反馈
 */
public class ActivityFanKui extends BaseOtherActivity implements Observer {

    View v_statusbar;
    TextView close_icon;
    TextView add_shap_title_tv;
    EditText fankui_content;
    TextView fankui_ok;

    private KeyPresenter keyPresenter;

    @Override
    protected int layout_id() {
        return R.layout.activity_fan_kui;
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
        add_shap_title_tv.setText("意见反馈");
        keyPresenter = new KeyPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.fankui_ok:
                // The text is trimmed, so input made only of spaces counts as empty and is
                // rejected.
                String content = fankui_content.getText().toString().trim();
                if (content.equals("")) {
                    ByAlert.alert("请输入反馈内容");
                    return;
                }
                showProgressDialog("正在提交,请稍后", true);
                // 参数依次为 uid, content
                keyPresenter.getFankui(SPUtils.get(this, null, "user_ID", "") + "", content);
                break;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Both outcomes show the server's msg. Only success closes the screen, so after a failure
        // the typed text stays for another try.
        ResultEntity entity = handlerError(data);
        if (entity != null) {
            if (entity.getEventType() == KeyPresenter.fankui_success) {
                ByAlert.alert(entity.getMsg());
                finish();
            } else if (entity.getEventType() == KeyPresenter.fankui_fail) {
                ByAlert.alert(entity.getMsg());
            }
        }
        // Exceptions from closing the dialog are swallowed, so update itself does not fail when
        // closing the dialog throws.
        try {
            closeProgressDialog();
        } catch (Exception e) {
        }
    }
}
