/*
 * Posts token, mac, bind key, battery and both revisions to device/bind as request 1004. Every
 * value is sent as a JSON string; a null value leaves that field out of the body.
 */
package com.quadefen.sdk.http.device;

import android.content.Context;

import com.quadefen.sdk.callback.HttpCallback;
import com.quadefen.sdk.http.HttpTask;

/**
 * 把初始化好的锁绑定到当前用户
 */
public class BindDeviceTask extends HttpTask {

    public BindDeviceTask(Context context, HttpCallback callback) {
        super(context, callback);
    }

    public void start(String token, String mac, String bindKey, String battery, String hardwareRevision, String firmwareRevision) {
        post(1004, "device/bind", "access_token", token, "mac", mac, "bind_key", bindKey, "battery", battery, "hardware_revision", hardwareRevision, "firmware_revision", firmwareRevision);
    }

}
