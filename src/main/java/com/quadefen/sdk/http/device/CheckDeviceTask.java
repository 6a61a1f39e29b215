/*
 * Posts token and mac to device/check as request 1003; the outcome reaches the callback on the
 * main thread under that id.
 */
package com.quadefen.sdk.http.device;

import android.content.Context;

import com.quadefen.sdk.callback.HttpCallback;
import com.quadefen.sdk.http.HttpTask;

/**
 * 绑定前检查锁是否已被绑定, 得到服务器时间
 */
public class CheckDeviceTask extends HttpTask {

    public CheckDeviceTask(Context context, HttpCallback callback) {
        super(context, callback);
    }

    public void start(String token, String mac) {
        post(1003, "device/check", "access_token", token, "mac", mac);
    }

}
