/*
 * Delivers an HTTP request's outcome by id: response data or an ErrorCode.
 */
package com.quadefen.sdk.callback;

import com.quadefen.sdk.model.ErrorCode;

public interface HttpCallback {

    void onHttpSuccess(int httpId, String data);

    void onHttpFailed(int httpId, ErrorCode errorCode);

}
