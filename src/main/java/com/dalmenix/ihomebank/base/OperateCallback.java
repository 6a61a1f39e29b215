/*
 * No-argument callback with separate success and failure notifications.
 */
package com.dalmenix.ihomebank.base;

public interface OperateCallback {

    void onSuccess();

    void onFailed();

}
