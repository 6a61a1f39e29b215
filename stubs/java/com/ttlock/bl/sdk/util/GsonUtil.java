// Stand-in for the TTLock BLE SDK (not served): the shared Gson the app uses.
package com.ttlock.bl.sdk.util;

import com.google.gson.Gson;

public class GsonUtil {
    public static Gson gson = new Gson();
}
