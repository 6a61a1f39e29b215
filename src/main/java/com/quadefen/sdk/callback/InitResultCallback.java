/*
 * Reports progress as current of total, then the final InitResult.
 */
package com.quadefen.sdk.callback;

import com.quadefen.sdk.model.lock.InitResult;

public interface InitResultCallback {

    void onProgress(int totalCount, int currentCount);

    void onResult(InitResult initResult);

}
