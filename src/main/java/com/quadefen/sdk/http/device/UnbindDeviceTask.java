/*
 * Posts token and mac to device/unbind as request 1019; the callback gets that id with the data
 * text or an ErrorCode.
 */
package com.quadefen.sdk.http.device;

import android.content.Context;

import com.quadefen.sdk.callback.HttpCallback;
import com.quadefen.sdk.http.HttpTask;

/**
 * 解除锁的绑定
 */
public class UnbindDeviceTask extends HttpTask {

    public UnbindDeviceTask(Context context, HttpCallback callback) {
        super(context, callback);
    }

    public void start(String token, String mac) {
        post(1019, "device/unbind", "access_token", token, "mac", mac);
    }

}
