/*
 * Reports progress as one integer; its scale is not defined here.
 */
package com.quadefen.sdk.callback.visible;

public interface ResetLockPassCallback {

    void onProgress(int progress);

}
