// Plain stand-in for the Umeng push SDK's PushAgent: no push service. It hands out a device token
// made once per install, keeps aliases in local preferences and keeps the message handler it is
// given. It never invents a push: one is delivered as the push cloud would deliver it, through
// getMessageHandler().dealWithCustomMessage(...).
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final SharedPreferences sp;
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("umeng_push_standin", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** 注册：回调本机的 device token（首次生成后保存） */
    public void register(final IUmengRegisterCallback callback) {
        String token = sp.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_token", token).apply();
        }
        final String deviceToken = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    /** 统计应用启动；无推送服务，不做事 */
    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        sp.edit().putString("alias_" + type, alias).apply();
        callBack.onMessage(true, "alias added");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean had = alias != null && alias.equals(sp.getString("alias_" + type, null));
        sp.edit().remove("alias_" + type).apply();
        callBack.onMessage(had, had ? "alias deleted" : "alias not found");
    }
}
