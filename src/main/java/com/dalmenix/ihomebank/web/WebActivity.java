/*
 * Shows a page in a WebView, taking its title and address from the launching intent's "title" and
 * "url" extras, with a progress bar that follows load progress. Every navigation is inspected.
 * Addresses with payment markers are parsed for an item id and an amount divided by 100, which
 * become extras for PayActivity, and a back scheme closes the screen. A receiver for the "finish"
 * action lets other components close it. Back walks the WebView history before leaving.
 */
package com.dalmenix.ihomebank.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.qianyue.PayActivity;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.util.ByAlert;
import com.tencent.tauth.Tencent;

import java.util.Observable;
import java.util.Observer;

public class WebActivity extends BaseOtherActivity implements Observer {

    WebView webview;
    ImageView img_other;
    ImageView close_icon;
    ProgressBar myProgressBar;
    View v_statusbar;
    TextView add_shap_title_tv;

    WebSettings settings;
    private String urls;
    private String title;

    /**
     * Rebuilt on every navigation to hold the current URL, so index lookups work on one string.
     */
    StringBuilder builder = new StringBuilder();
    Tencent mTencent;
    String pid, groupid;
    String urlString = "com.example.store://?type=STORE_PRODUCT_DETAIL" + "&pid=";
    private String APP_ID = "YOUR_WECHAT_APP_ID";
    private String QQAPP_ID = "YOUR_QQ_APP_ID";

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);

        title = getIntent().getStringExtra("title");
        add_shap_title_tv.setText(title);
        urls = getIntent().getStringExtra("url");

        //注册广播，用来结束当前Acticity
        IntentFilter filter = new IntentFilter("finish");
        // Registered here and unregistered in onDestroy; the pair must stay matched, since
        // unregistering a receiver that was never registered throws.
        registerReceiver(receiver, filter);
        Log.e("hu=======", "url==" + urls);
        // 设置WebView属性，能够执行Javascript脚本
        webview.getSettings().setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webview.getSettings().setSupportZoom(true);
        // 设置出现缩放工具
        webview.getSettings().setBuiltInZoomControls(true);
        // 扩大比例的缩放
        webview.getSettings().setUseWideViewPort(true);
        // 自适应屏幕
        webview.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Together with the wide viewport, this zooms out so the page first fits the screen width.
        webview.getSettings().setLoadWithOverviewMode(true);

        // 加载需要显示的网页
        webview.loadUrl(urls);
        // 设置Web视图
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                builder = new StringBuilder();
                builder.append(url);
                Log.e("hu====", "url==" + url);

                // For example, "...QIANMI_PAY?items=42&money=1250" gives itemid "42" (after
                // "items=" up to the last &) and money "12.5" (1250 / 100). This needs items=
                // before the final & and money= as the last parameter.
                if (url.contains("QIANMI_PAY")) {
                    Intent intent = new Intent(WebActivity.this, PayActivity.class);
                    String itemid = builder.substring(builder.indexOf("items=") + 6, builder.lastIndexOf("&"));
                    String money = "" + (Double.parseDouble(builder.substring(builder.indexOf("money=") + 6, builder.length())) / 100);
                    intent.putExtra("money", money);
                    intent.putExtra("itemid", itemid);
                    intent.putExtra("pay_code_type", "qianmi");
                    startActivity(intent);
                    // Closes this page after handing off, so returning from payment does not show
                    // it again.
                    finish();
                }
                // The checks are not exclusive, so one URL can match several branches.
                if (url.contains("com.ihomebank://back")) {
                    finish();
                }
                if (url.contains("com.ihomebank://?")) {

                    Intent intent = new Intent(WebActivity.this, PayActivity.class);
                    String newBuiler = builder.substring(0, builder.lastIndexOf("&"));

                        // The items= value must end at the last & left after trimming, or the
                        // substring bounds fail.
                        String itemid = newBuiler.substring(builder.indexOf("items=") + 6, newBuiler.lastIndexOf("&"));

						String money = "" + (Double.parseDouble(newBuiler.substring(builder.indexOf("money=") + 6, newBuiler.length())) / 100);
						intent.putExtra("money", money);
						intent.putExtra("itemid", itemid);
						// This branch tags the payment as "estore" and, unlike the first branch,
						// keeps this page open.
						intent.putExtra("pay_code_type", "estore");
						startActivity(intent);
                    }
                    // Returning false lets the WebView load every URL itself, even the ones
                    // already handed to PayActivity.
                    return false;
                }


        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    myProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    // The bar is made visible again only when hidden, so a later navigation brings
                    // it back.
                    if (View.GONE == myProgressBar.getVisibility()) {
                        myProgressBar.setVisibility(View.VISIBLE);//开始加载时候显示进度条
                    }
                    myProgressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    public void update(Observable observable, Object data) {

    }

    @Override
    protected int layout_id() {
        return R.layout.activity_web;
    }


    /**
     * Any broadcast with the "finish" action closes this screen, whatever its extras.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * 点击返回上一页面而不是退出浏览器
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the page has history, back stays inside the WebView and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no history, back finishes explicitly and still passes the event to super.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The close icon leaves at once, ignoring any page history.
            case R.id.close_icon:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, ending the registration made in onInit.
        unregisterReceiver(receiver);
    }
}
