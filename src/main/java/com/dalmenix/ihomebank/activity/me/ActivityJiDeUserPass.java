/*
 * Changes the login password by giving the old one. The confirm click checks that both fields are
 * filled and that the new password matches its repeat, then calls UserPresenter. On success,
 * update stores the new password and requests the profile again. The profile reply, success or
 * failure, closes the screen. The progress dialog stays up through that second request.
 */
package com.dalmenix.ihomebank.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.PersonDataBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.SavePersonData;

import java.util.Observable;
import java.util.Observer;

/**
 * 记得原密码：用原密码修改登录密码
 */
public class ActivityJiDeUserPass extends BaseOtherActivity implements Observer {

    View v_statusbar;
    TextView close_icon;
    TextView add_shap_title_tv;
    EditText jide_old_pass;
    EditText jide_new_pass;
    EditText jide_new_pass02;
    TextView jide_ok;

    private UserPresenter userPresenter;
    /**
     * Kept in a field because update needs the value after the request returns, to store it.
     */
    private String newPass;

    @Override
    protected int layout_id() {
        return R.layout.activity_ji_de_user_pass;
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
        add_shap_title_tv.setText("修改密码");
        userPresenter = new UserPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.jide_ok:
                // Passwords are not trimmed, so spaces count as characters in the empty check and
                // in the match check.
                String oldPass = jide_old_pass.getText().toString();
                newPass = jide_new_pass.getText().toString();
                if (oldPass.equals("") || newPass.equals("")) {
                    ByAlert.alert("请输入原密码和新密码");
                    return;
                }
                // The comparison is exact and case-sensitive.
                if (!newPass.equals(jide_new_pass02.getText().toString())) {
                    ByAlert.alert("两次密码输入不一致");
                    return;
                }
                showProgressDialog("请稍后", true);
                // 参数依次为 uid, old_psw, psw
                userPresenter.updatePwdByPwd(SPUtils.get(this, null, "user_ID", "") + "", oldPass, newPass);
                break;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity entity = handlerError(data);
        if (entity != null) {
            if (entity.getEventType() == UserPresenter.updatepwdbypwd_success) {
                ByAlert.alert("修改成功");
                // 自动登录用的是保存的密码
                SPUtils.put(this, null, "mobile_pass", newPass);
                // 网页用的 password 随密码改变, 重新取一次资料
                userPresenter.getPersonData(SPUtils.get(this, null, "user_ID", "") + "");
                // The early return skips closeProgressDialog, so the dialog stays up during the
                // profile request. The next call to update closes it.
                return;
            } else if (entity.getEventType() == "_persondata_success") {
                // The refreshed profile is saved before closing. The dialog is closed after the if
                // chain.
                SavePersonData.saveData(this, (PersonDataBean) entity.getData());
                finish();
            } else if (entity.getEventType() == "_persondata_fail") {
                // The password has already changed at this point, so a failed profile refresh
                // still closes the screen.
                finish();
            } else if (entity.getEventType() == UserPresenter.updatepwdbypwd_fail) {
                // On failure the fields keep their text so the user can retry.
                ByAlert.alert(entity.getMsg());
            }
        }
        try {
            closeProgressDialog();
        } catch (Exception e) {
        }
    }
}
