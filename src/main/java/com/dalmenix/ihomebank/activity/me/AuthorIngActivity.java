/*
 * Static "authentication in progress" page. It sets the title and shows a service phone number;
 * tapping the phone icon opens the dialer with that number, and the close icon finishes the
 * screen.
 */
package com.dalmenix.ihomebank.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;

//认证中...
public class AuthorIngActivity extends BaseOtherActivity {

    private ImageView close_icon;

    /**
     * 认证中...页面
     */
    private TextView add_shap_title_tv;

    private TextView telphone;
    private ImageView tel;

    private View v_statusbar;
 @Override
  protected void onInit() {

   // 状态栏
   setStatusBarHeight(v_statusbar);
   add_shap_title_tv.setText("认证");

   telphone.setText("0000-00000000");
     
 }

 @Override
 public void onClick(View v) {
  // The base class's click handling runs first, then this screen's own cases.
  super.onClick(v);
  switch (v.getId()) {

   case R.id.close_icon:
    finish();
    break;

            case R.id.tel:

                call("0000-00000000");

                break;

   default:
    break;
  }
 }

    private void call(String phone){
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

 @Override
 protected int layout_id() {
  return R.layout.activity_authentication;
 }

 @Override
 protected void onReadIntent(Bundle savedInstanceState) {

 }

 @Override
 protected void onInitController() {

 }

}
