// Plain stand-in for the JRY face SDK's result callback.
package com.jry.facesdk.utils;

import android.content.Intent;

public interface FaceCallback {
    void onResult(int code, Intent data);
}
