/*
 * Posts token, mac and battery to device/battery as request 1005; the battery is taken as text, so
 * the caller converts it before sending.
 */
package com.quadefen.sdk.http.device;

import android.content.Context;

import com.quadefen.sdk.callback.HttpCallback;
import com.quadefen.sdk.http.HttpTask;

/**
 * 上传锁的电量
 */
public class UpdateElectricQuantityTask extends HttpTask {

    public UpdateElectricQuantityTask(Context context, HttpCallback callback) {
        super(context, callback);
    }

    public void start(String token, String mac, String battery) {
        post(1005, "device/battery", "access_token", token, "mac", mac, "battery", battery);
    }

}
