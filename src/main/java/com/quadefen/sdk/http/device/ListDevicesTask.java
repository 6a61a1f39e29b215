/*
 * Posts token, page and rows to device/list as request 1006; page and rows are sent as strings,
 * exactly as the caller gives them.
 */
package com.quadefen.sdk.http.device;

import android.content.Context;

import com.quadefen.sdk.callback.HttpCallback;
import com.quadefen.sdk.http.HttpTask;

/**
 * 当前用户绑定的锁, 分页
 */
public class ListDevicesTask extends HttpTask {

    public ListDevicesTask(Context context, HttpCallback callback) {
        super(context, callback);
    }

    public void start(String token, String page, String rows) {
        post(1006, "device/list", "access_token", token, "page", page, "rows", rows);
    }

}
