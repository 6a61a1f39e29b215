/*
 * Posts app id, app secret, username and password to user/token as request 1002; the callback
 * receives the answer's data as text, or an ErrorCode, on the main thread.
 */
package com.quadefen.sdk.http.account;

import android.content.Context;

import com.quadefen.sdk.callback.HttpCallback;
import com.quadefen.sdk.http.HttpTask;

/**
 * 登录锁云, 得到 access_token
 */
public class TokenTask extends HttpTask {

    public TokenTask(Context context, HttpCallback callback) {
        super(context, callback);
    }

    public void start(String appId, String appSecret, String username, String password) {
        post(1002, "user/token", "app_id", appId, "app_secret", appSecret, "username", username, "password", password);
    }

}
