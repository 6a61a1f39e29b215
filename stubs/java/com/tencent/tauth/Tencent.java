// Plain stand-in for the Tencent QQ open SDK: there is no QQ service, so a share reports an error
// through the listener.
package com.tencent.tauth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Context context, Bundle params, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-1, "QQ分享不可用"));
            }
        });
    }
}
