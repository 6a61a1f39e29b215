// Stand-in for the TTLock BLE SDK (not served): log lines that are written only when asked.
package com.ttlock.bl.sdk.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "TTLock";

    public static void d(String msg, boolean show) {
        if (show) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg, boolean show) {
        if (show) {
            Log.w(TAG, msg);
        }
    }
}
