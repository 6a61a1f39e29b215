/*
 * Loads the repair page of the web site in a WebView, passing the stored user id, stored password
 * and the "repair_id" extra as query parameters, and shows a progress bar while pages load. Links
 * open inside the same WebView, and the back key walks back through its history before closing.
 * The repair button opens ActivityJvJiaRepair with the type, title and repair_id this screen
 * received.
 */
package com.dalmenix.ihomebank.activity.myzhujia;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.util.SPUtils;

public class ActivityHomeRepair extends BaseOtherActivity {

    TextView add_shap_title_tv;
    WebView home_web;
    ImageView close_icon;
    TextView home_ok;
    ProgressBar myProgressBar;
    View v_statusbar;

    @Override
    protected int layout_id() {
        return R.layout.activity_home_repair;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            //一键报修
            case R.id.home_ok:
                // Forwards this screen's extras unchanged, with type defaulting to 1.
                Intent intent = new Intent(MyApplcation.ctx, ActivityJvJiaRepair.class);
                intent.putExtra("type",getIntent().getIntExtra("type",1));
                intent.putExtra("title",getIntent().getStringExtra("title"));
                intent.putExtra("repair_id",repair_id);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    /**
     * Back first steps back in the WebView history and consumes the key. The activity finishes
     * only when there is no history left.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && home_web.canGoBack()) {
            home_web.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onInitController() {

    }
    /**
     * Set in onInit from the intent. When the extra is absent it is null, and string concatenation
     * then writes "null" into the page URL.
     */
    String repair_id;
    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("维修项目及说明");
        repair_id=getIntent().getStringExtra("repair_id");
        //启用支持JavaScript
        home_web.getSettings().setJavaScriptEnabled(true);
        //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
        home_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });

        // Prefixing "" turns the stored values into strings, whatever type SPUtils returns.
        String uid = "" + SPUtils.get(ActivityHomeRepair.this, null, "user_ID", "");
        String psw = "" + SPUtils.get(ActivityHomeRepair.this, null, "password", "");
        String url=NetPublicConstant.WEB_URL + "/repair?uid=" + uid + "&psw=" + psw+"&repair_id="+repair_id;
        home_web.loadUrl(url);
        home_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the bar when loading completes. When a later page starts loading, the bar
                // is shown again and follows the progress.
                if (newProgress == 100) {
                    //缓冲完进度条消失
                    myProgressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == myProgressBar.getVisibility()) {
                        myProgressBar.setVisibility(View.VISIBLE);
                    }
                    myProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

}
