/*
 * Posts token, mac and the new name to device/rename as request 1008; the result reaches the
 * callback on the main thread.
 */
package com.quadefen.sdk.http.device;

import android.content.Context;

import com.quadefen.sdk.callback.HttpCallback;
import com.quadefen.sdk.http.HttpTask;

/**
 * 修改锁的名称
 */
public class RenameDeviceTask extends HttpTask {

    public RenameDeviceTask(Context context, HttpCallback callback) {
        super(context, callback);
    }

    public void start(String token, String mac, String name) {
        post(1008, "device/rename", "access_token", token, "mac", mac, "name", name);
    }

}
