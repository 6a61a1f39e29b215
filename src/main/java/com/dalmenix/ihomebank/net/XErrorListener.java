/*
 * Callback that receives a failed request's exception, status code and message.
 */
package com.dalmenix.ihomebank.net;

/**
 * Description:
 * 错误信息回调
 */
public interface XErrorListener {
    void onErrorResponse(Exception error, String status, String msg);
}
