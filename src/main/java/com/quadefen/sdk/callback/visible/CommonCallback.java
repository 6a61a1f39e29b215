/*
 * Returns one operation's outcome as either a ResultData or a ResultError.
 */
package com.quadefen.sdk.callback.visible;

import com.quadefen.sdk.model.ResultData;
import com.quadefen.sdk.model.ResultError;

public interface CommonCallback {

    void onSuccess(ResultData result);

    void onFailed(ResultError result);

}
