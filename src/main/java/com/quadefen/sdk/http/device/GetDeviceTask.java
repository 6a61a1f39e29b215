/*
 * Posts token and mac to device/get as request 1007; the callback receives the answer's data as
 * text on success.
 */
package com.quadefen.sdk.http.device;

import android.content.Context;

import com.quadefen.sdk.callback.HttpCallback;
import com.quadefen.sdk.http.HttpTask;

/**
 * 一把锁的信息
 */
public class GetDeviceTask extends HttpTask {

    public GetDeviceTask(Context context, HttpCallback callback) {
        super(context, callback);
    }

    public void start(String token, String mac) {
        post(1007, "device/get", "access_token", token, "mac", mac);
    }

}
