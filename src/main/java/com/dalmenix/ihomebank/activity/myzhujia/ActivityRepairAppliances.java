/*
 * Shows a repair web page in a WebView, opened with the stored user id, the stored password and a
 * fixed status of "1". JavaScript is enabled and links open inside the same WebView. The confirm
 * button starts ActivityJvJiaRepair with type 1.
 */
package com.dalmenix.ihomebank.activity.myzhujia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.util.SPUtils;

public class ActivityRepairAppliances extends BaseOtherActivity {

    View v_statusbar;
    TextView add_shap_title_tv,repair_app_ok;
    ImageView close_icon;
    WebView repair_app_web;

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close_icon:
                finish();
                break;
            case R.id.repair_app_ok:
                // The Intent is built from the application context, but startActivity runs on this
                // activity, so the new screen joins the current task.
                Intent intent1=new Intent(MyApplcation.ctx,ActivityJvJiaRepair.class);
                intent1.putExtra("type",1);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_repair_appliances;
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("家电维修");
        repair_app_web.getSettings().setJavaScriptEnabled(true);
        repair_app_web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                view.loadUrl(url);
                // The URL was already loaded above, so returning true tells the WebView it needs
                // no further handling.
                return true;
            }
        });
        String uid = "" + SPUtils.get(this, null, "user_ID", "");
        String psw = "" + SPUtils.get(this, null, "password", "");
        String status = "1";
        // Values are joined by plain concatenation. For example, uid "12" and psw "ab" give the
        // query "uid=12&psw=ab&status=1".
        String urlrepair = "http://api.example/public/webview.php/repair?" + "uid=" + uid + "&psw=" + psw + "&status=" + status;
        repair_app_web.loadUrl(urlrepair);
    }
}
