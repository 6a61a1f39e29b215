/*
 * Posts username and password to user/register as request 1001; each start runs on a new thread
 * and reports to the callback on the main thread.
 */
package com.quadefen.sdk.http.account;

import android.content.Context;

import com.quadefen.sdk.callback.HttpCallback;
import com.quadefen.sdk.http.HttpTask;

/**
 * 注册锁云用户
 */
public class RegisterUserTask extends HttpTask {

    public RegisterUserTask(Context context, HttpCallback callback) {
        super(context, callback);
    }

    public void start(String username, String password) {
        post(1001, "user/register", "username", username, "password", password);
    }

}
