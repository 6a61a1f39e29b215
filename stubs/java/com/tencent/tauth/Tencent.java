// Plain stand-in for the Tencent QQ open SDK: there is no QQ service, so a share reports what
// `answer` says (an error unless a test sets it) through the listener.
package com.tencent.tauth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    /** What a share reports: 0 complete, 1 error, 2 cancelled. */
    public static int answer = 1;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Context context, Bundle params, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer == 0) {
                    listener.onComplete(null);
                } else if (answer == 2) {
                    listener.onCancel();
                } else {
                    listener.onError(new UiError(-1, "QQ分享不可用"));
                }
            }
        });
    }
}
