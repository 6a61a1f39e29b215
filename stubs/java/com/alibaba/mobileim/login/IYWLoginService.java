// Plain stand-in for the Alibaba (Baichuan) IM SDK's login service: reports an error, as there is
// no IM server.
package com.alibaba.mobileim.login;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;

public class IYWLoginService {

    public void login(YWLoginParam param, final IWxCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(-1, "即时通讯服务不可用");
            }
        });
    }
}
