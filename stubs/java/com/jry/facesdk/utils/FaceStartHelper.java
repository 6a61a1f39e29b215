// Plain stand-in for the JRY face SDK: there is no face-comparison service, so every start answers
// "not verified" (RESULT_CANCELED) through the callback.
package com.jry.facesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class FaceStartHelper {

    public static void startFace(Context context, Map<String, String> params, final FaceCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra("errorCode", "-1");
                data.putExtra("errorMsg", "人脸识别服务不可用");
                callback.onResult(Activity.RESULT_CANCELED, data);
            }
        });
    }
}
