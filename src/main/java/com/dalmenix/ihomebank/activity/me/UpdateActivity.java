/*
 * Downloads an APK from the "url" extra into a fixed folder on external storage, shows the
 * progress reported back over EventBus, and hands the finished file to the system installer.
 * onInit registers with EventBus and starts the download. getEventMessage updates the circular bar
 * and percentage label for each progress event; when the finishing event arrives it installs at
 * once and rebinds the control label so the user can install again. onClick toggles pause and
 * resume through the shared isDownload flag. onDestroy cancels OkGo requests tagged with this
 * activity and unregisters from EventBus.
 */
package com.dalmenix.ihomebank.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.androidkun.breakpoints.event.DownloadData;
import com.androidkun.breakpoints.event.EventMessage;
import com.androidkun.breakpoints.utils.DownloadUtils;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.NewBaseActivity;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.widget.CircleProgressBar;
import com.lzy.okgo.OkGo;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateActivity extends NewBaseActivity {
    CircleProgressBar progressFl;
    TextView controlTv;
    TextView jindu;
    String apkUrl;
    /**
     * Computed once when the class loads. Download, resume and install each append the same file
     * name "zhujia.apk" to it, so all three must keep using that name.
     */
    public static final String downLoadPath = Environment.getExternalStorageDirectory().getPath() + "/downloads/";
    String version;

    @Override
    protected void onReadIntent(Bundle bundle) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onInitController() {
    }
    /**
     * True while a download is running; onClick reads it to choose between pausing and resuming.
     * onInit sets it only when a URL was supplied.
     */
    boolean isDownload;
    @Override
    @Subscribe
    public void onInit() {
        // Progress values from the download events are used directly as percentages, so the bar's
        // maximum must stay 100.
        progressFl.setMax(100);
        apkUrl = getIntent().getStringExtra("url");
        version=getIntent().getStringExtra("banbenhao");
        controlTv.setText("暂停");
        controlTv.setVisibility(View.VISIBLE);
        // Registered before the download starts so that early progress events reach
        // getEventMessage; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Without a "url" extra no download starts and isDownload stays false, so the first tap on
        // the control label takes the resume branch.
        if (apkUrl != null) {
            isDownload = true;
            DownloadUtils.downLoad(this, apkUrl, downLoadPath, "zhujia.apk", 1);
        }
    }

    /**
     * Runs on the main thread because it touches views. Types 4, 5, 7 and 8 all copy the
     * DownloadData progress into the bar and label, and type 7 also shows an alert.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(EventMessage message) {
        switch (message.getType()) {
            case 4:
                DownloadData mData = (DownloadData) message.getObject();
                progressFl.setProgress(mData.getProgress());
                jindu.setText(mData.getProgress() + "%");
                break;
            case 5:
                DownloadData uData = (DownloadData) message.getObject();
                progressFl.setProgress(uData.getProgress());
                jindu.setText(uData.getProgress() + "%");
                break;
            case 6:
                // Same folder and name the download was written to.
                final File file = new File(downLoadPath + "zhujia.apk");
                progressFl.setProgress(100);
                jindu.setText("100%");
                controlTv.setText("安装");
                // A view holds a single click listener, so this replaces any listener set on
                // controlTv earlier. From now on a tap installs the file if it still exists, or
                // shows an alert if it does not.
                controlTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (file.exists()) {
                            installApk(file);
                        }
                        else  ByAlert.alert("安装包已丢失");
                    }
                });
                // Also installs immediately, without waiting for a tap.
                if (file.exists()) {
                    installApk(file);
                }
                break;
            case 7:
                DownloadData error = (DownloadData) message.getObject();
                jindu.setText(error.getProgress() + "%");
                progressFl.setProgress(error.getProgress());
                ByAlert.alert("下载失败");
                break;
            case 8:
                DownloadData none = (DownloadData) message.getObject();
                progressFl.setProgress(none.getProgress());
                jindu.setText(none.getProgress() + "%");
                break;
        }
    }


    @Override
    protected int layout_id() {
        return R.layout.activity_update;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.controlTv:
                if (isDownload) {
                    controlTv.setText("继续下载");
                    DownloadUtils.pauseDownLoad(UpdateActivity.this, apkUrl);
                    isDownload = false;
                } else {
                    controlTv.setText("暂停");
                    // Resume calls downLoad again with the same URL, folder and file name used in
                    // onInit.
                    DownloadUtils.downLoad(UpdateActivity.this, apkUrl, downLoadPath, "zhujia.apk", 1);
                    isDownload = true;
                }
                break;
        }
    }
    private void installApk(File file) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(Build.VERSION.SDK_INT>=24) {//判读版本是否在7.0以上
            Uri apkUri;
            apkUri = FileProvider.getUriForFile(this, "com.dalmenix.zhujia.fileprovider", file);//在AndroidManifest中的android:authorities值
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }else{
            install.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
        }
        startActivity(install);
    }
}
