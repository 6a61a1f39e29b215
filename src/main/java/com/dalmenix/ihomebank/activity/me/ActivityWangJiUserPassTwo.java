/*
 * Second step of the forgotten-password flow: collects a new password twice, sends it with the
 * mobile number read from SharedPreferences to the user presenter, and handles the presenter's
 * results in Observer.update. A successful reset triggers an automatic login with the same number
 * and password. The login result saves the returned profile, switches the global login state and
 * closes the screen. The progress dialog opened on submit is closed at the end of every update
 * call, whatever event arrived.
 */
package com.dalmenix.ihomebank.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.KeyFragment;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.PersonDataBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.SavePersonData;
import com.dalmenix.ihomebank.util.controller.LoginController;
import com.dalmenix.ihomebank.util.controller.LoginedState;

import java.util.Observable;
import java.util.Observer;

/**
 * 忘记密码输入新密码
 */
public class ActivityWangJiUserPassTwo extends BaseOtherActivity implements Observer {

  EditText new_pass;
  EditText new_pass02;
  TextView pass_ok;
  ImageView close_icon;
  TextView add_shap_title_tv;
  View v_statusbar;

  UserPresenter userPresenter;


  @Override
  protected void onInit() {
    // 状态栏
    setStatusBarHeight(v_statusbar);
    add_shap_title_tv.setText("修改密码");
    userPresenter = new UserPresenter(this);

    // The number stored under "mobile" (empty string if absent) is used for both the reset request
    // and the follow-up login, so it must be read before pass_ok can be handled.
    phonenumber = (String) SPUtils.get(this, null, "mobile", "");

  }

  String phonenumber;
  String newPass;

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

      case R.id.pass_ok:

        // Kept in a field rather than a local because update needs it later to log in once the
        // reset succeeds.
        newPass = new_pass.getText().toString();
        String newPass02 = new_pass02.getText().toString();
        // Only equality is checked here; empty or short passwords are passed on to the presenter
        // unchanged.
        if (!newPass.equals(newPass02)) {

          ByAlert.alert("两次密码输入不一致");
          return;

        }

        showProgressDialog("请稍后", true);
        userPresenter.backPass(phonenumber, newPass);

        break;
      case R.id.close_icon:

        finish();

        break;
      default:
        break;

    }
  }

  @Override
  public void update(Observable observable, Object data) {
    ResultEntity re = (ResultEntity) handlerError(data);

    if (re != null) {

      if (re.getEventType() == UserPresenter.backPass_success) {

        ByAlert.alert("修改成功");
        // Chained login: its outcome arrives in a later update call as user_success or user_fail.
        userPresenter.login(phonenumber, newPass);

      }
      if (re.getEventType() == UserPresenter.backPass_fail) {

        ByAlert.alert(re.getData());
      }

      if (re.getEventType() == UserPresenter.user_success) {

        PersonDataBean data2 = (PersonDataBean) re.getData();
        if (data2 != null) {

          // The profile is persisted before the screen closes and the login state changes, so
          // anything reading the saved data afterwards sees the new user.
          SavePersonData.saveData(this, data2);

          finish();
          LoginController.setLoginState(new LoginedState());
          KeyFragment.getInstance().panduan(data2.getUid());

        }

      } else if (re.getEventType() == UserPresenter.user_fail) {
        ByAlert.alert(re.getData());

      }

    }

    // Wrapped so that closing a dialog that is already gone cannot break update; the exception is
    // ignored.
    try {
      closeProgressDialog();
    } catch (Exception e) {

    }

  }

  @Override
  protected int layout_id() {
    return R.layout.activity_wang_ji_user_pass_two;
  }

  @Override
  protected void onReadIntent(Bundle savedInstanceState) {

  }

  @Override
  protected void onInitController() {


  }

}
