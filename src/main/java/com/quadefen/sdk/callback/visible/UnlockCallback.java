/*
 * Reports a device's battery level, keyed by the device's address.
 */
package com.quadefen.sdk.callback.visible;

public interface UnlockCallback {

    void onBatteryChange(String deviceAddress, int battery);

}
