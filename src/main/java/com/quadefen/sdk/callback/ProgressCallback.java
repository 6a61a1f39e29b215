/*
 * Reports progress of a task as a current count out of a total.
 */
package com.quadefen.sdk.callback;

public interface ProgressCallback {

    void onProgress(int totalCount, int currentCount);

}
