package com.dalmenix.ihomebank.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalmenix.ihomebank.activity.me.UpdateActivity;

/**
 * 版本更新提示: 显示新版本号和更新说明, 选"立即更新"打开下载页(UpdateActivity).
 * must 为 1 时是强制更新, 没有"以后再说", 也不能取消.
 */
public class UpdateManager {
    private Context context;
    private String updateLog;
    private String apkUrl;
    private String version;
    private int must;

    public UpdateManager(Context context, String updateLog, String apkUrl, String version, int must) {
        this.context = context;
        this.updateLog = updateLog;
        this.apkUrl = apkUrl;
        this.version = version;
        this.must = must;
    }

    public void checkUpdateInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本" + (version == null ? "" : " " + version))
                .setMessage(updateLog)
                .setCancelable(must != 1)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(context, UpdateActivity.class);
                        intent.putExtra("url", apkUrl);
                        intent.putExtra("banbenhao", version);
                        context.startActivity(intent);
                    }
                });
        if (must != 1) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
