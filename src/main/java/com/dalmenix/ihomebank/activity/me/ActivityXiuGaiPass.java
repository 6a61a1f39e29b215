/*
 * Entry page of the password reset flow that only routes. One row opens the remembered-password
 * screen, the other opens the forgotten-password screen, and the close icon finishes the page; it
 * keeps no state and sends no requests.
 */
package com.dalmenix.ihomebank.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;

/**
 * 修改密码首页
 */
public class ActivityXiuGaiPass extends BaseOtherActivity {

  RelativeLayout chongzhi_jide;
  RelativeLayout chongzhi_wangji;
  ImageView close_icon;
  TextView add_shap_title_tv;
  View v_statusbar;
  @Override
  protected void onInit() {
    setStatusBarHeight(v_statusbar);

    add_shap_title_tv.setText("重置密码");


  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

      // Each branch starts a new activity without finishing this one, so pressing back returns
      // here.
      case R.id.chongzhi_jide:
        startActivity(new Intent(this, ActivityJiDeUserPass.class) );

        break;
      case R.id.chongzhi_wangji:

        startActivity(new Intent(this, ActivityWangJiUserPass.class) );

        break;
      case R.id.close_icon:

        finish();

        break;

      default:

        break;
    }
  }

  @Override
  protected int layout_id() {
    return R.layout.activity_xiu_gai_pass;
  }

  @Override
  protected void onReadIntent(Bundle savedInstanceState) {

  }

  @Override
  protected void onInitController() {

  }
}
