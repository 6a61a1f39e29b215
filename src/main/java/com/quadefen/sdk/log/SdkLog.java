/*
 * Sends debug, info and error messages to Android's Log only while SLock.isDebug is true. The flag
 * is read on every call, so changing it takes effect at once.
 */
package com.quadefen.sdk.log;

import android.util.Log;

import com.quadefen.sdk.SLock;

public class SdkLog {

    public static void debug(String tag, String msg) {
        if (SLock.isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (SLock.isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (SLock.isDebug) {
            Log.e(tag, msg);
        }
    }

}
