/*
 * Reports Bluetooth operation results keyed by id, failures as an ErrorCode, and battery levels
 * per address.
 */
package com.quadefen.sdk.callback;

import com.quadefen.sdk.model.ErrorCode;

public interface BleCallback {

    void onBleSuccess(int bleId, String data);

    void onBleFailed(int bleId, ErrorCode errorCode);

    void onBatteryChange(String address, int battery);

}
